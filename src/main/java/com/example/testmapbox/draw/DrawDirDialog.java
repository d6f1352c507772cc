/*
 * Dialog that collects a courseware name, notes and an audio URL, and a target directory, then
 * hands them to the host through SaveDrawData. The directory list starts with a local "new
 * directory" placeholder whose id stays null, and getDrawingDir appends the user's server
 * directories after the response arrives. Choosing a directory opens DrawDirListDialog, whose
 * callback updates mDrawDirDataBean. On OK, the placeholder causes saveDrawingDir to create the
 * directory first and pass its returned id to saveDrawData; a real entry goes to saveDrawData
 * directly. The host must set mSaveDrawData before OK or the audio picker is used.
 */
package com.example.testmapbox.draw;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.example.findmapbox.R;
import com.example.findmapbox.databinding.DialogDrawDirBinding;
import com.example.testmapbox.ImeiUtils;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.ScreenUtils;
import com.example.testmapbox.http.BaseNewResponse;
import com.example.testmapbox.http.FileUpload;
import com.example.testmapbox.meun.IconSizeDialog;
import com.example.testmapbox.utils.NetWorkUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DrawDirDialog extends IconSizeDialog implements DrawDirListDialog.SelectDrawDirCallBack {

    private DialogDrawDirBinding binding;

    /**
     * Kept for toasts and requests that run after the dialog has been dismissed.
     */
    private Context mContext;

    /**
     * Index 0 is always the placeholder; server entries are appended behind it. The same list is
     * passed to DrawDirListDialog each time it opens.
     */
    private ArrayList<DrawDirBean.DataBean> mDataBeans = new ArrayList<>();

    /**
     * The currently chosen directory; its id being empty is what selects the create-directory path
     * on OK.
     */
    private DrawDirBean.DataBean mDrawDirDataBean;

    public SaveDrawData mSaveDrawData;

    private ProgressDialog progressDialog;

    public DrawDirDialog(@NonNull Context context) {
        super(context, R.style.castBottomSheet);
        mContext = context;
        this.binding = DialogDrawDirBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        configWindow(context);

        // Non-cancelable so the user cannot leave it while an audio upload runs; it is passed to
        // the host's picker and dismissed in makevalue.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("加载中...");
        progressDialog.setCancelable(false);

        binding.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        binding.tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are trimmed; only the courseware name is required here, notes and the
                // audio URL may be empty.
                String kjName = binding.etvKjName.getText().toString().trim();
                String kjNotes = binding.etvKjNotes.getText().toString().trim();
                String etvKjMp3 = binding.etvKjMp3.getText().toString().trim();

                if(TextUtils.isEmpty(kjName)){
                    Toast.makeText(mContext,"请填写课件名称",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The placeholder's id is null, which TextUtils.isEmpty treats as empty, so only
                // the placeholder asks for a directory name.
                if(TextUtils.isEmpty(mDrawDirDataBean.id)){
                    String muName = binding.etvMuName.getText().toString().trim();
                    if(TextUtils.isEmpty(muName)){
                        Toast.makeText(mContext,"请填写目录名称",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The dialog closes before the request starts, so later results show nothing
                    // here; a failed request shows a toast.
                    dismiss();
                    saveDrawingDir(muName,kjName,kjNotes,etvKjMp3);
                }else {
                    // An existing directory already has an id, so the data is saved straight away
                    // with it.
                    dismiss();
                    saveDrawData(kjName,mDrawDirDataBean.id,kjNotes,etvKjMp3);
                }

            }
        });
        binding.etvKjMp3Select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             openAudioPicker(progressDialog);
            }
        });

        binding.llKjMl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // A new list dialog is built on each tap, so it reads whatever mDataBeans holds at
            // that moment, including server entries that arrived after this dialog opened.
            DrawDirListDialog drawDirListDialog = new DrawDirListDialog(context);
            drawDirListDialog.mSelectDrawDirCallBack = DrawDirDialog.this;
            drawDirListDialog.setData(mDataBeans);
            drawDirListDialog.show();
            }
        });

        // The placeholder starts selected so the list dialog opens with it checked, matching the
        // label set just below.
        DrawDirBean.DataBean dataBean = new DrawDirBean.DataBean();
        dataBean.title ="新建目录";
        dataBean.isSelected = true;
        mDrawDirDataBean =dataBean;
        mDataBeans.add(dataBean);
        binding.tvKjMu.setText("新建目录");
        // Runs from the constructor, so the directory list loads while the user is filling in the
        // form.
        getDrawingDir();


    }

    private void openAudioPicker(ProgressDialog progressDialog) {
        mSaveDrawData.openAudioPicker(progressDialog);
    }

    /**
     * Parses the upload response JSON and always dismisses the progress dialog first. With code
     * 200 the uploaded file's URL from data.geturl() is written into the audio field, which OK
     * later reads; any other code only shows a failure toast.
     */
    public void makevalue(String value, ProgressDialog diaLog) {
        BaseNewResponse<FileUpload> baseBean = new Gson().fromJson(value, new TypeToken<BaseNewResponse<FileUpload>>(){}.getType());
        diaLog.dismiss();
        if(baseBean.code==200){
            binding.etvKjMp3.setText(baseBean.data.geturl());
            Toast.makeText(mContext,"上传成功",Toast.LENGTH_SHORT).show();
        }else {
            Toast.makeText(mContext,"上传失败：稍后重试",Toast.LENGTH_SHORT).show();
        }
    }

    protected void configWindow(Context context) {
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            // Width is three quarters of the screen width in integer pixels, for example 1080 * 3
            // / 4 = 810.
            layoutParams.width = ScreenUtils.getScreenWidth(context)*3/4;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            dialogWindow.setAttributes(layoutParams);
        }
    }

    /**
     * Requests the user's directories with the device id and token as the first two arguments and
     * user_id as a parameter. Only a body with code 200 and non-null data adds entries; a null
     * body, other codes and failures leave the list holding just the placeholder.
     */
    private void getDrawingDir() {
        HashMap<String,String> params = new HashMap<>();
        params.put("user_id",MapSharePreUtils.getUserId(mContext));

        NetWorkUtils.getMapService().getDrawingDir(ImeiUtils.getIMEIDeviceId(mContext), MapSharePreUtils.getToken(mContext),params).enqueue(new Callback<DrawDirBean>() {
            @Override
            public void onResponse(Call<DrawDirBean> call, Response<DrawDirBean> response) {
                if(response.body()==null){
                    return;
                }
                if(response.body().code==200){
                    if(response.body().data!=null){
                        mDataBeans.addAll(response.body().data);
                    }
                }
            }

            @Override
            public void onFailure(Call<DrawDirBean> call, Throwable t) {

            }
        });
    }

    /**
     * Creates a directory titled muName for the user, then chains into saveDrawData with the id
     * the server returns in data. A null body, a code other than 200 or an empty id stops
     * silently; only a network failure shows a toast.
     */
    private void saveDrawingDir(String muName, String kjName, String kjNotes, String etvKjMp3) {
        HashMap<String,String> params = new HashMap<>();
        params.put("user_id",MapSharePreUtils.getUserId(mContext));
        params.put("title",muName);

        NetWorkUtils.getMapService().saveDrawingDir(ImeiUtils.getIMEIDeviceId(mContext), MapSharePreUtils.getToken(mContext),params).enqueue(new Callback<SaveDirBean>() {
            @Override
            public void onResponse(Call<SaveDirBean> call, Response<SaveDirBean> response) {
                if(response.body()==null){
                    return;
                }
                if(response.body().code==200){
                    if(!TextUtils.isEmpty(response.body().data)){
                        saveDrawData(kjName,response.body().data,kjNotes,etvKjMp3);

                    }
                }
            }

            @Override
            public void onFailure(Call<SaveDirBean> call, Throwable t) {
                Toast.makeText(mContext,"保存失败：稍后重试",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Forwards to the host, which does the actual saving; data is the directory id.
     */
    private void saveDrawData(String kjName, String data, String kjNotes, String etvKjMp3) {
        mSaveDrawData.saveDrawData(kjName,data,kjNotes,etvKjMp3);
    }

    /**
     * saveDrawData receives the directory id as data. openAudioPicker receives the progress
     * dialog that makevalue later dismisses.
     */
    public interface SaveDrawData{
        void saveDrawData(String kjName, String data, String kjNotes, String etvKjMp3);

        String openAudioPicker(ProgressDialog progressDialog);
    }

    @Override
    public void selectDrawDir(DrawDirBean.DataBean mSelectData) {
        if(TextUtils.isEmpty(mSelectData.id)){
            binding.tvMuKjTitle.setVisibility(View.VISIBLE);
            binding.etvMuName.setVisibility(View.VISIBLE);
        }else {
            binding.tvMuKjTitle.setVisibility(View.GONE);
            binding.etvMuName.setVisibility(View.GONE);
        }
        binding.tvKjMu.setText(mSelectData.title);
        mDrawDirDataBean = mSelectData;
    }
}
