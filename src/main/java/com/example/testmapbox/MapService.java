/*
 * Declares the backend HTTP API for Retrofit: each method maps to one endpoint and returns a Call
 * that sends nothing until execute() or enqueue() runs. Most methods send a deviceId and an
 * Authorization header. Login-style calls such as login, loginByCode and sendCodeWithOutPass send
 * deviceId only, and getBaiduPoint sends no header and returns a BaiduPoint rather than a
 * BaseResponse. Paths starting with a slash resolve from the host root, not under the base URL's
 * path. Some methods share a path but differ in body or result type, as queryMark and queryMarkNew
 * do, and sendCode and productList are overloads chosen by argument types.
 */
package com.example.testmapbox;

import com.example.testmapbox.comment.CommentListData;
import com.example.testmapbox.comment.CommentListLikeParams;
import com.example.testmapbox.comment.DeleteParams;
import com.example.testmapbox.comment.ReportCommentData;
import com.example.testmapbox.comment.ReportParams;
import com.example.testmapbox.comment.SendCommentParams;
import com.example.testmapbox.comment.SendCommentTextParams;
import com.example.testmapbox.data.ChannleListBean;
import com.example.testmapbox.greendao.MapCodeEntity;
import com.example.testmapbox.login.TokenLogin;
import com.example.testmapbox.login.WechatAuthorizationData;
import com.example.testmapbox.notice.NoticeData;
import com.example.testmapbox.point.MarkBeanNew;
import com.example.testmapbox.point.MarkGroupBeanFolder;
import com.example.testmapbox.point.MarkGroupBeanNew;
import com.example.testmapbox.point.MarkGroupBeanParams;
import com.example.testmapbox.point.MarkPointUploadGroup;
import com.example.testmapbox.point.MarkResponseNew;
import com.example.testmapbox.point.MyPointDetailActivity;
import com.example.testmapbox.point.MyPointFragment;
import com.example.testmapbox.search.HotSearchBean;
import com.example.testmapbox.search.LateLySearchBean;
import com.example.testmapbox.search.SearchVrBean;
import com.example.testmapbox.search.SearchVrListBean;
import com.example.testmapbox.signin.SignData;
import com.example.testmapbox.signin.SignDetailData;
import com.example.testmapbox.vr.SavePointDialog;
import com.example.testmapbox.zuopiao.DlMarkResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 后端 API 请求接口定义。
 * <p>
 * 使用 Retrofit 注解声明 HTTP 请求方法，覆盖登录、标点管理、VR 全景、搜索、支付等场景。
 * </p>
 */
public interface MapService {

    /** 获取最新公告 */
    @GET("/post")
    Call<BaseResponse<NoticeData>> postGonggao(@Header("deviceId") String deviceId,
                                               @Header("Authorization") String Authorization);

    /** 初始化用户编码 */
    @GET("user/initCode")
    Call<BaseResponse<String>> initCode(@Header("deviceId") String deviceId,
                                        @Header("Authorization") String Authorization,
                                        @Query("code") String code);

    /** 获取用户信息 */

    @GET("user/info")
    Call<BaseResponse<UserInfoResponse>> getUserInfo(@Header("deviceId") String deviceId,
                                                     @Header("Authorization") String Authorization);

    /** 获取管理员标注点列表 */
    @GET("userPoint/adminList")
    Call<BaseResponse<List<UserPoint>>> getUserPoint(@Header("deviceId") String deviceId,
                                                     @Header("Authorization") String Authorization);

    /** 更新用户信息 */

    @PUT("user/updateInfo")
    Call<BaseResponse<String>> updateInfo(
            @Header("deviceId") String deviceId,
            @Header("Authorization") String Authorization,
            @Body UserInfoResponse data
    );

    /** 获取标签组 */
    @GET("userPointFolder")
    Call<BaseResponse<List<MarkGroupBeanFolder>>> queryFolder(@Header("deviceId") String deviceId,
                                                              @Header("Authorization") String Authorization);

    /** 获取标签列表笔记 */
    @GET("userPoint")
    Call<BaseResponse<MarkResponse>> queryMark(@Header("deviceId") String deviceId,
                                               @Header("Authorization") String Authorization,
                                               @Query("pageNum") int pageNum,
                                               @Query("pageSize") int pageSize);

