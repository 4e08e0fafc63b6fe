/*
 * Shows a member screen inside the host activity's "gameboss_details" container, whose only wired
 * control is a close button that swaps that container to another screen. The caller picks that
 * screen through the "flag" argument set by getmFagment: "0" returns to a new register screen, and
 * any other value goes to the bind-account screen. The view is sized by display rotation from
 * UIUtil.getXY before it is returned.
 */
package com.lorravo.sdk.usersystem.signin;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.lorravo.sdk.usersystem.accountmanager.GBBindAccountFragment;
import com.lorravo.sdk.util.ResourceUtil;
import com.lorravo.sdk.util.UIUtil;

public class GamebossMemberFragment extends Fragment {
    public static GamebossMemberFragment mFagment;
    private FragmentManager mFragmentManager;
    private ImageButton gameboss_close;
    private String fragment;// 0 为注册界面过来

    /**
     * Builds a new instance on every call and also keeps it in the static field. The flag travels
     * in the arguments bundle under "flag", the same key onCreateView reads back.
     */
    public static GamebossMemberFragment getmFagment(String fragment) {
        mFagment = new GamebossMemberFragment();
        Bundle b = new Bundle();
        b.putString("flag", fragment);
        mFagment.setArguments(b);
        return mFagment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        mFragmentManager = getActivity().getSupportFragmentManager();
        View view = LayoutInflater.from(getActivity()).inflate(
                ResourceUtil.getLayoutId(getActivity(), "gameboss_fragment_member"), null);

        fragment = getArguments().getString("flag");

        gameboss_close = (ImageButton) view.findViewById(ResourceUtil.getId(getActivity(),
                "gameboss_close"));

        gameboss_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fragment.equals("0")) {
                    replaceFragment(GamebossRegisterFragment.getInstance());//注册界面过来
                } else {
                    replaceFragment(GBBindAccountFragment.getInstance());
                }
            }
        });

        // A nonzero rotation uses 4/7 of the first getXY value for width, otherwise half of it;
        // height is 15/16 of the second value in both cases. Multiplying before dividing keeps
        // integer math from collapsing to zero: 1920 * 4 / 7 gives 1097 and 1080 * 15 / 16 gives
        // 1012.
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
     * Replaces whatever occupies gameboss_details in the activity. commitAllowingStateLoss lets
     * this run even after the activity has saved its state, though the change is then not kept if
     * that state is restored.
     */
    private void replaceFragment(Fragment fragment) {

        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.replace(ResourceUtil.getId(getActivity(),
                "gameboss_details"), fragment);
        transaction.commitAllowingStateLoss();
    }

}
