/*
 * Dialog that saves a shared item, identified by mShareCode, into one of the user's directories on
 * the server. On creation it seeds the directory list with a local placeholder entry that has no
 * id, selects it, and fetches the user's existing directories to append after it. Picking a row in
 * DrawDirListDialog calls selectDrawDir, which shows the name input only for the placeholder. On
 * OK, the placeholder path first creates a directory with the typed name and then uses the
 * returned id, while any other entry goes straight to saveShareChildDrawing with its own id.
 */
package com.example.testmapbox.draw;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.example.findmapbox.R;
import com.example.findmapbox.databinding.DialogGetShareKjDirBinding;
import com.example.testmapbox.ImeiUtils;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.ScreenUtils;
import com.example.testmapbox.http.BaseResponseNew;
import com.example.testmapbox.meun.IconSizeDialog;
import com.example.testmapbox.utils.NetWorkUtils;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetShareChildKjDirDialog extends IconSizeDialog implements DrawDirListDialog.SelectDrawDirCallBack {


    private DialogGetShareKjDirBinding binding;

    private Context mContext;

    /**
     * Public so the caller can set it after constructing the dialog; it is read only when
     * shareKejian builds its request.
     */
    public String mShareCode;
    /**
     * Currently chosen directory. It starts as the placeholder built in the constructor and is
     * replaced by selectDrawDir; an empty or null id means a new directory must be created first.
     */
    private DrawDirBean.DataBean mDrawDirDataBean;
    /**
     * Backing list handed to DrawDirListDialog. The placeholder is added first, and server
     * directories are appended when getDrawingDir returns.
     */
    private ArrayList<DrawDirBean.DataBean> mDataBeans = new ArrayList<>();

    public GetShareChildKjDirDialog(Context context) {
        super(context, R.style.castBottomSheet);
        mContext = context;
        binding = DialogGetShareKjDirBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        configWindow(context);
        binding.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        binding.tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty id marks the placeholder, so a typed name is required and a directory
                // is created before the share is saved.
                if (TextUtils.isEmpty(mDrawDirDataBean.id)) {
                    String name = binding.etvMuName.getText().toString().trim();
                    if (TextUtils.isEmpty(name)) {
                        Toast.makeText(mContext, "请填写目录名称", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The dialog closes before the requests finish, and the callbacks still use
                    // mContext for their toasts.
                    dismiss();
                    saveDrawingDir(name);
                } else {
                    dismiss();
                    shareKejian(mDrawDirDataBean.id);
                }
            }
        });
        binding.llKjMl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DrawDirListDialog dialog = new DrawDirListDialog(context);
                // Registers this dialog so the picked entry comes back through selectDrawDir.
                dialog.mSelectDrawDirCallBack = GetShareChildKjDirDialog.this;
                // Passes the shared list, so directories fetched after construction appear only if
                // the server answered before the picker opens.
                dialog.setData(mDataBeans);
                dialog.show();
            }
        });
        // The placeholder has no id, which is how the OK handler and selectDrawDir tell it apart
        // from server directories.
        DrawDirBean.DataBean dataBean = new DrawDirBean.DataBean();
        dataBean.title = "新建目录";
        dataBean.isSelected = true;
        mDrawDirDataBean = dataBean;

        mDataBeans.add(dataBean);
        binding.tvKjMu.setText("新建目录");
        // The request is asynchronous, so the list may still hold only the placeholder when the
        // user opens the picker.
        getDrawingDir();
    }

    protected void configWindow(Context context) {
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Two thirds of the screen width; for a 1080 px wide screen, 2 * 1080 / 3 = 720 px.
            // Multiplying before the integer division keeps the result exact.
            attributes.width = 2 * ScreenUtils.getScreenWidth(context) / 3;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
        }
    }

    /**
     * 标绘目录列表
     */
    private void getDrawingDir() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("user_id", MapSharePreUtils.getUserId(mContext));
        NetWorkUtils.getMapService().getDrawingDir(ImeiUtils.getIMEIDeviceId(mContext), MapSharePreUtils.getToken(mContext),
                hashMap).enqueue(new Callback<DrawDirBean>() {
            @Override
            public void onResponse(Call<DrawDirBean> call, Response<DrawDirBean> response) {
                if (response.body() == null) {
                    return;
                }
                // A null body, a non-200 code, null data or a network failure adds nothing and
                // shows nothing, leaving only the placeholder.
                if (response.body().code == 200 && response.body().data != null) {
                    mDataBeans.addAll(response.body().data);
                }
            }

            @Override
            public void onFailure(Call<DrawDirBean> call, Throwable t) {

            }
        });
    }

    /**
     * 保存标绘目录
     */
    private void saveDrawingDir(String title) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("user_id", MapSharePreUtils.getUserId(mContext));
        hashMap.put("title", title);
        NetWorkUtils.getMapService().saveDrawingDir(ImeiUtils.getIMEIDeviceId(mContext), MapSharePreUtils.getToken(mContext),
                hashMap).enqueue(new Callback<SaveDirBean>() {
            @Override
            public void onResponse(Call<SaveDirBean> call, Response<SaveDirBean> response) {
                if (response.body() == null) {
                    return;
                }
                // Data is taken as the new directory id. A non-empty id chains straight into
                // shareKejian; otherwise nothing happens and no toast is shown.
                if (response.body().code == 200 && !TextUtils.isEmpty(response.body().data)) {
                    shareKejian(response.body().data);
                }
            }

            @Override
            public void onFailure(Call<SaveDirBean> call, Throwable t) {

            }
        });
    }

    @Override
    public void selectDrawDir(DrawDirBean.DataBean dataBean) {
        // The name field and its title are shown only for the placeholder, the one entry that
        // needs a name typed in.
        if (TextUtils.isEmpty(dataBean.id)) {
            binding.tvMuKjTitle.setVisibility(View.VISIBLE);
            binding.etvMuName.setVisibility(View.VISIBLE);
        } else {
            binding.tvMuKjTitle.setVisibility(View.GONE);
            binding.etvMuName.setVisibility(View.GONE);
        }
        binding.tvKjMu.setText(dataBean.title);
        mDrawDirDataBean = dataBean;
    }

    /**
     * 添加到我的课件
     */
    private void shareKejian(String id) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("user_id", MapSharePreUtils.getUserId(mContext));
        hashMap.put("share_code", mShareCode);
        // This is either an existing directory id or the one just returned by saveDrawingDir.
        hashMap.put("dir_id", id);
        NetWorkUtils.getMapService().saveShareChildDrawing(ImeiUtils.getIMEIDeviceId(mContext), MapSharePreUtils.getToken(mContext), hashMap).enqueue(new Callback<BaseResponseNew<String>>() {
            @Override
            public void onResponse(Call<BaseResponseNew<String>> call, Response<BaseResponseNew<String>> response) {
                if (response.body() == null) {
                    return;
                }
                // Only code 200 counts as success. Any other code and a network failure both show
                // the retry toast, while a null body shows nothing.
                if (response.body().getCode() == 200) {
                    Toast.makeText(mContext, "操作成功", Toast.LENGTH_SHORT).show();
                    dismiss();
                } else {
                    Toast.makeText(mContext, "操作失败,请重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BaseResponseNew<String>> call, Throwable t) {
                Toast.makeText(mContext, "操作失败,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
