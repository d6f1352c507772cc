/*
 * Custom FrameLayout holding a VR function toolbar. The locate, favourite and my-VR buttons
 * forward to the host through IVrFuncationCallback. The other buttons make Retrofit requests: the
 * nearby request uses the map camera center and opens VrWebViewActivity, and the random request
 * posts its result as an EventBus event. A separate request loads a collection list into a play
 * queue, mPlayVrResponse. doDataFinish fills that queue and plays its first item, and each
 * playNextVr call takes the next one. The callback must be set through setmIVrFuncationCallback
 * before the buttons are used.
 */
package com.example.testmapbox.vr;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.findmapbox.R;
import com.example.findmapbox.databinding.ViewVrFunctionListBinding;
import com.example.testmapbox.ImeiUtils;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.VrResponse;
import com.example.testmapbox.VrWebViewActivity;
import com.example.testmapbox.event.VrLuzhiEvent;
import com.example.testmapbox.http.BaseNewResponse;
import com.example.testmapbox.utils.NetWorkUtils;
import com.mapbox.geojson.Point;
import com.xiaokun.dialogtiplib.dialog_tip.TipLoadDialog;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VrFuncationListView extends FrameLayout {

    private ViewVrFunctionListBinding vrFunctionListBinding;
    private Context mContext;

    /**
     * Host hook; some handlers check it for null, but the my-VR button and playNextVr call it
     * directly, so it must be set before those run.
     */
    private IVrFuncationCallback mIVrFuncationCallback;
    /**
     * Play queue; each item is removed as it is handed to autoPlayVr, so the list shrinks and the
     * next item sits at mIndex.
     */
    private List<VrResponse> mPlayVrResponse;
    /**
     * Set to 0 and never advanced, because each removal shifts the following item into that slot.
     */
    private int mIndex;
    private TipLoadDialog mTipLoadDialog;

    public VrFuncationListView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public VrFuncationListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VrFuncationListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public VrFuncationListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public void setmIVrFuncationCallback(IVrFuncationCallback mIVrFuncationCallback) {
        this.mIVrFuncationCallback = mIVrFuncationCallback;
    }

    public void setMyVrSelected(boolean select) {
        vrFunctionListBinding.linPlayVr.setSelected(select);
    }

    private void init(Context context) {
        this.mContext = context;
        // Inflated with a null parent and then added explicitly, so the root's layout_ attributes
        // from the XML are not applied; the binding exists before any listener is attached.
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_vr_function_list, null);
        vrFunctionListBinding = ViewVrFunctionListBinding.bind(inflate);
        addView(vrFunctionListBinding.getRoot());
        vrFunctionListBinding.linDw.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIVrFuncationCallback != null) {
                    mIVrFuncationCallback.VrDingwei();
                }
            }
        });
        vrFunctionListBinding.linFjVr.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getFjVr();
            }
        });
        vrFunctionListBinding.linSuijiVr.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                suijiData();
            }
        });
        vrFunctionListBinding.linShoucangVr.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIVrFuncationCallback != null) {
                    mIVrFuncationCallback.vrClickShoucang();
                }
            }
        });
        vrFunctionListBinding.linPlayVr.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mIVrFuncationCallback.gotumyvr();
            }
        });

    }

    private void showVrChooiceDialog() {
        VrChooiceDialog vrChooiceDialog = new VrChooiceDialog(mContext);
        vrChooiceDialog.setiVrChooiceCallback(new VrChooiceDialog.IVrChooiceCallback() {
            @Override
            public void clickCallBack(int type) {
                playVr(type);
            }
        });
        vrChooiceDialog.show();
    }

    /**
     * The type chosen in the chooser dialog is passed unchanged to the collection request.
     */
    private void playVr(int type) {
        getAllVrData(type);
    }

    /**
     * No data, or no host callback, shows the empty toast and leaves any previous queue untouched.
     */
    private void doDataFinish(List<VrResponse> data) {
        if (data == null || data.isEmpty() || mIVrFuncationCallback == null) {
            Toast.makeText(mContext, "暂无数据", Toast.LENGTH_SHORT).show();
            return;
        }
        // Replaces the whole queue, e.g. with three items the first plays now and two remain for
        // playNextVr.
        mIndex = 0;
        this.mPlayVrResponse = data;
        if (mPlayVrResponse.size() > mIndex) {
            // played items are removed, so the next one stays at mIndex
            mIVrFuncationCallback.autoPlayVr(mPlayVrResponse.get(mIndex));
            // The stored list is the one passed in, so this removal changes the response's own
            // list.
            mPlayVrResponse.remove(mIndex);
        } else {
            Toast.makeText(mContext, "已播放完", Toast.LENGTH_SHORT).show();
        }

    }

    public void playNextVr() {
        // Posts to the view's handler with a 500 ms delay, so the body runs on the main thread.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // A null queue (nothing loaded yet) and an emptied queue both lead to the finished
                // toast.
                if (mPlayVrResponse != null && mPlayVrResponse.size() > mIndex) {
                    mIVrFuncationCallback.autoPlayVr(mPlayVrResponse.get(mIndex));
                    mPlayVrResponse.remove(mIndex);
                } else {
                    Toast.makeText(mContext, "已播放完", Toast.LENGTH_SHORT).show();
                }
            }
        }, 500);
    }

    /**
     * Requests the user's collection list of the given type. Only a code-200 response with
     * non-empty data reaches doDataFinish; every other outcome shows the same no-data toast.
     */
    private void getAllVrData(int type) {
        HashMap<String, String> value = new HashMap<>();
        // String concatenation turns the int into its decimal text, e.g. 2 becomes "2".
        value.put("type", "" + type);
        value.put("user_id", MapSharePreUtils.getUserId(mContext));
        NetWorkUtils.getMapService().
                        getAllVrCollectList(ImeiUtils.getIMEIDeviceId(mContext), MapSharePreUtils.getToken(mContext), value).enqueue(new Callback<BaseNewResponse<List<VrResponse>>>() {
                    @Override
                    public void onResponse(Call<BaseNewResponse<List<VrResponse>>> call, Response<BaseNewResponse<List<VrResponse>>> response) {
                        if (response.body() == null || response.body().data == null) {
                            Toast.makeText(mContext, "暂无数据", Toast.LENGTH_SHORT).show();
                        } else {
                            if (response.body().code == 200) {
                                if (!response.body().data.isEmpty()) {
                                    doDataFinish(response.body().data);
                                } else {
                                    Toast.makeText(mContext, "暂无数据", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(mContext, "暂无数据", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseNewResponse<List<VrResponse>>> call, Throwable t) {
                        Toast.makeText(mContext, "暂无数据", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Creates the loading dialog once and reuses it; message and type are reset on every show.
     */
    public void showLoading() {
        if (mTipLoadDialog == null) {
            mTipLoadDialog = new TipLoadDialog(mContext);
            mTipLoadDialog.setBackground(R.drawable.dialog_conner_bg).setNoShadowTheme().setMsgAndType("加载中", 1);
        }
        mTipLoadDialog.setMsgAndType("加载中", 1);
        mTipLoadDialog.show();
    }

    /**
     * Does nothing if the dialog was never created or is already hidden.
     */
    public void dismissLoading() {
        if (mTipLoadDialog != null && mTipLoadDialog.isShowing()) {
            mTipLoadDialog.dismiss();
        }
    }

    /**
     * Fetches one random VR item and does not open it itself; it posts a VrLuzhiEvent with
     * isTryUse true for an EventBus subscriber. A 200 response with null data does nothing, and so
     * does a non-200 response with an empty message.
     */
    private void suijiData() {
        HashMap<String, String> value = new HashMap<>();
        value.put("user_id", MapSharePreUtils.getUserId(mContext));
        NetWorkUtils.getMapService().getRandVrImage(ImeiUtils.getIMEIDeviceId(mContext), MapSharePreUtils.getToken(mContext), value).enqueue(new Callback<BaseNewResponse<VrResponse>>() {
            @Override
            public void onResponse(Call<BaseNewResponse<VrResponse>> call, Response<BaseNewResponse<VrResponse>> response) {
                if (response.body() == null) {
                    Toast.makeText(mContext, "随机失败", Toast.LENGTH_SHORT).show();
                } else {
                    if (response.body().code == 200) {
                        VrResponse data = response.body().data;
                        if (data != null) {
                            VrLuzhiEvent event = new VrLuzhiEvent();
                            event.mVrResponse = data;
                            event.isTryUse = true;
                            EventBus.getDefault().post(event);
                        }
                    } else if (!TextUtils.isEmpty(response.body().message)) {
                        Toast.makeText(mContext, response.body().message, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseNewResponse<VrResponse>> call, Throwable t) {
                Toast.makeText(mContext, "随机失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The query point is the current map camera center, read through the host callback, so this
     * returns early when no callback is set.
     */
    private void getFjVr() {
        if (mIVrFuncationCallback == null) {
            return;
        }
        Point center = mIVrFuncationCallback.getMapboxMap().getCameraState().getCenter();
        HashMap<String, String> value = new HashMap<>();
        // jd carries the longitude and wd the latitude, both as decimal strings built by
        // concatenation.
        value.put("jd", "" + center.longitude());
        value.put("wd", "" + center.latitude());
        NetWorkUtils.getMapService().getSoonVr(ImeiUtils.getIMEIDeviceId(mContext), MapSharePreUtils.getToken(mContext), value).enqueue(new Callback<BaseNewResponse<VrResponse>>() {
            @Override
            public void onResponse(Call<BaseNewResponse<VrResponse>> call, Response<BaseNewResponse<VrResponse>> response) {
                if (response.body() == null) {
                    Toast.makeText(mContext, "获取失败", Toast.LENGTH_SHORT).show();
                } else {
                    if (response.body().code == 200) {
                        VrResponse data = response.body().data;
                        if (data != null) {
                            // Opens VrWebViewActivity directly with is_try_use false, unlike the
                            // random button, which goes through EventBus with true.
                            Intent intent = new Intent(mContext, VrWebViewActivity.class);
                            intent.putExtra("vr_data", data);
                            intent.putExtra("is_try_use", false);
                            mContext.startActivity(intent);
                        }
                    } else if (!TextUtils.isEmpty(response.body().message)) {
                        Toast.makeText(mContext, response.body().message, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseNewResponse<VrResponse>> call, Throwable t) {
                Toast.makeText(mContext, "获取失败", Toast.LENGTH_SHORT).show();
            }
        });


    }
}
