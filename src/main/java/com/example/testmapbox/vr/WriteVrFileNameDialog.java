/*
 * Shows a dialog for one item, identified by position and dataId, that can save a typed name, ask
 * a callback for a suggested place name, or ask for the item to be deleted. The text watcher, the
 * smart-name result handler and the dismiss listener share a loading flag and a request generation
 * counter. Each new request, each dismissal and any user edit during loading bumps the counter,
 * and a result is applied only if its captured generation still matches and the dialog is showing.
 * Save stays disabled while loading or while the text is blank.
 */
package com.example.testmapbox.vr;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.example.findmapbox.databinding.DialogWriteVrFileNameBinding;
import com.example.testmapbox.ScreenUtils;
import com.example.testmapbox.meun.IconSizeDialog;

public class WriteVrFileNameDialog extends IconSizeDialog {

    private Context mContext;
    private DialogWriteVrFileNameBinding mBinding;
    private WriteVrFileNameCallBack mWriteVrFileNameCallBack;
    private SmartNameCallback mSmartNameCallback;
    private DeleteCallback deleteCallback;
    /**
     * True from the start of a request until its result, its failure or a user edit cancels it;
     * while true the smart-name button and save are disabled.
     */
    private boolean smartNameLoading;
    private int smartNameRequestGeneration;
    /**
     * Set only while a received name is written into the field, so the watcher can tell that edit
     * apart from user typing.
     */
    private boolean applyingSmartName;

