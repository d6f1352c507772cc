/*
 * Shows a full-screen dialog for typing a comment and hands the text to a callback. Showing it
 * focuses the input and asks for the soft keyboard right away, then again 200 ms later through a
 * main-thread handler. Dismissing clears that pending request. isOpenSoftInput decides what a tap
 * on the root layout does: it hides the keyboard if the keyboard was opened, and otherwise closes
 * the dialog. Send passes the trimmed text, along with the id and type given to the constructor,
 * to OnSendComment.
 */
package com.example.testmapbox.comment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.findmapbox.R;
import com.example.testmapbox.meun.IconSizeDialog;

public class SendCommentTextDialog extends IconSizeDialog {

    /**
     * Receiver for the sent text. When it is null, send still closes the dialog but the text is
     * dropped.
     */
    private OnSendComment mOnSendComment;
    private ConstraintLayout mConstraintLayout;

    private EditText etvInput;
    //是否已打开软键盘
    private boolean isOpenSoftInput;
    //输入法管理器
    private InputMethodManager mInputManager;
    /**
     * Bound to the main looper so the delayed keyboard request touches the input view on the UI
     * thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_SHOW_INPUT) {
                doShowSoftInput();
            }
        }
    };
    private static final int MSG_SHOW_INPUT = 1911;

    /**
     * commendId and type are captured by the send listener and passed back unchanged with each
     * sendComment call.
     */
    public SendCommentTextDialog(@NonNull final Context context, final String commendId, final int type) {
        super(context, R.style.castBottomSheet);
        setContentView(R.layout.dialog_commen_send);
        configWindow(context);
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        // When the keyboard is flagged open, the first tap on the root only hides it, and a later
        // tap closes the dialog.
        mConstraintLayout = findViewById(R.id.constraint_root);
        mConstraintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOpenSoftInput) {
                    hideSoftInput();
                } else {
                    dismiss();
                }
            }
        });

        // Empty or whitespace-only input leaves the dialog open and calls nothing. For example, "
        // hi " is sent as "hi".
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = etvInput.getText().toString().trim();
                if (TextUtils.isEmpty(content) || content.length() == 0)
                    return;
                if (mOnSendComment != null) {
                    mOnSendComment.sendComment(commendId, content, type);
                }
                dismiss();
            }
        });
        etvInput = findViewById(R.id.etv_content);
        mInputManager = (InputMethodManager) etvInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);


    }

    /**
     * etvInput is bound in the constructor, so the null check only matters if the layout has no
     * etv_content.
     */
    public void setHintText(String hintText) {
        if (etvInput != null)
            etvInput.setHint(hintText);
    }


    public void setOnSendComment(OnSendComment onSendComment) {
        mOnSendComment = onSendComment;
    }

    /**
     * Clears the window background and stretches the window to match its parent in both
     * directions, so the dialog fills the screen.
     */
    protected void configWindow(Context context) {
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();

            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;

            window.setAttributes(params);
        }
    }


    @Override
    public void show() {
        super.show();
        // The keyboard is requested only after super.show(), once the dialog's window is showing.
        showSoftInput();

    }

    private void doShowSoftInput() {
        if (etvInput != null) {
            etvInput.setFocusable(true);
            etvInput.setFocusableInTouchMode(true);
            etvInput.requestFocus();

            if (mInputManager != null) {
                //打开软键盘
                mInputManager.showSoftInput(etvInput, 0);
            }
        }
    }

    private void showSoftInput() {
        // The flag turns repeat calls into no-ops until hideSoftInput clears it.
        if (!isOpenSoftInput) {
            isOpenSoftInput = true;
            doShowSoftInput();
            // The delayed second request is queued only when an input method manager was obtained.
            if (mInputManager != null) {
                //延迟200ms 再次打开软键盘
                mHandler.sendEmptyMessageDelayed(MSG_SHOW_INPUT, 200);
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (mHandler != null) {
            // Removing every queued message keeps the delayed keyboard request from running after
            // the dialog is gone.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    private void hideSoftInput() {
        if (etvInput != null) {
            // The flag is cleared before hiding, so the next tap on the root dismisses the dialog
            // instead.
            isOpenSoftInput = false;
            if (mInputManager != null) {
                InputMethodManager inputMethodManager = mInputManager;
                //隐藏软键盘
                inputMethodManager.hideSoftInputFromWindow(etvInput.getWindowToken(), 0);
            }
        }
    }

    /**
     * Implemented by the caller. objId receives the constructor's commendId, and type receives the
     * constructor's type.
     */
    interface OnSendComment {

        void sendComment(String objId, String content, int type);
    }
}
