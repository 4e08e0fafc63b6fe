/*
 * Shows a forgotten-password form with an email field, a close button and a submit button.
 * onCreateView builds a non-cancelable progress dialog, takes the SDK callback and the HTTP helper
 * singletons, inflates the layout by name and sizes the root view from the display depending on
 * rotation. Close reports a cancelled login through the callback and finishes the host activity.
 * Submit validates the email and, only if it passes, shows the dialog and sends a find-password
 * request that carries the same callback.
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

public class GamebossForgetPasswordFragment extends BaseFragment {

    private Activity mActivity;
    private ProgressDialog progressDialog;
    private FragmentManager mFragmentManager;
    private IGBCallback gbCallback;
    private GBHttpHelper httpHelper;
    private LoginResult loginResult;

    private ImageButton gameboss_close;
    private EditText gameboss_mail;
    private TextView gameboss_find_password;

    /**
     * getInstance builds a new fragment on every call and keeps only the latest one here; it is
     * not a singleton.
     */
    public static GamebossForgetPasswordFragment mFragment;
    public static GamebossForgetPasswordFragment getInstance() {
        mFragment = new GamebossForgetPasswordFragment();
        return mFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity = getActivity();
        progressDialog = new ProgressDialog(mActivity);
        progressDialog.setMessage("Loading...");
        // The dialog cannot be cancelled by the user; in this class only onDestroyView dismisses
        // it.
        progressDialog.setCancelable(false);
        mFragmentManager = getActivity().getSupportFragmentManager();
        gbCallback = GBSdkAPI.getInstance().getCallback();
        httpHelper = GBHttpHelper.getInstance();

        View view = LayoutInflater.from(mActivity).inflate(ResourceUtil.getLayoutId(mActivity,
                "gameboss_fragment_forget_password"), null);
        gameboss_close = (ImageButton) view.findViewById(ResourceUtil.getId(mActivity, "gameboss_close"));
        gameboss_mail = (EditText) view.findViewById(ResourceUtil.getId(mActivity, "gameboss_mail"));
        gameboss_find_password = (TextView) view.findViewById(ResourceUtil.getId(mActivity, "gameboss_find_password"));

        gameboss_close.setOnClickListener(this);
        gameboss_find_password.setOnClickListener(this);
        // Any non-zero rotation uses 4/7 of the first UIUtil.getXY value as width, and rotation 0
        // uses half. Multiplying before dividing truncates only once: 1920 * 4 / 7 = 1097, and
        // 1080 * 15 / 16 = 1012.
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
            // A cancel is reported as code 2 with status "fail", message "login cancel" and type
            // LOGIN, and the host activity is then closed.
            loginResult.setCode(2);
            loginResult.setStatus("fail");
            loginResult.setMessage("login cancel");
            loginResult.setType(GBConstants.GBCallbackType.LOGIN);
            gbCallback.onResponse(loginResult);
            mActivity.finish();
        }else if (view == gameboss_find_password){
            if (checkParams()){
                // The dialog is shown before the request starts, and the address is trimmed before
                // it is sent.
                progressDialog.show();
                httpHelper.findPasswordRequest(mActivity, gameboss_mail.getText().toString().trim(), gbCallback);
            }
        }
    }

    /**
     * Swaps the given fragment into the "gameboss_details" container. commitAllowingStateLoss
     * avoids the exception a plain commit throws after the activity has saved its state.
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
     * The empty check uses the untrimmed text, so "   " passes it, is trimmed to "", and is then
     * judged by StringUtil.isEmail. Each failure path shows exactly one toast and returns false.
     */
    private boolean checkParams(){
        boolean result = true;
        if (gameboss_mail.getText().toString().equals("")){
            result = false;
            CustomerToast.showToast(mActivity, ResourceUtil.getStringId(mActivity, "gameboss_mail_empty"));
        }else {
            result = StringUtil.isEmail(gameboss_mail.getText().toString().trim());
            if (!result){
                CustomerToast.showToast(mActivity, ResourceUtil.getStringId(mActivity, "gameboss_mail_error"));
            }
        }
        return result;
    }
}