    /** 获取标签列表笔记 */
    @GET("userPoint")
    Call<BaseResponse<MarkResponseNew>> queryMarkNew(@Header("deviceId") String deviceId,
                                                     @Header("Authorization") String Authorization,
                                                     @Query("pageNum") int pageNum,
                                                     @Query("pageSize") int pageSize);

    //得到当前用户的 dl 标注数据
    @GET("userPoint/dl")
    Call<BaseResponse<List<DlMarkResponse>>> getDl(@Header("deviceId") String deviceId,
                                                   @Header("Authorization") String Authorization);


    /** 根据标签组ID获取标记列表 */
    @GET("userPoint/byFolderId")
    Call<BaseResponse<ArrayList<MarkBeanNew>>> queryFolderbiaozhu(@Header("deviceId") String deviceId,
                                                                  @Header("Authorization") String Authorization,
                                                                  @Query("folderId") String folderId);


    /** 上传图片 */
    @Multipart
    @POST("user/uploadFile")
    Call<BaseResponse<String>> uploadImage(@Header("deviceId") String deviceId,
                                           @Header("Authorization") String Authorization,
                                           @Part MultipartBody.Part file);


    /** 登录 */
    @POST("accountLog/login")
    Call<BaseResponse<LoginResponse>> login(@Header("deviceId") String deviceId,
                                            @Body LoginParams data);

    /** 用户上传自己的标注点 */
    @POST("userPoint")
    Call<BaseResponse<String>> uploadMark(@Header("deviceId") String deviceId,
                                          @Header("Authorization") String Authorization,
                                          @Body MarkGroupBean data);



    /** 新增VR点 */
    @POST("vrPoint/add")
    Call<BaseResponse<String>> addVr(@Header("deviceId") String deviceId,
                                          @Header("Authorization") String Authorization,
                                          @Body VrResponse data);

    /** 获取所有VR信息 */
    @GET("vrPoint/query")
    Call<BaseResponse<List<VrResponse>>> queryVr(@Header("deviceId") String deviceId,
                                 @Header("Authorization") String Authorization);
    //得到VR数量
    @GET("vrPoint/count")
    Call<BaseResponse<Integer>> queryVrCount(@Header("deviceId") String deviceId,
                                             @Header("Authorization") String Authorization);

    //得到本人上传的VR点
    @GET("vrPoint/queryAdmin")
    Call<BaseResponse<List<VrResponse>>> queryAdminVr(@Header("deviceId") String deviceId,
                                                      @Header("Authorization") String Authorization);

    //删除vr点
    @DELETE("vrPoint/del/{id}")
    Call<BaseResponse<String>> deleteVr(@Header("deviceId") String deviceId,
                                        @Header("Authorization") String Authorization, @Path("id") String id);

    //获取是否检查版本
    @GET("check/v2?type=android")
    Call<BaseResponse<String>> checkValid(
          @Header("deviceId") String deviceId,
          @Header("Authorization") String Authorization
    );

    //关闭所有vr
    @PUT("vrPoint/closeAll")
    Call<BaseResponse<String>> closeAllVr(   @Header("deviceId") String deviceId,
                                             @Header("Authorization") String Authorization);
    //打开所有vr
    @PUT("vrPoint/openAll")
    Call<BaseResponse<String>> openAllVr(   @Header("deviceId") String deviceId,
                                            @Header("Authorization") String Authorization);

    /*百度坐标转换*/
    @GET("/geoconv/v1/")
    Call<BaiduPoint> getBaiduPoint(@Query("coords") String coords,
                                   @Query("from") String from,
                                   @Query("to") String to,
                                   @Query("ak") String ak
    );

    /*获取 VR 数据统计*/
    @GET("vrPoint/fetchData")
    Call<BaseResponse<VrAllResponseList>> queryVrFetchData(@Header("deviceId") String deviceId,
                                                           @Header("Authorization") String Authorization,@Query("timeUnit") String timeUnit);


