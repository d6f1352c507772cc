/*
 * Collects a person's contact details and a region for a map point, then submits them through
 * addUserHometown. The point arrives as a Serializable intent extra. queryAddress reverse-geocodes
 * it to prefill the region label and the detail field. The fields sheng, shi and qu hold the
 * region parts that uploadVr sends. Meanwhile mHandler starts one worker thread that parses
 * province.json into three index-aligned lists and posts MSG_LOAD_SUCCESS back, which sets
 * isLoaded so the picker can open; a picker selection then overwrites sheng, shi and qu.
 */
package com.example.testmapbox.vr;

import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.example.findmapbox.databinding.ActivityShenqingHomeVrBinding;
import com.example.testmapbox.ImeiUtils;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.base.BaseActivity;
import com.example.testmapbox.http.BaseNewResponse;
import com.example.testmapbox.utils.GetJsonDataUtil;
import com.example.testmapbox.utils.NetWorkUtils;
import com.example.testmapbox.utils.ThreadManager;
import com.google.gson.Gson;
import com.mapbox.geojson.Point;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShenqHomeVrActivity extends BaseActivity {

    private ActivityShenqingHomeVrBinding binding;
    /**
     * The three lists stay index-aligned. options2Items.get(i) lists the city names of
     * options1Items.get(i), and options3Items.get(i).get(c) lists the area names of city c in that
     * entry; initJsonData appends one entry per element to each.
     */
    private List<AreaBean> options1Items = new ArrayList<>(); //省份列表
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>(); //市级列表
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>(); //区/县列表
    /**
     * Set only by MSG_LOAD_SUCCESS on the handler's thread; showAreaDialog refuses to open the
     * picker until it is true.
     */
    private boolean isLoaded = false;
    /**
     * Written by either geocoding path or by the picker and read by uploadVr, which sends a null
     * or empty value as an empty string.
     */
    private String sheng = "";
    private String shi = "";
    private String qu = "";
    /**
     * Created at most once: MSG_LOAD_DATA builds a thread only while this is null, so a repeated
     * message does not parse the file twice.
     */
    private Thread thread;
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;
    private Point point;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, the
     * main thread. Messages posted from the parsing thread are therefore handled there, and
     * isLoaded is written on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    if (thread == null) { //如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 写子线程中的操作,解析省市区数据
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    isLoaded = true;
                    break;

                // Nothing changes here. parseData sends this on an exception, but initJsonData
                // still posts MSG_LOAD_SUCCESS afterwards, so the picker then opens with whatever
                // was parsed before the failure.
                case MSG_LOAD_FAILED:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityShenqingHomeVrBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        binding.btnUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uploadVr();
            }
        });
        // A Point must be passed under this key; without it the next line throws a
        // NullPointerException.
        point = (Point) getIntent().getSerializableExtra("apply_vr_ponit");
        binding.etvJingdu.setText(point.longitude() + "");
        binding.etvWeidu.setText(point.latitude() + "");
        // Coordinates go in as strings and are parsed back only for the AMap query; the Geocoder
        // step reads the point field directly.
        queryAddress(point.longitude() + "", point.latitude() + "");
        // The province picker corrects the geocoded region; its data loads in the background.
        binding.tvAddress.setOnClickListener(view -> showAreaDialog());
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
    }

    /**
     * 根据经度纬度获取省市区
     *
     * @param slongitude 经度
     * @param slatitude  纬度
     */
    private void queryAddress(String slongitude, String slatitude) {
        // Lookup runs in two stages. The platform Geocoder runs first, on a worker thread as it
        // blocks, and its result is handled back on the main thread. AMap's asynchronous reverse
        // geocode runs only when that yields no usable address. Loading stays shown until one path
        // finishes or an exception is caught.
        showLoading();
        ThreadManager.execute(() -> {
            List<Address> found = null;
            try {
                // getFromLocation takes latitude first and returns at most one result. It can throw
                // when no geocoding backend is available; that is caught so the AMap fallback still
                // runs.
                found = new Geocoder(this).getFromLocation(point.latitude(), point.longitude(), 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // found is assigned twice, so it is copied into a variable assigned once that the
            // UI-thread lambda can capture.
            List<Address> list = found;
            runOnUiThread(() -> {
                try {
                    boolean isTrue=false;
                    try {
                        // A result counts as usable only when its first address has a non-empty
                        // first address line; a null list, an empty list or a blank line falls
                        // through to AMap.
                        if (list != null && !list.isEmpty() && !TextUtils.isEmpty(list.get(0).getAddressLine(0))) {
                            Address address = list.get(0);
                            sheng = address.getAdminArea();
                            shi = address.getLocality();
                            qu = address.getSubLocality();
                            binding.tvAddress.setText(sheng + shi + qu);
                            binding.etvUrl.setText(address.getFeatureName());
                            isTrue=true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (isTrue) {
                        dismissLoading();
                        return;
                    }
                    // LatLonPoint takes latitude first. A string that fails to parse throws here
                    // and is caught by the outer catch, which also hides the loading indicator.
                    LatLonPoint mLatLng = new LatLonPoint(Double.parseDouble(slatitude), Double.parseDouble(slongitude));
                    //创建 GeocodeSearch 对象，Context 上下文对象
                    GeocodeSearch geocoderSearch = new GeocodeSearch(this);
                    //创建 OnGeocodeSearchListener 接口事件侦听
                    geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                        @Override
                        public void onGeocodeSearched(GeocodeResult result, int errorCode) {
                        }

                        @Override
                        public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                            // Loading is dismissed on every callback, whatever rCode is; a null
                            // result or address leaves the label and the detail field unchanged.
                            dismissLoading();
                            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null) {
                                RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();

                                sheng = regeocodeAddress.getProvince();
                                shi = regeocodeAddress.getCity();
                                qu = regeocodeAddress.getDistrict();
                                binding.tvAddress.setText(sheng + shi + qu);
                                // Removing the province, city and district names from the
                                // formatted address leaves only the part below the district. For a
                                // formatted address P + C + D + "Road 5", the detail field gets
                                // "Road 5".
                                String address = regeocodeAddress.getFormatAddress();
                                if (!TextUtils.isEmpty(address)) {
                                    address = address.replace(sheng, "");
                                    address = address.replace(shi, "");
                                    address = address.replace(qu, "");
                                }
                                binding.etvUrl.setText(address);
                            }
                        }
                    });

                    //latLonPoint：经纬度，radius：查询范围，GeocodeSearch.GPS：坐标系
                    RegeocodeQuery query = new RegeocodeQuery(mLatLng, 10f, GeocodeSearch.GPS);
                    //异步逆地理编码
                    geocoderSearch.getFromLocationAsyn(query);
                } catch (Exception e) {
                    dismissLoading();
                    e.printStackTrace();
                }
            });
        });
    }

    /**
     * Fields are checked in a fixed order, and the first empty one shows its toast and stops the
     * upload. url holds the etvPhone text and is sent as mobile, while address comes from etvUrl.
     */
    private void uploadVr() {
        String wechat = binding.etvWechat.getText().toString().trim();
        String url = binding.etvPhone.getText().toString().trim();
        String address = binding.etvUrl.getText().toString().trim();
        String etvPersonName = binding.etvPersonName.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            showToast("请输入详细信息");
            return;
        }
        if (TextUtils.isEmpty(url)) {
            showToast("请输入你的手机号码");
            return;
        }
        if (TextUtils.isEmpty(wechat)) {
            showToast("请输入你的微信号码");
            return;
        }
        if (TextUtils.isEmpty(etvPersonName)) {
            showToast("请输入姓名");
            return;
        }
        // The region check reads the label text, not sheng, shi and qu, so a label filled by
        // either geocoding path or by the picker is enough to pass.
        if (TextUtils.isEmpty(binding.tvAddress.getText().toString().trim())) {
            showToast("请选择省市区");
            return;
        }
        HashMap params = new HashMap<>();
        params.put("user_id", MapSharePreUtils.getUserId(this));
        // gt_id carries the longitude and lt_id the latitude, both taken from the intent point
        // rather than from etvJingdu and etvWeidu, so edits to those fields are not sent.
        params.put("gt_id", point.longitude() + "");
        params.put("lt_id", point.latitude() + "");
        params.put("province", TextUtils.isEmpty(sheng) ? "" : sheng);
        params.put("city", TextUtils.isEmpty(shi) ? "" : shi);
        params.put("area", TextUtils.isEmpty(qu) ? "" : qu);
        params.put("address", address);
        params.put("mobile", url);
        params.put("wx", wechat);
        params.put("username", etvPersonName);
        // On code 200 the screen closes. For other codes the server message (or a generic one) is
        // shown. A null body does nothing.
        NetWorkUtils.getMapService().addUserHometown(ImeiUtils.getIMEIDeviceId(this), MapSharePreUtils.getToken(this), params).enqueue(new Callback<BaseNewResponse<String>>() {
            @Override
            public void onResponse(Call<BaseNewResponse<String>> call, Response<BaseNewResponse<String>> response) {
                if (response.body() == null) {
                    return;
                }
                if (response.body().code == 200) {
                    showToast("提交成功");
                    finish();
                } else {
                    showToast(TextUtils.isEmpty(response.body().message) ? "提交失败" : response.body().message);
                }
            }

            @Override
            public void onFailure(Call<BaseNewResponse<String>> call, Throwable t) {
                showToast("提交失败");
            }
        });
    }


    /**
     * The callback maps the three selected indexes back to names in the parsed lists, then writes
     * them to sheng, shi, qu and the label.
     */
    private void showPickerView() {// 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                sheng = options1Items.size() > 0 ? options1Items.get(options1).getPickerViewText() : "";
                // A province with no cities gives an empty shi instead of indexing into an empty
                // list.
                shi = (options2Items.size() > 0 && options2Items.get(options1).size() > 0)
                        ? options2Items.get(options1).get(options2) : "";

                // The size check on options2Items also covers options3Items, because initJsonData
                // adds one entry to each per province. A city whose area list is empty gives an
                // empty qu.
                qu = (options2Items.size() > 0
                        && options3Items.get(options1).size() > 0
                        && options3Items.get(options1).get(options2).size() > 0)
                        ? options3Items.get(options1).get(options2).get(options3) : "";
                String tx = sheng + shi + qu;
                binding.tvAddress.setText(tx);
            }
        }).setTitleText("城市选择").setDividerColor(Color.BLACK).setTextColorCenter(
                Color.BLACK).setContentTextSize(20).build();


        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }


    private void showAreaDialog() {
        if (isLoaded) {
            showPickerView();
        } else {
            showToast("地区数据还没准备好,请稍后再试");
        }
    }

    /**
     * Each array element is converted to an AreaBean separately. On any exception, such as an
     * element that is not an object (optJSONObject then returns null), the loop stops and
     * MSG_LOAD_FAILED is posted. The elements converted so far are returned, so unparsable input
     * gives an empty list.
     */
    public ArrayList<AreaBean> parseData(String result) {//Gson 解析
        ArrayList<AreaBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                AreaBean entity = gson.fromJson(data.optJSONObject(i).toString(), AreaBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

    /**
     * Runs on the worker thread started by MSG_LOAD_DATA. It replaces options1Items and appends to
     * options2Items and options3Items, which the picker reads only after MSG_LOAD_SUCCESS has set
     * isLoaded.
     */
    private void initJsonData() {//解析数据
        GetJsonDataUtil getJsonDataUtil = new GetJsonDataUtil();
        String JsonData = getJsonDataUtil.getJson(this, "province.json");//获取assets目录下的json文件数据
        ArrayList<AreaBean> jsonBean = parseData(JsonData);//用Gson 转成实体
        /**
         * 添加省份数据
         */
        options1Items = jsonBean;
        // City names and per-city area lists are built in the same inner loop, so position c in
        // CityList matches position c in Province_AreaList.
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）
            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市
                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                City_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());//添加该城市所有地区数据
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }
            /**
             * 添加城市数据
             */
            options2Items.add(CityList);
            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Interrupting sets the worker's interrupt flag. Removing every callback and message drops any
     * queued MSG_* message, so handleMessage does not act on it after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (thread != null && !thread.isInterrupted()) {
                thread.interrupt();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
