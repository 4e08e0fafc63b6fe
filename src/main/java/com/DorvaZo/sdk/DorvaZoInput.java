/*
 * Connects native text input to the Android soft keyboard through an EditText that is normally
 * hidden. Construction initialises native input and hides the keyboard. Open loads the text, picks
 * a numeric or text input class, shows the field and keyboard, and sends "\r" to the GL view when
 * Done is pressed. close hides both again. UI work is posted to a handler, and isOpen becomes true
 * one second after Open.
 */
package com.DorvaZo.sdk;

import android.content.Context;
import android.os.Handler;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.DorvaZo.sdk.utils.MirageUtils;
import com.DorvaZo.sdk.utils.DorvaZoLog;
import com.EvveTor.sdk.baseactivity.DorvaZoBaseGameActivity;

public class DorvaZoInput {

	public static boolean isOpen = false;
	private EditText mEdit;
	private InputMethodManager mImm;
	private Context context;
	/**
	 * Created with no Looper argument, so it uses the constructing thread's looper, and every
	 * posted UI update runs on that thread.
	 */
	private Handler _handler = new Handler();
	private TextInputWraper textInputWraper;

	public DorvaZoInput(Context c, EditText edit) {
		this.context = c;
		this.mEdit = edit;
		mEdit.setVisibility(View.INVISIBLE);
		InputInitJni();

		mImm = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);

		mImm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
		textInputWraper = new TextInputWraper(mEdit);
	}

	/**
	 * Native teardown is tied to garbage collection of this object, not to close.
	 */
	@Override
	protected void finalize() {
		InputUninitJni();
	}

	public void close() {
		// The flag is cleared at once, while hiding the view and keyboard waits for the handler.
		isOpen  = false;
		_handler.post(new Runnable() {

			@Override
			public void run() {
				mEdit.setVisibility(View.GONE);
				 mImm.hideSoftInputFromWindow(mEdit.getWindowToken(), 0);
			}
		});
	}

	public void Open(final int height, final String text, int ret, final int type) {
		_handler.post(new Runnable() {

			@Override
			public void run() {
				// The watcher is removed while the preset text is applied, so setText is not
				// reported as typed input, and it is added back afterwards.
				mEdit.removeTextChangedListener(textInputWraper);
				mEdit.setText(text);
				// Places the cursor after the preset text.
				mEdit.setSelection(text.length());
				// Types 2, 4 and 5 switch to numeric input; other types to text.
				if (type == 2 || type == 4 || type == 5)
				{
					DorvaZoLog.d(DorvaZoLog.Tag.INPUT, "Open TYPE_CLASS_NUMBER");
					mEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
				}
				else
				{
					mEdit.setInputType(InputType.TYPE_CLASS_TEXT);
				}
				mEdit.setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_ACTION_DONE);

				mEdit.addTextChangedListener(textInputWraper);
				mEdit.setVisibility(View.VISIBLE);

				mEdit.getLayoutParams().height = height;
				mImm.showSoftInput(mEdit, 0);
				mEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
						if (actionId == EditorInfo.IME_ACTION_DONE) {
							// 文本编辑完成按钮事件
							DorvaZoLog.e(DorvaZoLog.Tag.INPUT, " IME_ACTION_DONE");
							DorvaZoGlobal.ms_c_GLView.onInputEvent("\r");
						}
						// Returning false leaves the editor's default handling of the action in
						// place.
						return false;
					}
				});
			}
		});

		// mark the input as open and reapply the system UI visibility after a delay
		_handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				isOpen  = true;
				// The context must be a DorvaZoBaseGameActivity, or this cast throws.
				MirageUtils.systemUiVisibility((DorvaZoBaseGameActivity) context, true);
			}
		}, 1000);

	}

	public static native void Message(String str);

	public native void InputInitJni();

	public native void InputUninitJni();
}
