/*
 * Declares, as a Retrofit interface, the HTTP endpoints the app calls. Each method binds one verb
 * and path to a Call whose body the configured converter reads into the declared response type.
 * That type is one of three generic envelopes (BaseNewResponse, BaseResponseNew, BaseResponse) or
 * a bare bean. Most methods take a deviceId header and an X-Token-Authorization header first, then
 * their request data: a query map for GET, a String-to-String map body for POST. getByShareCode
 * and queryuserPointFolder send a plain Authorization header instead, and a few calls send no
 * headers. The methods share no state, and each returned Call runs once, through execute or
 * enqueue.
 */
package com.example.testmapbox.utils;

import com.example.testmapbox.BaseResponse;
import com.example.testmapbox.LocalVrResponse;
import com.example.testmapbox.VideoBean;
import com.example.testmapbox.VideoBeanList;
import com.example.testmapbox.VrDetailResponse;
import com.example.testmapbox.VrPublisherInfo;
import com.example.testmapbox.VrResponse;
import com.example.testmapbox.VrResponseList;
import com.example.testmapbox.auth.RasterLineToken;
import com.example.testmapbox.auth.VersionControlBean;
import com.example.testmapbox.bbx.BbxBeanData;
import com.example.testmapbox.comment.CommentMapListDataNew;
import com.example.testmapbox.data.AiLayerInfo;
import com.example.testmapbox.data.HangPaiResponseList;
import com.example.testmapbox.draw.DrawDirBean;
import com.example.testmapbox.draw.DrawGifBean;
import com.example.testmapbox.draw.KejianChildData;
import com.example.testmapbox.draw.KejinListBean;
import com.example.testmapbox.draw.SaveDirBean;
import com.example.testmapbox.draw.SaveDrawType;
import com.example.testmapbox.feishou.FeishouOrderBean;
import com.example.testmapbox.feishou.FeishouReOrder;
import com.example.testmapbox.finance.bean.AccountInfo;
import com.example.testmapbox.finance.bean.FinaceConfigBean;
import com.example.testmapbox.finance.bean.FinaceImageBean;
import com.example.testmapbox.finance.bean.FinacePicDetailBean;
import com.example.testmapbox.finance.bean.FinaceZtcBean;
import com.example.testmapbox.finance.bean.FinanceInviteCode;
import com.example.testmapbox.finance.bean.FinanceTxBean;
import com.example.testmapbox.finance.bean.FinanceTxListBean;
import com.example.testmapbox.finance.bean.FinanceZtBean;
import com.example.testmapbox.finance.bean.ListDrzOrderBean;
import com.example.testmapbox.finance.bean.ShareGetUrlBean;
import com.example.testmapbox.home.CourseMeunBean;
import com.example.testmapbox.http.BaseNewResponse;
import com.example.testmapbox.http.BaseResponseNew;
import com.example.testmapbox.http.FileUpload;
import com.example.testmapbox.http.MapBoxToken;
import com.example.testmapbox.http.VipPayList;
import com.example.testmapbox.layer.BuyMapBean;
import com.example.testmapbox.layer.BuySearchName;
import com.example.testmapbox.layer.LayerSyjcBean;
import com.example.testmapbox.notice.KefuMessageBean;
import com.example.testmapbox.notice.ZnkfQuestionBean;
import com.example.testmapbox.point.MarkGroupBeanNew;
import com.example.testmapbox.point.MarkResponseNew;
import com.example.testmapbox.tourism.bean.FindTourisBeanList;
import com.example.testmapbox.tourism.bean.GuoneiCityBean;
import com.example.testmapbox.tourism.bean.SearchCityBean;
import com.example.testmapbox.tourism.bean.TourismCatoryBean;
import com.example.testmapbox.vr.CollectVrList;
import com.example.testmapbox.vr.ListMyAddVrBean;
import com.example.testmapbox.vr.ListMyHomeVrBean;
import com.example.testmapbox.vr.MyVrDetailBean;
import com.example.testmapbox.vr.SaveVrBean;
import com.example.testmapbox.vr.UpdateVrDataBean;
import com.example.testmapbox.vr.VrDanmuBean;
import com.example.testmapbox.vr.VrResponeBeanPage;
import com.example.testmapbox.vr.VrUploadPicRespone;
import com.example.testmapbox.vr.ZujiVrDataBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Instances come from Retrofit.create on a Retrofit object built elsewhere, which supplies the
 * base URL, the HTTP client and the converters. A relative path such as api/getData is appended to
 * the base URL's path. A path with a leading slash replaces that path. So with a base URL ending
 * in app/, api/getData lands under app/ while /api/mapxxx does not. A Call that has already run
 * throws if run again; callers retry by calling clone() and running the copy.
 */
public interface MapNewService {

    /**
     * The leading slash makes this path, and the paths of the next three methods, resolve from the
     * host root, dropping any path segments the base URL carries. None of the four sends the
     * deviceId or token headers, so they can be called before a user token exists.
     */
    @GET("/api/mapxxx")
    Call<MapBoxToken> getMapBoxToken();

