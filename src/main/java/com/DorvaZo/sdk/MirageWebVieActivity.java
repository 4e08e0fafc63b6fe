/*
 * Shows the page whose address arrives in the launching Intent inside a WebView framed at 80% of
 * the screen, with an animated progress bar across the frame's top edge and a close button in its
 * corner. onCreate finds the layout and views by resource name at runtime and sizes them from the
 * display metrics. It then routes WebViewClient events both to the progress bar and to a static
 * callback, and loads the URL last. The static mCallback is shared by every instance and is set
 * through setWebViewCallback. The activity closes from the close button, from the back key when
 * there is no history, or from an ACTION_CLOSE broadcast, which uses a receiver registered in
 * onCreate and unregistered in onDestroy.
 */
package com.DorvaZo.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.DorvaZo.sdk.callback.MirageWebViewCallback;
import com.DorvaZo.sdk.utils.DorvaZoLog;
import com.DorvaZo.sdk.view.BorderView;
import com.DorvaZo.sdk.view.smoothprogressbar.SmoothProgressBar;

public class MirageWebVieActivity extends Activity {
    public static final DorvaZoLog.Tag TAG = DorvaZoLog.Tag.THIRDSDK;

    /**
     * Key of the Intent extra that loadUrl reads; the launcher must put the page address under it
     * as a String.
     */
    public static final String EXTRAS_URL = "EXTRAS_URL";

    private SmoothProgressBar mProgressBar;

    private RelativeLayout mBiankuang;

    private WebView mWebView;
    /**
     * Static, so one value serves every instance and outlives a finished activity; null is allowed
     * and every use checks it first.
     */
    public static MirageWebViewCallback mCallback;
    private String mUrl;
    private Intent mIntent;
    private CloseReceiver mCloseReceiver;

    /**
     * 动画速度 1
     */
    private float mSpeed = 1;

    /**
     * 线宽 2dp
     */
    private int mStrokeWidth = 2;

    /**
     * Given in dp and converted by dpToPx before reaching the bar, as is mStrokeWidth.
     */
    private int mSeparatorLength = 4;
    private int mSectionsCount = 4;
    /**
     * Passed to AccelerateInterpolator, where a factor of 1 gives the plain t squared ease-in
     * curve.
     */
    private float mFactor = 1;

    /**
     * 广播方式关闭WebViewActivity
     */
    public static final String ACTION_CLOSE = "MIRAGEWEBVIEACTIVITY_CLOSE";