    //删除标签组
    @DELETE("userPointFolder/{id}")
    Call<BaseResponse<String>> dELETEFolder(@Header("deviceId") String deviceId,
                                            @Header("Authorization") String Authorization,@Path("id") String id);

    //删除标签点
    @DELETE("userPoint/{id}")
    Call<BaseResponse<String>> dELETEPoint(@Header("deviceId") String deviceId,
                                           @Header("Authorization") String Authorization,@Path("id") String id);

    //编辑标签组
    @PUT("userPointFolder")
    Call<BaseResponse<MarkGroupBeanFolder>> editFolder(@Header("deviceId") String deviceId,
                                                       @Header("Authorization") String Authorization, @Body MyPointFragment.EditPointFolder editPointFolder);


    //编辑标签组
    @PUT("userPointFolder")
    Call<BaseResponse<MarkGroupBeanFolder>> editFolder1(@Header("deviceId") String deviceId,
                                                        @Header("Authorization") String Authorization, @Body MyPointDetailActivity.EditPointFolder1 editPointFolder);


    //编辑标签详情
    @PUT("userPoint")
    Call<BaseResponse<String>> editPoint(@Header("deviceId") String deviceId,
                                              @Header("Authorization") String Authorization, @Body MyPointDetailActivity.EditPoint editPointFolder);

    //编辑标签详情
    @PUT("userPoint")
    Call<BaseResponse<String>> editPoint1(@Header("deviceId") String deviceId,
                                         @Header("Authorization") String Authorization, @Body MyPointFragment.EditPoint1 editPointFolder);
    //微信 openId 登录
    @GET("accountLog/wx")
    Call<BaseResponse<LoginResponse>> accountLog(@Header("deviceId") String deviceId,
                                                 @Query("openId") String openId);

    //新增标签组
    @POST("userPointFolder")
    Call<BaseResponse<MarkGroupBeanFolder>> addfolder(@Header("deviceId") String deviceId,
                                                  @Header("Authorization") String Authorization, @Body SavePointDialog.UserPointFolder folder);

    //得到当前地图所有基础配置
    @GET("mapConfig")
    Call<BaseResponse<List<MapCodeEntity>>> getMapConfig(@Header("deviceId") String deviceId,
                                           @Header("Authorization") String Authorization);

    //根据地图ID字符串批量查对应信息
    @GET("mapConfig/byIds")
    Call<BaseResponse<List<MapCodeEntity>>> getMapConfigByIds(@Header("deviceId") String deviceId,
                                                              @Header("Authorization") String Authorization, @Query("id") String ids);

    //删除笔记下的所有标注点
    @DELETE("userPoint/byGroupId/{groupId}")
    Call<BaseResponse<Object>> deleteMarks(@Header("deviceId") String deviceId,
                                           @Header("Authorization") String Authorization, @Path("groupId") String groupId);

    //同步我的标注点
    @GET("userPoint/syncMy")
    Call<BaseResponse<List<MarkPointUploadGroup>>> syncMy(@Header("deviceId") String deviceId,
                                                @Header("Authorization") String Authorization);

    //一键提交
    @POST("userPoint/uploadMy")
    Call<BaseResponse<String>> uploadMy(@Header("deviceId") String deviceId,
                                     @Header("Authorization") String Authorization, @Body List<MarkPointUploadGroup> data);


    //得到微信openID
    @FormUrlEncoded
    @POST("user/wxwxLogin")
    Call<BaseResponse<WechatAuthorizationData>> wxwxLogin(@Header("deviceId") String deviceId,@Field("code") String code);


    //微信与手机号登录
    @GET("accountLog/wxAndPhone")
    Call<BaseResponse<LoginResponse>> wxAndPhone(@Header("deviceId") String deviceId,@QueryMap HashMap<String,String>map);
    /*获取新版本信息*/
    @GET("check/getNewVersion")
    Call<BaseResponse<UpdateInfo>> getUpdateInfo(@Header("deviceId") String deviceId,
                                                 @Header("Authorization") String Authorization);



    //得到本机手机号
    @GET("user/getLocalPhone")
    Call<BaseResponse<TokenLogin>> getLocalPhone(@Header("deviceId") String deviceId, @QueryMap HashMap<String,String>token);

