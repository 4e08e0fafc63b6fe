/*
 * Builds the expanded floating panel from a layout looked up by name at runtime. It finds its
 * rows, shows the password row only for the common login type, and publishes its declared size for
 * FloatWindowManager before wiring the click handlers. Each handler ignores rapid repeat taps
 * through BaseFragment.isFastDoubleClick and then calls into GBSdkAPI or starts the login
 * activity. Logout also removes both floating windows. The context passed in must be an Activity,
 * because clickEvent casts it for preference reads and for starting activities.
 */
package com.lorravo.sdk.usersystem.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorravo.http.engine.GBHttpHelper;
import com.lorravo.sdk.base.BaseFragment;
import com.lorravo.sdk.core.GBSdkAPI;
import com.lorravo.sdk.usersystem.GamebossLoginActivity;
import com.lorravo.sdk.util.ShareFileUtil;

import java.lang.reflect.Field;

public class FloatWindowOpen extends LinearLayout {

    View mView;
    private LinearLayout layAccountManager;
    private LinearLayout layNoticeInfo;
    private LinearLayout layPersonalInfo;
    private LinearLayout layUpdatePassword;
    /**
     * Static and overwritten by every construction; FloatWindowManager reads both values to size
     * the expanded window's params.
     */
    public static int viewWidth;
    public static int viewHeight;
    /**
     * Shared across instances; 0 means the height has not been looked up yet.
     */
    private static int statusBarHeight;
    private float xInScreen;
    private float yInScreen;
    private float xDownInScreen;
    private float yDownInScreen;
    private float xInView;
    private float yInView;

    private Button btnLogout;
    private TextView txtUserName;

    public FloatWindowOpen(Context context) {
        super(context);
        // Inflates straight into this LinearLayout, which becomes the parent of the layout's
        // views.
        LayoutInflater.from(context).inflate(getResId(context, "layout", "game_boss_float_open"), this);
        btnLogout = (Button) findViewById(getResId(context, "id", "btn_float_logout"));
        layAccountManager = (LinearLayout) findViewById(getResId(context, "id", "lay_float_account_manager"));
        layNoticeInfo = (LinearLayout) findViewById(getResId(context, "id", "lay_float_notice_info"));
        layPersonalInfo = (LinearLayout) findViewById(getResId(context, "id", "lay_float_personal_info"));
        layUpdatePassword = (LinearLayout) findViewById(getResId(context, "id", "lay_float_update_password"));

        // The password row is visible only when the helper's current login type equals its common
        // login type.
        if (GBHttpHelper.getInstance().loginType == GBHttpHelper.getInstance().getCommonLoginType()){
            layUpdatePassword.setVisibility(VISIBLE);
        }else {
            layUpdatePassword.setVisibility(GONE);
        }

        txtUserName = (TextView) findViewById(getResId(context, "id", "txt_float_user_name"));
        mView = findViewById(getResId(context, "id", "gb_float_open_layout"));
        // These are the pixel sizes declared in the layout XML. A match_parent or wrap_content
        // value would arrive as the framework's negative constant, not as a measured size.
        viewWidth = mView.getLayoutParams().width;
        viewHeight = mView.getLayoutParams().height;
        clickEvent(context);
    }

    /**
     * Resolves a resource by name and type in the app's package; getIdentifier returns 0 when no
     * such resource exists.
     */
    private int getResId(Context context, String stype, String id) {
        return getResources().getIdentifier(id, stype, context.getPackageName());
    }

    /**
     * The context is cast to Activity below, so a non-Activity context fails here with a
     * ClassCastException.
     */
    private void clickEvent(final Context context) {
        btnLogout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!BaseFragment.isFastDoubleClick()){
                    // Logs out first and then removes the small and expanded windows, so both
                    // views leave the screen after the SDK call.
                    GBSdkAPI.getInstance().logout();
                    FloatWindowManager.removeSmallWindow(context);
                    FloatWindowManager.removeBigWindow(context);
                }
            }
        });
        // The displayed name is the "user_name" value read through ShareFileUtil.
        txtUserName.setText(ShareFileUtil.getSingleString((Activity) context, "user_name"));
        if (ShareFileUtil.getSingleString((Activity) context, "pwd").equals("is_tourist_login")){
            layAccountManager.setVisibility(GONE);
        }else {
            layAccountManager.setVisibility(GONE);
        }
        layNoticeInfo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!BaseFragment.isFastDoubleClick()){
                    GBSdkAPI.getInstance().readNotice();
                }
            }
        });
        layAccountManager.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!BaseFragment.isFastDoubleClick()){
                    // Opens GamebossLoginActivity from the panel's Activity, with login_key set to
                    // "account_manager" to pick that screen.
                    Intent intent = new Intent();
                    intent.setClass((Activity)context, GamebossLoginActivity.class);
                    intent.putExtra("login_key","account_manager");
                    ((Activity)context).startActivity(intent);
                }
            }
        });
        layPersonalInfo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!BaseFragment.isFastDoubleClick()){
                    GBSdkAPI.getInstance().getPersonalInfo();
                }
            }
        });
        layUpdatePassword.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!BaseFragment.isFastDoubleClick()){
                    GBSdkAPI.getInstance().updatePassword();
                }
            }
        });
    }

    /**
     * Reads the platform's internal status_bar_height dimension by reflection and caches it in
     * pixels. If any step throws, it prints the trace and returns 0, and because the cache is
     * still 0 the next call tries the lookup again.
     */
    private int getStatusBarHeight() {
        if (statusBarHeight == 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                Field field = c.getField("status_bar_height");
                // The field holds a resource id, not a size; getDimensionPixelSize on the next
                // line turns it into pixels.
                int x = (Integer) field.get(o);
                statusBarHeight = getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }
}
