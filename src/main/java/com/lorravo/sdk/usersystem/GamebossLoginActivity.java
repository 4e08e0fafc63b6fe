/*
 * Hosts the SDK's login and account screens in one activity and picks the fragment from the
 * login_key extra of its launch Intent. onCreate sets up the Facebook SDK, inflates a layout
 * looked up by name, reads the flag and swaps the chosen fragment into the gameboss_details
 * container. Known flags map to shared fragment instances, some given further extras. Any other
 * flag falls back to auto-login when a saved user name exists and the last login was not through
 * Facebook, and to the common login form otherwise. The back key is swallowed.
 */
package com.lorravo.sdk.usersystem;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.facebook.FacebookSdk;
import com.lorravo.sdk.base.BaseActivity;
import com.lorravo.sdk.other.GamebossNoticeFragment;
import com.lorravo.sdk.other.GamebossPersonalInfoFragment;
import com.lorravo.sdk.other.GamebossPersonalInfoFragmentFail;
import com.lorravo.sdk.usersystem.accountmanager.GBAccountManager;
import com.lorravo.sdk.usersystem.autologin.AutoLoginFragment;
import com.lorravo.sdk.usersystem.common.CommonLoginFragment;
import com.lorravo.sdk.usersystem.password.GamebossUpdatePasswordFragment;
import com.lorravo.sdk.usersystem.welcome.GamebossWelcomeFragment;
import com.lorravo.sdk.util.ResourceUtil;
import com.lorravo.sdk.util.ShareFileUtil;

public class GamebossLoginActivity extends BaseActivity {

    private FragmentManager mFragmentManager;
    private String login_flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FacebookSdk.sdkInitialize(getApplicationContext());
        setContentView(ResourceUtil.getLayoutId(this, "gameboss_activity_login"));
        mFragmentManager = getSupportFragmentManager();
        // getExtras is null when the Intent has no extras, and getString returns null for a
        // missing key; either way a NullPointerException follows, here or at the first equals call
        // in judgeRelaceFragment.
        login_flag = getIntent().getExtras().getString("login_key");
        judgeRelaceFragment();
    }

    /**
     * 替换Fragment
     */
    private void replaceFragment(Fragment fragment) {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.replace(ResourceUtil.getId(this, "gameboss_details"), fragment);
        // commitAllowingStateLoss lets the swap run even after state has been saved, but the
        // change is lost if the activity is later restored.
        ft.commitAllowingStateLoss();
    }

    /**
     * 判断替换哪一个Fragment
     */
    private void judgeRelaceFragment() {
        if (login_flag.equals("welcome")) {
            String userName = getIntent().getStringExtra("user_name");
            // The welcome fragment is a shared instance, so the user name must be set on it before
            // it is attached.
            GamebossWelcomeFragment.getInstance().setUserName(userName);
            replaceFragment(GamebossWelcomeFragment.getInstance());
        } else if (login_flag.equals("account_manager")) {
            replaceFragment(GBAccountManager.getIntance());
        }  else if (login_flag.equals("notice")) {
            replaceFragment(GamebossNoticeFragment.getInstance());
        } else if (login_flag.equals("personal_info")) {
            String Uid = getIntent().getStringExtra("Uid");
            String AccID = getIntent().getStringExtra("AccID");
            String AccName = getIntent().getStringExtra("AccName");
            String AccBirthday = getIntent().getStringExtra("AccBirthday");
            String AccEmail = getIntent().getStringExtra("AccEmail");
            String AccIDNo = getIntent().getStringExtra("AccIDNo");
            String AccPhone = getIntent().getStringExtra("AccPhone");
            // Extras missing from the Intent reach the fragment factory as null.
            replaceFragment(GamebossPersonalInfoFragment.getInstance(Uid,AccID,AccName,AccBirthday,AccEmail,AccIDNo,AccPhone));
        } else if (login_flag.equals("personal_info_fail")) {//游戏未接入会员中心
            replaceFragment(GamebossPersonalInfoFragmentFail.getInstance());
        }   else if (login_flag.equals("update_password")){
            replaceFragment(GamebossUpdatePasswordFragment.getInstance());
        }else {
            // For example, user_name "abc" with facebook_login "0" picks auto-login, while an
            // empty user_name or facebook_login "1" picks the common form.
            if (!ShareFileUtil.getSingleString(this, "user_name").equals("") && !ShareFileUtil.getSingleString(this, "facebook_login").equals("1")){
                replaceFragment(AutoLoginFragment.getInstance());
            }else{
                replaceFragment(CommonLoginFragment.getInstance());
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super.onKeyDown skips the default back handling, so the
        // back key does not close this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
             return false;
        }
        return super.onKeyDown(keyCode,event);
    }
}
