/*
 * Popup menu whose taps each close it and start one action. The caller sets the public mPoint
 * before the popup is used, because fbzp forwards it to ApplyVrAddressActivity as the
 * "apply_vr_ponit" extra. All five clickable views route to the shared onClick, and sczb posts a
 * ZuoBiaoEvent on the default EventBus for a subscriber to handle.
 */
package com.example.testmapbox.vr;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.findmapbox.R;
import com.example.findmapbox.databinding.PopApplyVrBinding;
import com.example.testmapbox.event.ZuoBiaoEvent;
import com.example.testmapbox.meun.IconSizePopupWindow;
import com.mapbox.geojson.Point;

import org.greenrobot.eventbus.EventBus;

public class ApplyVrPopupWindow extends IconSizePopupWindow implements View.OnClickListener {

    private PopApplyVrBinding binding;
    private Context mContext;

    /**
     * Must be set before tv_fbzp is tapped, since fbzp copies it into the intent as-is.
     */
    public Point mPoint;
    public ApplyVrPopupWindow(Context context) {
        binding = PopApplyVrBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        this.mContext = context;

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // A non-null, fully transparent background lets outside touches dismiss the popup on older
        // platform versions.
        setBackgroundDrawable(new ColorDrawable(0));

        binding.ivClose.setOnClickListener(this);
        binding.tvSczb.setOnClickListener(this);
        binding.tvFbzp.setOnClickListener(this);
        binding.tvSqvr.setOnClickListener(this);
        binding.tvTjvr.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_fbzp:
                // Dismisses first so the popup does not linger over the screen being started.
                dismiss();
                fbzp();
                break;
            case R.id.tv_sczb:
                // No dismiss here because sczb dismisses before posting its event.
                sczb();
                break;
            case R.id.tv_sqvr:
                dismiss();
                sqvr();
                break;
            case R.id.tv_tjvr:
                dismiss();
                tjvr();
                break;
        }
    }

    private void fbzp(){
        Intent intent = new Intent(mContext, ApplyVrAddressActivity.class);
        intent.putExtra("apply_vr_ponit", mPoint);
        mContext.startActivity(intent);
    }

    private void sczb(){
        dismiss();
        EventBus.getDefault().post(new ZuoBiaoEvent());
    }
    private void sqvr(){

    }
    private void tjvr(){

    }
}
