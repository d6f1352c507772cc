/*
 * Fetches the user's point groups from the old map service and reduces each group to its first
 * point, tagged with the group name. It shows those points below a header row in a RecyclerView.
 * The list lives in the RecommendPointDataManager singleton, which the adapter wraps directly, so
 * clearing and refilling it and then calling notifyDataSetChanged updates the screen. The header's
 * eye icon flips the shared recommend switch and posts a PointSwitchEvent; tapping a non-header
 * row opens MainActivity with that point.
 */
package com.example.testmapbox.point;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.findmapbox.R;
import com.example.findmapbox.databinding.FragmentRecommendPointBinding;
import com.example.testmapbox.BaseResponse;
import com.example.testmapbox.ImeiUtils;
import com.example.testmapbox.MainActivity;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.UserPoint;
import com.example.testmapbox.base.BaseFragment;
import com.example.testmapbox.utils.NetWorkUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecommendPointFragment extends BaseFragment {
    private FragmentRecommendPointBinding mBinding;
    private RecommendPointFragmentAdapter mRecommendPointFragmentAdapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = FragmentRecommendPointBinding.inflate(inflater);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mBinding.recommendPointList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter gets the singleton list itself, not a copy of it. Any change to that list
        // must be followed by a notify call, and when the fragment is created again it shows the
        // previous load until the new response arrives.
        mRecommendPointFragmentAdapter = new RecommendPointFragmentAdapter(RecommendPointDataManager.getInstance().mPointInfos);
        mRecommendPointFragmentAdapter.addChildClickViewIds(R.id.iv_item_hide);
        mRecommendPointFragmentAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.iv_item_hide) {
                    // The row's isOpen and the static switch take the same new value. For example,
                    // if isOpen is true, both become false, and the rebound row shows the closed
                    // eye.
                    boolean isOpen = mRecommendPointFragmentAdapter.getData().get(position).isOpen;
                    PointShareHelper.MARK_RECOMMEND_SWITCH = !isOpen;
                    mRecommendPointFragmentAdapter.getData().get(position).isOpen = !isOpen;

                    mRecommendPointFragmentAdapter.notifyItemChanged(position);

                    // Only type 1 is set on this event, so receivers get no point bean with it.
                    PointSwitchEvent recommendPointSwitchEvent = new PointSwitchEvent();
                    recommendPointSwitchEvent.type = 1;
                    EventBus.getDefault().post(recommendPointSwitchEvent);
                }
            }
        });
        mRecommendPointFragmentAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Opens the map with the tapped point. The header row also lands here, carrying an
                // info that has only type and isOpen set, and is ignored.
                UserPoint.PointInfo pointInfo = mRecommendPointFragmentAdapter.getItem(position);
                if (pointInfo.type == 1) {
                    return;
                }
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.putExtra("mySignPoint", pointInfo);
                startActivity(intent);
            }
        });

        mBinding.recommendPointList.setAdapter(mRecommendPointFragmentAdapter);

        // The request starts after the adapter is attached, so the notify call in the callback
        // reaches a bound list.
        userPoint();
    }


    private void userPoint() {

        // Sends the device id and the stored token. Retrofit's enqueue delivers the callbacks on
        // the Android main thread, so the adapter can be notified directly from them.
        NetWorkUtils.getOldMapService().getUserPoint(ImeiUtils.getIMEIDeviceId(getActivity()), MapSharePreUtils.getToken(getActivity())).enqueue(new Callback<BaseResponse<List<UserPoint>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<UserPoint>>> call, Response<BaseResponse<List<UserPoint>>> response) {
                if (response.body() != null) {
                    if (response.body().getStatus() == 200) {
                        Log.i("MainActivity", "get userPoint info response success");
                        List<UserPoint> userPoints = response.body().getData();
                        // If the data is null, the old list stays as it was. Otherwise the list is
                        // cleared before it is rebuilt, so reloads do not pile up rows.
                        if (userPoints != null) {
                            RecommendPointDataManager.getInstance().mPointInfos.clear();
                            for (UserPoint userPoint : userPoints) {
                                if (userPoint.infoList != null && userPoint.infoList.size() > 0) {
                                    // Only the first point of each group is kept, and it carries
                                    // the group name that the adapter displays. For example,
                                    // groups A [p1, p2], B [] and C [p3] become [header, p1(A),
                                    // p3(C)].
                                    userPoint.infoList.get(0).groupName = userPoint.groupName;
                                    RecommendPointDataManager.getInstance().mPointInfos.add(userPoint.infoList.get(0));
                                }
                            }
                            // The header is inserted at index 0 after the loop, so it is always
                            // the first row. The adapter's count in the title is the list size
                            // minus one.
                            RecommendPointDataManager.getInstance().mPointInfos.add(0, createUserPointInfo());
                            mRecommendPointFragmentAdapter.notifyDataSetChanged();
                        }
                    } else {
                        Log.i("MainActivity", "get userPoint info response failure");
                    }
                } else {
                    Log.i("MainActivity", "get userPoint info response failure");
                }
            }

            // Network failures are ignored, which leaves the previous list on screen.
            @Override
            public void onFailure(Call<BaseResponse<List<UserPoint>>> call, Throwable t) {

            }
        });
    }

    /**
     * Builds the header row. Type 1 marks it, so the click handler skips it, and its isOpen copies
     * the shared switch so the eye state survives reloads.
     */
    private UserPoint.PointInfo createUserPointInfo() {
        UserPoint.PointInfo userPointInfo = new UserPoint.PointInfo();
        userPointInfo.type = 1;
        userPointInfo.isOpen = PointShareHelper.MARK_RECOMMEND_SWITCH;
        return userPointInfo;
    }

}