    /**
     * Shares the MapBoxToken response type with getMapBoxToken and getadSwitch. Whatever this
     * endpoint returns is read only through the fields that type declares.
     */
    @GET("/api/tdtLayer")
    Call<MapBoxToken> getMapBoxKt();

    /**
     * Read into MapBoxToken like the two calls above, so the caller checks this result through
     * that bean's accessors, not a dedicated switch type.
     */
    @GET("/api/adSwitch")
    Call<MapBoxToken> getadSwitch();

    /**
     * Takes no headers or parameters. The product list arrives as the data of a BaseNewResponse
     * envelope, so callers unwrap the envelope before reading the list.
     */
    @GET("/api/queryProductListByA")
    Call<BaseNewResponse<List<VipPayList>>> getVipPayList();

    @GET
    Call<ResponseBody> downLoad(@Url String fileUrl);

    @GET("api/map/getVrVideo")
    Call<BaseNewResponse<List<VideoBean>>> queryVideoListByCenter(@Header(value = "deviceId") String deviceId,
                                                                  @Header(value = "X-Token-Authorization") String Authorization,
                                                                  @QueryMap HashMap<String, String> map);

    /**
     * Returns a bare RasterLineToken with no envelope, so any success or error flag has to come
     * from that bean's own fields.
     */
    @GET("api/map_url")
    Call<RasterLineToken> map_url(@Header(value = "deviceId") String deviceId,
                                @Header(value = "X-Token-Authorization") String Authorization,
                                @QueryMap HashMap<String, String> map);

    /**
     * Like map_url, it returns a bare bean (VersionControlBean). Keys and values in the map are
     * URL-encoded into the query string.
     */
    @GET("api/getVrFlag")
    Call<VersionControlBean> getVrFlag(@Header(value = "deviceId") String deviceId,
                                       @Header(value = "X-Token-Authorization") String Authorization,
                                       @QueryMap HashMap<String, String> map);

    /**
     * Returns the list wrapped in a BaseResponseNew envelope, which is a different generic type
     * from the BaseNewResponse used by the api/map calls. A handler written for one envelope
     * cannot take the other.
     */
    @GET("api/getData")
    Call<BaseResponseNew<List<VrResponse>>> getData(@Header(value = "deviceId") String deviceId,
                                                    @Header(value = "X-Token-Authorization") String Authorization,
                                                    @QueryMap HashMap<String, String> map);


    /**
     * Takes Map rather than HashMap, so a caller can pass a LinkedHashMap to fix the parameter
     * order. For example, {"page":"1","limit":"20"} gives ?page=1&limit=20 in that order. The page
     * data comes back as a single VrResponeBeanPage, not a list.
     */
    @GET("api/getDataByPage")
    Call<BaseResponseNew<VrResponeBeanPage>> getDataByPage(@Header(value = "deviceId") String deviceId,
                                                           @Header(value = "X-Token-Authorization") String Authorization,
                                                    @QueryMap Map<String, String> map);


    /**
     * Sends only the two headers; there is no query map. The reply is a list in a BaseNewResponse
     * envelope.
     */
    @GET("api/getTopCustomerService")
    Call<BaseNewResponse<List<ZnkfQuestionBean>>> getTopCustomerService(@Header(value = "deviceId") String deviceId,
                                                     @Header(value = "X-Token-Authorization") String Authorization);

    /**
     * The message data travels in the query string of a GET. Every value is URL-encoded, and the
     * whole map must hold non-null strings or the request is rejected before it is sent.
     */
    @GET("api/customerServiceReply")
    Call<BaseNewResponse<KefuMessageBean>> customerServiceReply(@Header(value = "deviceId") String deviceId,
                                                                @Header(value = "X-Token-Authorization") String Authorization,
                                                                    @QueryMap HashMap<String, String> map);



    /**
     * Reads into SaveDrawType, the same data type as getDrawingPublicDetail and drawing_data, so
     * one handler for that type can serve all three.
     */
    @GET("api/canShowSchool")
    Call<BaseResponseNew<SaveDrawType>> canShowSchool(@Header(value = "deviceId") String deviceId,
                                                      @Header(value = "X-Token-Authorization") String Authorization,
                                                      @QueryMap Map<String, String> map);

    // 学校下的课程
    @GET("api/getSchoolList")
    Call<BaseResponseNew<List<KejinListBean>>> getSchoolList(@Header(value = "deviceId") String deviceId,
                                                             @Header(value = "X-Token-Authorization") String Authorization,
                                                             @QueryMap Map<String, String> map);

    // 公开讲台下的图纸列表
    @GET("api/getDrawingPublicList")
    Call<BaseResponseNew<List<KejinListBean>>> getDrawingPublicList(@Header(value = "deviceId") String deviceId,
                                                                    @Header(value = "X-Token-Authorization") String Authorization,
                                                                    @QueryMap Map<String, String> map);

