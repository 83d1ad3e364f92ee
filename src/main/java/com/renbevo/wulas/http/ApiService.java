package com.renbevo.wulas.http;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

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


}