    public WriteVrFileNameDialog(Context context, WriteVrFileNameCallBack mWriteVrFileNameCallBack,
                                 SmartNameCallback mSmartNameCallback, DeleteCallback deleteCallback,
                                 int position, String dataId, String initialName) {
        super(context);
        mContext = context;
        mBinding = DialogWriteVrFileNameBinding.inflate(getLayoutInflater());
        this.mWriteVrFileNameCallBack = mWriteVrFileNameCallBack;
        this.mSmartNameCallback = mSmartNameCallback;
        this.deleteCallback = deleteCallback;
        setContentView(mBinding.getRoot());
        configWindow(context);
        setCanceledOnTouchOutside(true);
        // Bumping the generation on dismiss makes a late result be ignored even if this dialog is
        // shown again, which the isShowing check alone would not catch.
        setOnDismissListener(dialog -> smartNameRequestGeneration++);
        // Limits input to 30 code points, the same unit the counter shows, so a surrogate-pair
        // emoji counts as one.
        mBinding.etvCode.setFilters(new InputFilter[]{new CodePointLengthFilter(30)});
        // The initial name is set before the watcher is attached, so it cannot cancel anything;
        // the explicit updateNameCount call below refreshes count and save state instead.
        mBinding.etvCode.setText(initialName);
        if (!TextUtils.isEmpty(initialName)) {
            mBinding.etvCode.setSelection(mBinding.etvCode.length());
        }
        updateNameCount();
        mBinding.etvCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateNameCount();
                // A user edit during loading cancels the request: the bumped generation makes the
                // pending callback drop its result, so typed text is never overwritten.
                if (!applyingSmartName && smartNameLoading) {
                    smartNameRequestGeneration++;
                    setSmartNameLoading(false);
                    setSmartNameHint("已保留你的输入，可重新获取地点名称", false);
                }
            }
        });
        mBinding.ivClose.setOnClickListener(v -> {
            dismiss();
        });
        mBinding.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WriteVrFileNameDialog.this.dismiss();
            }
        });
        mBinding.tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is sent as typed, without trimming, and the dialog then closes.
                String trim = mBinding.etvCode.getText().toString();
                if (TextUtils.isEmpty(trim)) {
                    return;
                }
                mWriteVrFileNameCallBack.writeVrName(position, dataId, trim);
                dismiss();
            }
        });
        mBinding.tvSmartNameDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestSmartName(position, dataId);
            }
        });
        // Closes the dialog first, then hands the delete request to the callback if one was given;
        // without one the button only closes the dialog.
        mBinding.tvDeleteWork.setOnClickListener(v -> {
            dismiss();
            if (deleteCallback != null) {
                deleteCallback.requestDelete(position, dataId);
            }
        });

    }

    private void requestSmartName(int position, String dataId) {
        // With no callback a toast is shown and neither the loading state nor the generation
        // changes.
        if (mSmartNameCallback == null) {
            Toast.makeText(mContext, "暂时无法获取地点名称", Toast.LENGTH_SHORT).show();
            return;
        }
        // Pre-increment gives this request its own number; e.g. this request gets 3, the user then
        // types and the counter becomes 4, so a later onSuccess carrying 3 returns early.
        final int requestGeneration = ++smartNameRequestGeneration;
        setSmartNameLoading(true);
        mSmartNameCallback.requestSmartName(position, dataId, new SmartNameResultCallback() {
            @Override
            public void onSuccess(String locationName, boolean approximate) {
                if (requestGeneration != smartNameRequestGeneration || !isShowing()) {
                    return;
                }
                setSmartNameLoading(false);
                // An empty name ends loading but leaves the field and hint as they were.
                if (TextUtils.isEmpty(locationName)) {
                    return;
                }
                applyingSmartName = true;
                mBinding.etvCode.setText(locationName);
                mBinding.etvCode.setSelection(mBinding.etvCode.length());
                applyingSmartName = false;
                setSmartNameHint(approximate ? "仅找到附近地点，请确认或修改后再保存" : "已识别拍摄坐标所在的精确地点", approximate);
            }

            @Override
            public void onFailure(String reason) {
                if (requestGeneration != smartNameRequestGeneration || !isShowing()) {
                    return;
                }
                setSmartNameLoading(false);
                setSmartNameHint(TextUtils.isEmpty(reason) ? "没有识别到合适的地点名称" : reason, true);
            }
        });
    }

    /**
     * Keeps button enablement, opacity, label and save state in line with the flag; only entering
     * loading sets a hint, leaving it leaves the hint to the caller.
     */
    private void setSmartNameLoading(boolean loading) {
        smartNameLoading = loading;
        mBinding.tvSmartNameDialog.setEnabled(!loading);
        mBinding.tvSmartNameDialog.setAlpha(loading ? 0.65f : 1f);
        mBinding.tvSmartNameDialog.setText(loading ? "正在识别地点…" : "智能获取地点名称");
        updateSaveEnabled();
        if (loading) {
            setSmartNameHint("正在读取照片坐标并匹配地点…", false);
        }
    }

    private void updateNameCount() {
        CharSequence rawText = mBinding.etvCode.getText();
        String value = rawText == null ? "" : rawText.toString();
        // Counts code points rather than chars so the shown count matches the filter's limit.
        int codePointCount = value.codePointCount(0, value.length());
        mBinding.tvNameCount.setText(codePointCount + "/30");
        updateSaveEnabled();
    }

    private void updateSaveEnabled() {
        // Text made only of whitespace counts as empty here.
        boolean hasText = mBinding.etvCode.getText() != null
                && !TextUtils.isEmpty(mBinding.etvCode.getText().toString().trim());
        boolean saveEnabled = !smartNameLoading && hasText;
        mBinding.tvShare.setEnabled(saveEnabled);
        mBinding.tvShare.setAlpha(saveEnabled ? 1f : 0.45f);
    }

    private void setSmartNameHint(String text, boolean warning) {
        mBinding.tvSmartNameHint.setText(text);
        mBinding.tvSmartNameHint.setTextColor(android.graphics.Color.parseColor(warning ? "#C2414B" : "#7A8493"));
    }

    private static final class CodePointLengthFilter implements InputFilter {
        private final int maxCodePoints;

        CodePointLengthFilter(int maxCodePoints) {
            this.maxCodePoints = maxCodePoints;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            // Only dest code points outside the replaced range [dstart, dend) are kept. Example
            // with limit 30: 28 kept leaves 2 available; pasting 5 code points keeps the first 2,
            // while pasting 2 or fewer returns null, which tells Android to accept the source
            // unchanged.
            int destCodePoints = Character.codePointCount(dest, 0, dstart) + Character.codePointCount(dest, dend, dest.length());
            int availableCodePoints = maxCodePoints - destCodePoints;
            // The field is already full, so returning an empty string rejects the insertion.
            if (availableCodePoints <= 0) return "";
            int sourceCodePoints = Character.codePointCount(source, start, end);
            if (sourceCodePoints <= availableCodePoints) return null;
            // Offsetting by code points keeps the cut from splitting a surrogate pair.
            int keepEnd = Character.offsetByCodePoints(source, start, availableCodePoints);
            return source.subSequence(start, keepEnd);
        }
    }

    /**
     * Called from the constructor after the content view is set; if there is no window nothing is
     * changed.
     */
    protected void configWindow(Context context) {
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = (int) (ScreenUtils.getScreenWidth(context) * 0.88f); // 屏幕宽度的88%
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setDimAmount(0.45f); // 背景压暗
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setAttributes(layoutParams);
        }
    }

    interface WriteVrFileNameCallBack {
        void writeVrName(int position, String dataId, String vrName);
    }

    interface SmartNameCallback {
        void requestSmartName(int position, String dataId, SmartNameResultCallback resultCallback);
    }

    /**
     * When approximate is true only a nearby place was found, and the dialog shows its hint in the
     * warning colour.
     */
    interface SmartNameResultCallback {
        void onSuccess(String locationName, boolean approximate);

        void onFailure(String reason);
    }

    interface DeleteCallback {
        void requestDelete(int position, String dataId);
    }

}