    // 图纸详情
    @GET("api/getDrawingPublicDetail")
    Call<BaseResponseNew<SaveDrawType>> getDrawingPublicDetail(@Header(value = "deviceId") String deviceId,
                                                               @Header(value = "X-Token-Authorization") String Authorization,
                                                               @QueryMap Map<String, String> map);

    // 私人库下的图纸列表
    @GET("api/getDrawingData")
    Call<BaseResponseNew<List<KejinListBean>>> getDrawingData(@Header(value = "deviceId") String deviceId,
                                                              @Header(value = "X-Token-Authorization") String Authorization,
                                                              @QueryMap Map<String, String> map);


    /**
     * Sends no parameters and returns a single LocalVrResponse, the same data type as showVrInfo.
     */
    @GET("api/getRandVrData")
    Call<BaseNewResponse<LocalVrResponse>> getRandVrData(@Header(value = "deviceId") String deviceId,
                                                         @Header(value = "X-Token-Authorization") String Authorization);


    /**
     * The map is the JSON-or-other body produced by the configured converter. A null body throws
     * IllegalArgumentException when the request is built. The result's data is typed String, so
     * anything structured has to be parsed by the caller.
     */
    @POST("api/adminGetDrawingFromShareCode")
    Call<BaseResponseNew<String>> adminGetDrawingFromShareCode(@Header(value = "deviceId") String deviceId,
                                                               @Header(value = "X-Token-Authorization") String Authorization,
                                                               @Body Map<String, String> map);


    /**
     * Its path starts with pc/v1/ instead of api/. Because it is still relative, it resolves under
     * the same base URL path as the api/ calls.
     */
    @POST("pc/v1/delFile")
    Call<BaseResponseNew<String>> delFile(@Header(value = "deviceId") String deviceId,
                                          @Header(value = "X-Token-Authorization") String Authorization,
                                          @Body HashMap<String, String> map);
    @POST("api/uploadToQn")
    @Multipart
    Call<BaseNewResponse<FileUpload>> uploadToQn(@Part MultipartBody.Part file);


    /**
     * A POST of a String-to-String map. Numbers and flags must be turned into strings by the
     * caller, because the map type allows nothing else.
     */
    @POST("api/saveFileName")
    Call<BaseResponseNew<String>> saveFileName(@Header(value = "deviceId") String deviceId,
                                               @Header(value = "X-Token-Authorization") String Authorization,
                                               @Body HashMap<String, String> map);


    /**
     * Reads one drawing's data as SaveDrawType. Any Map implementation is accepted for the query
     * parameters.
     */
    @GET("api/drawing_data")
    Call<BaseResponseNew<SaveDrawType>> drawing_data(@Header(value = "deviceId") String deviceId,
                                                               @Header(value = "X-Token-Authorization") String Authorization,
                                                               @QueryMap Map<String, String> map);

    /**
     * The delete parameters go in the query string of a GET, so they are visible in the URL. They
     * must all be non-null, or Retrofit rejects the call.
     */
    @GET("api/drawing_del")
    Call<BaseResponseNew<String>> drawing_del(@Header(value = "deviceId") String deviceId,
                                              @Header(value = "X-Token-Authorization") String Authorization,
                                              @QueryMap HashMap<String, String> map);

    /**
     * Everything the drawing needs travels as String values in the map body. Nested data has to be
     * serialized to text by the caller before it is put in the map.
     */
    @POST("api/drawing_save")
    Call<BaseResponseNew<String>> drawing_save(@Header(value = "deviceId") String deviceId,
                                               @Header(value = "X-Token-Authorization") String Authorization,
                                               @Body HashMap<String, String> map);

    /**
     * Sends only the headers and returns a bare DrawGifBean with no envelope.
     */
    @GET("api/drawing_image")
    Call<DrawGifBean> drawing_image(@Header(value = "deviceId") String deviceId,
                                     @Header(value = "X-Token-Authorization") String Authorization);


    /**
     * Takes a Map body, so insertion order survives if the caller uses a LinkedHashMap. Whether
     * order matters depends on how the converter writes the map.
     */
    @POST("api/drawing_sort")
    Call<BaseResponseNew<String>> drawing_sort(@Header(value = "deviceId") String deviceId,
                                               @Header(value = "X-Token-Authorization") String Authorization,
                                               @Body Map<String, String> map);


    /**
     * Returns a bare DrawDirBean. Directories are saved through saveDrawingDir, which uses its own
     * bare SaveDirBean type.
     */
    @GET("api/getDrawingDir")
    Call<DrawDirBean> getDrawingDir(@Header(value = "deviceId") String deviceId,
                                    @Header(value = "X-Token-Authorization") String Authorization,
                                    @QueryMap HashMap<String, String> map);



