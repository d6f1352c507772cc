/*
 * Shows a bottom sheet with four switches whose on/off states are persisted through
 * MapSharePreUtils under the integer keys 1 to 4. initView overrides the base dialog's hook. It
 * inflates the layout, restores each switch from stored data, and only then attaches the
 * listeners. Each toggle saves the new value first and then passes it to the optional IVrSetting
 * callback. The close icon only dismisses the sheet; nothing needs saving then, because every
 * change is stored as it happens.
 */
package com.example.testmapbox.layer;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;

import com.example.findmapbox.databinding.VrSettingDialogBinding;
import com.example.testmapbox.MapCodeItemClick;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.ScreenUtils;
import com.example.testmapbox.base.BaseBottomSheetDialog;

public class VrSettingDialog extends BaseBottomSheetDialog {
    private VrSettingDialogBinding mBinding;
    private Context mContext;
    /**
     * Receiver for switch changes. It may stay null, and then toggles are only persisted.
     */
    private IVrSetting mIVrSetting;
    private String mapId;
    private MapCodeItemClick mapCodeItemClick;

    /**
     * The handlers read this field when a switch is toggled, so a listener set after the view is
     * built still receives later changes.
     */
    public void setmIVrSetting(IVrSetting mIVrSetting) {
        this.mIVrSetting = mIVrSetting;
    }

    public VrSettingDialog(Context context, String mapId, MapCodeItemClick mapCodeItemClick) {
        super(context);
        this.mapId = mapId;
        this.mapCodeItemClick = mapCodeItemClick;
    }

    @Override
    protected void initView(Context context) {
        mContext = context;
        mBinding = VrSettingDialogBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        mBinding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


        ScreenUtils.setSwitchColorBlueGray(mBinding.vrGwSwitch);
        ScreenUtils.setSwitchColorBlueGray(mBinding.vrKongzhongSwitch);
        ScreenUtils.setSwitchColorBlueGray(mBinding.vrDimianSwitch);
        ScreenUtils.setSwitchColorBlueGray(mBinding.vrMingSwitch);

        // Stored states are applied before any change listener is attached, so restoring them
        // neither writes back to preferences nor fires the IVrSetting callbacks.
        mBinding.vrGwSwitch.setChecked(MapSharePreUtils.getVrSettingData(context,1));
        mBinding.vrKongzhongSwitch.setChecked(MapSharePreUtils.getVrSettingData(context,2));
        mBinding.vrDimianSwitch.setChecked(MapSharePreUtils.getVrSettingData(context,3));
        mBinding.vrMingSwitch.setChecked(MapSharePreUtils.getVrSettingData(context,4));

        mBinding.vrGwSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                // Key 1 belongs to vrGwSwitch, and keys 2, 3 and 4 go to the next three switches
                // in the same order as the restore block above. A key change must be made in both
                // places or a switch will restore another switch's state.
                MapSharePreUtils.saveVrSettingData(context,1,b);

                if (mIVrSetting!=null){
                    mIVrSetting.vrGwSwitchDo(b);
                }
            }
        });

        mBinding.vrKongzhongSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                MapSharePreUtils.saveVrSettingData(context,2,b);

                if (mIVrSetting!=null){
                    mIVrSetting.vrKongzhongSwitchDo(b);
                }
            }
        });

        mBinding.vrDimianSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                MapSharePreUtils.saveVrSettingData(context,3,b);
                if (mIVrSetting!=null){
                    mIVrSetting.vrDimianSwitchDo(b);
                }
            }
        });

        mBinding.vrMingSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                MapSharePreUtils.saveVrSettingData(context,4,b);
                if (mIVrSetting!=null){
                    mIVrSetting.vrMingSwitchDo(b);
                }
            }
        });

    }

    @Override
    public void show() {
        super.show();
    }
}
