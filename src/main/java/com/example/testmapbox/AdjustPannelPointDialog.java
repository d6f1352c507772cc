/*
 * Lets the user pick a point size percentage with a seek bar and previews it by scaling an image
 * to that percentage of its first laid-out size. The value starts from the string stored in
 * MapSharePreUtils and is kept in zhi while the bar moves. It is persisted and reported to
 * AdjustPointCallBack only when OK is pressed.
 */
package com.example.testmapbox;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.findmapbox.R;
import com.example.testmapbox.meun.IconSizeDialog;

public class AdjustPannelPointDialog extends IconSizeDialog {
    public interface AdjustPointCallBack {
        void resetPointValue(double value);
    }

    private AdjustPointCallBack adjustPointCallBack;
    private SeekBar mSeekPointBhd;
    /**
     * Percentage, where 100 means the image's first laid-out size; replaced by the saved value in
     * the constructor.
     */
    private double zhi = 100;
    private TextView tv_point_title_baifenbi;
    private ImageView tu_point_dian;
    /**
     * Size from the first layout pass; every rescale starts from these values, not from the
     * already scaled size.
     */
    private int dian_width;
    private int dian_height;

    public AdjustPannelPointDialog(final Context context, AdjustPointCallBack adjustPointCallBack) {
        super(context);// 按返回键可关闭
        // 设置窗口外部透明
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setDimAmount(0.6f);
        setContentView(R.layout.dialog_adjust_point_pannel);
        configWindow(context);
        setCanceledOnTouchOutside(false);
        this.adjustPointCallBack = adjustPointCallBack;
        findViewById(R.id.btn_point_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving and reporting need a callback, but the dialog closes either way. zhi is
                // stored as a double string, e.g. "50.0".
                if (AdjustPannelPointDialog.this.adjustPointCallBack != null) {
                    AdjustPannelPointDialog.this.adjustPointCallBack.resetPointValue(zhi);
                    MapSharePreUtils.saveDianData(context,String.valueOf(zhi));
                    Toast.makeText(context,"已保存",Toast.LENGTH_LONG).show();
                }
                dismiss();
            }
        });

        mSeekPointBhd = findViewById(R.id.seek_point_bhd);
        tv_point_title_baifenbi = findViewById(R.id.tv_point_title_baifenbi);
        String markdata = MapSharePreUtils.getDianData(context);
        tv_point_title_baifenbi.setText(markdata+"%");
        // parseDouble throws NumberFormatException for a non-numeric stored string. Progress takes
        // the truncated value, e.g. 12.5 → 12, and is set before the listener, so the label keeps
        // the stored text.
        zhi =  Double.parseDouble(markdata);
        mSeekPointBhd.setProgress((int)zhi);

        tu_point_dian = findViewById(R.id.tu_point_dian);
        ViewTreeObserver viewTreeObserver = tu_point_dian.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // Removes itself first so the size is captured only once; otherwise each
                    // requestLayout below would trigger another pass that rescales the already
                    // scaled image.
                    tu_point_dian.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    tu_point_dian.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                dian_width = tu_point_dian.getWidth();
                dian_height = tu_point_dian.getHeight();
                // Scales both sides by zhi percent, e.g. 200 px at zhi 50 → 100 px.
                tu_point_dian.getLayoutParams().width=(int)(dian_width*zhi/100.0);
                tu_point_dian.getLayoutParams().height=(int)(dian_height*zhi/100.0);
                tu_point_dian.requestLayout();
            }
        });


        mSeekPointBhd.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Takes the whole-number percent from progress, and the label shows two decimals,
                // e.g. "50.00%".
                zhi= mSeekPointBhd.getProgress()*1;//百分比
                tv_point_title_baifenbi.setText(String.format("%.2f",zhi)+"%");

                tu_point_dian.getLayoutParams().width=(int)(dian_width*zhi/100.0);
                tu_point_dian.getLayoutParams().height=(int)(dian_height*zhi/100.0);
                tu_point_dian.requestLayout();
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

    }

    protected void configWindow(Context context) {
        Window window = getWindow();
        if (window != null) {
            // Full screen width, content height, docked at the bottom.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }
}