    //获取主页图片\视频数据
    @GET("api/map/getVrCollectList")
    Call<BaseNewResponse<CollectVrList>> getVrCollectList(@Header(value = "deviceId") String deviceId,
                                                          @Header(value = "X-Token-Authorization") String Authorization,
                                                          @QueryMap HashMap<String, String> map);

    //获取主页图片\视频数据 全部
    @GET("api/map/getAllVrCollectList")
    Call<BaseNewResponse<List<VrResponse>>> getAllVrCollectList(@Header(value = "deviceId") String deviceId,
                                                          @Header(value = "X-Token-Authorization") String Authorization,
                                                          @QueryMap HashMap<String, String> map);

    //获取主页图片\视频数据 详情
    @GET("api/map/showVrInfo")
    Call<BaseNewResponse<LocalVrResponse>> showVrInfo(@Header(value = "deviceId") String deviceId,
                                                              @Header(value = "X-Token-Authorization") String Authorization,
                                                              @QueryMap HashMap<String, String> map);


    //获取主页图片\视频数据 详情
    @GET("api/map/showVrInfo")
    Call<VrDetailResponse> showVrInfoWithPublisher(@Header(value = "deviceId") String deviceId,
                                                                @Header(value = "X-Token-Authorization") String Authorization,
                                                                @QueryMap HashMap<String, String> map);

    //获取随机图片
    @GET("api/map/getRandVrImage")
    Call<BaseNewResponse<VrResponse>> getRandVrImage(@Header(value = "deviceId") String deviceId,
                                                 @Header(value = "X-Token-Authorization") String Authorization,
                                                 @QueryMap HashMap<String, String> map);


    //获取最近添加的图片
    @GET("api/map/getSoonVr")
    Call<BaseNewResponse<VrResponse>> getSoonVr(@Header(value = "deviceId") String deviceId,
                                                     @Header(value = "X-Token-Authorization") String Authorization,
                                                     @QueryMap HashMap<String, String> map);


    //获取购买地图配置
    @GET("api/map/queryPaymentMapConfig")
    Call<BaseNewResponse<List<BuyMapBean>>> queryPaymentMapConfig(@Header(value = "deviceId") String deviceId,
                                                                  @Header(value = "X-Token-Authorization") String Authorization,
                                                                  @QueryMap HashMap<String, String> map);

    /**
     * Same path prefix and parameters as queryPaymentMapConfig, but the data is one BuyMapBean
     * instead of a list. The converter fails if the server sends an array where an object is
     * declared.
     */
    @GET("api/map/queryPaymentMapConfigInfo")
    Call<BaseNewResponse<BuyMapBean>> queryPaymentMapConfigInfo(@Header(value = "deviceId") String deviceId,
                                                                  @Header(value = "X-Token-Authorization") String Authorization,
                                                                  @QueryMap HashMap<String, String> map);


    //我的个人图片和collect图片
    @GET("api/getVrData")
    Call<VrResponseList> getVrData(@Header(value = "deviceId") String deviceId,
                                   @Header(value = "X-Token-Authorization") String Authorization,
                                   @QueryMap HashMap<String, String> map);

    /**
     * Its signature and response type match getVrData exactly; only the path differs. Switching
     * between the two needs no change to the caller's parsing.
     */
    @GET("api/getVrDataV2")
    Call<VrResponseList> getVrDataV2(@Header(value = "deviceId") String deviceId,
                                     @Header(value = "X-Token-Authorization") String Authorization,
                                     @QueryMap HashMap<String, String> map);

    //彈幕
    @GET("api/map/fetchVrDm")
    Call<BaseNewResponse<List<VrDanmuBean>>> fetchVrDm(@Header(value = "deviceId") String deviceId,
                                         @Header(value = "X-Token-Authorization") String Authorization);



    /**
     * Headers only. The data is read as a list of FeishouReOrder objects.
     */
    @GET("api/getHometownList")
    Call<BaseNewResponse<List<FeishouReOrder>>> getHometownList(@Header(value = "deviceId") String deviceId,
                                         @Header(value = "X-Token-Authorization") String Authorization);

    @POST("api/addUserHometown")
    Call<BaseNewResponse<String>> addUserHometown(@Header(value = "deviceId") String deviceId,
                                                  @Header(value = "X-Token-Authorization") String Authorization,
                                         @Body HashMap<String, String> param);

    /**
     * Returns the data typed as String in a BaseResponseNew. A caller that needs a number parses
     * it and handles a null or non-numeric value itself.
     */
    @GET("api/getUserVrNum")
    Call<BaseResponseNew<String>> getUserVrNum(@Header(value = "deviceId") String deviceId,
                                                  @Header(value = "X-Token-Authorization") String Authorization,
                                               @QueryMap Map<String, String> map);

