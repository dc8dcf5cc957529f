/*
 * Shows a full-screen translucent dialog with a text field and OK and Cancel buttons, and hands
 * the typed text to native code as UTF-8 bytes. onCreate builds the layout in code, sets plain
 * text input without suggestions, maps imeActionType to an editor action, caps the length and
 * opens the soft keyboard after a short delay. OK, the Back key, a tap on the row background and
 * Done, Send, Enter or Search all call sendResult, then hide the keyboard and dismiss. Cancel only
 * hides and dismisses, so no result is sent. sendResult runs the native call on the GL thread
 * through HeroTDActivity.runOnGlThread.
 */
package com.ralrotix.htdt;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrotix.htdt.apus.R;

import java.io.UnsupportedEncodingException;

public class HeroTDEditBoxDialog extends Dialog implements View.OnClickListener {
    private final int modeNone = 0;
    private final int modeShow = 1;
    private final int modeHide = 2;
    private final int modeSend = 3;
    private final int modeClear = 4;
    private final int modeFocus = 5;
    private final int modeCancel = 6;

    /**
     * Accepted values of imeActionType. The switch in onCreate turns each one into an EditorInfo
     * action, and any other value falls back to IME_ACTION_NONE.
     */
    private final int imeNone = 0;
    private final int imeDone = 1;
    private final int imeSend = 2;
    private final int imeSearch = 3;
    private final int imeGo = 4;

    private final int inputFlagFirst = 0x00000000;
    private final int inputFlagSecond = 0x00000001;
    private final int inputFlagThird = 0x00000002;
    private final int inputFlagFourth = 0x00000003;
    private final int inputFlagFifth = 0x00000004;

    private Button okButton, cancelButton;

    /**
     * desc becomes the starting text of the field. A maxLength of zero or less means no length
     * filter is installed.
     */
    public HeroTDEditBoxDialog(Context context, String text, String desc,
            int inputFlag, int inputMode, int imeActionType, int maxLength) {
        // The translucent full-screen theme keeps the game visible behind the half-transparent
        // black background that onCreate sets on the window.
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

        _title = text;
        _desc = desc;
        _inputFlag = inputFlag;
        _inputMode = inputMode;
        _imeActionType = imeActionType;
        _maxLength = maxLength;
    }

    /**
     * Scales by the display density and rounds to the nearest pixel; for example, 80 dp at density
     * 2.0 gives 160 px.
     */
    private int dpToPx(float dp) {
        return Math.round(dp
                * getContext().getResources().getDisplayMetrics().density);
    }

    final void showKeyboard() {
        InputMethodManager mInputMethodManager = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        mInputMethodManager.showSoftInput(editText, 0);
    }

