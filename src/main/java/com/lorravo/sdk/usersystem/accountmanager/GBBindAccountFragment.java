/*
 * Shows the bind-account form by reusing the register layout, with the logo and the back-to-login
 * link hidden and the title and button text swapped for bind strings. onCreateView looks up the
 * views and registers this fragment as their click listener, and onClickRaw dispatches by view
 * identity. Close finishes the host activity. The main button runs checkParams and, only if every
 * check passes, sends the trimmed mail and password to GBHttpHelper.bindAccountRequest with the
 * SDK callback. The remaining two targets swap the fragment shown in the gameboss_details
 * container.
 */
package com.lorravo.sdk.usersystem.accountmanager;

import android.app.Activity;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorravo.http.engine.GBHttpHelper;
import com.lorravo.sdk.base.BaseFragment;
import com.lorravo.sdk.callback.IGBCallback;
import com.lorravo.sdk.core.GBSdkAPI;
import com.lorravo.sdk.usersystem.common.CommonLoginFragment;
import com.lorravo.sdk.usersystem.signin.GamebossMemberFragment;
import com.lorravo.sdk.util.CustomerToast;
import com.lorravo.sdk.util.ResourceUtil;
import com.lorravo.sdk.util.StringUtil;
import com.lorravo.sdk.util.UIUtil;

/**
 * 绑定账号界面
 *
 */

public class GBBindAccountFragment extends BaseFragment {
	/**
	 * Each getInstance call builds a new fragment and overwrites this static field with it, so the
	 * field holds the most recently created instance.
	 */
	public static GBBindAccountFragment mFragment;
	private FragmentManager mFragmentManager;
	private Activity mActivity;
	private GBHttpHelper httpHelper;
	private IGBCallback gbCallback;
	
	private ImageButton gameboss_close;
	private EditText gameboss_mail,gameboss_pwd,gameboss_pwd_confirm;
    private TextView gameboss_register,gameboss_backlogin,gameboss_title;
    private LinearLayout gameboss_ll1;
    private ImageView gameboss_logo;
    
	
	public static GBBindAccountFragment getInstance() {
		mFragment = new GBBindAccountFragment();
		return mFragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mActivity = getActivity();
		mFragmentManager = getActivity().getSupportFragmentManager();
		// The callback is read once when the view is built, and that same object is handed to
		// every bind request made from this screen.
		gbCallback = GBSdkAPI.getInstance().getCallback();
		httpHelper = GBHttpHelper.getInstance();
		View view = LayoutInflater.from(mActivity).inflate(ResourceUtil.getLayoutId(mActivity, "gameboss_fragment_register"), null);
		gameboss_close = (ImageButton)view.findViewById(ResourceUtil.getId(mActivity, "gameboss_close"));
		gameboss_mail = (EditText)view.findViewById(ResourceUtil.getId(mActivity, "gameboss_mail"));
		gameboss_pwd = (EditText)view.findViewById(ResourceUtil.getId(mActivity, "gameboss_pwd"));
		gameboss_pwd_confirm = (EditText)view.findViewById(ResourceUtil.getId(mActivity, "gameboss_pwd_confirm"));
		gameboss_register = (TextView)view.findViewById(ResourceUtil.getId(mActivity, "gameboss_register"));
		gameboss_backlogin = (TextView)view.findViewById(ResourceUtil.getId(mActivity, "gameboss_backlogin"));

		gameboss_logo=(ImageView)view.findViewById(ResourceUtil.getId(mActivity, "gameboss_logo"));
		gameboss_title = (TextView)view.findViewById(ResourceUtil.getId(mActivity, "gameboss_title"));

		gameboss_ll1 = (LinearLayout)view.findViewById(ResourceUtil.getId(mActivity, "gameboss_ll1"));
		// The row container also gets this fragment as its listener; tapping it swaps in
		// GamebossMemberFragment built with the argument "1".
		gameboss_ll1.setOnClickListener(this);

		gameboss_logo.setVisibility(View.GONE);
		// The back-login link is hidden here, but its listener is still registered below, so its
		// branch in onClickRaw only runs if the view is shown again.
		gameboss_backlogin.setVisibility(View.GONE);

		gameboss_title.setText(mActivity.getString(ResourceUtil.getStringId(mActivity, "gb_account_bind")));
		gameboss_register.setText(mActivity.getString(ResourceUtil.getStringId(mActivity, "gb_bind_account")));

		gameboss_close.setOnClickListener(this);
		gameboss_register.setOnClickListener(this);
		gameboss_backlogin.setOnClickListener(this);

		// Sizes the root view from UIUtil.getXY. A non-zero orientation value gives a width of 4/7
		// of the first value, and zero gives 3/6; the height is 15/16 of the second value in both
		// cases. Integer math multiplies before dividing, so 1400*4/7 = 800 and 720*15/16 = 675.
		if (getActivity().getWindowManager().getDefaultDisplay().getOrientation() != 0) {
			view.setLayoutParams(new ViewGroup.LayoutParams(UIUtil.getXY(getActivity())[0]*4/7, UIUtil.getXY(getActivity())[1]*15/16));
		}else{
			view.setLayoutParams(new ViewGroup.LayoutParams(UIUtil.getXY(getActivity())[0]*3/6, UIUtil.getXY(getActivity())[1]*15/16));
		}
		return view;
	}
	