    //本机号码一键登录
    @GET("user/localPhoneLoin")
    Call<BaseResponse<LoginResponse>> localPhoneLoin(@Header("deviceId") String deviceId,@QueryMap HashMap<String,String>map);

    //获取VIP配置
    @GET("recharge/productList")
    Call<BaseResponse<List<PayProductBean>>> productList(@Header("deviceId") String deviceId,
                                  @Header("Authorization") String Authorization);

    //获取VIP配置（带查询参数）
    @GET("recharge/productList")
    Call<BaseResponse<List<PayProductBean>>> productList(@Header("deviceId") String deviceId,
                                  @Header("Authorization") String Authorization,
                                  @QueryMap HashMap<String, String> data);
    //列表
    @GET("manual/queryAll")
    Call<BaseResponse<List<OperateBean>>> manualQueryAll(@Header("deviceId") String deviceId,
                                                         @Header("Authorization") String Authorization);

    /** 发送验证码接口 */
    @POST("user/mobile/sendCode")
    Call<BaseResponse<String>> sendCode(@Header("deviceId") String deviceId, @Body SendCodeParams data);

    /** 验证码登录接口 */
    @Headers("Content-Type: application/json")
    @POST("user/mobile/codeLogon")
    Call<BaseResponse<Object>> active(@Header("deviceId") String deviceId, @Body ActiveParams data);
    /** 修改密码接口 */
    @POST("user/mobile/modifyPass")
    Call<BaseResponse<String>> modifyPass(@Header("deviceId") String deviceId, @Body ModifyPwd data);
    /** 修改手机号接口 */
    @POST("h5Log/changePhone")
    Call<BaseResponse<String>> changePhone(@Header("deviceId") String deviceId,
                                                @Header("Authorization") String Authorization, @Body ModifyPhone data);

    //发送验证码
    @POST("h5Log/sendCode")
    Call<BaseResponse<String>> sendCode( @Header("deviceId") String deviceId,
                                              @Header("Authorization") String Authorization,
                                              @Body SendCodeParams data);


    /* 收藏 */
    @POST("usersCollect/addCollect")
    Call<BaseResponse<String>> addCollect( @Header("deviceId") String deviceId,
                                           @Header("Authorization") String Authorization,
                                           @Body SendCommentParams data);
    /* 评论 */
    @POST("usersCollect/addComment")
    Call<BaseResponse<String>> addComment( @Header("deviceId") String deviceId,
                                           @Header("Authorization") String Authorization,
                                           @Body SendCommentTextParams data);


    /* 收藏列表 */
    @GET("usersCollect/collectList")
    @Headers("X-Map-Circle-Panorama: 1")
    Call<BaseResponse<CommentListData>> collectList(@Header("deviceId") String deviceId,
                                                    @Header("Authorization") String Authorization,
                                                    @QueryMap HashMap<String,String> pageSize);
    /* 删除自己的收藏*/
    @POST("usersCollect/delSelfCollect")
    Call<BaseResponse<String>> delSelfCollect( @Header("deviceId") String deviceId,
                                               @Header("Authorization") String Authorization,
                                               @Body DeleteParams data);

    /* 删除自己的评论*/
    @POST("usersCollect/delComment")
    Call<BaseResponse<String>> delComment( @Header("deviceId") String deviceId,
                                           @Header("Authorization") String Authorization,
                                           @Body DeleteParams data);

    /* 点赞*/
    @POST("usersCollect/like")
    Call<BaseResponse<String>> likeCollect( @Header("deviceId") String deviceId,
                                            @Header("Authorization") String Authorization,
                                            @Body CommentListLikeParams data);
    /* 取消点赞*/
    @POST("usersCollect/disLike")
    Call<BaseResponse<String>> disLikeCollect( @Header("deviceId") String deviceId,
                                               @Header("Authorization") String Authorization,
                                               @Body CommentListLikeParams data);

    /* 举报类型列表*/
    @GET("usersCollect/reportTypeList")
    Call<BaseResponse<List<ReportCommentData>>> reportTypeList( @Header("deviceId") String deviceId,
                                                    @Header("Authorization") String Authorization);

