/*
 * Robolectric test showing that edits in the activity's EditText, opened through DorvaZoInput,
 * reach the Engine as Message lines. In this test, an Open whose last argument is 2 gives a number
 * field, and a later Open with 1 gives a text field again. Traced on the starting text "19":
 * inserting "78" after the 1 sends Message(78), and deleting the 1 sends Message(\b). Done then
 * sends an empty Message followed by Message(\r).
 */
package com.DorvaZo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import com.EvveTor.sdk.baseactivity.DorvaZoGameActivity;

import engine.Engine;
import engine.GameHost;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GameHost.SCREEN)
public class DorvaZoInputTest {

	private static List<String> typed() throws InterruptedException {
		// Waits 300 ms so that any line posted after the awaited one is recorded before the whole
		// list is compared.
		Thread.sleep(300);
		return Engine.lines();
	}

	@Test
	public void typedTextDeletionsAndDoneReachTheEngine() throws Exception {
		DorvaZoGameActivity game = GameHost.startGame();
		DorvaZoInput input = ReflectionHelpers.getField(game, "mInput");
		EditText edit = ReflectionHelpers.getField(game, "mEdit");
		Engine.clear();

		input.Open(40, "19", 0, 2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, edit.getVisibility());
		assertEquals(InputType.TYPE_CLASS_NUMBER, edit.getInputType());
		edit.getText().insert(1, "78");
		edit.getText().delete(0, 1);
		edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertNotNull(Engine.await("Message(\r)", 2000));
		assertEquals("[Message(78), Message(\b), Message(), Message(\r)]", typed().toString());

		// a text input after a numeric one is text again
		input.Open(40, "", 0, 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(InputType.TYPE_CLASS_TEXT, edit.getInputType());
	}
}
