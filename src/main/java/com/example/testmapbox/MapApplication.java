/*
 * Sets up app-wide services once at process start and later, on demand, builds the Mapbox search
 * engine from a server-issued credential. onCreate registers the singleton, the database, privacy
 * consents for the location and map services, image loaders and MMKV. initAd fetches the
 * credential, decrypts it and creates the search engine at most once, then starts analytics and
 * sets the WebView data directory suffix. The search engine stays null until initAd gets a usable
 * response, so callers of getSearchEngine must handle null.
 */
package com.example.testmapbox;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.services.core.ServiceSettings;
import com.example.testmapbox.greendao.DaoManager;
import com.example.testmapbox.http.MapBoxToken;
import com.example.testmapbox.image.ImagePreviewLoader;
import com.example.testmapbox.luopan.PicassoImageLoader;
import com.example.testmapbox.meun.IconSizeManager;
import com.example.testmapbox.utils.GlideUtils;
import com.example.testmapbox.utils.NetDataSafeUtils;
import com.example.testmapbox.utils.NetWorkUtils;
import com.lzy.imagepicker.ImagePicker;
import com.mapbox.search.SearchEngine;
import com.mapbox.search.SearchEngineSettings;
import com.previewlibrary.ZoomMediaLoader;
import com.tencent.mmkv.MMKV;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.UMShareAPI;
import com.xiaokun.dialogtiplib.util.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MapApplication extends Application {

    private static final int REQUEST_CODE_LOCATION = 17459;
    /**
     * Assigned in onCreate; getInstances returns null before that point.
     */
    public static MapApplication instances;

    public static MapApplication getInstances() {
        return instances;
    }

    private void setDatabase() {
        DaoManager.getInstance().init(this);
    }

    /**
     * Volatile so that the double-checked creation in initAd publishes a fully built engine to
     * other threads.
     */
    private volatile SearchEngine searchEngine;

    public SearchEngine getSearchEngine() {
        return searchEngine;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        IconSizeManager.install(this);
        instances = this;
        Constants.AD_IS_INTI_STATUS = -1;
        setDatabase();
        UMShareAPI.setSmartEnable(false);
        UMConfigure.enableImeiCollection(false);
        UMConfigure.enableImsiCollection(false);
        UMConfigure.enableIccidCollection(false);
        GlideUtils.handleSSLHandshake();
        ServiceSettings.updatePrivacyShow(this, true, true);
        ServiceSettings.updatePrivacyAgree(this, true);
        AMapLocationClient.updatePrivacyShow(this, true, true);
        AMapLocationClient.updatePrivacyAgree(this, true);
        AppUtils.init(instances);
        ZoomMediaLoader.getInstance().init(new ImagePreviewLoader());


        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new PicassoImageLoader());

        MMKV.initialize(this);
    }



    /**
     * Nothing here is retried: a failed request or an empty body leaves searchEngine null and also
     * skips the analytics and WebView steps below.
     */
    public void initAd(){
        NetWorkUtils.getMapService().getMapBoxToken().enqueue(new Callback<MapBoxToken>() {
            @Override
            public void onResponse(Call<MapBoxToken> call, Response<MapBoxToken> response) {
                if(response.body() == null){
                    Log.e("MapApplication","Map service credential response was empty");
                    return;
                }
                MapBoxToken body = response.body();
                try {
                    // Every double quote is removed from the decrypted text before use; an empty
                    // result skips engine creation without logging anything.
                    String searchToken = NetDataSafeUtils.decryptData(body.token).replace("\"","");
                    if(!TextUtils.isEmpty(searchToken)) {
                        // Double-checked locking: the outer test avoids taking the lock once an
                        // engine exists, and the inner test stops two overlapping responses from
                        // both creating one.
                        if (searchEngine == null) {
                            synchronized (MapApplication.this) {
                                if (searchEngine == null) {
                                    SearchEngineSettings settings = new SearchEngineSettings.Builder(searchToken).build();
                                    // A null from createOrNull is logged as an incompatible
                                    // runtime and searchEngine stays null, so a later initAd call
                                    // will try again.
                                    SearchEngine engine = SearchEngineBootstrap.createOrNull(
                                            () -> SearchEngine.createSearchEngine(settings)
                                    );
                                    if (engine == null) {
                                        Log.e(
                                                "MapApplication",
                                                "Mapbox Search disabled: incompatible runtime"
                                        );
                                    } else {
                                        searchEngine = engine;
                                    }
                                }
                            }
                        }
                    }
                }catch (Exception e){
                    Log.e("MapApplication", "Failed to set up search engine", e);
                }
                String umengKey ="YOUR_UMENG_APP_KEY";
                if (!TextUtils.isEmpty(umengKey)) {
                    // 预初始化（尽早）
                    UMConfigure.preInit(MapApplication.this, umengKey, "umeng");
                    //正式初始化
                    UMConfigure.init(MapApplication.this, umengKey, "umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
                }

                // setDataDirectorySuffix exists from API 28 and throws if a WebView was already
                // used in this process, hence both the version guard and the catch.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    try {
                        WebView.setDataDirectorySuffix(Application.getProcessName());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<MapBoxToken> call, Throwable t) {
                Log.e("MapApplication", "Map service credential request failed", t);
            }
        });
    }
}
