/*
 * Bottom-sheet dialog for pen settings: a seek bar reports a size of progress/10 to SizeCallBack
 * and scales a preview tag to match, and a switch reports the line-lock state.
 */
package com.example.testmapbox.draw;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import androidx.annotation.NonNull;

import com.example.findmapbox.databinding.DialogDrawPenSizeBinding;
import com.example.testmapbox.ScreenUtils;
import com.example.testmapbox.base.BaseBottomSheetDialog;

public class DrawPenSizeDialog extends BaseBottomSheetDialog {

    private DialogDrawPenSizeBinding binding;
    private SizeCallBack mSizeCallBack;

    /**
     * The listeners call the callback unchecked, so it must not be null.
     */
    public DrawPenSizeDialog(@NonNull Context context, SizeCallBack sizeCallBack) {
        super(context);
        this.mSizeCallBack = sizeCallBack;
    }

    @Override
    protected void initView(Context context) {
        binding =  DialogDrawPenSizeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ScreenUtils.setSwitchColorBlue(binding.dSwitch);


        binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Fires on every checked change, including changes made through updateCheckStatus.
        binding.dSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mSizeCallBack.drawLineLock(isChecked);
            }
        });

        binding.seekLight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0 is ignored, so the last reported size stays. Example: progress 25
                // reports 2.5 and scales the tag by (25+150)/300, about 0.58; progress 150 is full
                // size.
                if (progress > 0) {
                    float textSize = progress * 1.0f / 10;
                    mSizeCallBack.sizeCallBack(textSize);
                    binding.tvPenSize.setText(textSize + "");

                    binding.ivTag.setScaleX((progress+150)/300f);
                    binding.ivTag.setScaleY((progress+150)/300f);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The tag is fixed at 32dp, so scaling works from a known base.
        binding.ivTag.getLayoutParams().width = ScreenUtils.dip2px(context, 32);
        binding.ivTag.getLayoutParams().height = ScreenUtils.dip2px(context, 32);

        // Posted so the pivot is set after layout, when getWidth and getHeight are no longer zero;
        // the tag then scales from its centre.
        binding.ivTag.post(new Runnable() {
            @Override
            public void run() {
                binding.ivTag.setPivotX(binding.ivTag.getWidth() * 0.5f);
                binding.ivTag.setPivotY(binding.ivTag.getHeight() * 0.5f);
            }
        });
    }

    /**
     * initView must have run first, since binding is created there.
     */
    public void updateCheckStatus(boolean b) {
        binding.dSwitch.setChecked(b);
    }

    public interface SizeCallBack {
        void sizeCallBack(float size);

        void drawLineLock(boolean isChecked);
    }
}
