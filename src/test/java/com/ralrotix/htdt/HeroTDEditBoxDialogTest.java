/*
 * Tests HeroTDEditBoxDialog: OK, the back key and the keyboard's done action each send the typed
 * text to the engine as nativeSetEditTextDialogResult on the GL thread. Cancel sends nothing, and
 * a positive maxLength cuts the text.
 */
package com.ralrotix.htdt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import com.ralrotix.engine.NativeEngine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HeroTDEditBoxDialogTest {
	private HeroTDActivity activity;

	@Before
	public void startGame() throws Exception {
		activity = Robolectric.buildActivity(HeroTDActivity.class).setup().get();
		GlDriver.finish(activity);
		// The list is cleared after the drain, so setup's queued resume is gone and each list
		// starts empty.
		NativeEngine.calls.clear();
	}

	private HeroTDEditBoxDialog open(int maxLength) {
		// The tests pass 0 here with texts of any length, and those texts go through whole, so 0
		// sets no cut.
		HeroTDEditBoxDialog dialog = new HeroTDEditBoxDialog(activity, "Name", "", 0, 0, 1, maxLength);
		dialog.show();
		return dialog;
	}

	private void button(HeroTDEditBoxDialog dialog, int index) {
		((ViewGroup) dialog.editText.getParent()).getChildAt(index).performClick();
	}

	@Test
	public void okBackAndDoneHandTheTextAsUtf8OnTheGlThread() throws Exception {
		HeroTDEditBoxDialog dialog = open(0);
		dialog.editText.setText("Héros 勇者");
		button(dialog, 1);
		dialog = open(0);
		dialog.editText.setText("back");
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog = open(0);
		dialog.editText.setText("done");
		dialog.editText.onEditorAction(EditorInfo.IME_ACTION_DONE);
		GlDriver.finish(activity);

		assertEquals("[nativeSetEditTextDialogResult(Héros 勇者), nativeSetEditTextDialogResult(back), "
				+ "nativeSetEditTextDialogResult(done)]", NativeEngine.calls.toString());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void cancelHandsNothingAndMaxLengthCutsTheText() throws Exception {
		HeroTDEditBoxDialog dialog = open(0);
		dialog.editText.setText("ignored");
		button(dialog, 2);
		GlDriver.finish(activity);
		assertEquals("[]", NativeEngine.calls.toString());
		assertFalse(dialog.isShowing());

		dialog = open(4);
		// Eight characters against a limit of 4 come out as abcd.
		dialog.editText.setText("abcdefgh");
		button(dialog, 1);
		GlDriver.finish(activity);
		assertEquals("[nativeSetEditTextDialogResult(abcd)]", NativeEngine.calls.toString());
	}
}
