/*
 * Shows a dialog where the user enters a new title for the item identified by kejianId and sends
 * it to the map service. The constructor inflates the view binding, sizes the window and wires two
 * buttons: tvDelete only dismisses, and tvShare reads the text field and starts the request. When
 * the response code is 200, the dialog passes the submitted title and the caller's position back
 * through UpdateKejianNameCallBack and closes. Any other outcome leaves the dialog open, and most
 * of them show a toast.
 */
package com.example.testmapbox.draw;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.example.findmapbox.databinding.DialogUpdateKejianNameBinding;
import com.example.testmapbox.ImeiUtils;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.ScreenUtils;
import com.example.testmapbox.meun.IconSizeDialog;
import com.example.testmapbox.utils.NetWorkUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateKejianNameDialog extends IconSizeDialog {
    private Context mContext;
    private DialogUpdateKejianNameBinding mBinding;

    /**
     * kejianId, the callback and position are not kept in fields. The tvShare listener captures
     * them and passes them unchanged to saveDrawingDir on each click.
     */
    public UpdateKejianNameDialog(Context context, String kejianId, UpdateKejianNameCallBack updateKejianNameCallBack, int position) {
        super(context);
        this.mContext = context;
        mBinding = DialogUpdateKejianNameBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        configWindow(context);
        setCanceledOnTouchOutside(true);
        mBinding.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        mBinding.tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String code = mBinding.etvCode.getText().toString();
                // Empty input is ignored without any feedback. The text is not trimmed, so a title
                // made only of spaces is still sent.
                if (TextUtils.isEmpty(code)) return;
                saveDrawingDir(code, kejianId, updateKejianNameCallBack, position);
            }
        });
    }

    /**
     * Gives the window a transparent background (color 0) and sets its width to two thirds of the
     * screen, with the height wrapping the content. For example, a 1081-pixel screen gives
     * 1081*2/3 = 720, because multiplying first keeps integer truncation to the last step. Nothing
     * is changed when getWindow returns null.
     */
    protected void configWindow(Context context) {
        Window window = this.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams lp = window.getAttributes();
            int width = ScreenUtils.getScreenWidth(context) * 2 / 3;
            lp.width = width;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }

    /**
     * Sends user_id, title and id as a map, with the device id and token as separate arguments,
     * and handles the result asynchronously. On Android, Retrofit delivers the callback on the
     * main thread, which is why it can show toasts and dismiss the dialog directly.
     */
    private void saveDrawingDir(String title, String kejianId, UpdateKejianNameCallBack updateKejianNameCallBack, int position) {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", MapSharePreUtils.getUserId(mContext));
        params.put("title", title);
        params.put("id", kejianId);
        NetWorkUtils.getMapService().saveDrawingDir(ImeiUtils.getIMEIDeviceId(mContext), MapSharePreUtils.getToken(mContext), params).enqueue(new Callback<SaveDirBean>() {
            @Override
            public void onResponse(Call<SaveDirBean> call, Response<SaveDirBean> response) {
                // Retrofit gives a null body for non-2xx HTTP statuses, so those responses end
                // here with no toast and the dialog still open.
                if (response.body() == null) return;
                if (response.body().code == 200) {
                    Toast.makeText(mContext, "修改成功", Toast.LENGTH_SHORT).show();
                    // The caller is notified before dismiss, with the title that was submitted and
                    // the position passed to the constructor.
                    updateKejianNameCallBack.updateKejianNameCallBack(title, position);
                    dismiss();
                } else {
                    Toast.makeText(mContext, "操作失败,请重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SaveDirBean> call, Throwable t) {
                // Network or conversion failures show the same toast as a non-200 code and keep
                // the dialog open for another attempt.
                Toast.makeText(mContext, "操作失败,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Implemented by the opener of the dialog; it is called only after a 200 response.
     */
    public interface UpdateKejianNameCallBack {
        void updateKejianNameCallBack(String kejianName, int position);
    }

}