    /**
     * Multipart upload with two parts. The user_id part takes its form name from the annotation;
     * the file part carries its own. Setting Accept-Encoding by hand stops OkHttp from adding gzip
     * and unzipping the response itself, so a gzip reply would reach the converter still
     * compressed. Passing null leaves the header out and brings back OkHttp's own handling.
     */
    @POST("api/uploadVr")
    @Multipart
    Call<BaseNewResponse<VrUploadPicRespone>> uploadImage(@Header(value = "deviceId") String deviceId,
                                                                @Header(value = "X-Token-Authorization") String Authorization,
                                                                @Header("Accept-Encoding") String accept,
                                                                @Part("user_id") RequestBody user,
                                                                @Part MultipartBody.Part file);

    /**
     * Changes server state through a GET. The map's values go in the URL, and repeating the call
     * repeats the request.
     */
    @GET("api/map/setVrCollect")
    Call<BaseNewResponse<String>> setVrCollect(@Header(value = "deviceId") String deviceId,
                                           @Header(value = "X-Token-Authorization") String Authorization,
                                               @QueryMap HashMap<String, String> map);


    /**
     * Its path starts at map/ instead of api/map/, so it resolves to a different location under
     * the base URL than setVrCollect does.
     */
    @GET("map/delVrCollect")
    Call<BaseNewResponse<String>> delVrCollect(@Header(value = "deviceId") String deviceId,
                                               @Header(value = "X-Token-Authorization") String Authorization,
                                               @QueryMap HashMap<String, String> map);
    /**
     * Another GET whose parameters travel in the query string. The data comes back as String.
     */
    @GET("api/applySetHometown")
    Call<BaseNewResponse<String>> applySetHometown(@Header(value = "deviceId") String deviceId,
                                                   @Header(value = "X-Token-Authorization") String Authorization,
                                               @QueryMap HashMap<String, String> map);


    /**
     * Returns a ListMyHomeVrBean object, not a bare list. Paging fields, if any, live in that
     * type.
     */
    @GET("api/myHometown")
    Call<BaseNewResponse<ListMyHomeVrBean>> myHometown(@Header(value = "deviceId") String deviceId,
                                                       @Header(value = "X-Token-Authorization") String Authorization,
                                                   @QueryMap HashMap<String, String> map);

    /**
     * Returns a ListMyAddVrBean in a BaseNewResponse envelope. It pairs with myVrDataInfo, which
     * takes its own query map and returns a MyVrDetailBean.
     */
    @GET("api/myVrData")
    Call<BaseNewResponse<ListMyAddVrBean>> myVrData(@Header(value = "deviceId") String deviceId,
                                                 @Header(value = "X-Token-Authorization") String Authorization,
                                                 @QueryMap HashMap<String, String> map);

    /**
     * Returns one MyVrDetailBean. The map must carry whatever identifies the item, and every key
     * and value must be non-null.
     */
    @GET("api/myVrDataInfo")
    Call<BaseNewResponse<MyVrDetailBean>> myVrDataInfo(@Header(value = "deviceId") String deviceId,
                                                    @Header(value = "X-Token-Authorization") String Authorization,
                                                    @QueryMap HashMap<String, String> map);


    /**
     * The search text goes into the query map and is URL-encoded by Retrofit. The caller should
     * not encode it in advance, or it will be encoded twice.
     */
    @GET("api/map/searchCity")
    Call<BaseNewResponse<List<SearchCityBean>>> searchCity(@Header(value = "deviceId") String deviceId,
                                                           @Header(value = "X-Token-Authorization") String Authorization,
                                                           @QueryMap HashMap<String, String> map);


    /**
     * Reads the same CollectVrList type as getVrCollectList, so both results can share one
     * adapter.
     */
    @GET("api/map/getPublicVrCollectList")
    Call<BaseNewResponse<CollectVrList>> getPublicVrCollectList(@Header(value = "deviceId") String deviceId,
                                                                @Header(value = "X-Token-Authorization") String Authorization,
                                                                @QueryMap HashMap<String, String> map);


    /**
     * Posts the image data as a String map. Unlike most POSTs here, it returns structured data
     * (SaveVrBean) rather than a String.
     */
    @POST("api/SaveMy360Image")
    Call<BaseResponseNew<SaveVrBean>> saveMy360Image(@Header(value = "deviceId") String deviceId,
                                                     @Header(value = "X-Token-Authorization") String Authorization,
                                                     @Body HashMap<String, String> map);


    /**
     * Returns a bare ZujiVrDataBean with no envelope, so status checks use that bean's own fields.
     */
    @GET("api/my360ImagesAll")
    Call<ZujiVrDataBean> my360ImagesAll(@Header(value = "deviceId") String deviceId,
                                                @Header(value = "X-Token-Authorization") String Authorization,
                                                @QueryMap HashMap<String, String> map);

    /**
     * Same inputs as my360ImagesAll but read into a different bare type, UpdateVrDataBean.
     */
    @GET("api/my360Images")
    Call<UpdateVrDataBean> my360Images(@Header(value = "deviceId") String deviceId,
                                                @Header(value = "X-Token-Authorization") String Authorization,
                                                @QueryMap HashMap<String, String> map);


