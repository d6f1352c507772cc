/*
 * Shows a bottom panel for tuning a map view through AdjustCallBack. The compass and bhd seek bars
 * send live previews as they move, while the kz bar, the shape switch and the luwang switch
 * forward their changes directly. A row of five speed labels works as a single-choice selector.
 * Compass and bhd values lie in [-1, 1] on the callback side: getParams maps them to seek progress
 * and preView maps progress back to values. Previews are provisional: closing or cancelling calls
 * adjustRestore unless OK was pressed, and OK stores light, compass and bhd in MapSharePreUtils.
 */
package com.example.testmapbox;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.example.findmapbox.R;
import com.example.testmapbox.meun.IconSizeDialog;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 手动调整亮度、偏移
 */
public class AdjustPannelDialog extends IconSizeDialog {
    /**
     * Implemented by the caller: the dialog reads the current values through the getters and
     * pushes every change through the other methods.
     */
    public interface AdjustCallBack {
        void initParams(boolean reset);

        void adjustByDialog(double light, double compass, double bhd, boolean isOnlyLandP);

        void adjustRestore();

        double getBhdValue();

        double getCompassValue();

        double getLightValue();

        void change3d(boolean is3D);

        void clickJwd();

        void adjustByKz(double value, int progress, boolean isOnlyLandP);

        void luwangChange(boolean enabled);
    }


    private TextView tv_point_title;
    private ImageView btn_kz_point_enter;
    /**
     * Set by OK so that restoreUnsavedPreview leaves the saved adjustment in place.
     */
    private boolean isClickOk;
    private SeekBar mSeekCompass, mSeekBhd;
    private Button btnRestore, btnOk;
    private TextView tvCompassSeek, tvBhdSeek, tv_d_switch;
    private SwitchCompat dSwitchCompat, luwangchange;
    private TextView tv_kz_seek;
    private SeekBar mSeekKz;

    /**
     * The five speed labels; a label's index in this list is the speed value that updateSpeed
     * saves.
     */
    private ArrayList<TextView> mSpeedView;
    /**
     * Read once at construction and passed unchanged to every preview and save, since the dialog
     * has no light control.
     */
    private double retainedLight;
    private AdjustCallBack adjustCallBack;

