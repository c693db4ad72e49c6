/*
 * Declares the backend's HTTP endpoints as a Retrofit interface, so a Retrofit instance turns each
 * method into a request whose JSON reply is mapped into an ObjectResponse and delivered through an
 * RxJava Observable. Nothing is sent until a caller subscribes to the returned Observable. Query
 * arguments are either named one by one with @Query or passed as a whole map with @QueryMap. Every
 * @Body parameter is an already built okhttp3 RequestBody, so the caller chooses the body's
 * content type and encoding.
 */
package com.solrazo.chh.retrofit;

import com.p.lib.bean.ObjectResponse;
import com.solrazo.chh.bean.AddressBean;
import com.solrazo.chh.bean.ArrangeBean;
import com.solrazo.chh.bean.BannerEntity;
import com.solrazo.chh.bean.BillBean;
import com.solrazo.chh.bean.CaseHistoryBean;
import com.solrazo.chh.bean.DepartmentBean;
import com.solrazo.chh.bean.Desc;
import com.solrazo.chh.bean.DoctorBean;
import com.solrazo.chh.bean.DrugOrderBean;
import com.solrazo.chh.bean.EvaluateBean;
import com.solrazo.chh.bean.LoginSuccessBean;
import com.solrazo.chh.bean.NewsBean;
import com.solrazo.chh.bean.PayBean;
import com.solrazo.chh.bean.Sick;
import com.solrazo.chh.bean.User;
import com.solrazo.chh.bean.UserInfo;
import com.solrazo.chh.bean.YiqingBean;
import com.solrazo.chh.bean.api.PageBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Paths that start with a slash replace the whole path of the base URL. Paths without one, such as
 * getDoctoeList, getArrange, getPrescripCode, getVG and pay2, are appended to the base URL's path.
 * Against BaseUrl, which has no path, both forms give the same address, but against BaseUrl1 getVG
 * resolves to public/index.php/index/index/indexBanner. getEvaluates and getEvaluateList send a
 * GET to the same path: the first with any parameters from a map, the second with exactly id, page
 * and limit.
 */
public interface ApiService {

    /**
     * Interface fields are implicitly public static final, so this flag is a compile-time constant
     * fixed at false.
     */
    boolean IS_DEBUGURL = false;
    /**
     * Holds only scheme, host and port, so Retrofit treats its path as the root and any endpoint
     * path, with or without a leading slash, lands directly under it. ServiceFactory.createService
     * can swap the scheme, host and port through the chh.server system property.
     */
    String BaseUrl = "https://203.0.113.10:8200";
    /**
     * Ends in a slash because Retrofit rejects a base URL whose path does not end with one,
     * throwing IllegalArgumentException when the builder is given it.
     */
    String BaseUrl1 = "https://news.example/public/index.php/";

    //更新版本
    @GET("/api-a/app/busi/version/getVersion")
    Observable<ObjectResponse<String>> getVersion(@Query("type") String type);

    //轮播图
    @GET("/api-a/app/busi/banner/list")
    Observable<ObjectResponse<List<BannerEntity>>> getBanners();

    //科室
    @GET("/api-a/app/dept/list")
    Observable<ObjectResponse<List<DepartmentBean>>> getDepartmentList();

    //科室介绍
    @GET("/api-a/app/dept/desc")
    Observable<ObjectResponse<Desc>> getDesc(@QueryMap Map<String, Object> params);

    //医生列表
    @GET("api-d/app/doctor/user/pageByDept")
    Observable<ObjectResponse<PageBean<DoctorBean>>> getDoctoeList(@QueryMap Map<String, Object> params);

    //医生详情
    @GET("api-d/app/doctor/user/selectDoctorDetail")
    Observable<ObjectResponse<DoctorBean>> getDoctorDetail(@Query("dId") String dId, @Query("pId") String pId);

    //判断用户是否存在
    @GET("/api-p/anon/patient/findByPhone2")
    Observable<ObjectResponse<User>> findByPhone(@Query("phone") String phone);

