/*
 * Shows the overseas destination picker as three linked panes: a left list of region tabs, a
 * middle three-column grid of cities under full-width group headers, and a right letter index bar.
 * countryInList fetches the tabs once, selects the first, fills all three panes from it and then
 * schedules findLastSelected to scroll back to a previously chosen city. Picking a left tab
 * rebuilds only the grid through updateMiddleView, while the index bar keeps the groups of the
 * first tab. Pressing a letter scrolls the grid to the matching header, and an idle grid reports
 * its top item's py back to the bar. Tapping a city posts a selection event on EventBus, stores
 * the item in TourismJumpUtils and finishes the host activity.
 */
package com.example.testmapbox.tourism;

import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.findmapbox.databinding.FragmentCityGuowaiBinding;
import com.example.testmapbox.ImeiUtils;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.base.BaseFragment;
import com.example.testmapbox.http.BaseNewResponse;
import com.example.testmapbox.location.AMapLocationClientUtils;
import com.example.testmapbox.tourism.adapter.CityGuoneiAdapter;
import com.example.testmapbox.tourism.adapter.ProGuoneiAdapter;
import com.example.testmapbox.tourism.bean.CitySelectBean;
import com.example.testmapbox.tourism.bean.GuoneiCityBean;
import com.example.testmapbox.tourism.bean.GuoneiCityBean.CitiesBeanX;
import com.example.testmapbox.tourism.bean.IndexBarBean;
import com.example.testmapbox.utils.NetWorkUtils;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GuowaiFragment extends BaseFragment {

    private FragmentCityGuowaiBinding mBinding;
    /**
     * Handed to mProGuoneiAdapter when it is constructed; countryInList fills it and then calls
     * notifyDataSetChanged on that adapter.
     */
    private ArrayList<GuoneiCityBean> mGuoneiCityBeans = new ArrayList<>();
    private ProGuoneiAdapter mProGuoneiAdapter;
    private GridLayoutManager mGridLayoutManager;
    /**
     * Letter of the last index-bar press that scrolled the grid during the current touch; a repeat
     * press of the same letter returns early, and onMotionEventEnd resets it to null so the next
     * touch can scroll again.
     */
    private String mDingweiStr;
    private CityGuoneiAdapter cityGuoneiAdapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = FragmentCityGuowaiBinding.inflate(inflater);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mProGuoneiAdapter = new ProGuoneiAdapter(mGuoneiCityBeans);
        mProGuoneiAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Clears the flag on the row at the adapter's lastSelectPosition before flagging
                // the tapped row, and notifyItemChanged redraws each of the two rows.
                GuoneiCityBean item = mProGuoneiAdapter.getItem(mProGuoneiAdapter.lastSelectPosition);
                item.isSelect = false;
                mProGuoneiAdapter.notifyItemChanged(mProGuoneiAdapter.lastSelectPosition);

                //更新当前选中的
                GuoneiCityBean guoneiCityBean = mProGuoneiAdapter.getItem(position);
                guoneiCityBean.isSelect = true;
                mProGuoneiAdapter.notifyItemChanged(position);
                // Only the '全部' tab gets the location header and current-city item at the top of
                // the grid (see updateMiddleView); every other tab passes -1 to the bar.
                if (TextUtils.equals(guoneiCityBean.tabName, "全部")) {
                    mBinding.indexBar.setSelectPos(0);
                } else {
                    mBinding.indexBar.setSelectPos(-1);
                }
                updateMiddleView(guoneiCityBean);

            }
        });
        mBinding.listPro.setLayoutManager(new LinearLayoutManager(getActivity()));
        mBinding.listPro.setAdapter(mProGuoneiAdapter);


        mGridLayoutManager = new GridLayoutManager(getActivity(), 3);
        // Plain cities (mType 0) take one of three cells, while headers (mType 1) and the
        // current-location item (mType 2) span the whole row; for example, a group of four cities
        // lays out as a header row, a row of three cities and a row holding the fourth.
        // cityGuoneiAdapter is assigned below, but the lookup runs only during layout, after that
        // adapter is attached.
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                CitiesBeanX.CitiesBean header = cityGuoneiAdapter.getItem(position);
                if (header.mType == 0) {
                    return 1;
                }
                return 3;
            }
        });
        mBinding.listCity.setLayoutManager(mGridLayoutManager);
        cityGuoneiAdapter = new CityGuoneiAdapter(new ArrayList<>());
        mBinding.listCity.setAdapter(cityGuoneiAdapter);
        cityGuoneiAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                CitiesBeanX.CitiesBean item = cityGuoneiAdapter.getItem(position);
                // Headers (mType 1) are ignored, and so is the current-location item when its name
                // is '未开启', which updateMiddleView uses for an empty city name. For the location
                // item, gt_id and lt_id carry its coordinates.
                if (item.mType == 0 || (item.mType == 2 && !TextUtils.equals(item.city, "未开启"))) {
                    TourismCitySelectEvent tourismCitySelectEvent = new TourismCitySelectEvent();
                    tourismCitySelectEvent.city = new CitySelectBean();
                    tourismCitySelectEvent.city.city = item.city;
                    tourismCitySelectEvent.city.gt_id = item.gt_id;
                    tourismCitySelectEvent.city.lt_id = item.lt_id;
                    EventBus.getDefault().post(tourismCitySelectEvent);
                    // findLastSelected reads this to scroll back to the same city when
                    // TourismJumpUtils.mIndex is 1.
                    TourismJumpUtils.mCitiesBean=item;
                    getActivity().finish();
                }
            }
        });
        mBinding.listCity.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only once scrolling stops is the py of the first fully visible item pushed to
                // the index bar; for a header row that py is its group's tabName, set in
                // updateMiddleView.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int pos = mGridLayoutManager.findFirstCompletelyVisibleItemPosition();

                    CitiesBeanX.CitiesBean citiesBean = cityGuoneiAdapter.getItem(pos);
                    String py = citiesBean.py;
                    mBinding.indexBar.setSelectPy(py);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        mBinding.indexBar.setmOnIndexPressedListener(new IndexBar.onIndexPressedListener() {
            @Override
            public void onIndexPressed(int index, String text) {
                Log.e("cdcdscs", "text=" + text);
                //目前选中的和记录的一样就不要去再定位了
                if (TextUtils.equals(mDingweiStr, text)) {
                    return;
                }


                // -1 means no header matched, and then nothing scrolls. The search looks only at
                // headers (mType 1), whose py is the group's tabName, while the bar's letters come
                // from each group's py in updateRightView; a letter finds its header only where
                // those two values are equal.
                int position = -1;

                List<CitiesBeanX.CitiesBean> data = cityGuoneiAdapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).mType == 1) {
                        if (TextUtils.equals(data.get(i).py, text)) {
                            mDingweiStr = data.get(i).py;
                            position = i;
                            break;
                        }
                    }
                }
                if (position != -1) {
                    // Index 0 scrolls to position 0 rather than to the matched header, which also
                    // brings into view any rows above the first header, such as the location rows
                    // on the '全部' tab. Every other index puts the matched header at the top edge.
                    if (index == 0) {
                        //直接到顶部去
                        mGridLayoutManager.scrollToPositionWithOffset(0, 0);
                    } else if (index == mBinding.indexBar.getDataSize() - 1) {
                        mGridLayoutManager.scrollToPositionWithOffset(position, 0);
                    } else {
                        mGridLayoutManager.scrollToPositionWithOffset(position, 0);
                    }
                }


            }

            @Override
            public void onMotionEventEnd() {
                mDingweiStr = null;
            }
        });
        countryInList();
    }

    private void countryInList() {


        // The tab list is requested with the device id and the saved token. A null body or a
        // failed call returns without changes, so the panes stay empty; filling needs code 200 and
        // at least one tab.
        NetWorkUtils.getMapService().countryOutList(ImeiUtils.getIMEIDeviceId(getActivity()), MapSharePreUtils.getToken(getActivity())).enqueue(new Callback<BaseNewResponse<List<GuoneiCityBean>>>() {
            @Override
            public void onResponse(@NonNull Call<BaseNewResponse<List<GuoneiCityBean>>> call
                    , @NonNull Response<BaseNewResponse<List<GuoneiCityBean>>> response) {
                if (response.body() == null) {
                    //服务器异常
                    return;
                }
                if (response.body().code == 200 && response.body().data != null && response.body().data.size() > 0) {
                    // The first tab is flagged before the rows are added, so it is drawn selected.
                    // The grid and index bar are then built from that same tab, and the restore is
                    // scheduled only afterwards because it searches the grid's data.
                    response.body().data.get(0).isSelect = true;
                    mGuoneiCityBeans.addAll(response.body().data);
                    mProGuoneiAdapter.notifyDataSetChanged();
                    updateMiddleView(mGuoneiCityBeans.get(0));
                    updateRightView(mGuoneiCityBeans.get(0));
                    findLastSelected();
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseNewResponse<List<GuoneiCityBean>>> call, @NonNull Throwable e) {
            }
        });
    }

    /**
     * 列表绘制完毕后调用该方法
     */
    private void findLastSelected() {
        // The handler runs when the main thread's message queue next has no pending messages,
        // which lets the grid process its new data first; returning false unregisters it, so the
        // restore is tried once.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                try {
                    int index = -1;
                    // The restore runs only when TourismJumpUtils.mIndex is 1, the overseas tab. A
                    // match needs both id and city name to be equal.
                    if (TourismJumpUtils.mCitiesBean != null&&TourismJumpUtils.mIndex==1) {
                        List<CitiesBeanX.CitiesBean> data = cityGuoneiAdapter.getData();
                        for (int i = 0; i < data.size(); i++) {
                            if (TourismJumpUtils.mCitiesBean.id == data.get(i).id
                                    && TextUtils.equals(TourismJumpUtils.mCitiesBean.city, data.get(i).city)) {
                                index = i;
                                break;
                            }
                        }
                    }


                    if (index != -1) {
                        mGridLayoutManager.scrollToPositionWithOffset(index, 0);
                        mBinding.indexBar.setSelectPy(TourismJumpUtils.mCitiesBean.py);
                    }
                    return false;
                } catch (Exception e) {
                    // Any exception is rethrown unchecked on the main thread instead of being
                    // swallowed.
                    throw new RuntimeException(e);
                }
            }
        });
    }

    /**
     * 更新右边的indexBar
     */
    private void updateRightView(GuoneiCityBean guoneiCityBean) {
        // Called only for the first tab, so the bar lists that tab's groups. Each entry uses the
        // group's py as both its pinyin and its tag; a tab with null cities leaves the bar with an
        // empty list, and invalidate redraws it with the new data.
        List<IndexBarBean> datas = new ArrayList<>();

        if (guoneiCityBean.getCities() != null) {
            for (CitiesBeanX citiesBeanX : guoneiCityBean.getCities()) {
                IndexBarBean indexBarBean = new IndexBarBean();
                indexBarBean.setBaseIndexPinyin(citiesBeanX.py);
                indexBarBean.setBaseIndexTag(citiesBeanX.py);
                datas.add(indexBarBean);
            }

        }
        mBinding.indexBar.setNeedRealIndex(true);
        mBinding.indexBar.setSourceDatasAlreadySorted(false);
        mBinding.indexBar.setmSourceDatas(datas);
        mBinding.indexBar.invalidate();

    }

    /**
     * 更新中间的
     */
    private void updateMiddleView(GuoneiCityBean guoneiCityBean) {
        // Flattens the tab into one list for the grid: on '全部' a location header and a
        // current-city item come first, then each group adds a header (mType 1) whose province and
        // py are the group's tabName, followed by its cities. A tab with null cities yields an
        // empty grid.
        ArrayList<CitiesBeanX.CitiesBean> citiesBeans = new ArrayList<>();
        if (guoneiCityBean.getCities() != null) {
            if (TextUtils.equals(guoneiCityBean.tabName, "全部")) {
                //只有全部才需要添加定位和当前城市,不需要添加
                CitiesBeanX.CitiesBean locationCityBean = new CitiesBeanX.CitiesBean();
                locationCityBean.province = "定位";
                locationCityBean.mType = 1;
                citiesBeans.add(locationCityBean);
                CitiesBeanX.CitiesBean currentCityBean = new CitiesBeanX.CitiesBean();
                String city = AMapLocationClientUtils.city;
                // A trailing '市' is dropped only when at least two characters remain; for example,
                // '北京市' becomes '北京', while a two-character name ending in '市' is kept whole.
                if (city.endsWith("市") && city.length() >= 3) {
                    //需要截取
                    city = city.substring(0, city.length() - 1);
                }
                // An empty name is shown as '未开启', and the grid click handler refuses to select an
                // item with that name.
                currentCityBean.city = TextUtils.isEmpty(city) ? "未开启" : city;
                currentCityBean.mType = 2;
                // gt_id is the latitude and lt_id the longitude of the last fix.
                currentCityBean.gt_id = String.valueOf(AMapLocationClientUtils.latitude);
                currentCityBean.lt_id = String.valueOf(AMapLocationClientUtils.longitude);
                citiesBeans.add(currentCityBean);
            }


            for (CitiesBeanX citiesBeanX : guoneiCityBean.getCities()) {
                CitiesBeanX.CitiesBean titleHeader = new CitiesBeanX.CitiesBean();
                titleHeader.province = citiesBeanX.tabName;
                titleHeader.mType = 1;
                titleHeader.py = citiesBeanX.tabName;
                citiesBeans.add(titleHeader);
                if (citiesBeanX.cities != null) {
                    citiesBeans.addAll(citiesBeanX.cities);
                }

            }
        }
        // setList replaces the adapter's data, so switching tabs discards the previous grid
        // contents.
        cityGuoneiAdapter.setList(citiesBeans);
    }

}
