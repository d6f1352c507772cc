/*
 * Shows a bottom-sheet dialog that loops a video and scrolls three horizontal rows of items, which
 * are fetched from the map service when the dialog is built. The constructor wires the two buttons
 * and starts the row fetch. show() starts the video and, if rows already exist, the scroll loop.
 * dismiss() releases the videos and clears the handler, and mDismissed stops a late fetch from
 * restarting the scroll. The try-use button asks for a random VR entry, posts it on the default
 * EventBus marked as a trial, and closes the dialog.
 */
package com.example.testmapbox.vr;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.findmapbox.R;
import com.example.findmapbox.databinding.DialogNoVipUserVrBinding;
import com.example.testmapbox.CheckVipCallBack;
import com.example.testmapbox.ImeiUtils;
import com.example.testmapbox.LocalVrResponse;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.VrResponse;
import com.example.testmapbox.auth.VipUtils;
import com.example.testmapbox.event.VrLuzhiEvent;
import com.example.testmapbox.http.BaseNewResponse;
import com.example.testmapbox.meun.IconSizeDialog;
import com.example.testmapbox.play.SimpleVideoView;
import com.example.testmapbox.utils.NetWorkUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NoVipUseVrDialog extends IconSizeDialog {

    private DialogNoVipUserVrBinding binding;
    private Context mContext;
    /**
     * Set by dismiss() and cleared by show(). It starts false, so rows that arrive before the
     * first show still begin scrolling.
     */
    private boolean mDismissed;
    /**
     * Main-looper handler that drives scrolling. Each 0x7421 message moves all three rows by 6
     * pixels and posts the next message 40 ms later. This repeats until dismiss() removes the
     * pending message.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0x7421) {
                // The vertical 6 has no effect on a horizontal layout manager, so only the
                // horizontal offset moves the row.
                binding.listView1.smoothScrollBy(6, 6);
                binding.listView2.smoothScrollBy(6, 6);
                binding.listView3.smoothScrollBy(6, 6);
                mHandler.sendEmptyMessageDelayed(0x7421, 40);
            }
        }
    };

    public NoVipUseVrDialog(Context context) {
        super(context, R.style.castBottomSheet);
        mContext = context;
        binding = DialogNoVipUserVrBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.tvTryUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                suijiData();
            }
        });
        binding.llOpenVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes once the check reports back, whether canUseVip is true or
                // false.
                VipUtils.checkIsVipToBuy(mContext, new CheckVipCallBack() {
                    @Override
                    public void checkCanUseCallBack(boolean canUseVip) {
                        dismiss();
                    }
                });
            }
        });
        // Runs once per dialog instance, so later show() calls reuse the same rows.
        fetchVrDm();
    }

    @Override
    public void show() {
        super.show();
        mDismissed = false;
        // Rows filled while the dialog was closed scroll again once it shows.
        if (binding.listView1.getAdapter() != null && !mHandler.hasMessages(0x7421)) {
            mHandler.sendEmptyMessage(0x7421);
        }
        // When playback ends, this runs setUp and startPlayLogic again on the same clip, so the
        // video loops while the dialog is open.
        binding.videoPlayer.setPlayEndCallBack(new SimpleVideoView.PlayEndCallBack() {
            @Override
            public void playEnd() {
                // 设置自动适应屏幕
                binding.videoPlayer.setAutoFullWithSize();
                // 播放视频
                binding.videoPlayer.setUp("http://map.platform.example/dasdasd.mp4", true, "");
                binding.videoPlayer.startPlayLogic();
            }
        });
        // 设置自动适应屏幕
        binding.videoPlayer.setAutoFullWithSize();
        // 播放视频
        binding.videoPlayer.setUp("http://map.platform.example/dasdasd.mp4", true, "");
        // 开始
        binding.videoPlayer.startPlayLogic();

    }

    @Override
    public void dismiss() {
        super.dismiss();
        mDismissed = true;
        try {
            // Removing every message with a null token ends the scroll loop. Exceptions from
            // either call are printed and swallowed.
            GSYVideoManager.releaseAllVideos();
            mHandler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Forwards the pause to the video player. Any exception is printed and ignored, so a call
     * before any video is set up does not throw.
     */
    public void onPause() {
        try {
            binding.videoPlayer.onVideoPause();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void onResume() {
        try {
            binding.videoPlayer.onVideoResume();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void fetchVrDm() {
        NetWorkUtils.getMapService().fetchVrDm(
                ImeiUtils.getIMEIDeviceId(mContext),
                MapSharePreUtils.getToken(mContext)
        ).enqueue(new Callback<BaseNewResponse<List<VrDanmuBean>>>() {
            @Override
            public void onResponse(Call<BaseNewResponse<List<VrDanmuBean>>> call, Response<BaseNewResponse<List<VrDanmuBean>>> response) {
                // A body with null data is dropped silently. Only a non-200 code or an empty list
                // shows the failure toast, and onFailure does nothing, so a network error leaves
                // the rows empty.
                if (response.body() != null && response.body().data != null) {
                    if (response.body().code == 200 && !response.body().data.isEmpty()) {
                        updateDanmuView(response.body().data);
                    } else {
                        Toast.makeText(mContext, "查询失败", Toast.LENGTH_SHORT).show();

                    }

                }
            }

            @Override
            public void onFailure(Call<BaseNewResponse<List<VrDanmuBean>>> call, Throwable t) {

            }
        });
    }

    /**
     * Splits the items into three consecutive slices and repeats each slice four times in its row;
     * the last row also takes the remainder. With 10 items, modSize is 3, so the rows get items
     * 0-2, 3-5 and 6-9, which grow to 12, 12 and 16 entries.
     */
    private void updateDanmuView(List<VrDanmuBean> vrDanmuBeans) {
        if (vrDanmuBeans == null || vrDanmuBeans.isEmpty()) {
            return;
        }
        int totalSize = vrDanmuBeans.size();
        int modSize = totalSize / 3;
        if (modSize > 0) {
            List<VrDanmuBean> list1 = new ArrayList<>(vrDanmuBeans.subList(0, modSize));
            list1.addAll(vrDanmuBeans.subList(0, modSize));
            list1.addAll(vrDanmuBeans.subList(0, modSize));
            list1.addAll(vrDanmuBeans.subList(0, modSize));
            showDanmuView(binding.listView1, list1);

            List<VrDanmuBean> list2 = new ArrayList<>(vrDanmuBeans.subList(modSize, modSize * 2));
            list2.addAll(vrDanmuBeans.subList(modSize, modSize * 2));
            list2.addAll(vrDanmuBeans.subList(modSize, modSize * 2));
            list2.addAll(vrDanmuBeans.subList(modSize, modSize * 2));
            showDanmuView(binding.listView2, list2);

            List<VrDanmuBean> list3 = new ArrayList<>(vrDanmuBeans.subList(modSize * 2, totalSize));
            list3.addAll(vrDanmuBeans.subList(modSize * 2, totalSize));
            list3.addAll(vrDanmuBeans.subList(modSize * 2, totalSize));
            list3.addAll(vrDanmuBeans.subList(modSize * 2, totalSize));
            showDanmuView(binding.listView3, list3);
        } else {
            showDanmuView(binding.listView1, vrDanmuBeans);
        }

        // Skipped after dismiss(). In that case show() restarts scrolling later, because the first
        // row now has an adapter.
        if (!mDismissed) {
            mHandler.sendEmptyMessage(0x7421);
        }
    }

    private void showDanmuView(RecyclerView recyclerView, List<VrDanmuBean> vrDanmuBeans) {
        // Each run replaces any earlier layout manager and adapter on the row.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        VrDanmuAdapter mAdapter = new VrDanmuAdapter(vrDanmuBeans);
        recyclerView.setAdapter(mAdapter);
    }


    /**
     * On code 200 with data, copies five fields into a VrResponse, posts a VrLuzhiEvent with
     * isTryUse true, and dismisses the dialog. Code 200 with null data does nothing. Any other
     * code shows the server message, but only when it is non-empty. A null body or a network
     * failure shows the fixed failure toast.
     */
    private void suijiData(){
        NetWorkUtils.getMapService().getRandVrData(ImeiUtils.getIMEIDeviceId(mContext), MapSharePreUtils.getToken(mContext)).enqueue(new Callback<BaseNewResponse<LocalVrResponse>>() {
            @Override
            public void onResponse(Call<BaseNewResponse<LocalVrResponse>> call, Response<BaseNewResponse<LocalVrResponse>> response) {
                if(response.body()==null){
                    Toast.makeText(mContext, "随机失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(response.body().code==200){

                    LocalVrResponse body = response.body().data;
                    if (body == null) {
                        return;
                    }
                    VrResponse vrResponse = new VrResponse();
                    vrResponse.id = body.id;
                    vrResponse.name = body.name;
                    vrResponse.vrUrl = body.vrUrl;
                    vrResponse.gtId = body.gtId;
                    vrResponse.ltId = body.ltId;
                    VrLuzhiEvent vrLuzhiEvent = new VrLuzhiEvent();
                    vrLuzhiEvent.mVrResponse = vrResponse;
                    vrLuzhiEvent.isTryUse = true;
                    EventBus.getDefault().post(vrLuzhiEvent);
                    dismiss();

                }else{
                    if(!TextUtils.isEmpty(response.body().message))
                        Toast.makeText(mContext, response.body().message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BaseNewResponse<LocalVrResponse>> call, Throwable t) {
                Toast.makeText(mContext, "随机失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
