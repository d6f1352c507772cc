/*
 * Searches cities by name and hands the chosen result back through EventBus. A query starts from
 * either the search button or the keyboard's search action. Both ignore empty text, hide the
 * keyboard and call searchCity, which sends the name with the device id and token to the map
 * service and refills the list from the reply. Tapping a result copies its city name and both ids
 * into a TourismCitySelectEvent flagged isSearch, posts it on the default EventBus and closes the
 * activity.
 */
package com.example.testmapbox.tourism;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.findmapbox.databinding.ActivityTourismSearchBinding;
import com.example.testmapbox.ImeiUtils;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.base.BaseActivity;
import com.example.testmapbox.http.BaseNewResponse;
import com.example.testmapbox.tourism.adapter.TouroismSearchAdapter;
import com.example.testmapbox.tourism.bean.CitySelectBean;
import com.example.testmapbox.tourism.bean.SearchCityBean;
import com.example.testmapbox.utils.NetWorkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TourismSearchCityActivity extends BaseActivity {


    private ActivityTourismSearchBinding mBinding ;
    /**
     * Starts with an empty list; searchCity always replaces the whole list rather than appending
     * to it.
     */
    private TouroismSearchAdapter mTouroismSearchAdapter ;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityTourismSearchBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        mBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mBinding.tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On this path the keyboard is hidden before the empty check, so it closes even
                // when no search runs. The editor path below hides it only for a non-empty query.
                hideKeyborad(mBinding.etvSearch);
                String key = mBinding.etvSearch.getText().toString();
                if (TextUtils.isEmpty(key)){
                    return;
                }
                searchCity(key);
            }
        });

        mBinding.etvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Returning true consumes the search action. false, for empty text or any other
                // action, leaves the event to the default handling.
                if (i == EditorInfo.IME_ACTION_SEARCH){
                    String key = mBinding.etvSearch.getText().toString();
                    if (TextUtils.isEmpty(key)){
                        return false;
                    }
                    hideKeyborad(mBinding.etvSearch);
                    searchCity(key);
                   return true;
                }
                return false;
            }
        });
        mTouroismSearchAdapter = new TouroismSearchAdapter(new ArrayList<>());
        mTouroismSearchAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // i is the tapped position in the adapter's current list, which the latest
                // searchCity reply set.
                SearchCityBean searchCityBean = mTouroismSearchAdapter.getItem(i);
                TourismCitySelectEvent tourismCitySelectEvent = new TourismCitySelectEvent();
                tourismCitySelectEvent.city = new CitySelectBean() ;
                tourismCitySelectEvent.city.city = searchCityBean.city;
                tourismCitySelectEvent.city.gt_id = searchCityBean.gt_id ;
                tourismCitySelectEvent.city.lt_id = searchCityBean.lt_id ;
                // Marks the event as coming from this search screen, unlike other CitySelectBean
                // sources.
                tourismCitySelectEvent.isSearch = true ;
                EventBus.getDefault().post(tourismCitySelectEvent);
                finish();
            }
        });
        mBinding.listSearch.setLayoutManager(new LinearLayoutManager(this));
        mBinding.listSearch.setAdapter(mTouroismSearchAdapter);
    }

    private void searchCity(String str){
        // The request carries a single key, city, holding the raw text as typed.
        HashMap<String, String> stringHashMap = new HashMap<>();
        stringHashMap.put("city",str);
        NetWorkUtils.getMapService().searchCity(ImeiUtils.getIMEIDeviceId(this),MapSharePreUtils.getToken(this),stringHashMap).enqueue(new Callback<BaseNewResponse<List<SearchCityBean>>>() {
            @Override
            public void onResponse(Call<BaseNewResponse<List<SearchCityBean>>> call, Response<BaseNewResponse<List<SearchCityBean>>> response) {
                // Retrofit gives a null body for unsuccessful responses, so the previous results
                // stay on screen.
                if (response.body() == null){
                    return;
                }
                // Results are shown only for code 200 with a non-empty list. Any other code, or
                // null or empty data, clears the list so results of an earlier query do not
                // remain.
                if (response.body().code == 200 && response.body().data != null && response.body().data.size()>0){
                    mTouroismSearchAdapter.setList(response.body().data);
                }else {
                    mTouroismSearchAdapter.setList(new ArrayList<>());
                }
            }

            // A network failure leaves the list as it was.
            @Override
            public void onFailure(Call<BaseNewResponse<List<SearchCityBean>>> call, Throwable t) {

            }
        });
    }
    /**
     * Requests the soft keyboard for the view and then hides it for the view's window token, so
     * the call ends with the keyboard hidden.
     */
    private void hideKeyborad(View view ){
        InputMethodManager imm =
                (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