    /**
     * Finishes the activity on an ACTION_CLOSE broadcast; unlike the close button and back key,
     * this path does not call onViewClose.
     */
    private class CloseReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            MirageWebVieActivity.this.finish();
        }

    }


    public static void setWebViewCallback(MirageWebViewCallback callback) {
        mCallback = callback;
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before the views are built; onDestroy unregisters the same instance, so the
        // two calls must stay paired.
        registReceiver();
        mIntent = getIntent();
        // Layout and ids are resolved by name against the app's package; a renamed resource yields
        // id 0, and the lookup then finds nothing.
        setContentView(getResources().getIdentifier("mirage_activity_webview", "layout", getPackageName()));
        mWebView = (WebView) this.findViewById(getResources().getIdentifier("web_view", "id", getPackageName()));
        mBiankuang = (RelativeLayout) findViewById(getResources().getIdentifier("layout_biankuang", "id", getPackageName()));
        mProgressBar = (SmoothProgressBar) findViewById(getResources().getIdentifier("progressbar", "id", getPackageName()));

        mProgressBar.setSmoothProgressDrawableSpeed(mSpeed);
        mProgressBar.setSmoothProgressDrawableProgressiveStartSpeed(mSpeed);
        mProgressBar.setSmoothProgressDrawableProgressiveStopSpeed(mSpeed);

        mProgressBar.setSmoothProgressDrawableSectionsCount(mSectionsCount);

        // Density scales these values, so at density 3 the 4 dp separator becomes 12 px and the 2
        // dp stroke becomes 6 px.
        mProgressBar.setSmoothProgressDrawableSeparatorLength(dpToPx(mSeparatorLength));
        mProgressBar.setSmoothProgressDrawableStrokeWidth(dpToPx(mStrokeWidth));

        mProgressBar.setSmoothProgressDrawableInterpolator(new AccelerateInterpolator(mFactor));
        mProgressBar.setSmoothProgressDrawableColors(getResources().getIntArray(
                getResources().getIdentifier("gplus_colors", "array", getPackageName())));
        mProgressBar.setSmoothProgressDrawableMirrorMode(true);
        mProgressBar.setSmoothProgressDrawableReversed(true);

        ImageView img_close = (ImageView) findViewById(getResources().getIdentifier("img_close", "id", getPackageName()));
        img_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The callback hears about the close before finish, matching the back key path.
                if (mCallback != null) mCallback.onViewClose();
                finish();
            }
        });

        WebSettings settings = mWebView.getSettings();
        settings.setAllowFileAccess(true);
        settings.setJavaScriptEnabled(true);
        mWebView.setHorizontalScrollBarEnabled(true);
        mWebView.setHorizontalScrollbarOverlay(true);
        mWebView.setVerticalScrollBarEnabled(true);
        mWebView.setVerticalScrollbarOverlay(true);
        // An initial scale of 50 means the page starts at half size.
        mWebView.setInitialScale(50);

        // removeJavascriptInterface exists only from API 11, hence the guard; it drops the three
        // named bridges.
        if (Build.VERSION.SDK_INT >= 11) {
            mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
            mWebView.removeJavascriptInterface("accessibility");
            mWebView.removeJavascriptInterface("accesibilityTraversal");
        }

        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // Frame is 80% of each screen side and centred, so a 1080×1920 screen gives 864×1536.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (outMetrics.widthPixels * 0.8), (int) (outMetrics.heightPixels * 0.8));
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        mBiankuang.setLayoutParams(params);
        // One thirtieth of the frame width sets the close button size, the web view margins and
        // the bar's left margin; 864 / 30 = 28.8, truncated to 28.
        final int mProgressBarWidth = (int) (outMetrics.widthPixels * 0.8 / 30);
        BorderView bounds = (BorderView) findViewById(getResources().getIdentifier("img_biankuang", "id", getPackageName()));
        // Integer division halves it, 28 / 2 = 14.
        bounds.scale = mProgressBarWidth / 2;

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) img_close.getLayoutParams();
        layoutParams.width = mProgressBarWidth;
        layoutParams.height = mProgressBarWidth;
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        img_close.setLayoutParams(layoutParams);
        ViewTreeObserver viewTreeObserver = mProgressBar.getViewTreeObserver();
        // The bar's height is known only after layout, so this runs on the first layout pass and
        // removes itself so later passes do not shift the margins again.
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                mProgressBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                int height = mProgressBar.getMeasuredHeight();
                int width = mProgressBar.getMeasuredWidth();
                DorvaZoLog.e(TAG, "mProgressBar: " + width + "*" + height);
                RelativeLayout.LayoutParams mProgressBarLayout = (RelativeLayout.LayoutParams) mProgressBar.getLayoutParams();
                // Lifts the bar by half its height plus the stroke so it straddles the frame's top
                // edge; a 6 px tall bar with a 6 px stroke gets -3 - 6 = -9.
                mProgressBarLayout.topMargin = -height / 2 - dpToPx(mStrokeWidth);
                mProgressBarLayout.leftMargin = mProgressBarWidth;
                mProgressBar.setLayoutParams(mProgressBarLayout);

            }
        });
        RelativeLayout.LayoutParams webparams = (RelativeLayout.LayoutParams) mWebView.getLayoutParams();
        webparams.leftMargin =(int)(outMetrics.widthPixels * 0.8/30);
        webparams.bottomMargin = (int) (outMetrics.widthPixels * 0.8/30);
        // Both sizes subtract the width-based strip computed in double before truncating: 864 -
        // 28.8 = 835.2 gives 835, and 1536 - 28.8 = 1507.2 gives 1507.
        webparams.width = (int) (outMetrics.widthPixels * 0.8 - outMetrics.widthPixels * 0.8 / 30);
        webparams.height = (int) (outMetrics.heightPixels * 0.8 - outMetrics.widthPixels * 0.8 / 30);
		DorvaZoLog.d(TAG,
				"webParams: "+webparams.width+"*"+webparams.height
				);
        mWebView.setLayoutParams(webparams);

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The animation runs from each page start until onPageFinished or onReceivedError
                // stops it.
                mProgressBar.progressiveStart();
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                DorvaZoLog.d(TAG, "onReceivedError: " + errorCode + " description:" + description);
                mProgressBar.progressiveStop();
                if (mCallback != null) mCallback.onReceivedError(view, errorCode, description, failingUrl);
                super.onReceivedError(view, errorCode, description, failingUrl);


            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // With a callback, its return value alone decides whether the WebView loads the
                // URL itself; without one, the default handling applies.
                if (mCallback != null) return mCallback.shouldOverrideUrlLoading(view, url);
                else return super.shouldOverrideUrlLoading(view, url);
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                DorvaZoLog.d(TAG, "onPageFinished: " + url);
                mProgressBar.progressiveStop();
                if (mCallback != null) mCallback.onPageFinished(view, url);
                super.onPageFinished(view, url);

            }

        });


        //解决没有浏览器应用导致崩溃问题
        mWebView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(final String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {

                // A download is handed to another app as an ACTION_VIEW of its URL instead of
                // being fetched here; the empty catch leaves the page unchanged when no app takes
                // it.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            Uri uri = Uri.parse(url);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            MirageWebVieActivity.this.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                        }

                    }
                });
            }
        });

        loadUrl();

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        unRegistReceiver();
        // The flag is static and shared, so it is reset here whichever way the activity was
        // closed.
        DorvaZoBaseGLView.stopSwapBuffer = false;
        super.onDestroy();
    }

    private void registReceiver() {
        mCloseReceiver = new CloseReceiver();
        IntentFilter filter = new IntentFilter(ACTION_CLOSE);
        registerReceiver(mCloseReceiver, filter);
    }

    private void unRegistReceiver() {
        unregisterReceiver(mCloseReceiver);
    }

    private void loadUrl() {
        // The launching Intent must carry extras, or getExtras returns null and this line throws.
        mUrl = mIntent.getExtras().getString(EXTRAS_URL);
        mWebView.loadUrl(mUrl);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView history; only with no history left does it notify the
        // callback and finish. It returns true so the key is consumed, and every other key goes to
        // the default handler.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                    } else {
                        if (mCallback != null) mCallback.onViewClose();
                        finish();
                    }
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * applyDimension multiplies by the display density and the cast truncates, so 2 dp at density
     * 2.625 is 5.25, giving 5 px.
     */
    public int dpToPx(int dp) {
        Resources r = getResources();
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp,
                r.getDisplayMetrics()
        );
        return px;
    }

}
