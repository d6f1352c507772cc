/*
 * Shows a domestic city picker in three linked panes: a list of tabs on the left, a three-column
 * grid of section headers and cities in the middle, and a letter index bar on the right.
 * onViewCreated wires the adapters and listeners, then countryInList fetches the tabs; the first
 * tab drives updateMiddleView and updateRightView. Picking a tab rebuilds the grid, and picking a
 * city posts a TourismCitySelectEvent, stores the bean in TourismJumpUtils.mCitiesBean and
 * finishes the activity. findLastSelected reads that stored bean on a later load to scroll back to
 * it.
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
import com.example.findmapbox.databinding.FragmentCityGuoneiBinding;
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
import com.example.testmapbox.tourism.bean.GuoneiCityBean.CitiesBeanX.CitiesBean;
import com.example.testmapbox.tourism.bean.IndexBarBean;
import com.example.testmapbox.utils.NetWorkUtils;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GuoneiFragment extends BaseFragment {

    private FragmentCityGuoneiBinding mBinding;
    private ProGuoneiAdapter mProGuoneiAdapter;
    /**
     * Handed to ProGuoneiAdapter at construction; countryInList appends the fetched tabs here and
     * then calls notifyDataSetChanged, so the left list depends on the adapter seeing these
     * additions.
     */
    private ArrayList<GuoneiCityBean> mGuoneiCityBeans = new ArrayList<>();
    private GridLayoutManager mGridLayoutManager;
    private CityGuoneiAdapter cityGuoneiAdapter;
    /**
     * Header text reached during the current index-bar touch; null between touches.
     */
    private String mDingweiStr;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = FragmentCityGuoneiBinding.inflate(inflater);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mProGuoneiAdapter = new ProGuoneiAdapter(mGuoneiCityBeans);
        mProGuoneiAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The tab at lastSelectPosition is cleared before the clicked one is marked, so
                // only one tab shows as selected, and each change is redrawn on its own with
                // notifyItemChanged.
                GuoneiCityBean cityBean = mProGuoneiAdapter.getItem(mProGuoneiAdapter.lastSelectPosition);
                cityBean.isSelect = false;
                mProGuoneiAdapter.notifyItemChanged(mProGuoneiAdapter.lastSelectPosition);
                cityBean = mProGuoneiAdapter.getItem(position);
                cityBean.isSelect = true;
                mProGuoneiAdapter.notifyItemChanged(position);
                // The "全部" tab starts its grid with the location section, so the index bar marks
                // entry 0; for any other tab the index bar selection is cleared with -1.
                if (TextUtils.equals(cityBean.tabName, "全部")) {
                    mBinding.indexBar.setSelectPos(0);
                } else {
                    mBinding.indexBar.setSelectPos(-1);
                }
                updateMiddleView(cityBean);
            }
        });
        mBinding.listPro.setLayoutManager(new LinearLayoutManager(getActivity()));
        mBinding.listPro.setAdapter(mProGuoneiAdapter);

        // Three columns: with the span lookup below, a city cell fills one third of a row and a
        // header or location row fills all three.
        mGridLayoutManager = new GridLayoutManager(getActivity(), 3);
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // city items take one column, headers and the location row fill the whole row
                if (cityGuoneiAdapter.getItem(position).mType == 0) {
                    return 1;
                } else {
                    return 3;
                }
            }
        });
        mBinding.listCity.setLayoutManager(mGridLayoutManager);
        cityGuoneiAdapter = new CityGuoneiAdapter(new ArrayList<>());
        mBinding.listCity.setAdapter(cityGuoneiAdapter);
        cityGuoneiAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                GuoneiCityBean.CitiesBeanX.CitiesBean citiesBean = cityGuoneiAdapter.getItem(position);
                // Header rows (mType 1) ignore clicks. The location row (mType 2) is selectable
                // only when a city name is known; when none is known updateMiddleView sets it to
                // "未开启", which is caught here.
                if (citiesBean.mType == 0 || (citiesBean.mType == 2 && !TextUtils.equals("未开启", citiesBean.city))) {
                    TourismCitySelectEvent selectEvent = new TourismCitySelectEvent();
                    selectEvent.city = new CitySelectBean();
                    selectEvent.city.city = citiesBean.city;
                    selectEvent.city.gt_id = citiesBean.gt_id;
                    selectEvent.city.lt_id = citiesBean.lt_id;
                    EventBus.getDefault().post(selectEvent);

                    // Kept so that findLastSelected can scroll back to this city the next time the
                    // picker loads.
                    TourismJumpUtils.mCitiesBean = citiesBean;

                    getActivity().finish();
                }
            }
        });
        mBinding.listCity.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Once scrolling stops, the py of the first fully visible item is passed to the
                // index bar so it highlights the section now at the top.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int firstVisiblePos = mGridLayoutManager.findFirstCompletelyVisibleItemPosition();
                    String py = cityGuoneiAdapter.getItem(firstVisiblePos).py;
                    mBinding.indexBar.setSelectPy(py);
                }
            }
        });

        mBinding.indexBar.setmOnIndexPressedListener(new IndexBar.onIndexPressedListener() {
            @Override
            public void onIndexPressed(int index, String text) {
                Log.e("cdcdscs", "text=" + text);
                // Pressing the same index letter again within one touch is ignored. mDingweiStr is
                // set when a matching header is found and cleared when the touch ends.
                if (TextUtils.equals(mDingweiStr, text)) {
                    return;
                }
                // Searches linearly for the first header row (mType 1) whose py equals the pressed
                // letter. Header py comes from the group tabName in updateMiddleView, while the
                // letters come from the group py in updateRightView, so a letter jumps only when
                // the two agree. Example: if the matching header sits at position 7, the grid
                // scrolls so that position 7 is at the top with zero offset.
                List<CitiesBean> list = cityGuoneiAdapter.getData();
                int indexNew = -1;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).mType == 1 && TextUtils.equals(list.get(i).py, text)) {
                        mDingweiStr = list.get(i).py;
                        indexNew = i;
                        break;
                    }
                }
                if (indexNew != -1) {
                    // Only reached when a matching header exists. Index 0 goes to the very top of
                    // the list, so in the "全部" tab the location rows come into view too; every
                    // other index scrolls to the header it found.
                    if (index == 0) {
                        mGridLayoutManager.scrollToPositionWithOffset(0, 0);
                    } else if (index == mBinding.indexBar.getDataSize() - 1) {
                        mGridLayoutManager.scrollToPositionWithOffset(indexNew, 0);
                    } else {
                        mGridLayoutManager.scrollToPositionWithOffset(indexNew, 0);
                    }
                }
            }

            @Override
            public void onMotionEventEnd() {
                mDingweiStr = null;
            }
        });

        // Starts the tab request; all three panes stay empty until it succeeds.
        countryInList();
    }

    /**
     * Sends the device id and stored token. A null body, a code other than 200, an empty or null
     * list and a failed call all leave the panes unchanged, since onFailure does nothing.
     */
    private void countryInList() {
        NetWorkUtils.getMapService()
                .countryInList(ImeiUtils.getIMEIDeviceId(getActivity()), MapSharePreUtils.getToken(getActivity()))
                .enqueue(new Callback<BaseNewResponse<List<GuoneiCityBean>>>() {
                    @Override
                    public void onResponse(Call<BaseNewResponse<List<GuoneiCityBean>>> call, Response<BaseNewResponse<List<GuoneiCityBean>>> response) {
                        if (response.body() == null) {
                            return;
                        }
                        if (response.body().code == 200) {
                            if (response.body().data != null && response.body().data.size() > 0) {
                                // The first tab is marked selected before it is added, so it is
                                // drawn as selected on the first pass. The grid and the index bar
                                // are built from that same tab, and findLastSelected runs only
                                // after the grid holds data.
                                response.body().data.get(0).isSelect = true;
                                mGuoneiCityBeans.addAll(response.body().data);
                                mProGuoneiAdapter.notifyDataSetChanged();
                                updateMiddleView(mGuoneiCityBeans.get(0));
                                updateRightView(mGuoneiCityBeans.get(0));
                                findLastSelected();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseNewResponse<List<GuoneiCityBean>>> call, Throwable t) {

                    }
                });
    }

    /**
     * Registers a one-shot idle handler on the current thread's queue, removed because queueIdle
     * returns false, so the lookup runs after the pending grid layout. It matches on both id and
     * city name, and only when TourismJumpUtils.mIndex is 0. Any exception is rethrown as a
     * RuntimeException.
     */
    private void findLastSelected() {
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                try {
                    int indexNew = -1;
                    if (TourismJumpUtils.mCitiesBean != null && TourismJumpUtils.mIndex == 0) {
                        List<CitiesBean> list = cityGuoneiAdapter.getData();
                        for (int i = 0; i < list.size(); i++) {
                            if (TourismJumpUtils.mCitiesBean.id == list.get(i).id &&
                                    TextUtils.equals(TourismJumpUtils.mCitiesBean.city, list.get(i).city)) {
                                indexNew = i;
                                break;
                            }
                        }
                    }
                    if (indexNew != -1) {
                        mGridLayoutManager.scrollToPositionWithOffset(indexNew, 0);
                        mBinding.indexBar.setSelectPy(TourismJumpUtils.mCitiesBean.py);
                    }
                    return false;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }

    /**
     * Builds one IndexBarBean per city group and uses the group's py as both its pinyin and its
     * tag. The index bar is told the data is not sorted, then redrawn with invalidate.
     */
    private void updateRightView(GuoneiCityBean guoneiCityBean) {
        ArrayList<IndexBarBean> indexBeans = new ArrayList<>();
        if (guoneiCityBean.getCities() != null) {
            for (CitiesBeanX beanX : guoneiCityBean.getCities()) {
                IndexBarBean indexBar = new IndexBarBean();
                indexBar.setBaseIndexPinyin(beanX.py);
                indexBar.setBaseIndexTag(beanX.py);
                indexBeans.add(indexBar);
            }
        }
        mBinding.indexBar.setNeedRealIndex(true);
        mBinding.indexBar.setSourceDatasAlreadySorted(false);
        mBinding.indexBar.setmSourceDatas(indexBeans);
        mBinding.indexBar.invalidate();
    }

    /**
     * Flattens one tab into the grid's rows. For the "全部" tab it first adds a "定位" header (mType
     * 1) and a location row (mType 2). Each group then adds a header whose province and py are the
     * group tabName, followed by that group's cities when they are present. A tab whose getCities
     * is null gives an empty grid.
     */
    private void updateMiddleView(GuoneiCityBean guoneiCityBean) {
        ArrayList<CitiesBean> citiesBeans = new ArrayList<>();
        if (guoneiCityBean.getCities() != null) {
            if (TextUtils.equals(guoneiCityBean.tabName, "全部")) {
                CitiesBean item = new CitiesBean();
                item.province = "定位";
                item.mType = 1;
                citiesBeans.add(item);

                item = new CitiesBean();
                String city = AMapLocationClientUtils.city;
                // A trailing "市" is dropped only when the name has at least three characters, so a
                // three-character name ending in "市" keeps two characters, while a two-character
                // one stays as it is.
                if (city.endsWith("市") && city.length() >= 3) {
                    city = city.substring(0, city.length() - 1);
                }
                item.city = TextUtils.isEmpty(city) ? "未开启" : city;
                item.mType = 2;
                // gt_id is the latitude and lt_id the longitude of the last fix.
                item.gt_id = String.valueOf(AMapLocationClientUtils.latitude);
                item.lt_id = String.valueOf(AMapLocationClientUtils.longitude);
                citiesBeans.add(item);
            }
            for (CitiesBeanX beanX : guoneiCityBean.getCities()) {
                CitiesBean item = new CitiesBean();
                item.province = beanX.tabName;
                item.mType = 1;
                item.py = beanX.tabName;
                citiesBeans.add(item);
                if (beanX.cities != null) {
                    citiesBeans.addAll(beanX.cities);
                }
            }
        }
        // Replaces all of the grid's rows at once; the span lookup and the index search read this
        // new list.
        cityGuoneiAdapter.setList(citiesBeans);

    }
}
