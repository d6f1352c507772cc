/*
 * A full-screen dialog with one text field that raises the soft keyboard when shown and hands the
 * trimmed, non-empty text to a registered callback when send is pressed. show() sets
 * isOpenSoftInput, requests focus right away and posts a second request 200 ms later through a
 * main-looper Handler. dismiss() clears that flag and drops the pending request. The flag also
 * decides whether a tap on the root layout only hides the keyboard or closes the dialog.
 */
package com.example.testmapbox.notice;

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
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.findmapbox.R;
import com.example.testmapbox.meun.IconSizeDialog;

/**
 * 发送通知消息弹出框
 */
public class SendMessageTextDialog extends IconSizeDialog {
    /**
     * Message code for the delayed keyboard request, posted by showSoftInput and read only by
     * mHandler.
     */
    private static final int MSG_SHOW_INPUT = 1911;
    /**
     * Bound to the main looper, so doShowSoftInput runs on the UI thread whenever the delayed
     * message arrives.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_SHOW_INPUT) {
                doShowSoftInput();
            }
        }
    };
    private EditText etvInput;
    private InputMethodManager mInputManager;//软键盘管理类

    /**
     * Receives the sent text. If it is null, pressing send with text just closes the dialog.
     */
    private OnSendMesaage mOnSendComment;
    /**
     * Set by showSoftInput and cleared by hideSoftInput or dismiss. Root-layout taps read it.
     */
    private boolean isOpenSoftInput;
    private ConstraintLayout mConstraintLayout;

    interface OnSendMesaage {
        void sendMessage(String comment);
    }

    public SendMessageTextDialog(Context context) {
        super(context, R.style.castBottomSheet);
        setContentView(R.layout.dialog_message_send);
        configWindow(context);
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mConstraintLayout = findViewById(R.id.constraint_root);
        // With the keyboard up, the first tap only hides it and clears the flag, so a second tap
        // closes the dialog.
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
        // This is the later call on btn_send, so this listener is the one the button keeps. Input
        // such as "   " trims to "" and returns without closing. Otherwise the callback gets the
        // text and then the dialog dismisses.
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message = etvInput.getText().toString().trim();
                if (TextUtils.isEmpty(message) || message.length() == 0) {
                    return;
                }
                if (mOnSendComment != null) {
                    mOnSendComment.sendMessage(message);
                }
                dismiss();
            }
        });
        // Assigned after the listeners are attached, which works because they only read etvInput
        // when clicked, after the constructor has returned.
        etvInput = findViewById(R.id.etv_content);
        mInputManager = (InputMethodManager) etvInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Registering a receiver also empties the field, so any text typed earlier is discarded.
     */
    public void setOnSendComment(OnSendMesaage onSendComment) {
        mOnSendComment = onSendComment;
        etvInput.setText("");
    }

    /**
     * Transparent background and MATCH_PARENT in both directions, so the window covers the whole
     * screen.
     */
    protected void configWindow(Context context) {
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = FrameLayout.LayoutParams.MATCH_PARENT;
            attributes.height = FrameLayout.LayoutParams.MATCH_PARENT;
            window.setAttributes(attributes);
        }
    }

    /**
     * 显示输入法的地方
     */
    @Override
    public void show() {
        // super.show() runs first so the window exists before focus and keyboard are requested.
        super.show();
        showSoftInput();
    }

    /**
     * 显示软键盘
     */
    private void doShowSoftInput() {
        // The field is made focusable in touch mode before requestFocus, since a view that cannot
        // take focus ignores the request. A flags value of 0 adds no extra show options.
        if (etvInput != null) {
            etvInput.setFocusable(true);
            etvInput.setFocusableInTouchMode(true);
            etvInput.requestFocus();
            if (mInputManager != null) {
                mInputManager.showSoftInput(etvInput, 0);
            }
        }
    }

    /**
     * 打开软键盘
     */
    private void showSoftInput() {
        // The guard keeps repeated show calls from queuing more delayed requests while the flag is
        // still set.
        if (!isOpenSoftInput) {
            isOpenSoftInput = true;
            doShowSoftInput();
            if (mInputManager != null) {
                // The same request is repeated 200 ms later via MSG_SHOW_INPUT in case the
                // immediate one does not take effect.
                mHandler.sendEmptyMessageDelayed(MSG_SHOW_INPUT, 200);
            }
        }
    }

    /**
     * 关闭弹窗并移除待处理的消息
     */
    @Override
    public void dismiss() {
        super.dismiss();
        isOpenSoftInput = false;
        if (mHandler != null) {
            // A null token removes every pending callback and message, so a queued MSG_SHOW_INPUT
            // cannot reopen the keyboard after closing.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 隐藏软键盘
     */
    private void hideSoftInput() {
        if (etvInput != null) {
            // The flag is only cleared when the field exists. The keyboard is hidden using the
            // field's window token.
            isOpenSoftInput = false;
            if (mInputManager != null) {
                mInputManager.hideSoftInputFromWindow(etvInput.getWindowToken(), 0);
            }
        }
    }
}
