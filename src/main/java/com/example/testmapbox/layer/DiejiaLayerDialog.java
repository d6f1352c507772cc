/*
 * Builds a settings panel of twelve switches and an entry row, and reports each switch change to
 * an ILayerSetting receiver along with a fresh count of switches that are on. Turning a switch on
 * requires membership: without it the switch is flipped back off and the purchase prompt is shown.
 * The global switch and the seven continent switches exclude each other, because each listener
 * unchecks the other side and those unchecks fire their own listeners in turn. The entry row opens
 * XzqySxDialog; when it closes, the label is rebuilt from DiejiaHelper's static levels and sent to
 * the receiver. The fill and line switches share that selection.
 */
package com.example.testmapbox.layer;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import com.example.findmapbox.databinding.LayerDiejiaDialogBinding;
import com.example.testmapbox.CheckVipCallBack;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.ScreenUtils;
import com.example.testmapbox.auth.VipUtils;
import com.example.testmapbox.base.BaseBottomSheetDialog;
import com.mapbox.geojson.FeatureCollection;

public class DiejiaLayerDialog extends BaseBottomSheetDialog {

    /**
     * Stays null until initView inflates the layout; checkData tests for that, but the isShow
     * getters and getSwitchNumber read it without a check, so they need initView to have run.
     */
    private LayerDiejiaDialogBinding mBinding;

    /**
     * Optional receiver, read when each event fires. While it is null, a switch still flips, but
     * nothing is reported, DiejiaHelper is not cleared and the global/continent exclusion is not
     * applied, since all of that sits inside the null checks.
     */
    private ILayerSetting mILayerSetting;

    /**
     * Created on the first allowed tap of the entry row and reused afterwards, so its dismiss
     * listener is attached only once.
     */
    private XzqySxDialog mXzqySxDialog;

    /**
     * Toggles made before this is set are not replayed later, because the listeners only look at
     * the current field value.
     */
    public void setmILayerSetting(ILayerSetting ILayerSetting) {
        mILayerSetting = ILayerSetting;
    }

