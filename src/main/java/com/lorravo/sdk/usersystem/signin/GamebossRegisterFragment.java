/*
 * Runs the email registration screen: it collects an email, a password and a confirmation, checks
 * them locally, and hands the trimmed email and password to GBHttpHelper.signInRequest along with
 * the SDK callback from GBSdkAPI. Clicks arrive through BaseFragment's onClickRaw, which routes
 * each of the four registered views. Close reports a cancelled login to the callback and finishes
 * the activity, register validates and then sends, and the back-to-login and member links swap the
 * "gameboss_details" container. A progress dialog is shown when the request starts and is
 * dismissed when the view is destroyed.
 */
package com.lorravo.sdk.usersystem.signin;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorravo.http.engine.GBHttpHelper;
import com.lorravo.sdk.base.BaseFragment;
import com.lorravo.sdk.callback.GBConstants;
import com.lorravo.sdk.callback.IGBCallback;
import com.lorravo.sdk.callback.LoginResult;
import com.lorravo.sdk.core.GBSdkAPI;
import com.lorravo.sdk.usersystem.common.CommonLoginFragment;
import com.lorravo.sdk.util.CustomerToast;
import com.lorravo.sdk.util.ResourceUtil;
import com.lorravo.sdk.util.StringUtil;
import com.lorravo.sdk.util.UIUtil;

//注册界面
public class GamebossRegisterFragment extends BaseFragment {
    public static GamebossRegisterFragment mFragment;
    private FragmentManager mFragmentManager;
    private ImageButton gameboss_close;
    private LinearLayout gameboss_ll1;
    private EditText gameboss_mail;
    private EditText gameboss_pwd;

    private EditText gameboss_pwd_confirm;
    private TextView gameboss_register;
    private TextView gameboss_backlogin;

    private Activity mActivity;
    private IGBCallback gbCallback;
    private GBHttpHelper httpHelper;
    private ProgressDialog progressDialog;
    private LoginResult loginResult;

    /**
     * Returns a fresh fragment on each call, so reopening the screen starts with empty fields; the
     * static field only remembers the latest one.
     */
    public static GamebossRegisterFragment getInstance() {
        mFragment = new GamebossRegisterFragment();
        return mFragment;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        mActivity = getActivity();
        // The dialog cannot be cancelled by the user, and in this class only onDestroyView
        // dismisses it.
        progressDialog = new ProgressDialog(mActivity);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);

        mFragmentManager = getActivity().getSupportFragmentManager();
        gbCallback = GBSdkAPI.getInstance().getCallback();

        httpHelper = GBHttpHelper.getInstance();
        View view = LayoutInflater.from(mActivity).inflate(
                ResourceUtil.getLayoutId(mActivity, "gameboss_fragment_register"), null);
        //controll id
        gameboss_close = (ImageButton) view.findViewById(ResourceUtil.getId(mActivity, "gameboss_close"));
        gameboss_mail = (EditText) view.findViewById(ResourceUtil.getId(mActivity, "gameboss_mail"));
        gameboss_pwd = (EditText) view.findViewById(ResourceUtil.getId(mActivity, "gameboss_pwd"));
        gameboss_pwd_confirm = (EditText) view.findViewById(ResourceUtil.getId(mActivity, "gameboss_pwd_confirm"));
        gameboss_register = (TextView) view.findViewById(ResourceUtil.getId(mActivity, "gameboss_register"));
        gameboss_backlogin = (TextView) view.findViewById(ResourceUtil.getId(mActivity, "gameboss_backlogin"));
        gameboss_ll1 = (LinearLayout) view.findViewById(ResourceUtil.getId(mActivity, "gameboss_ll1"));

        //controll listener
        gameboss_ll1.setOnClickListener(this);
        gameboss_close.setOnClickListener(this);
        gameboss_register.setOnClickListener(this);
        gameboss_backlogin.setOnClickListener(this);
        
