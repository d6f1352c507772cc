/*
 * Bottom sheet that offers three built-in backgrounds and one custom background. It marks the
 * current selection and previews the custom file when that file is usable, meaning a regular,
 * non-empty file. Every choice dismisses the sheet and then reports to the Callback. Choosing the
 * custom option with no usable file turns into an upload request, the same as the upload button.
 */
package com.example.testmapbox.vr;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.example.findmapbox.databinding.DialogVrProfileBackgroundBinding;
import com.example.testmapbox.base.BaseBottomSheetDialog;

import java.io.File;

public class VrProfileBackgroundDialog extends BaseBottomSheetDialog {
    public interface Callback {
        void onBackgroundSelected(String selection);

        void onUploadRequested();
    }

    private DialogVrProfileBackgroundBinding mBinding;
    /**
     * Starts as green until setSelection supplies the real value.
     */
    private String selection = VrProfileBackgroundStore.BUILTIN_GREEN;
    /**
     * Treated as usable only when it is a regular file with a non-zero length; the click handler
     * and bindSelection apply the same test.
     */
    private File customFile;
    private Callback callback;

    public VrProfileBackgroundDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView(Context context) {
        mBinding = DialogVrProfileBackgroundBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        mBinding.ivClose.setOnClickListener(view -> dismiss());
        mBinding.optionGreen.setOnClickListener(view ->
                choose(VrProfileBackgroundStore.BUILTIN_GREEN));
        mBinding.optionRiver.setOnClickListener(view ->
                choose(VrProfileBackgroundStore.BUILTIN_RIVER));
        mBinding.optionGold.setOnClickListener(view ->
                choose(VrProfileBackgroundStore.BUILTIN_GOLD));
        // The custom option selects CUSTOM only when a usable file exists; otherwise it behaves
        // like the upload button.
        mBinding.optionCustom.setOnClickListener(view -> {
            if (customFile != null && customFile.isFile() && customFile.length() > 0) {
                choose(VrProfileBackgroundStore.CUSTOM);
            } else {
                requestUpload();
            }
        });
        mBinding.tvUploadBackground.setOnClickListener(view -> requestUpload());
    }

    /**
     * Stores both values and refreshes the markers and preview; it returns this so calls can be
     * chained.
     */
    public VrProfileBackgroundDialog setSelection(String value, File customImage) {
        selection = value;
        customFile = customImage;
        bindSelection();
        return this;
    }

    public VrProfileBackgroundDialog setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    private void bindSelection() {
        // Until initView has created the binding there is nothing to update, so the stored values
        // are simply kept.
        if (mBinding == null) return;
        // At most one "current" marker is shown; a selection string outside the four keys shows
        // none.
        mBinding.tvCurrentGreen.setVisibility(
                VrProfileBackgroundStore.BUILTIN_GREEN.equals(selection) ? View.VISIBLE : View.GONE);
        mBinding.tvCurrentRiver.setVisibility(
                VrProfileBackgroundStore.BUILTIN_RIVER.equals(selection) ? View.VISIBLE : View.GONE);
        mBinding.tvCurrentGold.setVisibility(
                VrProfileBackgroundStore.BUILTIN_GOLD.equals(selection) ? View.VISIBLE : View.GONE);
        mBinding.tvCurrentCustom.setVisibility(
                VrProfileBackgroundStore.CUSTOM.equals(selection) ? View.VISIBLE : View.GONE);

        boolean hasCustom = customFile != null && customFile.isFile() && customFile.length() > 0;
        mBinding.tvCustomEmpty.setVisibility(hasCustom ? View.GONE : View.VISIBLE);
        if (hasCustom) {
            Glide.with(mBinding.ivCustom)
                    .load(customFile)
                    .centerCrop()
                    .into(mBinding.ivCustom);
        } else {
            // Clearing cancels any earlier Glide request on the view, so a stale custom preview
            // cannot arrive after the file is gone.
            Glide.with(mBinding.ivCustom).clear(mBinding.ivCustom);
            mBinding.ivCustom.setImageDrawable(null);
        }
    }

    /**
     * The sheet closes before the callback runs; with no callback set, the choice is silently
     * dropped.
     */
    private void choose(String value) {
        dismiss();
        if (callback != null) {
            callback.onBackgroundSelected(value);
        }
    }

    private void requestUpload() {
        dismiss();
        if (callback != null) {
            callback.onUploadRequested();
        }
    }

    @Override
    protected boolean shouldOpen() {
        return true;
    }
}