    /**
     * Encodes on the calling thread and posts the native call to the GL thread, so native code
     * gets the bytes in its own render thread; for example, "é" arrives as two bytes.
     * HeroTDActivity.getContext() must return a HeroTDActivity or the cast throws. If the encoding
     * is refused, the trace is printed and nothing is sent.
     */
    public static void sendResult(final String text) {
        try {
            final byte[] data = text.getBytes("UTF8");
            ((HeroTDActivity) HeroTDActivity.getContext())
                    .runOnGlThread(new Runnable() {
                        @Override
                        public void run() {
                            nativeSetEditTextDialogResult(data);
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs the EditText's window token, which is why every close path calls this before dismiss
     * removes the window.
     */
    final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    static native void nativeSetEditTextDialogResult(byte[] bytes);

    /**
     * Back is consumed here and commits the current text just as OK does, instead of discarding it
     * as Cancel does. All other keys go to the default dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result = false;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            sendResult(editText.getText().toString());
            hideKeyboard();
            dismiss();
            result = true;

        } else
            result = super.dispatchKeyEvent(event);

        return result;
    }

    /**
     * Registered on the whole row layout in onCreate, so a tap on the row outside the field and
     * buttons also commits the text.
     */
    @Override
    public void onClick(View v) {
        sendResult(editText.getText().toString());
        hideKeyboard();
        dismiss();
    };

    private final String _title;
    private final String _desc;
    private final int _inputFlag;
    private final int _inputMode;
    private final int _maxLength;
    private final int _imeActionType;
    /**
     * Filled in onCreate and ORed together to form the EditText input type.
     */
    private int _inputFlags;
    private int _inputClass;

    EditText editText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Create layout
        getWindow().setBackgroundDrawable(
                new ColorDrawable(0x80000000));

        LinearLayout.LayoutParams mLayoutParams;
        LinearLayout mLinearLayout = new LinearLayout(HeroTDEditBoxDialog.this
                .getContext());

        mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        mLinearLayout.setOnClickListener(this);
        mLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);

        // Reads the pixel size of the default display so the field can take the width left over by
        // the buttons.
        Display display = ((WindowManager) HeroTDActivity.getContext()
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        int buttonWidth = dpToPx(80);

        editText = new EditText(HeroTDEditBoxDialog.this.getContext());

        // The field gets the full screen width minus two 80 dp buttons; for example, 1080 px at
        // density 3.0 gives 1080 - 240 * 2 = 600 px.
        mLayoutParams = new LinearLayout.LayoutParams(metrics.widthPixels
                - buttonWidth * 2, LinearLayout.LayoutParams.WRAP_CONTENT);

        // dpToPx(0) is 0, so the field has no side margins.
        mLayoutParams.leftMargin = dpToPx(0);
        mLayoutParams.rightMargin = mLayoutParams.leftMargin;

        mLinearLayout.addView(editText, mLayoutParams);

        okButton = new Button(HeroTDEditBoxDialog.this.getContext());

        mLayoutParams = new LinearLayout.LayoutParams(buttonWidth,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        mLayoutParams.leftMargin = 0;
        mLayoutParams.rightMargin = 0;
        mLinearLayout.addView(okButton, mLayoutParams);

        cancelButton = new Button(HeroTDEditBoxDialog.this.getContext());

        mLayoutParams = new LinearLayout.LayoutParams(buttonWidth,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        mLayoutParams.leftMargin = 0;
        mLayoutParams.rightMargin = 0;
        mLinearLayout.addView(cancelButton, mLayoutParams);

        this.setContentView(mLinearLayout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        okButton.setText(R.string.btn_ok);
        cancelButton.setText(R.string.btn_cancel);

        editText.setText(_desc);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sendResult(editText.getText().toString());
                hideKeyboard();
                dismiss();
            }
        });

        // Cancel never calls sendResult, so native code receives no text for this dialog.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                dismiss();
            }
        });

        // IME_FLAG_NO_EXTRACT_UI keeps the keyboard from covering the screen with its own
        // full-screen editor. The options are read back so that the switch below ORs the action
        // onto a value that still carries this flag.
        int imeOptions = editText.getImeOptions();
        editText.setImeOptions(imeOptions
                | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        imeOptions = editText.getImeOptions();

        // Plain text without suggestions
        _inputClass = InputType.TYPE_CLASS_TEXT;
        _inputFlags = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
        editText.setInputType(_inputFlags | _inputClass);

        // IME action
        switch (_imeActionType) {
        case imeNone:
            editText.setImeOptions(imeOptions | EditorInfo.IME_ACTION_NONE);
            break;
        case imeDone:
            editText.setImeOptions(imeOptions | EditorInfo.IME_ACTION_DONE);
            break;
        case imeSend:
            editText.setImeOptions(imeOptions | EditorInfo.IME_ACTION_SEND);
            break;
        case imeSearch:
            editText.setImeOptions(imeOptions | EditorInfo.IME_ACTION_SEARCH);
            break;
        case imeGo:
            editText.setImeOptions(imeOptions | EditorInfo.IME_ACTION_GO);
            break;

        default:
            editText.setImeOptions(imeOptions | EditorInfo.IME_ACTION_NONE);
            break;
        }
        // Max length
        if (_maxLength > 0)
            editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
                    _maxLength) });

        // Show the keyboard
        Handler mTmpHandler = new Handler();
        // The 200 ms delay lets the dialog window appear and the EditText attach before
        // showSoftInput is asked to target it. Handler() binds to the Looper of the thread running
        // onCreate.
        mTmpHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                showKeyboard();
            }
        }, 200);

        // Commits on the Done or Send action, or on an Enter or Search key event; event is null
        // for plain IME actions, hence the null checks. Any other action does nothing here.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                    KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                        || actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)) {
                    sendResult(editText.getText().toString());
                    hideKeyboard();
                    dismiss();
                }
                // Returning false lets the EditText still run its own default handling of the
                // action.
                return false;
            }
        });
    }
}
