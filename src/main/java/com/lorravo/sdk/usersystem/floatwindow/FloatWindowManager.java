/*
 * Keeps at most one small floating view and one expanded floating view on screen, held in static
 * fields so any caller with a Context can show, remove or query them. Each create method adds its
 * view only while the matching field is null, and each remove method clears that field, so a
 * repeated create does nothing until the matching remove. The small window's layout params are
 * built once and reused across remove and create cycles. The expanded window's params are cleared
 * on removal and rebuilt from the caller's coordinates on the next create.
 */
package com.lorravo.sdk.usersystem.floatwindow;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

public class FloatWindowManager {

    /**
     * Cached by getWindowManager on first use and shared by every method here.
     */
    private static WindowManager mWindowManager;
    private static FloatWindowSmall smallWindow;
    private static FloatWindowOpen openWindow;
    private static LayoutParams smallWindowParams;
    private static LayoutParams openWindowParams;
    private static ActivityManager mActivityManager;
    /**
     * Initial top offset in pixels for the small window, applied only when its params are first
     * built.
     */
    private static int close_height = 100;

    public static void createSmallWindow(Context context) {
        WindowManager windowManager = getWindowManager(context);
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        int screenHeight = windowManager.getDefaultDisplay().getHeight();
        // The null check keeps a second small view from being added while one is already attached.
        if (smallWindow == null) {
            smallWindow = new FloatWindowSmall(context);
            // Params survive removeSmallWindow, so a recreated small view reuses this same object
            // and does not get fresh defaults.
            if (smallWindowParams == null) {
                smallWindowParams = new LayoutParams();
                smallWindowParams.type = LayoutParams.TYPE_PHONE;
                smallWindowParams.format = PixelFormat.RGBA_8888;
                // Not touch modal lets touches outside the view reach the app beneath; not
                // focusable keeps key input with that app.
                smallWindowParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL | LayoutParams.FLAG_NOT_FOCUSABLE;
                smallWindowParams.gravity = Gravity.TOP | Gravity.LEFT;
                smallWindowParams.width = FloatWindowSmall.viewWidth;
                smallWindowParams.height = FloatWindowSmall.viewHeight;
                // With TOP|LEFT gravity, x and y are offsets from the top-left corner: 10 px in
                // from the left and close_height (100) px down.
                smallWindowParams.x = 10;
                smallWindowParams.y = close_height;
            }
            smallWindow.setParams(smallWindowParams);
            windowManager.addView(smallWindow, smallWindowParams);
        }
    }

    /**
     * Always asks the application context, so the cached manager is tied to the application no
     * matter which context the first caller passes.
     */
    private static WindowManager getWindowManager(Context context) {
        if (mWindowManager == null) {
            mWindowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        }
        return mWindowManager;
    }

    public static void removeSmallWindow(Context context) {
        if (smallWindow != null) {
            WindowManager windowManager = getWindowManager(context);
            windowManager.removeView(smallWindow);
            // Clearing the field is what lets a later createSmallWindow add a new view;
            // smallWindowParams is deliberately left in place.
            smallWindow = null;
        }
    }

    /**
     * The x and y arguments are screen coordinates used to place the panel beside the small
     * window.
     */
    public static void createBigWindow(Context context, int x, int y) {
        WindowManager windowManager = getWindowManager(context);
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        int screenHeight = windowManager.getDefaultDisplay().getHeight();
        if (openWindow == null) {
            openWindow = new FloatWindowOpen(context);
            if (openWindowParams == null) {
                openWindowParams = new LayoutParams();
                openWindowParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL | LayoutParams.FLAG_NOT_FOCUSABLE;
                openWindowParams.x = x + 10;
                // Integer division halves the small view's height. For example, with y = 400 and a
                // viewHeight of 60, y becomes 400 - 30 + 30 = 400, and x = 100 becomes 110.
                openWindowParams.y = y - FloatWindowSmall.viewHeight / 2 + 30;
                openWindowParams.type = LayoutParams.TYPE_PHONE;
                openWindowParams.format = PixelFormat.RGBA_8888;
                openWindowParams.gravity = Gravity.TOP | Gravity.LEFT;
                openWindowParams.width = FloatWindowOpen.viewWidth;
                openWindowParams.height = FloatWindowOpen.viewHeight;
            }
            windowManager.addView(openWindow, openWindowParams);
        }
    }

    public static void removeBigWindow(Context context) {
        if (openWindow != null) {
            WindowManager windowManager = getWindowManager(context);
            windowManager.removeView(openWindow);
            openWindow = null;
            openWindowParams = null;
        }
    }

    /**
     * True while either window is attached.
     */
    public static boolean isWindowShowing() {
        return smallWindow != null || openWindow != null;
    }

    public static boolean isOpenShow() {
        return openWindow != null;
    }
}