	@Override
	public void onClickRaw(View view) {
		super.onClickRaw(view);
		if(view==gameboss_close)
			mActivity.finish();
		else if(view == gameboss_register){
			// Nothing is sent when a check fails, because checkParams has already shown its own
			// toast for the failure.
			if(checkParams()){
				httpHelper.bindAccountRequest(mActivity, gameboss_mail.getText().toString().trim(), gameboss_pwd.getText().toString().trim(), gbCallback);
			}
		}else if (view == gameboss_backlogin) {
			replaceFragment(CommonLoginFragment.getInstance());
		}else if (view == gameboss_ll1) {
			replaceFragment(GamebossMemberFragment.getmFagment("1"));
		}
	}
	
	private void replaceFragment(Fragment fragment) {
		FragmentTransaction ft=mFragmentManager.beginTransaction();
		ft.replace(ResourceUtil.getId(mActivity, "gameboss_details"), fragment);
		ft.commitAllowingStateLoss();
	}
	
	/**
	 * Runs the checks in order and stops at the first failure, showing one toast for it. Both
	 * fields must be non-empty, the trimmed mail must pass isEmail, the untrimmed password must
	 * pass checkPassword, and the trimmed password must equal the trimmed confirmation. It returns
	 * true only when all four pass. The empty check uses the raw text, so a mail of only spaces
	 * gets past it and reaches isEmail as an empty string.
	 */
	private boolean checkParams() {
		boolean valid = false;
		if(gameboss_mail.getText().toString().equals("")||gameboss_pwd.getText().toString().equals("")){
			CustomerToast.showToast(mActivity, ResourceUtil.getStringId(mActivity, "gameboss_please_input_account_or_password"));
		}else{
			boolean result=StringUtil.isEmail(gameboss_mail.getText().toString().trim());
			if(!result){
				CustomerToast.showToast(mActivity, ResourceUtil.getStringId(mActivity, "gameboss_mail_error"));
			}else if(!StringUtil.checkPassword(gameboss_pwd.getText().toString())){
				CustomerToast.showToast(mActivity, ResourceUtil.getStringId(mActivity, "gameboss_pwd_error"));
			}else if(!gameboss_pwd.getText().toString().trim().equals(gameboss_pwd_confirm.getText().toString().trim())){
				CustomerToast.showToast(mActivity, ResourceUtil.getStringId(mActivity, "gameboss_two_pwd_error"));
			}else{
				valid = true;
			}
		}
		return valid;
	}

}
