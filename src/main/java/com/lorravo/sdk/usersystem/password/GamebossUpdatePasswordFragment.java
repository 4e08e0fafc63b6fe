/*
 * Shows a change-password form with old, new and confirm fields, a close button and a submit
 * button. Setup in onCreateView matches the forgotten-password screen: a non-cancelable progress
 * dialog, the SDK callback and HTTP helper singletons, a layout found by name, and a root size
 * chosen by display rotation. Close reports a cancelled login and finishes the host activity.
 * Submit runs checkParams and, only if every check passes, shows the dialog and sends the trimmed
 * old and new passwords with the SDK callback. The confirm field is used only for validation.
 */
package com.lorravo.sdk.usersystem.password;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lorravo.http.engine.GBHttpHelper;
import com.lorravo.sdk.base.BaseFragment;
import com.lorravo.sdk.callback.GBConstants;
import com.lorravo.sdk.callback.IGBCallback;
import com.lorravo.sdk.callback.LoginResult;
import com.lorravo.sdk.core.GBSdkAPI;
import com.lorravo.sdk.util.CustomerToast;
import com.lorravo.sdk.util.ResourceUtil;
import com.lorravo.sdk.util.StringUtil;
import com.lorravo.sdk.util.UIUtil;

public class GamebossUpdatePasswordFragment extends BaseFragment {

    private Activity mActivity;
    private ProgressDialog progressDialog;
    private FragmentManager mFragmentManager;
    private IGBCallback gbCallback;
    private GBHttpHelper httpHelper;
    private LoginResult loginResult;

    private ImageButton gameboss_close;
    private EditText gameboss_old_pwd;
    private EditText gameboss_pwd;
    private EditText gameboss_pwd_confirm;
    private TextView gameboss_update_password;

    public static GamebossUpdatePasswordFragment mFragment;

    /**
     * Each call creates a new fragment and overwrites mFragment with it.
     */
    public static GamebossUpdatePasswordFragment getInstance() {
        mFragment = new GamebossUpdatePasswordFragment();
        return mFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity = getActivity();
        progressDialog = new ProgressDialog(mActivity);
        progressDialog.setMessage("Loading...");
        // Only onDestroyView in this class dismisses this dialog, since it cannot be cancelled by
        // the user.
        progressDialog.setCancelable(false);
        mFragmentManager = getActivity().getSupportFragmentManager();
        gbCallback = GBSdkAPI.getInstance().getCallback();
        httpHelper = GBHttpHelper.getInstance();

        View view = LayoutInflater.from(mActivity).inflate(ResourceUtil.getLayoutId(mActivity,
                "gameboss_fragment_update_password"), null);
        gameboss_close = (ImageButton) view.findViewById(ResourceUtil.getId(mActivity, "gameboss_close"));
        gameboss_old_pwd = (EditText) view.findViewById(ResourceUtil.getId(mActivity, "gameboss_old_pwd"));
        gameboss_pwd = (EditText) view.findViewById(ResourceUtil.getId(mActivity, "gameboss_pwd"));
        gameboss_pwd_confirm = (EditText) view.findViewById(ResourceUtil.getId(mActivity, "gameboss_pwd_confirm"));
        gameboss_update_password = (TextView) view.findViewById(ResourceUtil.getId(mActivity, "gameboss_update_password"));

        gameboss_close.setOnClickListener(this);
        gameboss_update_password.setOnClickListener(this);
        // Rotation 0 takes 3/6 (half) of the first getXY value as width and any other rotation
        // takes 4/7; both take 15/16 of the second value as height. For example, 1080 * 15 / 16 =
        // 1012.
        if (getActivity().getWindowManager().getDefaultDisplay().getOrientation() != Surface.ROTATION_0) {
            view.setLayoutParams(new ViewGroup.LayoutParams(UIUtil.getXY(getActivity())[0] * 4 / 7, UIUtil.getXY(getActivity())[1] * 15 / 16));
        } else {
            view.setLayoutParams(new ViewGroup.LayoutParams(UIUtil.getXY(getActivity())[0] * 3 / 6, UIUtil.getXY(getActivity())[1] * 15 / 16));
        }
        return view;
    }

    @Override
    public void onClickRaw(View view) {
        super.onClickRaw(view);
        if (view == gameboss_close) {
            loginResult = new LoginResult();
            // Closing reports code 2, status "fail", message "login cancel" and type LOGIN through
            // the shared callback before finishing the activity.
            loginResult.setCode(2);
            loginResult.setStatus("fail");
            loginResult.setMessage("login cancel");
            loginResult.setType(GBConstants.GBCallbackType.LOGIN);
            gbCallback.onResponse(loginResult);
            mActivity.finish();
        }else if (view == gameboss_update_password){
            if (checkParams()){
                progressDialog.show();
                // Only the old and new passwords are sent, each trimmed; the confirm value is not
                // passed on.
                httpHelper.updatePasswordRequest(mActivity, gameboss_old_pwd.getText().toString().trim(), gameboss_pwd.getText().toString().trim(), gbCallback);
            }
        }
    }

    /**
     * Replaces the "gameboss_details" container's contents and commits even if the activity's
     * state is already saved.
     */
    private void replaceFragment(Fragment fragment){
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.replace(ResourceUtil.getId(mActivity, "gameboss_details"), fragment);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        progressDialog.dismiss();
    }

    /**
     * The checks run in order and stop at the first failure, which shows a single toast: old
     * empty, new empty, confirm empty, new rejected by checkPassword, then new and confirm
     * differing after trimming. The empty checks use untrimmed text, so a value of only spaces
     * passes them.
     */
    private boolean checkParams(){
        boolean result = true;
        if (gameboss_old_pwd.getText().toString().equals("")){
            result = false;
            CustomerToast.showToast(mActivity, ResourceUtil.getStringId(mActivity, "gameboss_old_pwd_empty"));
        }else if (gameboss_pwd.getText().toString().equals("")){
            result = false;
            CustomerToast.showToast(mActivity, ResourceUtil.getStringId(mActivity, "gameboss_pwd_empty"));
        }else if (gameboss_pwd_confirm.getText().toString().equals("")){
            result = false;
            CustomerToast.showToast(mActivity, ResourceUtil.getStringId(mActivity, "gameboss_two_pwd_empty"));
        }else if (!StringUtil.checkPassword(gameboss_pwd.getText().toString())){
            result = false;
            CustomerToast.showToast(mActivity, ResourceUtil.getStringId(mActivity, "gameboss_pwd_error"));
        }else if (!gameboss_pwd.getText().toString().trim().equals(gameboss_pwd_confirm.getText().toString().trim())){
            result = false;
            CustomerToast.showToast(mActivity, ResourceUtil.getStringId(mActivity, "gameboss_two_pwd_error"));
        }
        return result;
    }
}
