/*
 * Lets the user edit their name, gender, avatar and birthday, and bind WeChat. The profile comes
 * from the "data_bean" extra or from the server and is held in mSaveBean. doViewData copies it
 * into mTempUserInfo, and each edit changes that copy and sets isUpdate. Both the back arrow and
 * the back key call upLoadInfo, which sends the copy only when something changed and finishes once
 * the server accepts it. WeChat results arrive through EventBus and WxLoginHelper, and
 * wxLoginResult stores the token and role.
 */
package com.example.testmapbox;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.MessageEvent;
import com.example.findmapbox.R;
import com.example.findmapbox.databinding.ActivityUpdateInfoBinding;
import com.example.testmapbox.base.BaseActivity;
import com.example.testmapbox.login.UpdatePhoneActivity;
import com.example.testmapbox.login.WxBindPhoneActivity;
import com.example.testmapbox.login.WxLoginHelper;
import com.example.testmapbox.utils.NetWorkUtils;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeUpdateActivity extends BaseActivity implements WxLoginHelper.WxLoginCallBack {
    /**
     * Created on the first WeChat tap and then reused; until then it is null, which
     * endPendingWeChatLogin and doWxLogin check for.
     */
    private WxLoginHelper mWxLoginHelper;
    private ActivityUpdateInfoBinding mBinding;
    /**
     * The profile as last loaded or as accepted by the server. upLoadInfo compares the edited name
     * against it and copies the edits into it after a successful save; it is null when loading
     * failed.
     */
    private UserInfoResponse mSaveBean;
    /**
     * Null until a profile is shown, and the gender, avatar and birthday handlers return early
     * while it is null.
     */
    private UserInfoResponse mTempUserInfo;//修改个人信息
    /**
     * Tags the album request so that onActivityResult can recognise the album's result.
     */
    private int REQUEST_CODE = 0x1234;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityUpdateInfoBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        // The back arrow uses the same save path as the system back key.
        mBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upLoadInfo();
            }
        });
        // Gender is stored as a one-letter code: "O" here, and "M" and "F" below. Each tap marks
        // the copy as changed and redraws the three options.
        mBinding.llBaomi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTempUserInfo == null) return;
                mTempUserInfo.gender = "O";
                mTempUserInfo.isUpdate = true;
                updateSexView(mTempUserInfo);
            }
        });
        mBinding.llNan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTempUserInfo == null) return;
                mTempUserInfo.gender = "M";
                mTempUserInfo.isUpdate = true;
                updateSexView(mTempUserInfo);
            }
        });
        mBinding.llNv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTempUserInfo == null) return;
                mTempUserInfo.gender = "F";
                mTempUserInfo.isUpdate = true;
                updateSexView(mTempUserInfo);
            }
        });
        // Avatar and birthday edits are refused until a profile has loaded, because their
        // callbacks write into mTempUserInfo.
        mBinding.llToux.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTempUserInfo == null) return;
                selectPic();
            }
        });
        mBinding.llSr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTempUserInfo == null) return;
                selectData();
            }
        });
        mBinding.llUpdatePwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeUpdateActivity.this, UpdatePwdActivity.class);
                startActivity(intent);
            }
        });
        mBinding.llPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeUpdateActivity.this, UpdatePhoneActivity.class);
                startActivity(intent);
            }
        });
        mBinding.llWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The helper is kept after the first tap, so a later code is checked against the
                // same pending authorisation.
                if (mWxLoginHelper == null) {
                    mWxLoginHelper = new WxLoginHelper(HomeUpdateActivity.this, HomeUpdateActivity.this);
                }
                WxLoginHelper.StartResult result = mWxLoginHelper.start();
                // A start result other than STARTED carries its own message, which is shown
                // centred.
                if (result != WxLoginHelper.StartResult.STARTED) {
                    showCenterToast(result.userMessage());
                }
            }
        });

        // A passed-in profile is shown at once with no network call. Otherwise getData fetches it,
        // and the fields stay unfilled until the reply arrives.
        if (getIntent().hasExtra("data_bean")) {
            mSaveBean = (UserInfoResponse) getIntent().getSerializableExtra("data_bean");
            doViewData();
        } else {
            getData();
        }
        // Lets WeChat results reach onMessageEvent; onDestroy undoes this.
        EventBus.getDefault().register(this);
    }

    /**
     * Copies five fields into a separate object, so edits never touch mSaveBean until a save
     * succeeds.
     */
    private void doViewData() {
        mTempUserInfo = new UserInfoResponse();
        mTempUserInfo.accountName = mSaveBean.accountName;
        mTempUserInfo.gender = mSaveBean.gender;
        mTempUserInfo.avr = mSaveBean.avr;
        mTempUserInfo.birthday = mSaveBean.birthday;
        mTempUserInfo.id = mSaveBean.id;
        mBinding.etvName.setText(mTempUserInfo.accountName);
        // The view is drawn from mSaveBean, which holds the same values as the copy at this point.
        updateView(mSaveBean);
    }

    /**
     * Fetches the profile with the device ID and stored token. A status of 200 with data fills the
     * screen. A null body, any other status or missing data clears mSaveBean and shows a failure
     * toast, which leaves the edit handlers inactive.
     */
    private void getData() {
        String userImei = ImeiUtils.getIMEIDeviceId(this);
        NetWorkUtils.getOldMapService().getUserInfo(userImei, getAuthToken())
                .enqueue(new Callback<BaseResponse<UserInfoResponse>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<UserInfoResponse>> call, Response<BaseResponse<UserInfoResponse>> response) {
                        if (response.body() == null) {
                            mSaveBean = null;
                            Toast.makeText(HomeUpdateActivity.this, "获取个人信息失败!", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        BaseResponse<UserInfoResponse> userInfoResponse = response.body();
                        if (userInfoResponse.getStatus() == 200) {
                            if (userInfoResponse.getData() != null) {
                                mSaveBean = userInfoResponse.getData();
                                doViewData();
                            } else {
                                mSaveBean = null;
                                Toast.makeText(HomeUpdateActivity.this, "获取个人信息失败!", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            mSaveBean = null;
                            Toast.makeText(HomeUpdateActivity.this, "获取个人信息失败!", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<UserInfoResponse>> call, Throwable t) {
                        Toast.makeText(HomeUpdateActivity.this, "获取个人信息失败!", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Saves on exit. With nothing loaded, or with nothing changed, it just closes; otherwise it
     * posts mTempUserInfo and closes only after a status-200 reply.
     */
    private void upLoadInfo() {
        if (mTempUserInfo == null || mSaveBean == null) {
            finish();
            return;
        }
        // The name field is read only here, so typing never sets isUpdate by itself. A null saved
        // name is compared as "", so an empty field counts as unchanged.
        mTempUserInfo.accountName = mBinding.etvName.getText().toString();
        boolean isEqual = TextUtils.equals(mTempUserInfo.accountName, mSaveBean.accountName == null ? "" : mSaveBean.accountName);
        if (!isEqual) {
            mTempUserInfo.isUpdate = true;
        }
        if (mTempUserInfo.isUpdate) {
            String userImei = ImeiUtils.getIMEIDeviceId(this);
            NetWorkUtils.getOldMapService().updateInfo(userImei, getAuthToken(), mTempUserInfo).enqueue(new Callback<BaseResponse<String>>() {
                @Override
                public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                    if (response.body() == null) {
                        Toast.makeText(HomeUpdateActivity.this, "修改失败!", Toast.LENGTH_SHORT).show();
                        // Each failure path clears isUpdate and keeps the screen open. A later
                        // back press then finishes unless the name still differs or another field
                        // is edited again.
                        mTempUserInfo.isUpdate = false;
                        return;
                    }
                    BaseResponse<String> userInfoResponse = response.body();
                    if (userInfoResponse.getStatus() == 200) {
                        Toast.makeText(HomeUpdateActivity.this, "修改成功!", Toast.LENGTH_SHORT).show();
                        // The saved copy takes the edited fields one by one and is persisted
                        // through MapSharePreUtils before the screen closes.
                        mSaveBean.accountName = mTempUserInfo.accountName;
                        mSaveBean.gender = mTempUserInfo.gender;
                        mSaveBean.avr = mTempUserInfo.avr;
                        mSaveBean.birthday = mTempUserInfo.birthday;
                        MapSharePreUtils.saveUserInfo(HomeUpdateActivity.this, mSaveBean);
                        finish();
                    } else {
                        Toast.makeText(HomeUpdateActivity.this, "修改失败!", Toast.LENGTH_SHORT).show();
                        mTempUserInfo.isUpdate = false;
                    }

                }

                @Override
                public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                    Toast.makeText(HomeUpdateActivity.this, "修改失败!", Toast.LENGTH_SHORT).show();
                    mTempUserInfo.isUpdate = false;
                }
            });
        } else {
            finish();
        }

    }

    @Override
    public void onBackPressed() {
        upLoadInfo();
    }

    /**
     * Opens a date picker that starts at today's date and writes the chosen day to both the label
     * and mTempUserInfo.
     */
    private void selectData() {
        //获取日历对象，当前日期
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                //month是从0开始的，所以需要+1
                String date = year + "-" + (month + 1) + "-" + dayOfMonth;
                // Month and day are not zero-padded, so single-digit values keep one digit, and
                // this same string becomes the stored birthday.
                mBinding.tvSr.setText(date);
                Log.d("info", "返回的日期是==" + year + "年" + (month + 1) + "月" + dayOfMonth + "日");
                mTempUserInfo.birthday = date;
                mTempUserInfo.isUpdate = true;
            }
        }
                //后3个参数：初始显示的年份，月，日
                , calendar.get(Calendar.YEAR)
                , calendar.get(Calendar.MONTH)
                , calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }


    /**
     * Skips files under 10 * 1024 = 10240 bytes; the chosen photo comes back through
     * onActivityResult tagged with REQUEST_CODE.
     */
    private void selectPic() {
        EasyPhotos.createAlbum(this, true, false, GlideEngine.getInstance())//参数说明：上下文，是否显示相机按钮，是否使用宽高数据（false时宽高数据为0，扫描速度更快），图片加载引擎
                .setFileProviderAuthority("com.example.findmapbox.provider")
                .setMinFileSize(10 * 1024) // 图片过滤最小文件大小
                .start(REQUEST_CODE);
    }

    /**
     * Fills the avatar, name, gender and birthday from a profile, and ignores a null profile.
     */
    private void updateView(UserInfoResponse userInfoResponse) {
        if (userInfoResponse == null) return;
        // The avatar is cropped to a circle, and the default head image is shown when avr is null.
        Glide.with(this).load(userInfoResponse.avr).apply(RequestOptions.circleCropTransform()).fallback(R.mipmap.ic_head_default).into(mBinding.ivHead);
        // A null accountName shows as an empty field.
        mBinding.etvName.setText(userInfoResponse.accountName == null ? "" : userInfoResponse.accountName);
        updateSexView(userInfoResponse);
        // An empty birthday leaves the label's current text in place.
        if (!TextUtils.isEmpty(userInfoResponse.birthday)) {
            mBinding.tvSr.setText(userInfoResponse.birthday);
        }

    }

    /**
     * Highlights exactly one of the three icons: "M" and "F" pick their own icon, and any other
     * value, including "O" and null, picks ivBaomi.
     */
    private void updateSexView(UserInfoResponse userInfoResponse) {
        boolean isLevel = TextUtils.equals("M", userInfoResponse.gender);
        if (isLevel) {
            //男
            mBinding.ivBaomi.setImageResource(R.drawable.circle_sex_bg);
            mBinding.ivNv.setImageResource(R.drawable.circle_sex_bg);
            mBinding.ivNan.setImageResource(R.mipmap.ic_sex_select);
        } else {
            if (TextUtils.equals("F", userInfoResponse.gender)) {
                //女
                mBinding.ivBaomi.setImageResource(R.drawable.circle_sex_bg);
                mBinding.ivNan.setImageResource(R.drawable.circle_sex_bg);
                mBinding.ivNv.setImageResource(R.mipmap.ic_sex_select);
            } else {
                mBinding.ivNv.setImageResource(R.drawable.circle_sex_bg);
                mBinding.ivNan.setImageResource(R.drawable.circle_sex_bg);
                mBinding.ivBaomi.setImageResource(R.mipmap.ic_sex_select);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result of the album request is handled. An empty list is ignored, and
        // of several photos only the first is uploaded.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            if (resultPhotos == null || resultPhotos.size() < 1) return;
            Photo photo = resultPhotos.get(0);
            uploadPic(photo);
        }
    }

    /**
     * Uploads a picked photo and, on success, makes the returned value the avatar in
     * mTempUserInfo. The saved profile changes only when upLoadInfo later saves.
     */
    private void uploadPic(Photo photo) {
        if (photo == null) return;
        File file = new File(photo.path);
        File newFile = null;
        // Compression is best-effort: an IOException or a null result falls back to sending the
        // original file.
        try {
            newFile = new Compressor(this).compressToFile(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (newFile == null) {
            newFile = file;
        }
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), newFile);
        // The photo goes out as the multipart part named "file", labelled image/png, with the
        // photo's own file name.
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", photo.name, requestFile);
        RequestBody description = RequestBody.create(MediaType.parse("multipart/form-data"), "hello，这是文件描述");
        String userImei = ImeiUtils.getIMEIDeviceId(this);
        NetWorkUtils.getOldMapService().uploadImage(userImei, getAuthToken(), body)
                .enqueue(new Callback<BaseResponse<String>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                        if (response.body() == null) {
                            Toast.makeText(HomeUpdateActivity.this, "上传失败!", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        BaseResponse<String> mapBoxBeanBaseResponse = response.body();
                        if (mapBoxBeanBaseResponse.getStatus() == 200) {
                            if (mapBoxBeanBaseResponse.getData() != null) {
                                // Glide loads this returned value as the avatar, and upLoadInfo
                                // later sends it as avr.
                                mTempUserInfo.avr = mapBoxBeanBaseResponse.getData();
                                mTempUserInfo.isUpdate = true;
                                Glide.with(HomeUpdateActivity.this).load(mTempUserInfo.avr).apply(RequestOptions.circleCropTransform()).fallback(R.mipmap.ic_head_default).into(mBinding.ivHead);
                            } else {
                                Toast.makeText(HomeUpdateActivity.this, "上传失败!", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(HomeUpdateActivity.this, "上传失败!", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                        Toast.makeText(HomeUpdateActivity.this, "上传失败!", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private String getAuthToken() {
        return MapSharePreUtils.getToken(this);
    }

    /**
     * Delivered on the main thread while the activity is registered between onCreate and
     * onDestroy. Each failure ends the pending authorisation before its toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        if (messageEvent instanceof WxLoginEvent) {
            WxLoginEvent wxLoginEvent = (WxLoginEvent) messageEvent;
            // -4 means authorization was refused, -2 means it was cancelled, -1 means WeChat
            // reported an error, and 0 means a code arrived. Any other result is ignored.
            if (wxLoginEvent.resultType == BaseResp.ErrCode.ERR_AUTH_DENIED) {
                endPendingWeChatLogin();
                showToast("用户拒绝授权");
            } else if (wxLoginEvent.resultType == BaseResp.ErrCode.ERR_USER_CANCEL) {
                endPendingWeChatLogin();
                showToast("用户取消授权");
            } else if (wxLoginEvent.resultType == BaseResp.ErrCode.ERR_COMM) {
                endPendingWeChatLogin();
                showToast("微信授权失败");
            } else if (wxLoginEvent.resultType == BaseResp.ErrCode.ERR_OK) {
                doWxLogin(wxLoginEvent.code);
            }
        }
    }

    /**
     * Does nothing if the WeChat button was never tapped.
     */
    private void endPendingWeChatLogin() {
        if (mWxLoginHelper != null) {
            mWxLoginHelper.end();
        }
    }

    /**
     * Forwards the code only while the helper is waiting for authorisation, then ends that wait.
     * It returns false when no login is pending, so a stray or repeated code is dropped.
     */
    public boolean doWxLogin(String code) {
        if (mWxLoginHelper != null && mWxLoginHelper.isGetAuthing()) {
            mWxLoginHelper.doWxLogin(code);
            mWxLoginHelper.end();
            return true;
        }
        return false;
    }

    @Override
    public void wxLoginResult(BaseResponse<LoginResponse> loginResponse, String openId, String unionId) {
        // A reply that lands after the screen starts closing is ignored.
        if (isFinishing() || isDestroyed()) return;
        String msg = "绑定失败!";
        if (loginResponse == null) {
            showCenterToast(msg);
            return;
        }
        // Success needs status 200 and data. Any role other than "visitor" is saved as a manager
        // and keeps its activation code and time; a visitor's activation is cleared instead.
        if (loginResponse.getStatus() == 200 && loginResponse.getData() != null) {
            String token = loginResponse.getData().getToken();
            saveToken(token);
            String roles = loginResponse.getData().getRoles();
            saveRole(!TextUtils.equals(roles, "visitor"));
            if (TextUtils.equals(roles, "visitor")) {
                MapSharePreUtils.clearLoginActivation(this);
            } else {
                MapSharePreUtils.saveLoginActivation(
                        this,
                        loginResponse.getData().getCode(),
                        loginResponse.getData().getCodeTime());
            }
            msg = "绑定成功!";
            showCenterToast(msg);
        } else if (WxLoginHelper.shouldBindPhone(loginResponse)) {
            startActivity(WxBindPhoneActivity.createIntent(this, openId, unionId));
        } else {
            msg = !TextUtils.isEmpty(loginResponse.getStatusDesc()) ? loginResponse.getStatusDesc() : msg;
            showCenterToast(msg);
        }
    }

    /**
     * Stores the token under "access_token" in the "token" preferences. apply writes to disk
     * asynchronously, but later reads in this process see the new value at once.
     */
    protected void saveToken(String token) {
        SharedPreferences sharedPreferences = getSharedPreferences("token", MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("access_token", token);
        edit.apply();
    }

    /**
     * Writes the manager flag to the "login_info" preferences, the same file where ImeiUtils keeps
     * the device ID.
     */
    protected void saveRole(boolean isManager) {
        SharedPreferences sharedPreferences = getSharedPreferences("login_info", MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean("isManager", isManager);
        edit.apply();
    }

    private void showCenterToast(String msg) {
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so no events reach this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