    /* 举报*/
    @POST("usersCollect/report")
    Call<BaseResponse<String>> report( @Header("deviceId") String deviceId,
                                               @Header("Authorization") String Authorization,
                                               @Body ReportParams data);

    //配置QQ
    @GET("post/qqManage")
    Call<BaseResponse<String>> qqManage( @Header("deviceId") String deviceId,
                                   @Header("Authorization") String Authorization);

    /* 判断是否正在审核中*/
    @GET("videocheck/isCheck")
    Call<BaseResponse<Boolean>> videoIsCheck( @Header("deviceId") String deviceId,
                                         @Header("Authorization") String Authorization);

    /*搜索热搜*/
    @GET("vrSearch/hotSearch")
    Call<BaseResponse<List<HotSearchBean>>> hotSearch(@Header("deviceId") String deviceId,
                                      @Header("Authorization") String Authorization);

    /*搜索历史*/
    @GET("vrSearch/latelySearch")
    Call<BaseResponse<List<LateLySearchBean>>> latelySearch(@Header("deviceId") String deviceId,
                                                         @Header("Authorization") String Authorization);
    /*搜索*/
    @GET("vrSearch/search")
    Call<BaseResponse<List<SearchVrBean>>> search(@Header("deviceId") String deviceId,
                                                  @Header("Authorization") String Authorization,
                                                  @Query("query") String query);
    /*列表 详情*/
    @GET("vrSearch/searchPage")
    Call<BaseResponse<SearchVrListBean>> searchPage(@Header("deviceId") String deviceId,
                                                    @Header("Authorization") String Authorization,
                                                    @QueryMap HashMap<String,String> query);
    /*清除数据*/
    @GET("vrSearch/removeAll")
    Call<BaseResponse<String>> removeAll(@Header("deviceId") String deviceId,
                                                    @Header("Authorization") String Authorization);

    /*清除单个数据*/
    @GET("vrSearch/removeOne")
    Call<BaseResponse<String>> removeOne(@Header("deviceId") String deviceId,
                                         @Header("Authorization") String Authorization,
                                         @Query("value") String value);

    /*账号申请注销*/
    @POST("accountLog/logOff")
    Call<BaseResponse<String>> logOff(@Header("deviceId") String deviceId,
                                         @Header("Authorization") String Authorization);

    /*登录*/
    @POST("accountLog/v2/login")
    Call<BaseResponse<LoginResponse>> loginV2(@Header("deviceId") String deviceId,
                                              @Body LoginParams data);

    /*发送短信验证码*/
    @GET("accountLog/sendCode")
    Call<BaseResponse<String>> sendAccountLogCode(@Header("deviceId") String deviceId,
                                                  @QueryMap HashMap<String, String> data);

    /*发送短信验证码*/
    @POST("accountLog/v2/sendCode")
    Call<BaseResponse<String>> sendCode(@Header("deviceId") String deviceId,
                                              @Body LoginParams data);

    /*无密码登录发送验证码*/
    @POST("accountLog/v2/sendCodeWithOutPass")
    Call<BaseResponse<String>> sendCodeWithOutPass(@Header("deviceId") String deviceId,
                                        @Body SendCodeParams data);


    /*验证码登录接口*/
    @POST("accountLog/v2/loginByCode")
    Call<BaseResponse<LoginResponse>> loginByCode(@Header("deviceId") String deviceId,
                                            @Body LoginParams data);

   /*初始化获取配置信息接口*/
    @GET("check/getMenuAndroid?type=release17")
    Call<BaseResponse<List<LinkBean>>> getCommonLink(@Header("deviceId") String deviceId,
                                               @Header("Authorization") String Authorization,
                                               @Header("versionNo") String version);


    //分享标记组
    @POST("userPoint/share")
    Call<BaseResponse<String>> shareMark(@Header("deviceId") String deviceId,
                               @Header("Authorization") String Authorization,
                               @Body MarkGroupBeanParams data);