        // With a nonzero rotation the width is 4/7 of the first getXY value, otherwise half of it,
        // and the height is 15/16 of the second value. For example, 1920 and 1080 give 1097 by
        // 1012 when rotated and 960 by 1012 when not.
        if (getActivity().getWindowManager().getDefaultDisplay()
                .getOrientation() != 0) {

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(UIUtil.getXY(getActivity())[0] * 4 / 7,
                    UIUtil.getXY(getActivity())[1] * 15 / 16);
            view.setLayoutParams(params);
        } else {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(UIUtil.getXY(getActivity())[0] * 3 / 6,
                    UIUtil.getXY(getActivity())[1] * 15 / 16);
            view.setLayoutParams(params);
        }

        return view;
    }

    /**
     * 界面点击事件
     *
     * @param v
     */
    @Override
    public void onClickRaw(View v) {
        super.onClickRaw(v);
        // Closing counts as a cancelled login. Code 2, status "fail" and type LOGIN are sent to
        // the SDK callback before the host activity is finished, so the game receives a result
        // even though no request was made.
        if (v == gameboss_close) {
            loginResult = new LoginResult();
            loginResult.setCode(2);
            loginResult.setStatus("fail");
            loginResult.setMessage("login cancel");
            loginResult.setType(GBConstants.GBCallbackType.LOGIN);
            gbCallback.onResponse(loginResult);
            mActivity.finish();
        } else if (v == gameboss_register) {
            // Nothing is sent unless checkParams passes, and that method shows its own toast on
            // failure. The password sent here is trimmed, while checkParams ran checkPassword on
            // the untrimmed text.
            if (checkParams()) {
                progressDialog.show();
                httpHelper.signInRequest(mActivity,
                        gameboss_mail.getText().toString().trim(),
                        gameboss_pwd.getText().toString().trim(), gbCallback);
            }
        } else if (v == gameboss_backlogin) {
            replaceFragment(CommonLoginFragment.getInstance());
        } else if (v == gameboss_ll1) {
            replaceFragment(GamebossMemberFragment.getmFagment("0"));//传递0标识注册界面过来
        }
    }

    private void replaceFragment(Fragment fragment) {

        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.replace(ResourceUtil.getId(mActivity,
                "gameboss_details"), fragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissing here keeps the non-cancellable dialog from outliving the view when the screen
        // is replaced or closed while a request is pending.
        progressDialog.dismiss();
    }


    /**
     * Returns true only when the email and password are non-empty, the trimmed email passes
     * StringUtil.isEmail, the raw password passes StringUtil.checkPassword, and the trimmed
     * password equals the trimmed confirmation. The checks run in that order and only the first
     * failure is toasted; for example, a valid email with a blank password shows the missing-input
     * toast, not the password-rule one. The emptiness test uses untrimmed text, so a field holding
     * only spaces gets past it and is left to the later checks.
     */
    private boolean checkParams() {
        boolean flag = false;
        if (!gameboss_mail.getText().toString().equals("")
                && !gameboss_pwd.getText().toString().equals("")) {
            flag = StringUtil.isEmail(gameboss_mail.getText().toString().trim());
            if (!flag) {
                CustomerToast.showToast(mActivity,
                        ResourceUtil.getStringId(mActivity, "gameboss_mail_error"));
            } else if (!StringUtil.checkPassword(gameboss_pwd.getText().toString())) {
                flag = false;
                CustomerToast.showToast(mActivity,
                        ResourceUtil.getStringId(mActivity, "gameboss_pwd_error"));
            } else if (!gameboss_pwd.getText().toString().trim().equals(gameboss_pwd_confirm.getText().toString().trim())) {
                flag = false;
                CustomerToast.showToast(mActivity,
                        ResourceUtil.getStringId(mActivity, "gameboss_two_pwd_error"));
            } else {
                flag = true;
            }
        } else {
            CustomerToast.showToast(mActivity,
                    ResourceUtil.getStringId(mActivity, "gameboss_please_input_account_or_password"));
            flag = false;
        }
        return flag;
    }
}