    public DiejiaLayerDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView(Context context) {
        // Inflation has to happen before any listener is wired, because every handler below
        // reaches its views through mBinding.
        mBinding = LayerDiejiaDialogBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        mBinding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // All twelve switches styled here are the same twelve that getSwitchNumber counts.
        ScreenUtils.setSwitchColorBlueGray(mBinding.waterLineSwitch);
        ScreenUtils.setSwitchColorBlueGray(mBinding.waterPianSwitch);
        ScreenUtils.setSwitchColorBlueGray(mBinding.switchXzqyMian);
        ScreenUtils.setSwitchColorBlueGray(mBinding.switchXzqyXian);
        ScreenUtils.setSwitchColorBlueGray(mBinding.switchXzqyQuanqiu);
        ScreenUtils.setSwitchColorBlueGray(mBinding.switchXzqyYazhou);
        ScreenUtils.setSwitchColorBlueGray(mBinding.switchXzqyFeizhou);
        ScreenUtils.setSwitchColorBlueGray(mBinding.switchXzqyOuzhou);
        ScreenUtils.setSwitchColorBlueGray(mBinding.switchXzqyNanmeizhou);
        ScreenUtils.setSwitchColorBlueGray(mBinding.switchXzqyNanjizhou);
        ScreenUtils.setSwitchColorBlueGray(mBinding.switchXzqyBeimeizhou);
        ScreenUtils.setSwitchColorBlueGray(mBinding.switchXzqyDayangzhou);

        // Without access, the tap only shows the purchase prompt and the region dialog stays
        // closed.
        mBinding.llEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!hasVipAccess()) {
                    requestVipAccess();
                    return;
                }
                if (mXzqySxDialog == null) {
                    mXzqySxDialog = new XzqySxDialog(context);
                    mXzqySxDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            // The label is rebuilt from DiejiaHelper's guo/sheng/shi/qu levels,
                            // skipping null ones. For example, guo "A" and shi "C" with sheng null
                            // give "A/C". If guo is null and sheng is "B", the result is "/B". An
                            // unchanged path ends here without notifying the layer when it is empty
                            // or fill or line is on; with both off the region is not shown, so it
                            // goes on.
                            String tvXzqy = mBinding.tvXzqy.getText().toString();
                            StringBuilder stringBuilder = new StringBuilder();
                            if (DiejiaHelper.guo != null) {
                                stringBuilder.append(DiejiaHelper.guo.name);
                            }
                            if (DiejiaHelper.sheng != null) {
                                stringBuilder.append("/" + DiejiaHelper.sheng.name);
                            }
                            if (DiejiaHelper.shi != null) {
                                stringBuilder.append("/" + DiejiaHelper.shi.name);
                            }
                            if (DiejiaHelper.qu != null) {
                                stringBuilder.append("/" + DiejiaHelper.qu.name);
                            }
                            String xzqyStr = stringBuilder.toString();
                            if (TextUtils.equals(tvXzqy, xzqyStr) && (xzqyStr.isEmpty() || mBinding.switchXzqyMian.isChecked() || mBinding.switchXzqyXian.isChecked())) {
                                return;
                            }
                            if (!TextUtils.isEmpty(xzqyStr)) {
                                mBinding.tvXzqy.setText(xzqyStr);
                            }
                            // If line is off, fill is forced on. That setChecked fires the fill
                            // listener when the state changes, so showDiejiaMian(true) and a count
                            // update run before updateXzqy. As a result, a newly chosen region is
                            // always sent with at least one of fill or line on.
                            if (null != mILayerSetting) {
                                if (!mBinding.switchXzqyXian.isChecked()) {
                                    mBinding.switchXzqyMian.setChecked(true);
                                }
                                mILayerSetting.updateXzqy(true, mBinding.switchXzqyMian.isChecked(), mBinding.switchXzqyXian.isChecked());
                            }
                        }
                    });
                }
                mXzqySxDialog.show();
            }
        });

        // The second argument to showLineWater tells the two water switches apart: 1 for this one,
        // 2 for waterPianSwitch. The count is sent after each change.
        mBinding.waterLineSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // When enabling is refused, canEnableVipFeature sets the switch back off. That
                // re-enters this listener with b false, which passes the gate and reports the off
                // state before the outer call returns here.
                if (!canEnableVipFeature(compoundButton, b)) {
                    return;
                }
                if (null != mILayerSetting) {
                    mILayerSetting.showLineWater(b, 1);
                    mILayerSetting.updateDiejiaNumber(getSwitchNumber());
                }
            }
        });

        mBinding.waterPianSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (!canEnableVipFeature(compoundButton, b)) {
                    return;
                }
                if (null != mILayerSetting) {
                    mILayerSetting.showLineWater(b, 2);
                    mILayerSetting.updateDiejiaNumber(getSwitchNumber());
                }
            }
        });

        // The shared selection is cleared only when fill and line are both off. Example: with line
        // off, turning fill off clears DiejiaHelper; with line on, the selection is kept for line.
        mBinding.switchXzqyMian.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if (!canEnableVipFeature(compoundButton, b)) {
                    return;
                }

                if (null != mILayerSetting) {
                    mILayerSetting.showDiejiaMian(b);
                    mILayerSetting.updateDiejiaNumber(getSwitchNumber());
                    // Clearing happens after showDiejiaMian and the count update, so the receiver
                    // is told about the off state while the old selection still exists.
                    if (!b) {
                        if (!mBinding.switchXzqyXian.isChecked()) {
                            DiejiaHelper.clear();
                        }
                    }
                }
            }
        });

        // Line mirrors fill: turning it off clears the selection only if fill is also off.
        mBinding.switchXzqyXian.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if (!canEnableVipFeature(compoundButton, b)) {
                    return;
                }

                if (null != mILayerSetting) {
                    mILayerSetting.showDiejiaXian(b);
                    mILayerSetting.updateDiejiaNumber(getSwitchNumber());
                    if (!b) {
                        if (!mBinding.switchXzqyMian.isChecked()) {
                            DiejiaHelper.clear();
                        }
                    }
                }
            }
        });

        // The global switch excludes the continents. Turning it on unchecks all seven continent
        // switches, and turning a continent on unchecks it.
        mBinding.switchXzqyQuanqiu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if (!canEnableVipFeature(compoundButton, b)) {
                    return;
                }

                if (null != mILayerSetting) {
                    mILayerSetting.showDiejiaQuanqiu(b);
                    mILayerSetting.updateDiejiaNumber(getSwitchNumber());
                    // Turning global off clears the shared selection.
                    if (!b) {
                        if (!mBinding.switchXzqyQuanqiu.isChecked()) {
                            DiejiaHelper.clear();
                        }
                    }

                    // Each setChecked(false) fires that continent's own listener, which reports
                    // its off state, a new count, a clear and its own updateXzqyQuanqiu. Example:
                    // with only yazhou and ouzhou on, enabling global sends counts 3, then 2, then
                    // 1.
                    if (mBinding.switchXzqyQuanqiu.isChecked()) {
                        if (mBinding.switchXzqyYazhou.isChecked()) {
                            mBinding.switchXzqyYazhou.setChecked(false);
                        }
                        if (mBinding.switchXzqyOuzhou.isChecked()) {
                            mBinding.switchXzqyOuzhou.setChecked(false);
                        }
                        if (mBinding.switchXzqyFeizhou.isChecked()) {
                            mBinding.switchXzqyFeizhou.setChecked(false);
                        }
                        if (mBinding.switchXzqyNanjizhou.isChecked()) {
                            mBinding.switchXzqyNanjizhou.setChecked(false);
                        }
                        if (mBinding.switchXzqyNanmeizhou.isChecked()) {
                            mBinding.switchXzqyNanmeizhou.setChecked(false);
                        }
                        if (mBinding.switchXzqyBeimeizhou.isChecked()) {
                            mBinding.switchXzqyBeimeizhou.setChecked(false);
                        }
                        if (mBinding.switchXzqyDayangzhou.isChecked()) {
                            mBinding.switchXzqyDayangzhou.setChecked(false);
                        }
                    }
                    // This final call goes out after all the nested unchecks, so it carries the
                    // settled states of all eight switches. Every region listener passes the same
                    // leading true and the same argument order, and a reordering here would have
                    // to match the receiver.
                    mILayerSetting.updateXzqyQuanqiu(
                            true,
                            mBinding.switchXzqyQuanqiu.isChecked(),
                            mBinding.switchXzqyYazhou.isChecked(),
                            mBinding.switchXzqyOuzhou.isChecked(),
                            mBinding.switchXzqyFeizhou.isChecked(),
                            mBinding.switchXzqyBeimeizhou.isChecked(),
                            mBinding.switchXzqyNanmeizhou.isChecked(),
                            mBinding.switchXzqyDayangzhou.isChecked(),
                            mBinding.switchXzqyNanjizhou.isChecked()
                    );
                }
            }
        });

        // Continent listeners share one pattern. Turning one on unchecks global, and global's
        // listener then reports global off, sends a count and clears DiejiaHelper, all before this
        // listener's own updateXzqyQuanqiu.
        mBinding.switchXzqyYazhou.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if (!canEnableVipFeature(compoundButton, b)) {
                    return;
                }

                if (null != mILayerSetting) {
                    mILayerSetting.showDiejiaYazhou(b);
                    mILayerSetting.updateDiejiaNumber(getSwitchNumber());
                    // Turning a continent off clears the shared selection even when other
                    // continents are still on.
                    if (!b) {
                        if (!mBinding.switchXzqyYazhou.isChecked()) {
                            DiejiaHelper.clear();
                        }
                    }

                    if (mBinding.switchXzqyYazhou.isChecked()) {
                        if (mBinding.switchXzqyQuanqiu.isChecked()) {
                            mBinding.switchXzqyQuanqiu.setChecked(false);
                        }
                    }
                    mILayerSetting.updateXzqyQuanqiu(
                            true,
                            mBinding.switchXzqyQuanqiu.isChecked(),
                            mBinding.switchXzqyYazhou.isChecked(),
                            mBinding.switchXzqyOuzhou.isChecked(),
                            mBinding.switchXzqyFeizhou.isChecked(),
                            mBinding.switchXzqyBeimeizhou.isChecked(),
                            mBinding.switchXzqyNanmeizhou.isChecked(),
                            mBinding.switchXzqyDayangzhou.isChecked(),
                            mBinding.switchXzqyNanjizhou.isChecked()
                    );
                }
            }
        });

        // Continents do not exclude each other; several can be on at once, and only global is
        // unchecked when one is enabled.
        mBinding.switchXzqyOuzhou.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if (!canEnableVipFeature(compoundButton, b)) {
                    return;
                }

                if (null != mILayerSetting) {
                    mILayerSetting.showDiejiaOuzhou(b);
                    mILayerSetting.updateDiejiaNumber(getSwitchNumber());
                    if (!b) {
                        if (!mBinding.switchXzqyOuzhou.isChecked()) {
                            DiejiaHelper.clear();
                        }
                    }

                    if (mBinding.switchXzqyOuzhou.isChecked()) {
                        if (mBinding.switchXzqyQuanqiu.isChecked()) {
                            mBinding.switchXzqyQuanqiu.setChecked(false);
                        }
                    }
                    mILayerSetting.updateXzqyQuanqiu(
                            true,
                            mBinding.switchXzqyQuanqiu.isChecked(),
                            mBinding.switchXzqyYazhou.isChecked(),
                            mBinding.switchXzqyOuzhou.isChecked(),
                            mBinding.switchXzqyFeizhou.isChecked(),
                            mBinding.switchXzqyBeimeizhou.isChecked(),
                            mBinding.switchXzqyNanmeizhou.isChecked(),
                            mBinding.switchXzqyDayangzhou.isChecked(),
                            mBinding.switchXzqyNanjizhou.isChecked()
                    );
                }
            }
        });

        // Turning the last continent off does not turn global back on, so every region switch can
        // end up off.
        mBinding.switchXzqyFeizhou.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if (!canEnableVipFeature(compoundButton, b)) {
                    return;
                }

                if (null != mILayerSetting) {
                    mILayerSetting.showDiejiaFeizhou(b);
                    mILayerSetting.updateDiejiaNumber(getSwitchNumber());
                    if (!b) {
                        if (!mBinding.switchXzqyFeizhou.isChecked()) {
                            DiejiaHelper.clear();
                        }
                    }

                    if (mBinding.switchXzqyFeizhou.isChecked()) {
                        if (mBinding.switchXzqyQuanqiu.isChecked()) {
                            mBinding.switchXzqyQuanqiu.setChecked(false);
                        }
                    }
                    mILayerSetting.updateXzqyQuanqiu(
                            true,
                            mBinding.switchXzqyQuanqiu.isChecked(),
                            mBinding.switchXzqyYazhou.isChecked(),
                            mBinding.switchXzqyOuzhou.isChecked(),
                            mBinding.switchXzqyFeizhou.isChecked(),
                            mBinding.switchXzqyBeimeizhou.isChecked(),
                            mBinding.switchXzqyNanmeizhou.isChecked(),
                            mBinding.switchXzqyDayangzhou.isChecked(),
                            mBinding.switchXzqyNanjizhou.isChecked()
                    );
                }
            }
        });

        // This call reads the switches directly instead of using b. A nested revert from the gate
        // is therefore already reflected when it runs.
        mBinding.switchXzqyBeimeizhou.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if (!canEnableVipFeature(compoundButton, b)) {
                    return;
                }

                if (null != mILayerSetting) {
                    mILayerSetting.showDiejiaBeimeizhou(b);
                    mILayerSetting.updateDiejiaNumber(getSwitchNumber());
                    if (!b) {
                        if (!mBinding.switchXzqyBeimeizhou.isChecked()) {
                            DiejiaHelper.clear();
                        }
                    }

                    if (mBinding.switchXzqyBeimeizhou.isChecked()) {
                        if (mBinding.switchXzqyQuanqiu.isChecked()) {
                            mBinding.switchXzqyQuanqiu.setChecked(false);
                        }
                    }
                    mILayerSetting.updateXzqyQuanqiu(
                            true,
                            mBinding.switchXzqyQuanqiu.isChecked(),
                            mBinding.switchXzqyYazhou.isChecked(),
                            mBinding.switchXzqyOuzhou.isChecked(),
                            mBinding.switchXzqyFeizhou.isChecked(),
                            mBinding.switchXzqyBeimeizhou.isChecked(),
                            mBinding.switchXzqyNanmeizhou.isChecked(),
                            mBinding.switchXzqyDayangzhou.isChecked(),
                            mBinding.switchXzqyNanjizhou.isChecked()
                    );
                }
            }
        });

        // If global was off, enabling this continent triggers no nested listener, and exactly one
        // updateXzqyQuanqiu is sent.
        mBinding.switchXzqyNanmeizhou.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if (!canEnableVipFeature(compoundButton, b)) {
                    return;
                }

                if (null != mILayerSetting) {
                    mILayerSetting.showDiejiaNanmeizhou(b);
                    mILayerSetting.updateDiejiaNumber(getSwitchNumber());
                    if (!b) {
                        if (!mBinding.switchXzqyNanmeizhou.isChecked()) {
                            DiejiaHelper.clear();
                        }
                    }

                    if (mBinding.switchXzqyNanmeizhou.isChecked()) {
                        if (mBinding.switchXzqyQuanqiu.isChecked()) {
                            mBinding.switchXzqyQuanqiu.setChecked(false);
                        }
                    }
                    mILayerSetting.updateXzqyQuanqiu(
                            true,
                            mBinding.switchXzqyQuanqiu.isChecked(),
                            mBinding.switchXzqyYazhou.isChecked(),
                            mBinding.switchXzqyOuzhou.isChecked(),
                            mBinding.switchXzqyFeizhou.isChecked(),
                            mBinding.switchXzqyBeimeizhou.isChecked(),
                            mBinding.switchXzqyNanmeizhou.isChecked(),
                            mBinding.switchXzqyDayangzhou.isChecked(),
                            mBinding.switchXzqyNanjizhou.isChecked()
                    );
                }
            }
        });

        // Once the gate passes, the count goes out before the global switch is unchecked, so the
        // next report from global's listener carries the count one lower.
        mBinding.switchXzqyDayangzhou.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if (!canEnableVipFeature(compoundButton, b)) {
                    return;
                }

                if (null != mILayerSetting) {
                    mILayerSetting.showDiejiaDayangzhou(b);
                    mILayerSetting.updateDiejiaNumber(getSwitchNumber());
                    if (!b) {
                        if (!mBinding.switchXzqyDayangzhou.isChecked()) {
                            DiejiaHelper.clear();
                        }
                    }

                    if (mBinding.switchXzqyDayangzhou.isChecked()) {
                        if (mBinding.switchXzqyQuanqiu.isChecked()) {
                            mBinding.switchXzqyQuanqiu.setChecked(false);
                        }
                    }
                    mILayerSetting.updateXzqyQuanqiu(
                            true,
                            mBinding.switchXzqyQuanqiu.isChecked(),
                            mBinding.switchXzqyYazhou.isChecked(),
                            mBinding.switchXzqyOuzhou.isChecked(),
                            mBinding.switchXzqyFeizhou.isChecked(),
                            mBinding.switchXzqyBeimeizhou.isChecked(),
                            mBinding.switchXzqyNanmeizhou.isChecked(),
                            mBinding.switchXzqyDayangzhou.isChecked(),
                            mBinding.switchXzqyNanjizhou.isChecked()
                    );
                }
            }
        });

        // Last of the seven continent listeners. Any new region switch needs the same gate, the
        // global exclusion, an argument in every updateXzqyQuanqiu call and a line in
        // getSwitchNumber.
        mBinding.switchXzqyNanjizhou.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if (!canEnableVipFeature(compoundButton, b)) {
                    return;
                }

                if (null != mILayerSetting) {
                    mILayerSetting.showDiejiaNanjizhou(b);
                    mILayerSetting.updateDiejiaNumber(getSwitchNumber());
                    if (!b) {
                        if (!mBinding.switchXzqyNanjizhou.isChecked()) {
                            DiejiaHelper.clear();
                        }
                    }

                    if (mBinding.switchXzqyNanjizhou.isChecked()) {
                        if (mBinding.switchXzqyQuanqiu.isChecked()) {
                            mBinding.switchXzqyQuanqiu.setChecked(false);
                        }
                    }
                    mILayerSetting.updateXzqyQuanqiu(
                            true,
                            mBinding.switchXzqyQuanqiu.isChecked(),
                            mBinding.switchXzqyYazhou.isChecked(),
                            mBinding.switchXzqyOuzhou.isChecked(),
                            mBinding.switchXzqyFeizhou.isChecked(),
                            mBinding.switchXzqyBeimeizhou.isChecked(),
                            mBinding.switchXzqyNanmeizhou.isChecked(),
                            mBinding.switchXzqyDayangzhou.isChecked(),
                            mBinding.switchXzqyNanjizhou.isChecked()
                    );
                }
            }
        });
    }

    /**
     * Access requires both that isYouke returns false and that isVip returns true; either one
     * failing denies it.
     */
    private boolean hasVipAccess() {
        return !MapSharePreUtils.isYouke(getContext()) && MapSharePreUtils.isVip(getContext());
    }

    /**
     * Turning a switch off is always allowed. Turning it on without access sets the switch back to
     * unchecked, shows the prompt and returns false, so the caller skips its reporting; the
     * re-entrant off event does that reporting instead.
     */
    private boolean canEnableVipFeature(CompoundButton compoundButton, boolean enabled) {
        if (!enabled || hasVipAccess()) {
            return true;
        }
        compoundButton.setChecked(false);
        requestVipAccess();
        return false;
    }

    /**
     * The callback result is ignored, so nothing is switched on after a purchase. The user has to
     * toggle again, and hasVipAccess is then checked afresh.
     */
    private void requestVipAccess() {
        VipUtils.checkIsVipToBuy(getContext(), new CheckVipCallBack() {
            @Override
            public void checkCanUseCallBack(boolean canUse) {
            }
        });
    }

    /**
     * Sets both water switches together, for use from outside the panel. It returns false before
     * the layout exists, or when showing is asked for without access, in which case the prompt is
     * shown and neither switch changes.
     */
    public boolean checkData(boolean isShow) {
        if (mBinding == null) {
            return false;
        }
        if (isShow && !hasVipAccess()) {
            requestVipAccess();
            return false;
        }
        // Each setChecked that changes state fires that water switch's listener, which reports
        // showLineWater and a count. Pian comes first, so its count does not yet include the line
        // switch's change.
        mBinding.waterPianSwitch.setChecked(isShow);
        mBinding.waterLineSwitch.setChecked(isShow);

        // The result is true only when both switches end up at isShow. Asking for a state they
        // already have fires no listener and still returns true.
        return mBinding.waterPianSwitch.isChecked() == isShow
                && mBinding.waterLineSwitch.isChecked() == isShow;
    }

    /**
     * These getters expose the current switch states directly.
     */
    public boolean isShowMian(){
        return mBinding.switchXzqyMian.isChecked();
    }

    public boolean isShowLine(){
        return mBinding.switchXzqyXian.isChecked();
    }

    public boolean isShowQuanqiu(){
        return mBinding.switchXzqyQuanqiu.isChecked();
    }

    public boolean isShowYazhou(){
        return mBinding.switchXzqyYazhou.isChecked();
    }

    public boolean isShowOuzhou(){
        return mBinding.switchXzqyOuzhou.isChecked();
    }

    public boolean isShowFeizhou(){
        return mBinding.switchXzqyFeizhou.isChecked();
    }

    public boolean isShowNanmeizhou(){
        return mBinding.switchXzqyNanmeizhou.isChecked();
    }

    public boolean isShowBeimeizhou(){
        return mBinding.switchXzqyBeimeizhou.isChecked();
    }

    public boolean isShowNanjizhou(){
        return mBinding.switchXzqyNanjizhou.isChecked();
    }


    public boolean isShowDayangzhou(){
        return mBinding.switchXzqyDayangzhou.isChecked();
    }

    /**
     * Adds one for each checked switch among the twelve, so the result runs from 0 to 12. Example:
     * water line and global on, everything else off, gives 2.
     */
    private int getSwitchNumber() {
        int number = 0;
        if (mBinding.waterLineSwitch.isChecked()) {
            number++;
        }
        if (mBinding.waterPianSwitch.isChecked()) {
            number++;
        }
        if (mBinding.switchXzqyMian.isChecked()) {
            number++;
        }
        if (mBinding.switchXzqyXian.isChecked()) {
            number++;
        }
        if (mBinding.switchXzqyDayangzhou.isChecked()) {
            number++;
        }
        if (mBinding.switchXzqyNanmeizhou.isChecked()) {
            number++;
        }
        if (mBinding.switchXzqyNanjizhou.isChecked()) {
            number++;
        }
        if (mBinding.switchXzqyBeimeizhou.isChecked()) {
            number++;
        }
        if (mBinding.switchXzqyYazhou.isChecked()) {
            number++;
        }
        if (mBinding.switchXzqyOuzhou.isChecked()) {
            number++;
        }
        if (mBinding.switchXzqyFeizhou.isChecked()) {
            number++;
        }
        if (mBinding.switchXzqyQuanqiu.isChecked()) {
            number++;
        }
        return number;
    }

    /**
     * The features come from the caller, and the fill change is applied to them through
     * DiejiaHelper; a null collection leaves everything as it is.
     */
    public void updateZoom(double zoomLevel   , FeatureCollection mLastFeatures){
        if(mLastFeatures == null){
            return;
        }
        // A zoom of exactly 5.0 takes the first branch and 5.01 takes the second. A NaN zoom
        // matches neither comparison, so neither fill method is called.
        if(zoomLevel <= 5d){
            DiejiaHelper.fillColorNoAplh(mLastFeatures);
        }else if(zoomLevel >5d ){
            DiejiaHelper.fillColorAddAlph(mLastFeatures);
        }
    }
}