    //判断手机号是否注册
    @GET("/api-p/anon/patient/registerCheck")
    Observable<ObjectResponse<Object>> registerCheck(@Query("phone") String phone);

    //注册
    @POST("/api-p/anon/patient/register")
    Observable<ObjectResponse<Object>> register(@Body RequestBody requestBody);

    /**
     * Sends only what the caller puts in the map as query parameters. Retrofit throws if a key or
     * value in the map is null, and non-string values are turned into text with their toString
     * method.
     */
    @GET("/sys/getCode")
    Observable<ObjectResponse<Object>> getSmsCode(@QueryMap Map<String, Object> params);

    /**
     * Uses the same /sys prefix as getSmsCode and login, outside the api-a, api-d and api-p
     * groups. Like getSmsCode it takes its query parameters solely from the map, so the parameter
     * names the server receives are fixed by the caller, not by this interface.
     */
    @GET("/sys/verifyCode")
    Observable<ObjectResponse<Object>> verifyCode(@QueryMap Map<String, Object> params);

    //登录
    @POST("/sys/login")
    Observable<ObjectResponse<LoginSuccessBean>> login(@Body RequestBody requestBody);

    //用户资料
    @GET("/api-p/app/patient/user/info")
    Observable<ObjectResponse<UserInfo>> getUserInfo(@Query("id") String id);

    //修改患者信息
    @PUT("/api-p/app/patient/user/update")
    Observable<ObjectResponse<Object>> updateUser(@Body RequestBody requestBody);

    //医生排班
    @GET("api-d/app/dUserDuty/findList")
    Observable<ObjectResponse<List<ArrangeBean>>> getArrange(@QueryMap Map<String, Object> params);

    //开始问诊
    @POST("/api-p/app/patient/interrogation/add")
    Observable<ObjectResponse<Object>> inquiry(@Body RequestBody requestBody);

    //获取药品订单
    @GET("/api-p/app/patient/order/page")
    Observable<ObjectResponse<PageBean<DrugOrderBean>>> getDrugList(@QueryMap Map<String, Object> params);

    //获取收货地址列表
    @GET("/api-p/app/patient/address/page")
    Observable<ObjectResponse<PageBean<AddressBean>>> getAddressList(@QueryMap Map<String, Object> params);

    //添加收货地址
    @POST("/api-p/app/patient/address/add")
    Observable<ObjectResponse<Object>> addAddress(@Body RequestBody requestBody);

    //设置默认地址
    @GET("/api-p/app/patient/address/setDefault")
    Observable<ObjectResponse<Object>> setDefault(@QueryMap Map<String, Object> params);

    //修改地址
    @PUT("/api-p/app/patient/address/update")
    Observable<ObjectResponse<Object>> updataAddress(@Body RequestBody requestBody);

    //删除地址
    @DELETE("/api-p/app/patient/address/delete")
    Observable<ObjectResponse<Object>> deleteAddress(@Query("id") String id);

    //意见反馈
    @POST("/api-p/app/patient/feedback/add")
    Observable<ObjectResponse<Object>> addFeedBack(@Body RequestBody requestBody);

    //提交处方
    @POST("/api-p/app/patient/order/sumbit")
    Observable<ObjectResponse<Object>> submitOrder(@Body RequestBody requestBody);

    //找到历史处方
    @GET("api-p/app/patient/order/findByPrescripCode")
    Observable<ObjectResponse<List<DrugOrderBean>>> getPrescripCode(@Query("prescripCode") String prescripCode);

    //删除药品订单
    @DELETE("/api-p/app/patient/order/delete")
    Observable<ObjectResponse<Object>> deleteOrder(@Query("id") String id);

    //取消药品订单
    @POST("/api-p/app/patient/order/cancle")
    Observable<ObjectResponse<Object>> cancleOrder(@Query("id") String id);

    //确认收货
    @POST("/api-p/app/patient/order/confirm")
    Observable<ObjectResponse<Object>> receivedOrder(@Query("id") String id);

    //药品订单详情
    @GET("/api-p/app/patient/order/info")
    Observable<ObjectResponse<DrugOrderBean>> getOrderInfo(@Query("id") String id);