    /**
     * Error reports travel as a String-to-String body. Details longer than a short value still
     * have to be flattened into strings.
     */
    @POST("api/uploadVrDataError")
    Call<BaseNewResponse<String>> uploadVrDataError(@Header(value = "deviceId") String deviceId,
                                                     @Header(value = "X-Token-Authorization") String Authorization,
                                                     @Body HashMap<String, String> map);


    /**
     * Adds data through a POST map body and gets String data back in a BaseNewResponse.
     */
    @POST("api/addVrData")
    Call<BaseNewResponse<String>> addVrData(@Header(value = "deviceId") String deviceId,
                                                    @Header(value = "X-Token-Authorization") String Authorization,
                                                    @Body HashMap<String, String> map);



    /**
     * api/getUserInfo is also bound by getUserInfo, which reads the same endpoint as
     * BaseResponseNew<String>. This method reads it as BaseResponseNew<VrPublisherInfo>, so the
     * choice of method decides how the data field is parsed.
     */
    @GET("api/getUserInfo")
    Call<BaseResponseNew<VrPublisherInfo>> getVrPublisherInfo(@Header(value = "deviceId") String deviceId,
                                                              @Header(value = "X-Token-Authorization") String Authorization,
                                                              @QueryMap HashMap<String, String> map);


    /**
     * Headers only. The course menu comes back as a list in a BaseNewResponse.
     */
    @GET("api/docIndex")
    Call<BaseNewResponse<List<CourseMeunBean>>> docIndex(@Header(value = "deviceId") String deviceId,
                                                         @Header(value = "X-Token-Authorization") String Authorization);

    //社区列表
    @GET("api/userCollectList")
    Call<CommentMapListDataNew> userCollectList(@Header(value = "deviceId") String deviceId,
                                              @Header(value = "X-Token-Authorization") String Authorization,
                                              @QueryMap HashMap<String, String> map);
    /**
     * Returns a bare HangPaiResponseList with no envelope.
     */
    @GET("api/getFlightData")
    Call<HangPaiResponseList> getFlightData(@Header(value = "deviceId") String deviceId,
                                            @Header(value = "X-Token-Authorization") String Authorization,
                                            @QueryMap HashMap<String, String> map);




    /**
     * Returns a single FeishouOrderBean. Any list of orders sits inside that type, not at the top
     * level.
     */
    @GET("api/getHometownOrderList")
    Call<BaseNewResponse<FeishouOrderBean>> getHometownOrderList(@Header(value = "deviceId") String deviceId,
                                                               @Header(value = "X-Token-Authorization") String Authorization,
                                                               @QueryMap HashMap<String, String> map);


    /**
     * Sends no deviceId or token headers; only the query map goes to the server. A null map or
     * entry still throws before sending.
     */
    @GET("api/global_landmarks")
    Call<BaseNewResponse<List<BuySearchName>>> getSearchLoad(@QueryMap HashMap<String, String> map);


    //查询视频图片列表(建筑物详情)
    @GET("api/map/VideoListByPage")
    Call<BaseNewResponse<VideoBeanList>> videoList(@Header(value = "deviceId") String deviceId,
                                                   @Header(value = "X-Token-Authorization") String Authorization,
                                                   @Query("group_id") String group_id,
                                                   @Query("page") String page);

    //获取工具列表
    @GET("api/map/queryToolsList")
    Call<BaseNewResponse<BbxBeanData>> queryToolsList(@Header(value = "deviceId") String deviceId,
                                                      @Header(value = "X-Token-Authorization") String Authorization);


    //根据分类id获取省列表
    @GET("api/map/fetchAreaGroup")
    Call<BaseNewResponse<List<TourismCatoryBean>>> fetchAreaGroup(@Header(value = "deviceId") String deviceId,
                                                                  @Header(value = "X-Token-Authorization") String Authorization,
                                                                  @QueryMap HashMap<String, String> map);

    //获取国外地址接口
    @GET("api/map/countryOutList")
    Call<BaseNewResponse<List<GuoneiCityBean>>> countryOutList(@Header(value = "deviceId") String deviceId,
                                                               @Header(value = "X-Token-Authorization") String Authorization);

    //获取国内二级地址
    @GET("api/map/countryInList")
    Call<BaseNewResponse<List<GuoneiCityBean>>> countryInList(@Header(value = "deviceId") String deviceId,
                                                              @Header(value = "X-Token-Authorization") String Authorization);

    /**
     * Takes a Map, so parameters can come from any Map implementation. The result is one
     * FindTourisBeanList in a BaseNewResponse.
     */
    @GET("api/map/playFind")
    Call<BaseNewResponse<FindTourisBeanList>> playFind(@Header(value = "deviceId") String deviceId,
                                                       @Header(value = "X-Token-Authorization") String Authorization,
                                                       @QueryMap Map<String, String> map);

