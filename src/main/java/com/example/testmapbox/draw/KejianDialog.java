/*
 * Popup window with two image buttons that forwards each tap to an optional KejianCallBack. It is
 * 48 dp wide, takes focus, and closes on touches outside it.
 */
package com.example.testmapbox.draw;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.findmapbox.R;
import com.example.testmapbox.ScreenUtils;
import com.example.testmapbox.meun.IconSizePopupWindow;

public class KejianDialog extends IconSizePopupWindow {
    private ImageView ivZhizuo;
    private ImageView ivDuqu;
    public KejianCallBack mKejianCallBack;

    public KejianDialog(Context context) {
        super(context);
        View view = View.inflate(context, R.layout.dialog_kejian, null);
        setContentView(view);
        // 48 dp is converted to pixels, so the popup keeps the same physical width across screen
        // densities.
        setWidth(ScreenUtils.dip2px(context, 48));
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);

        // A non-null background goes with outside-touchable; on many Android versions a
        // PopupWindow needs a background before outside touches will close it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ivZhizuo = view.findViewById(R.id.iv_zhizuo);
        ivDuqu = view.findViewById(R.id.iv_duqu);
        ivZhizuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes first, then the icon switches to its selected image before the
                // callback runs. Nothing here switches it back, so it stays selected if the same
                // popup is shown again.
                dismiss();
                ivZhizuo.setImageResource(R.mipmap.ic_kejian_zhizuo_sel);
                if(mKejianCallBack != null){
                    mKejianCallBack.onClickZhizuo();
                }
            }
        });
        ivDuqu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                ivDuqu.setImageResource(R.mipmap.ic_kejian_duqu_sel);
                if(mKejianCallBack != null){
                    mKejianCallBack.onClickDuqu();
                }
            }
        });
    }

    /**
     * Same effect as assigning the public field directly.
     */
    public void setmKejianCallBack(KejianCallBack mKejianCallBack) {
        this.mKejianCallBack = mKejianCallBack;
    }
}
