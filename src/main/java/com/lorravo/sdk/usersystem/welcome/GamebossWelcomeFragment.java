/*
 * Shows a welcome screen with the account name, then after one second either closes the host
 * activity or, when the stored "tourist_first_bind_game" value is "1", switches to a message about
 * binding the account to the game, whose button closes the activity. The fragment is a lazy
 * singleton. setUserName must therefore be called on that shared instance before its view is
 * created for the name to appear, and the name stays set for later displays.
 */
package com.lorravo.sdk.usersystem.welcome;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorravo.sdk.callback.IGBCallback;
import com.lorravo.sdk.core.GBSdkAPI;
import com.lorravo.sdk.util.ResourceUtil;
import com.lorravo.sdk.util.ShareFileUtil;
import com.lorravo.sdk.util.UIUtil;

public class GamebossWelcomeFragment extends Fragment {
	private Activity mActivity;
	public static GamebossWelcomeFragment mFragment;

	private TextView gameboss_account_welcome;
	private LinearLayout accbindgame_lay;
	private LinearLayout wlecom_lay;
	private ImageView logo;
	private TextView accBindgameTxt;
	private Button accBindgameBtn;
	private String userName;
	private IGBCallback gbCallback;

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * Creates the instance only on first use; later calls return the same object, including its
	 * last userName.
	 */
	public static GamebossWelcomeFragment getInstance() {
		if (mFragment == null) {
			mFragment = new GamebossWelcomeFragment();
		}
		return mFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mActivity = getActivity();
		gbCallback = GBSdkAPI.getInstance().getCallback();
		View view = LayoutInflater.from(mActivity).inflate(
				ResourceUtil.getLayoutId(mActivity, "gameboss_fragment_welcome"), null);

		gameboss_account_welcome = (TextView) view.findViewById(ResourceUtil
				.getId(mActivity, "gameboss_account_welcome"));
		accbindgame_lay = (LinearLayout) view
				.findViewById(ResourceUtil.getId(mActivity, "gameboss_lay_accbindgame_content"));
		wlecom_lay = (LinearLayout) view.findViewById(ResourceUtil.getId(mActivity,
				"gameboss_lay_welcome_content"));
		logo = (ImageView) view.findViewById(ResourceUtil.getId(mActivity,
				"gameboss_imageview_welcome_content"));
		accBindgameTxt = (TextView) view.findViewById(ResourceUtil.getId(mActivity, "gameboss_txt_accbindgame"));
		accBindgameBtn = (Button) view.findViewById(ResourceUtil.getId(mActivity, "gameboss_btn_accbindgame"));
		// This value is read once per view creation and made final. The delayed Runnable therefore
		// acts on the value from that moment, even if the stored flag changes before it fires.
		final boolean isaccBindgame = ShareFileUtil.getSingleString(mActivity,
				"tourist_first_bind_game").equals("1");
		// 设置账号
		gameboss_account_welcome.setText(userName);
		// 适配应用的屏幕大小

		if (getActivity().getWindowManager().getDefaultDisplay()
				.getOrientation() != 0) {

			// Height here is two thirds of the second getXY value, so 1080 * 2 / 3 = 720. Width
			// follows the same rotation rule of 4/7 versus half.
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					UIUtil.getXY(getActivity())[0] * 4 / 7,
					UIUtil.getXY(getActivity())[1] * 2 / 3);
			view.setLayoutParams(params);
		} else {
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					UIUtil.getXY(getActivity())[0] * 3 / 6,
					UIUtil.getXY(getActivity())[1] * 2 / 3);
			view.setLayoutParams(params);
		}

		// After the welcome is shown for 1000 ms, either switch to the bind message or close the
		// host activity, unless the fragment is no longer attached when it fires.
		new Handler().postDelayed(new Runnable() {

			// The no-argument Handler binds to the looper of the thread that created it, which is
			// the main thread for onCreateView, so run may change views directly.
			@Override
			public void run() {
				// The user may have left the screen already.
				if (getActivity() == null) {
					return;
				}
				if (isaccBindgame) {
					toastAccbindGame();
				} else {
					getActivity().finish();
				}

			}
		}, 1000);
		return view;
	}

	/**
	 * Hides the welcome block and shows the bind block. It fills the "gameboss_tourser_bind_game"
	 * format string with the stored "accBindgame" value followed by userName twice; String.format
	 * uses these in the order the resource's placeholders ask for.
	 */
	private void toastAccbindGame() {
		accbindgame_lay.setVisibility(View.VISIBLE);
		wlecom_lay.setVisibility(View.GONE);

		String accBindgame = ShareFileUtil.getSingleString(mActivity,
				"accBindgame");
		String content = getResources().getString(
				ResourceUtil.getStringId(mActivity, "gameboss_tourser_bind_game"));
		String bookTest = String.format(content,
				new Object[] { accBindgame, userName, userName });
		accBindgameTxt.setText(bookTest);

		System.out.println("bookTest=" + bookTest);
		accBindgameBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
	}
}