    /**
     * shape 1 starts the switch at 球形 and any other value at 平面; diankz is the starting kz
     * progress.
     */
    public AdjustPannelDialog(final Context context, AdjustCallBack adjustCallBack, int shape, int diankz) {
        super(context);// 按返回键可关闭
        // 设置窗口外部透明
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_adjust_pannel);
        setCanceledOnTouchOutside(false);
        configWindow(context);
        btn_kz_point_enter = (ImageView) findViewById(R.id.btn_kz_point_enter);
        tv_point_title = ((TextView) findViewById(R.id.tv_point_title));
        // Shows the stored string as it is, e.g. "50.0%", while later updates go through
        // formatPercent.
        tv_point_title.setText(MapSharePreUtils.getDianData(context)+"%");
        isClickOk = false;
        mSeekCompass = findViewById(R.id.seek_compass);
        mSeekBhd = findViewById(R.id.seek_bhd);
        btnRestore = findViewById(R.id.btn_restore);
        btnOk = findViewById(R.id.btn_ok);
        tvCompassSeek = findViewById(R.id.tv_compass_seek);
        tvBhdSeek = findViewById(R.id.tv_bhd_seek);
        tv_d_switch = findViewById(R.id.tv_d_switch);
        dSwitchCompat = findViewById(R.id.d_switch);
        luwangchange = findViewById(R.id.luwangchange);//路网功能
        //获取本地
        String luwangData = MapSharePreUtils.getLuwangData(context);
        Log.d("路网功能","4="+luwangData);
        // Only "1" counts as on. The state is set before the listener is attached, so opening the
        // dialog neither saves nor calls luwangChange.
        if(luwangData.equals("1")){
            Log.d("路网功能", "5="+luwangData);
            luwangchange.setChecked(true);
        }else
        {
            Log.d("路网功能", "6="+luwangData);
            luwangchange.setChecked(false);
        }
        tv_kz_seek = findViewById(R.id.tv_kz_seek);
        mSeekKz = findViewById(R.id.seek_kz);
        mSpeedView = new ArrayList<>();
        mSpeedView.add((TextView) findViewById(R.id.tv_speed_1));
        mSpeedView.add((TextView) findViewById(R.id.tv_speed_2));
        mSpeedView.add((TextView) findViewById(R.id.tv_speed_3));
        mSpeedView.add((TextView) findViewById(R.id.tv_speed_4));
        mSpeedView.add((TextView) findViewById(R.id.tv_speed_5));
        this.adjustCallBack = adjustCallBack;
        // Captured before any preview, so it is the light in effect when the dialog opened.
        retainedLight = adjustCallBack.getLightValue();
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restoreUnsavedPreview();
                dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set first so the restore path cannot undo what is saved below;
                // preView(false) then applies the final values with onlyLandPort false.
                isClickOk = true;
                preView(false);
                double light = retainedLight;
                double compass = mSeekCompass.getProgress() * 0.02 - 1.0;
                double bhd = mSeekBhd.getProgress() * 0.02 - 1.0;
                // Stores the raw doubles, not the one-decimal text shown, as one comma-separated
                // string in the order light, compass, bhd.
                MapSharePreUtils.saveGongjuData(context,String.valueOf(light)+","+String.valueOf(compass)+","+String.valueOf(bhd));
                Toast.makeText(context,"设置已保存",Toast.LENGTH_SHORT).show();
                dismiss();
            }
        });


        View.OnClickListener adjustClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click opens a new point dialog, and its OK result appears in the title
                // through formatPercent.
                new AdjustPannelPointDialog(context, new AdjustPannelPointDialog.AdjustPointCallBack() {
                    @Override
                    public void resetPointValue(double value) {
                        tv_point_title.setText(formatPercent(value));
                    }
                }).show();
            }
        };
        btn_kz_point_enter.setOnClickListener(adjustClickListener);
        findViewById(R.id.btn_kz_point).setOnClickListener(adjustClickListener);
        // 添加按钮的点击事件
        btnRestore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (adjustCallBack != null) {
                    // Resets the params on the callback side and reads them back into the seek
                    // bars. Because the listeners are attached by then, any bar whose position
                    // changes sends a preview. Only after that does it restore and reset kz.
                    adjustCallBack.initParams(false);
                }
                getParams();
                if (adjustCallBack != null) {
                    adjustCallBack.adjustRestore();
                    // setProgress fires the kz listener when 3 differs from the current progress,
                    // sending (1.12, 3, false); the explicit call after it sends 0.0 with
                    // isOnlyLandP true.
                    mSeekKz.setProgress(3);
                    adjustCallBack.adjustByKz(0.0,3,true);
                }
            }
        });
        // Runs before the compass and bhd listeners exist, so the starting positions do not
        // trigger a preview.
        getParams();
        mSeekCompass.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Any progress change, from the user or from code, sends a preview with
                // onlyLandPort true.
                preView(true);
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // 创建一个 Seek
        mSeekKz.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (adjustCallBack != null) {
                    // Maps progress to 1 + progress * 0.04, e.g. 3 → 1.12 and 25 → 2.0.
                    adjustCallBack.adjustByKz((i*4/100.0)+1,i,false);
                }
                tv_kz_seek.setText(String.valueOf(i));
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Applied after the listener is attached, so a start value that differs from the current
        // progress is pushed to the callback and to the label.
        mSeekKz.setProgress(diankz);
        mSeekBhd.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                preView(true);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Set before the listener is attached, so the starting shape is not sent to change3d.
        if (shape == 1) {
            dSwitchCompat.setChecked(true);
            tv_d_switch.setText("球形");
        }else{
            dSwitchCompat.setChecked(false);
            tv_d_switch.setText("平面");
        }
        dSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    tv_d_switch.setText("球形");
                } else {
                    tv_d_switch.setText("平面");
                }
                if (adjustCallBack != null) {
                    adjustCallBack.change3d(b);
                }

            }
        });
        //路网变更
        luwangchange.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                Log.d("路网功能","7="+b);
                if (b) {
                    // Persists "1" or "0", the form the constructor reads back, then notifies the
                    // callback.
                    MapSharePreUtils.saveLuwangData(context,"1");
                } else {
                    MapSharePreUtils.saveLuwangData(context,"0");
                }
                adjustCallBack.luwangChange(b);
            }
        });
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateSpeed(v);
            }
        };
        for (TextView view : mSpeedView) {
            view.setOnClickListener(clickListener);
        }
        // Restores the saved choice. The stored speed is used as a list index, so it must be
        // between 0 and 4.
        updateSpeed(mSpeedView.get(SharePreUtils.getSpeed(getContext())));
    }
    /**
     * Highlights the clicked label, clears the others and saves the clicked label's index; a view
     * not in the list clears every label and saves nothing.
     */
    private void updateSpeed(View v) {
        for (int i = 0; i < mSpeedView.size(); i++) {
            if (mSpeedView.get(i) == v) {
                SharePreUtils.saveSpeed(getContext(), i);
                mSpeedView.get(i).setTextColor(Color.parseColor("#3155E7"));
                mSpeedView.get(i).setSelected(true);
            } else {
                mSpeedView.get(i).setTextColor(getContext().getResources().getColor(R.color.color_666666));
                mSpeedView.get(i).setSelected(false);
            }
        }
    }
    /**
     * Inverse of the progress → value mapping in preView. The value is rounded to the nearest
     * step, e.g. 0.299 → 64.95 → 65 → shown as 0.3, and 0.3 is sent on the next preview.
     */
    private void getParams() {
        // Progress = (value + 1) * 50, so -1 → 0, 0 → 50 and 1 → 100.
        mSeekCompass.setProgress((int) Math.round((adjustCallBack.getCompassValue() + 1) * 50));
        mSeekBhd.setProgress((int) Math.round((adjustCallBack.getBhdValue() + 1) * 50));
        tvCompassSeek.setText(formatDecimal(adjustCallBack.getCompassValue()));
        tvBhdSeek.setText(formatDecimal(adjustCallBack.getBhdValue()));
    }

    /**
     * Converts both positions with value = progress * 0.02 - 1, e.g. 75 → 0.5. It updates the
     * labels and sends both values with the retained light.
     */
    private void preView(boolean onlyLandPort) {
        double light = retainedLight;
        double compass = mSeekCompass.getProgress() * 0.02 - 1.0;
        double bhd = mSeekBhd.getProgress() * 0.02 - 1.0;
        tvCompassSeek.setText(formatDecimal(compass));
        tvBhdSeek.setText(formatDecimal(bhd));
        if (adjustCallBack != null) {
            adjustCallBack.adjustByDialog(light, compass, bhd, onlyLandPort);
        }
    }

    /**
     * Reverts only when OK was not pressed, so a saved adjustment survives the dialog closing.
     */
    private void restoreUnsavedPreview() {
        if (adjustCallBack != null && !isClickOk) {
            adjustCallBack.adjustRestore();
        }
    }

    @Override
    public void cancel() {
        restoreUnsavedPreview();
        super.cancel();
    }

    private String formatDecimal(double value) {
        // Locale.US keeps the decimal separator a dot whatever the device locale.
        return String.format(Locale.US, "%.1f", value);
    }


    private String formatPercent(double value) {
        // Whole values drop the decimals: 50.0 → "50%", and 12.5 → "12.5%".
        if (value == Math.rint(value)) {
            return String.format(Locale.US, "%.0f%%", value);
        }
        return String.format(Locale.US, "%.1f%%", value);
    }

    /**
     * Anchors the panel 12 dp above the bottom with no dimming. Width is the smaller of screen
     * width minus 24 dp and 480 dp. Height is the smaller of 62% of screen height and 520 dp, e.g.
     * a 2000 px screen gives 1240 px unless 520 dp is less.
     */
    protected void configWindow(Context context) {
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            WindowManager.LayoutParams params = window.getAttributes();
            int screenWidth = ScreenUtils.getScreenWidth(context);
            int screenHeight = ScreenUtils.getScreenHeight(context);
            params.width = Math.min(screenWidth - ScreenUtils.dip2px(context, 24), ScreenUtils.dip2px(context, 480));
            params.height = Math.min((int) (screenHeight * 0.62f), ScreenUtils.dip2px(context, 520));
            params.y = ScreenUtils.dip2px(context, 12);
            window.setAttributes(params);
        }
    }
}
