/*
 * A dialog two-thirds of the screen wide that builds a MarkBeanNew from a name and a
 * comma-separated pair typed into etvZuobiao. It stores the record with greenDAO insertOrReplace
 * inside a transaction, then reports the values to savaCallBack and closes. The tvShare view
 * triggers the save, and tvDelete just closes. setData supplies the group id copied into each
 * saved record.
 */
package com.example.testmapbox.point;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.example.findmapbox.databinding.DialogAddPointBinding;
import com.example.testmapbox.ScreenUtils;
import com.example.testmapbox.greendao.DaoManager;
import com.example.testmapbox.greendao.MarkBeanNewDao;
import com.example.testmapbox.meun.IconSizeDialog;

public class AddPointDialog extends IconSizeDialog {
    private DialogAddPointBinding mBinding;
    private Context mContext;

    public interface SavaCallBack {
        void onSavedData(String groupId, String name, String zuobiao1,String zuobiao2);
    }

    /**
     * Copied into every saved record and callback. It stays null until setData runs.
     */
    public String groupId;
    private SavaCallBack savaCallBack;

    public void setSavaCallBack(SavaCallBack savaCallBack) {
        this.savaCallBack = savaCallBack;
    }

    public AddPointDialog(Context context) {
        super(context);
        mContext = context;
        mBinding = DialogAddPointBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        this.configWindow(context);
        // A tap outside the window dismisses the dialog.
        setCanceledOnTouchOutside(true);
        mBinding.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mBinding.tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareKejian();
            }
        });
    }

    public void setData(String groupIds) {
        groupId = groupIds;
    }

    protected void configWindow(Context context) {
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Integer math on the screen width, e.g. 1080 px gives 1080 * 2 / 3 = 720 px. The
            // height wraps the content.
            attributes.width = (ScreenUtils.getScreenWidth(context)) * 2 / 3;
            attributes.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
        }
    }

    private void shareKejian() {
        String etv_name = mBinding.etvName.getText().toString().trim();
        String etv_zuobiao = mBinding.etvZuobiao.getText().toString().trim();
        if (TextUtils.isEmpty(etv_name)) {
            Toast.makeText(mContext, "标记名称不为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(etv_zuobiao)) {
            Toast.makeText(mContext, "坐标不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // "12.5,30.1" splits into "12.5" and "30.1". "12.5" alone or "12.5," (trailing empty parts
        // are dropped) leave one element and are rejected. ",30.1" is rejected by the empty first
        // part. "1,2,3" passes and ignores "3". Parts are neither trimmed nor parsed, so "12.5,
        // 30.1" stores " 30.1" with its space.
        String[] arrayzuobiao = etv_zuobiao.split(",");
        if (arrayzuobiao.length < 2 || TextUtils.isEmpty(arrayzuobiao[0]) || TextUtils.isEmpty(arrayzuobiao[1])) {
            Toast.makeText(mContext, "坐标格式不准确", Toast.LENGTH_SHORT).show();
            return;
        }
        MarkBeanNew markBeanNew = new MarkBeanNew();
        markBeanNew.setGroupId(groupId);
        markBeanNew.setName(etv_name);
        // The first part goes to Gt and the second to Lt.
        markBeanNew.setGt(arrayzuobiao[0]);
        markBeanNew.setLt(arrayzuobiao[1]);
        MarkBeanNewDao markBeanNewDao = DaoManager.getInstance().getDaoSession().getMarkBeanNewDao();
        try {
            // greenDAO runs the Runnable inside a database transaction. If the insert, toast or
            // callback throws, the transaction is not committed and the exception reaches the
            // catch, which shows the failure toast and leaves the dialog open.
            DaoManager.getInstance().getDaoSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    markBeanNewDao.insertOrReplace(markBeanNew);
                    Toast.makeText(mContext, "添加成功", Toast.LENGTH_SHORT).show();
                    // The callback gets the same group id, trimmed name and raw split parts that
                    // were stored.
                    savaCallBack.onSavedData(groupId,etv_name,arrayzuobiao[0],arrayzuobiao[1]);
                    dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, "添加失败", Toast.LENGTH_SHORT).show();
        }

    }
}