    /**
     * The first of the api/sale calls. They all use the BaseNewResponse envelope with the same two
     * headers.
     */
    @GET("api/sale/queryLvBus")
    Call<BaseNewResponse<FinaceZtcBean>> queryLvBus(@Header(value = "deviceId") String deviceId,
                                                    @Header(value = "X-Token-Authorization") String Authorization,
                                                    @QueryMap HashMap<String, String> map);

    /**
     * Accepts any Map for its query parameters. It returns a single FinanceInviteCode object.
     */
    @GET("api/sale/queryInviteCode")
    Call<BaseNewResponse<FinanceInviteCode>> queryInviteCode(@Header(value = "deviceId") String deviceId,
                                                             @Header(value = "X-Token-Authorization") String Authorization,
                                                             @QueryMap Map<String, String> map);

    /**
     * api/sale/saleConfig is also bound by saleConfigByKey. Here, with no parameters, the data is
     * read as a list.
     */
    @GET("api/sale/saleConfig")
    Call<BaseNewResponse<List<FinaceConfigBean>>> saleConfig(@Header(value = "deviceId") String deviceId,
                                                             @Header(value = "X-Token-Authorization") String Authorization);

    /**
     * Same path as saleConfig, plus a query map, with the data read as a single FinaceConfigBean.
     * If the server answered with an array, the converter would fail on this method.
     */
    @GET("api/sale/saleConfig")
    Call<BaseNewResponse<FinaceConfigBean>> saleConfigByKey(@Header(value = "deviceId") String deviceId,
                                                            @Header(value = "X-Token-Authorization") String Authorization,
                                                            @QueryMap Map<String, String> map);


    //获取下级数据
    @GET("api/sale/getDirectChildren")
    Call<BaseNewResponse<FinanceZtBean>> getDirectChildren(@Header(value = "deviceId") String deviceId,
                                                                @Header(value = "X-Token-Authorization") String Authorization,
                                                                @QueryMap Map<String, String> map);


    //获取下下级数据
    @GET("api/sale/getTwoChildren")
    Call<BaseNewResponse<FinanceZtBean>> getTwoChildren(@Header(value = "deviceId") String deviceId,
                                                                @Header(value = "X-Token-Authorization") String Authorization,
                                                                @QueryMap HashMap<String, String> map);

    /**
     * The share URL data comes back inside a ShareGetUrlBean. Parameters can be passed in any Map.
     */
    @GET("api/sale/whenShareGetUrl")
    Call<BaseNewResponse<ShareGetUrlBean>> whenShareGetUrl(@Header(value = "deviceId") String deviceId,
                                                        @Header(value = "X-Token-Authorization") String Authorization,
                                                        @QueryMap Map<String, String> map);


    //提现
    @POST("api/sale/applyWithdrawal")
    Call<BaseNewResponse<String>> applyWithdrawal(@Header(value = "deviceId") String deviceId,
                                                  @Header(value = "X-Token-Authorization") String Authorization,
                                                  @Body HashMap<String, String> map);

    /**
     * Returns one FinanceTxBean. withdrawalList returns a FinanceTxListBean from a sibling path
     * with the same header and map pattern.
     */
    @GET("api/sale/withdrawalInfo")
    Call<BaseNewResponse<FinanceTxBean>> withdrawalInfo(@Header(value = "deviceId") String deviceId,
                                                        @Header(value = "X-Token-Authorization") String Authorization,
                                                        @QueryMap HashMap<String, String> map);

    /**
     * Paging or filter values, if the server takes them, go into the HashMap as strings, for
     * example "page" to "1".
     */
    @GET("api/sale/withdrawalList")
    Call<BaseNewResponse<FinanceTxListBean>> withdrawalList(@Header(value = "deviceId") String deviceId,
                                                            @Header(value = "X-Token-Authorization") String Authorization,
                                                            @QueryMap HashMap<String, String> map);

    /**
     * Reads account data into AccountInfo under the usual headers and query map.
     */
    @GET("api/sale/accountInfo")
    Call<BaseNewResponse<AccountInfo>> accountInfo(@Header(value = "deviceId") String deviceId,
                                                   @Header(value = "X-Token-Authorization") String Authorization,
                                                   @QueryMap HashMap<String, String> map);

    /**
     * Returns a ListDrzOrderBean object wrapping the order data, not a bare list.
     */
    @GET("api/sale/orderList")
    Call<BaseNewResponse<ListDrzOrderBean>> orderList(@Header(value = "deviceId") String deviceId,
                                                      @Header(value = "X-Token-Authorization") String Authorization,
                                                      @QueryMap HashMap<String, String> map);

    /**
     * Headers only. The images come back as a list of FinaceImageBean.
     */
    @GET("api/sale/querySaleImages")
    Call<BaseNewResponse<List<FinaceImageBean>>> querySaleImages(@Header(value = "deviceId") String deviceId,
                                                      @Header(value = "X-Token-Authorization") String Authorization);
    /**
     * Same envelope as querySaleImages, but takes a query map and reads FinacePicDetailBean items.
     */
    @GET("api/sale/queryImageText")
    Call<BaseNewResponse<List<FinacePicDetailBean>>> queryImageText(@Header(value = "deviceId") String deviceId,
                                                                 @Header(value = "X-Token-Authorization") String Authorization,
                                                                    @QueryMap HashMap<String, String> map);

