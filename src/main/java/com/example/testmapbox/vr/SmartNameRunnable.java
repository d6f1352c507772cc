/*
 * Captures the activity, a shared AtomicBoolean, a data bean, a flag and a smart-name result
 * callback, and on run passes all four values unchanged to the activity's lambdaRequestSmartName,
 * so the call can be queued or posted as a plain Runnable.
 */
package com.example.testmapbox.vr;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SmartNameRunnable implements Runnable {
    public final MyUploadVrListActivity activity;
    public final AtomicBoolean done;
    public final UpdateVrDataBean.DataBeanX.DataBean dataBean;
    public final boolean flag;
    public final WriteVrFileNameDialog.SmartNameResultCallback resultCallback;

    public SmartNameRunnable(MyUploadVrListActivity activity, AtomicBoolean done,
            UpdateVrDataBean.DataBeanX.DataBean dataBean, boolean flag,
            WriteVrFileNameDialog.SmartNameResultCallback resultCallback) {
        this.activity = activity;
        this.done = done;
        this.dataBean = dataBean;
        this.flag = flag;
        this.resultCallback = resultCallback;
    }

    @Override
    public final void run() {
        this.activity.lambdaRequestSmartName(done, dataBean, flag, resultCallback);
    }
}