    //获取病历列表
    @GET("/api-p/app/patient/record/page")
    Observable<ObjectResponse<PageBean<CaseHistoryBean>>> getCaseHistoryList(@QueryMap Map<String, Object> params);

    //删除订单药品
    @DELETE("/api-p//app/patient/order/deleteDetail")
    Observable<ObjectResponse<Object>> deleteDrug(@Query("id") String id, @Query("detailId") String detailId);

    //根据AccId获取医生id
    @GET("/api-d/app/doctor/user/findByAccId")
    Observable<ObjectResponse<String>> getDid(@Query("AccId") String accId);

    //获取关注列表
    @GET("/api-p/app/patient/attention/page")
    Observable<ObjectResponse<PageBean<DoctorBean>>> getFollowList(@QueryMap Map<String, Object> params);

    //删除关注列表
    @DELETE("/api-p//app/patient/attention/delete")
    Observable<ObjectResponse<Object>> deleteFollow(@Query("id") String id);

    //取消关注列表
    @PUT("/api-p/app/patient/attention/cancle")
    Observable<ObjectResponse<Object>> cancleFollow(@Body RequestBody requestBody);

    //添加关注
    @POST("/api-p/app/patient/attention/add")
    Observable<ObjectResponse<Object>> addFollow(@Body RequestBody requestBody);

    //问诊list
    @GET("/api-p/app/patient/inquiry/list")
    Observable<ObjectResponse<List<Sick>>> getSickList(@QueryMap Map<String, Object> params);

    //删除问诊单
    @DELETE("/api-p/app/patient/inquiry/delete")
    Observable<ObjectResponse<Object>> deleteSick(@Query("id") String id);

    //新增问诊单
    @POST("/api-p/app/patient/inquiry/add")
    Observable<ObjectResponse<Object>> addSick(@Body RequestBody requestBody);

    //修改问诊单
    @PUT("/api-p/app/patient/inquiry/update")
    Observable<ObjectResponse<Object>> updateSick(@Body RequestBody requestBody);

    //疫情表格
    @GET("index/index/indexBanner")
    Observable<ObjectResponse<YiqingBean>> getVG();

    //新闻
    @GET("/api-a/app/busiConsultation/page")
    Observable<ObjectResponse<PageBean<NewsBean>>> getNews(@QueryMap Map<String, Object> params);

    //问诊结束视频
    @POST("/api-p/app/patient/interrogation/chatIsEnd")
    Observable<ObjectResponse<Object>> chatIsEnd(@Body RequestBody body);

    //问诊结束 不带视频
    @POST("/api-p/app/patient/interrogation/chatIsEnd2")
    Observable<ObjectResponse<Object>> chatIsEnd2(@Body RequestBody body);

    //账单
    @GET("/api-p/app/patient/bill/page")
    Observable<ObjectResponse<PageBean<BillBean>>> getBillInfo(@QueryMap Map<String, Object> params);

    //支付账单
    @POST("/api-p/app/patient/bill/pay")
    Observable<ObjectResponse<PayBean>> billPay(@Body RequestBody body);

    //支付账单 2
    @POST("api-p/app/patient/bill/pay2")
    Observable<ObjectResponse<PayBean>> pay2(@Body RequestBody body);


    //药品订单支付
    @POST("/api-p/app/patient/order/pay")
    Observable<ObjectResponse<PayBean>> orderPay(@Body RequestBody body);

    //获取问诊单的评价
    @GET("/api-p/app/patient/evaluate/selectPage")
    Observable<ObjectResponse<PageBean<EvaluateBean>>> getEvaluates(@QueryMap Map<String, Object> params);

    //添加评价
    @POST("/api-p/app/patient/evaluate/add")
    Observable<ObjectResponse<Object>> addEvaluate(@Body RequestBody body);

    //评价列表
    @GET("/api-p/app/patient/evaluate/selectPage")
    Observable<ObjectResponse<PageBean<EvaluateBean>>> getEvaluateList(
            @Query("id") String id,
            @Query("page") int page,
            @Query("limit") int limit);

}