    /**
     * Uses a plain Authorization header instead of X-Token-Authorization, a path without api/, and
     * the BaseResponse envelope. Callers have to supply the token in the form this endpoint
     * expects.
     */
    @GET("userPoint/getByShareCode")
    Call<BaseResponse<List<MarkGroupBeanNew>>> getByShareCode(@Header(value = "deviceId") String deviceId,
                                                     @Header(value = "Authorization") String Authorization,
                                                    @QueryMap HashMap<String, String> map);
    /**
     * Same header style and envelope as getByShareCode. It sends only headers and reads one
     * MarkResponseNew.
     */
    @GET("userPointFolder")
    Call<BaseResponse<MarkResponseNew>> queryuserPointFolder(@Header(value = "deviceId") String deviceId,
                                                            @Header(value = "Authorization") String Authorization);

    /**
     * Binds the same path as getVrPublisherInfo but reads the data as a raw String. The caller
     * gets the field's text as the converter produces it, without bean mapping.
     */
    @GET("api/getUserInfo")
    Call<BaseResponseNew<String>> getUserInfo(@Header(value = "deviceId") String deviceId,
                                                    @Header(value = "X-Token-Authorization") String Authorization,
                                                    @QueryMap HashMap<String, String> map);

    /**
     * A String-map POST body. A null map throws IllegalArgumentException when the call is built.
     */
    @POST("api/saveShareChildDrawing")
    Call<BaseResponseNew<String>> saveShareChildDrawing(@Header(value = "deviceId") String deviceId,
                                              @Header(value = "X-Token-Authorization") String Authorization,
                                              @Body HashMap<String, String> map);
    /**
     * Headers only, with a bare LayerSyjcBean response.
     */
    @GET("api/getKeyword")
    Call<LayerSyjcBean> getKeyword(@Header(value = "deviceId") String deviceId,
                                           @Header(value = "X-Token-Authorization") String Authorization);
    /**
     * A GET whose parameters are sent in the URL. Calling it twice sends two separate requests.
     */
    @GET("api/addHits")
    Call<BaseResponseNew<String>> addHits(@Header(value = "deviceId") String deviceId,
                                   @Header(value = "X-Token-Authorization") String Authorization,
                                          @QueryMap HashMap<String, String> map);


    /**
     * Reads the share-code lookup into KejianChildData. The code goes in the query map and is
     * URL-encoded by Retrofit.
     */
    @GET("api/getInfoByShareCode")
    Call<BaseResponseNew<KejianChildData>> getInfoByShareCode(@Header(value = "deviceId") String deviceId,
                                                     @Header(value = "X-Token-Authorization") String Authorization,
                                                     @QueryMap HashMap<String, String> map);


    /**
     * Returns a bare SaveDirBean with no envelope, matching the bare DrawDirBean returned by
     * getDrawingDir.
     */
    @POST("api/saveDrawingDir")
    Call<SaveDirBean> saveDrawingDir(@Header(value = "deviceId") String deviceId,
                                     @Header(value = "X-Token-Authorization") String Authorization,
                                     @Body HashMap<String, String> map);
    /**
     * Its path sits under api/user/ and its data is read as AiLayerInfo. It accepts any Map for
     * the query.
     */
    @GET("api/user/info")
    Call<BaseNewResponse<AiLayerInfo>> getAdUserInfo(@Header(value = "deviceId") String deviceId,
                                                                @Header(value = "X-Token-Authorization") String Authorization,
                                                                @QueryMap Map<String, String> map);

    /**
     * POSTs a String map and gets String data back. appConfirmLogin below has the same signature
     * shape on a neighbouring path.
     */
    @POST("api/user/appScanQrCode")
    Call<BaseResponseNew<String>> appScanQrCode(@Header(value = "deviceId") String deviceId,
                                                             @Header(value = "X-Token-Authorization") String Authorization,
                                                             @Body HashMap<String, String> map);

    /**
     * Same shape as appScanQrCode: the headers, a String-to-String body and a
     * BaseResponseNew<String> result.
     */
    @POST("api/user/appConfirmLogin")
    Call<BaseResponseNew<String>> appConfirmLogin(@Header(value = "deviceId") String deviceId,
                                                             @Header(value = "X-Token-Authorization") String Authorization,
                                                             @Body HashMap<String, String> map);

    /**
     * The parameters go in the query string of a GET, so each one must be a non-null string, and
     * they are URL-encoded.
     */
    @GET("api/drawingPublicDel")
    Call<BaseResponseNew<String>> drawingPublicDel(@Header(value = "deviceId") String deviceId,
                                                    @Header(value = "X-Token-Authorization") String Authorization,
                                                    @QueryMap HashMap<String, String> map);
}
