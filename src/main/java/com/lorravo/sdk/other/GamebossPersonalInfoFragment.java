/*
 * Displays a read-only panel of account details: account id, uid, name, birthday, email, ID number
 * and phone. getInstance stores the seven values in static fields and returns a new fragment.
 * onCreateView later copies those fields into the matching text views. Because the values are
 * static, every instance shares them, and whatever the latest getInstance call set is what the
 * next created view shows. Closing finishes the host activity, and the panel is sized by display
 * rotation the same way as the notice and pay fragments.
 */
package com.lorravo.sdk.other;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lorravo.sdk.core.GBSdkAPI;
import com.lorravo.sdk.util.ResourceUtil;
import com.lorravo.sdk.util.UIUtil;

import java.util.Map;

public class GamebossPersonalInfoFragment extends Fragment {
	private Activity mActivity;
	private GBSdkAPI gbSdkAPI;
	private Map<String, String> map;
	public static GamebossPersonalInfoFragment mFragment;
	private ImageButton gameboss_close;
	/**
	 * The static fields start as empty strings, so a view created before any getInstance call
	 * shows blank text.
	 */
	private static String Uid = "";
	private static String AccID = "";
	private static String AccName = "";
	private static String AccBirthday = "";

	private static String AccEmail = "";
	private static String AccIDNo = "";
	private static String AccPhone = "";
	private TextView gameboss_personal_account, gameboss_personal_uid,
			gameboss_personal_name, gameboss_personal_birthday,
			gameboss_personal_email, gameboss_personal_card,
			gameboss_personal_tele;

	/**
	 * The values go into static fields, not into fragment arguments; no argument bundle is set on
	 * the new fragment.
	 */
	public static GamebossPersonalInfoFragment getInstance(String uid,
			String accID, String accName, String accBirthday, String accEmail,
			String accIDNo, String accPhone) {
		mFragment = new GamebossPersonalInfoFragment();
		Uid = uid;
		AccID = accID;
		AccName = accName;
		AccBirthday = accBirthday;
		AccEmail = accEmail;
		AccIDNo = accIDNo;
		AccPhone = accPhone;
		return mFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mActivity = getActivity();
		View view = LayoutInflater.from(mActivity).inflate(
				ResourceUtil.getLayoutId(mActivity,
						"gameboss_fragment_personal_info"), null);
		gameboss_close = (ImageButton) view.findViewById(ResourceUtil.getId(
				mActivity, "gameboss_close"));
		gameboss_personal_account = (TextView) view.findViewById(ResourceUtil
				.getId(mActivity, "gameboss_personal_account"));
		gameboss_personal_uid = (TextView) view.findViewById(ResourceUtil
				.getId(mActivity, "gameboss_personal_uid"));
		gameboss_personal_name = (TextView) view.findViewById(ResourceUtil
				.getId(mActivity, "gameboss_personal_name"));
		gameboss_personal_birthday = (TextView) view.findViewById(ResourceUtil
				.getId(mActivity, "gameboss_personal_birthday"));
		gameboss_personal_email = (TextView) view.findViewById(ResourceUtil
				.getId(mActivity, "gameboss_personal_email"));
		gameboss_personal_card = (TextView) view.findViewById(ResourceUtil
				.getId(mActivity, "gameboss_personal_card"));
		gameboss_personal_tele = (TextView) view.findViewById(ResourceUtil
				.getId(mActivity, "gameboss_personal_tele"));
		// The text views read the static values only at view creation, so changing them afterwards
		// does not refresh a panel already on screen.
		gameboss_personal_account.setText(AccID);
		gameboss_personal_uid.setText(Uid);
		gameboss_personal_name.setText(AccName);
		gameboss_personal_birthday.setText(AccBirthday);
		gameboss_personal_email.setText(AccEmail);
		gameboss_personal_card.setText(AccIDNo);
		gameboss_personal_tele.setText(AccPhone);
		// Finishing the activity closes the host screen along with this fragment.
		gameboss_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mActivity.finish();
			}
		});
		// Uses the same rotation-based sizing: width is 4/7 or 3/6 of the first getXY value, and
		// height is 15/16 of the second. For example, 1280 at rotation 0 gives a width of 1280*3/6
		// = 640.
		if (getActivity().getWindowManager().getDefaultDisplay()
				.getOrientation() != 0) {
			view.setLayoutParams(new ViewGroup.LayoutParams(UIUtil
					.getXY(getActivity())[0] * 4 / 7, UIUtil
					.getXY(getActivity())[1] * 15 / 16));
		} else {
			view.setLayoutParams(new ViewGroup.LayoutParams(UIUtil
					.getXY(getActivity())[0] * 3 / 6, UIUtil
					.getXY(getActivity())[1] * 15 / 16));
		}
		return view;
	}

}