    /*分享地点 通过code获取地点*/
    @GET("userPoint/getByShareCode")
    Call<BaseResponse<List<MarkGroupBeanNew>>> getByShareCode(@Header("deviceId") String deviceId,
                                                         @Header("Authorization") String Authorization,
                                                         @QueryMap Map<String, String> data);
    /*签到列表*/
    @GET("userSignIn/list")
    Call<BaseResponse<SignData>> userSignInList(@Header("deviceId") String deviceId,
                                                   @Header("Authorization") String Authorization);

    /*签到详情*/
    @GET("userSignIn/integralDetail")
    Call<BaseResponse<SignDetailData>> integralDetail(@Header("deviceId") String deviceId,
                                                      @Header("Authorization") String Authorization, @QueryMap HashMap<String,String> data);

    //通过编码得到字典值
    @GET("dict/byCode")
    Call<BaseResponse<String>> byCode(@Header("deviceId") String deviceId,
                                      @Query("code") String code);
    /*支付宝支付*/
    @GET("alipay/scanPay")
    Call<BaseResponse<String>> scanPayTest(@Header("deviceId") String deviceId,
                                              @Header("Authorization") String Authorization,
                                              @Query("type") String type,
                                              @Query("channle") String channle
                                              );

    /*微信支付*/
    @GET("weixinPay/app")
    Call<BaseResponse<WxPayRespone>> scanPayWeixinTest(@Header("deviceId") String deviceId,
                                                   @Header("Authorization") String Authorization,
                                                   @Query("type") String type,
                                                   @Query("channle") String channle
    );

    /*聚合支付*/
    @GET("yytPay/pay")
    Call<BaseResponse<String>> scanPayJhzf(@Header("deviceId") String deviceId,
                                                   @Header("Authorization") String Authorization,
                                                   @Query("type") String type,
                                                   @Query("channle") String channle
    );

    /* 签到*/
    @POST("userSignIn/doSign")
    Call<BaseResponse<String>> doSign( @Header("deviceId") String deviceId,
                                         @Header("Authorization") String Authorization
                                        );

    /* 支付通道*/
    @GET("recharge/channleList")
    Call<BaseResponse<List<ChannleListBean>>> channleList(@Header("deviceId") String deviceId,
                                                          @Header("Authorization") String Authorization);

    /**
     * Fetches the video group tabs using only the two standard headers. The path carries an api
     * segment that videoList's path does not, so the two endpoints are not siblings under one
     * prefix, and changing one path does not move the other.
     */
    @GET("videoManage/api/groupList")
    Call<BaseResponse<RecommentTabList>> groupList(@Header("deviceId") String deviceId,
                                                     @Header("Authorization") String Authorization);

    /**
     * The groupId goes into the query string as groupId=value, so a group id from the tab list is
     * passed through unchanged. If groupId is null, Retrofit leaves the parameter out of the URL
     * entirely rather than sending an empty value, and the server then receives no group filter at
     * all.
     */
    @GET("videoManage/videoList")
    Call<BaseResponse<VideoBeanList>> videoList(@Header("deviceId") String deviceId,
                                                         @Header("Authorization") String Authorization,
                                                @Query("groupId") String groupId);

    /**
     * The whole map becomes the request body through the Retrofit instance's converter, so every
     * key in the map becomes a field. The parameter name groupId does not limit which keys are
     * sent. An empty map still sends an empty object body.
     */
    @POST("account/flyHand")
    Call<BaseResponse<String>> flyHand(@Header("deviceId") String deviceId,
                                       @Header("Authorization") String Authorization,
                                       @Body HashMap<String, String> groupId);
    /*视频审核校验*/
    @POST("videocheck/check")
    Call<BaseResponse<String>> checkVideo(@Header("deviceId") String deviceId,
                                       @Header("Authorization") String Authorization,
                                       @Body CheckVideo groupId);


    /*公告已读*/
    @PUT("/post/read/{id}")
    Call<BaseResponse<String>> readGonggao( @Header("deviceId") String deviceId,
                           @Header("Authorization") String Authorization,@Path("id") String id);

    /**
     * Sends a POST with no body and no parameters, so only the deviceId and Authorization headers
     * identify the caller. Retrofit sends an empty request body for it.
     */
    @POST("user/approvalOne")
    Call<BaseResponse<String>> approvalOne( @Header("deviceId") String deviceId,
                    @Header("Authorization") String Authorization);
}
