/*
 * Shows a narrow popup, 48 dp wide and as tall as its content, holding four icon buttons inflated
 * from dialog_cehui. Tapping a button closes the popup, switches that icon to its selected image
 * and then notifies the CehuiCallBack if one is set. An icon stays selected until the owner calls
 * the matching unSelect method, so the owner is the one who tracks which tool is active.
 */
package com.example.testmapbox;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.findmapbox.R;
import com.example.testmapbox.meun.IconSizePopupWindow;

public class CeHuiDialog extends IconSizePopupWindow {

    private ImageView ivHuitu;
    private ImageView ivLuopan;
    private ImageView ivCeliang;
    private ImageView ivDenggao;
    /**
     * Receiver for the four button taps; while it is null, a tap only closes the popup and changes
     * the icon.
     */
    public CehuiCallBack mCehuiCallBack;

    public CeHuiDialog(Context context) {
        super(context);

        final View contentView = View.inflate(context, R.layout.dialog_cehui, null);//主要是这里显示要显示的界面
        setContentView(contentView);//设置contentView
        //设置宽、高
        setWidth(ScreenUtils.dip2px(context, 48.0F));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Together with the transparent background set below, focus and outside touch let a tap
        // outside the popup close it.
        setFocusable(true);//设置可获取焦点
        setTouchable(true);//设置可触摸
        setOutsideTouchable(true);//设置外部可点击
        //设置透明
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        ivHuitu = contentView.findViewById(R.id.iv_huitu);
        ivLuopan = contentView.findViewById(R.id.iv_luopan);
        ivCeliang = contentView.findViewById(R.id.iv_celiang);
        ivDenggao = contentView.findViewById(R.id.iv_denggaoxin);

        ivHuitu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes first, then the icon switches to its selected image, and the
                // callback runs last.
                dismiss();
                ivHuitu.setImageResource(R.mipmap.ic_huitu_sel);
                if (mCehuiCallBack != null){
                    mCehuiCallBack.onClickHuiTu();
                }
            }
        });

        ivLuopan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                ivLuopan.setImageResource(R.mipmap.ic_luopan_sel);
                if (mCehuiCallBack != null){
                    mCehuiCallBack.onClickLuoPan();
                }
            }
        });

        ivCeliang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                ivCeliang.setImageResource(R.mipmap.ic_celiang_sel);
                if (mCehuiCallBack != null){
                    mCehuiCallBack.onClickCeLiang();
                }
            }
        });

        ivDenggao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                ivDenggao.setImageResource(R.mipmap.ic_denggaoxian_sel);
                if (mCehuiCallBack != null){
                    mCehuiCallBack.onClickDengGao();
                }
            }
        });
    }

    /**
     * Puts this button's unselected image back; each unSelect method reverts exactly one of the
     * four buttons.
     */
    public void unSelectHuiTu(){
        if (ivHuitu != null){
            ivHuitu.setImageResource(R.mipmap.ic_huitu);
        }
    }

    public void unSelectLuopan(){
        if (ivLuopan != null){
            ivLuopan.setImageResource(R.mipmap.ic_luopan);

        }
    }

    public void unSelectCeliang(){
        if (ivCeliang != null){
            ivCeliang.setImageResource(R.mipmap.ic_celiang);

        }
    }

    public void unSelectDenggao(){
        if (ivDenggao != null){
            ivDenggao.setImageResource(R.mipmap.ic_denggaoxian);
        }
    }

    /**
     * Replaces any earlier receiver; passing null stops notifications.
     */
    public void setmCehuiCallBack(CehuiCallBack mCehuiCallBack) {
        this.mCehuiCallBack = mCehuiCallBack;
    }
}
