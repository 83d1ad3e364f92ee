/*
 * Retrofit interface for the server's POST endpoints, each taking the whole request as one JSON
 * string body and returning the raw response text. Most endpoints appear twice on the same
 * relative path: once as a Call for callback use and once, with an Rx suffix, as an RxJava
 * Observable. The message, report-template, customer-detail and close-account endpoints exist only
 * as Observable. HttpRequsetHelper builds every body and is the only caller shown.
 */
package com.renbevo.wulas.http;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

public interface ApiService {
    /**
     * description：获取app版本更新信息
     */
    @POST("GetVersionSet")
    Call<String> getVersionSet(@Body String params);

    /**
     * description：短信验证
     */
    @POST("VerifyByMsg")
    Call<String> verifyByMsg(@Body String params);

    /**
     * description：重置密码
     */
    @POST("ResetPwd")
    Call<String> resetPwd(@Body String params);


    /**
     * description：手机号登录
     */
    @POST("LoginUserByS")
    Call<String> loginUserByS(@Body String params);

    /**
     * description：获取用户信息
     */
    @POST("GetUserBySDetail")
    Call<String> getUserBySDetail(@Body String params);

    /**
     * description：获取报单列表
     */
    @POST("GetReportOrderList")
    Call<String> getReportOrderList(@Body String params);

    /**
     * description：获取报单详情
     */
    @POST("GetReportOrderDetail")
    Call<String> getReportOrderDetail(@Body String params);

    /**
     * description：更新报单
     */
    @POST("UpdateReportByS")
    Call<String> updateReportByS(@Body String params);



    /**
     * description：根据楼盘获取佣金
     */
    @POST("GetCommission")
    Call<String> getCommission(@Body String params);

    // ---- Rx 形式（ui 包使用），与上面的 Call 形式走同一批接口 ----

    @POST("GetVersionSet")
    Observable<String> getVersionSetRx(@Body String params);

    /**
     * Rx twin of verifyByMsg; same path and body, but it returns an Observable instead of a Call.
     */
    @POST("VerifyByMsg")
    Observable<String> verifyByMsgRx(@Body String params);

    @POST("ResetPwd")
    Observable<String> resetPwdRx(@Body String params);

    @POST("LoginUserByS")
    Observable<String> loginUserBySRx(@Body String params);

    @POST("GetUserBySDetail")
    Observable<String> getUserBySDetailRx(@Body String params);

    /**
     * Shared by all three Observable list builders in HttpRequsetHelper, whether they filter by
     * roStatus or by flag.
     */
    @POST("GetReportOrderList")
    Observable<String> getReportOrderListRx(@Body String params);

    @POST("GetReportOrderDetail")
    Observable<String> getReportOrderDetailRx(@Body String params);

    /**
     * description：更新报单，ActionType：1 报备 2 到访 4 下定 5 下定转成交 6 签约(成交)
     * 7 退房申请 8 撤回退房 9 退回下定单 10 退回成交单
     */
    @POST("UpdateReportByS")
    Observable<String> updateReportBySRx(@Body String params);

    @POST("GetCommission")
    Observable<String> getCommissionRx(@Body String params);

    /**
     * description：报表模板数据（A013 业绩、A014 报单、A015 待办数）
     */
    @POST("GetReportTempletData")
    Observable<String> getReportTempletData(@Body String params);

    /**
     * description：未读消息数
     */
    @POST("GetUnReadMsgNum")
    Observable<String> getUnReadMsgNum(@Body String params);

    /**
     * description：消息列表
     */
    @POST("GetMessageList")
    Observable<String> getMessageList(@Body String params);

    /**
     * description：删除消息
     */
    @POST("DelMessage")
    Observable<String> delMessage(@Body String params);

    /**
     * description：消息详情
     */
    @POST("GetMessageDetail")
    Observable<String> getMessageDetail(@Body String params);

    /**
     * description：注销账号
     */
    @POST("CloseAccount")
    Observable<String> closeAccount(@Body String params);

    /**
     * description：客户详情
     */
    @POST("GetCustomerDetail")
    Observable<String> getCustomerDetail(@Body String params);
}
