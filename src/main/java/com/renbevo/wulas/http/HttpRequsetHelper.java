/*
 * Builds the JSON request body for each server endpoint and passes it, as a string, to the one
 * shared ApiService. Every body begins with appkey and a signature from SignatureUtils, and calls
 * made for a logged-in user add the cached sessionid. The first group of methods enqueues a
 * Retrofit Call and reports through the given Callback. The second group builds its body with
 * baseJson and returns the Observable from ApiService. A JSON error while filling a body is only
 * printed, so the request still goes out with whatever fields were put before the error.
 */
package com.renbevo.wulas.http;

import com.renbevo.wulas.constant.CacheStrong;
import com.renbevo.wulas.constant.Constants;
import com.renbevo.wulas.utils.CommonUtil;
import com.renbevo.wulas.utils.SignatureUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import rx.Observable;

public class HttpRequsetHelper {
    /**
     * Single shared instance, created on first use by getInstance.
     */
    private static HttpRequsetHelper mInstance;
    /**
     * Static, and assigned when the constructor runs, so it is set once getInstance has built the
     * instance.
     */
    private static ApiService apiService = null;

    public HttpRequsetHelper() {
        apiService = RetrofitUtils.getApiService();
    }

    /**
     * Lazy creation with a null check inside the class lock, so two threads that both see null do
     * not each construct an instance.
     */
    public static HttpRequsetHelper getInstance() {
        if (mInstance == null) {
            synchronized (HttpRequsetHelper.class) {
                if (mInstance == null) {
                    mInstance = new HttpRequsetHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * description：版本信息
     */
    public void getVersionSet(Callback<String> callback) {
        // Carries no sessionid, unlike the calls that act for a logged-in user.
        JSONObject json = new JSONObject();
        try {
            json.put("appkey", Constants.AppKey);
            json.put("signature", SignatureUtils.getSHA1());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> call = apiService.getVersionSet(json.toString());
        // enqueue sends the request asynchronously; Retrofit delivers the callback on the Android
        // main thread, which is what lets callers touch views directly.
        call.enqueue(callback);
    }

    /**
     * description：短信验证
     */
    public void verifyByMsg(String Mobile,int TemplateID,int VerifyType,Callback<String> callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("appkey", Constants.AppKey);
            json.put("signature", SignatureUtils.getSHA1());
            json.put("Mobile", Mobile);
            json.put("TemplateID", TemplateID);
            json.put("VerifyType", VerifyType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> call = apiService.verifyByMsg(json.toString());
        call.enqueue(callback);
    }

    /**
     * description：重置密码
     */
    public void resetPwd(String Mobile, String SessionMsg, String ExecName, String VerificationCode,
                         String Password, Callback<String> callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("appkey", Constants.AppKey);
            json.put("signature", SignatureUtils.getSHA1());
            json.put("Mobile", Mobile);
            // Type is always 6 for this request; callers cannot change it.
            json.put("Type", 6);
            json.put("SessionMsg", SessionMsg);
            json.put("ExecName", ExecName);
            json.put("VerificationCode", VerificationCode);
            // Only the MD5 of the password with a fixed suffix appended is sent. The login and
            // reset paths must use the same suffix for the hashes to match.
            json.put("Password", SignatureUtils.MD5(Password + "YOUR_PASSWORD_SALT"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> call = apiService.resetPwd(json.toString());
        call.enqueue(callback);
    }

    /**
     * description：手机号登录
     */
    public void loginUserByS(String Mobile,String Password,Callback<String> callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("appkey", Constants.AppKey);
            json.put("signature", SignatureUtils.getSHA1());
            json.put("Mobile", Mobile);
            json.put("Password", SignatureUtils.MD5(Password + "YOUR_PASSWORD_SALT"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> call = apiService.loginUserByS(json.toString());
        call.enqueue(callback);
    }

    /**
     * description：获取用户信息
     */
    public void getUserBySDetail(Callback<String> callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("appkey", Constants.AppKey);
            json.put("signature", SignatureUtils.getSHA1());
            // sessionid is read at call time from CacheStrong, so login must have stored it first.
            json.put("sessionid", CacheStrong.sessionid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> call = apiService.getUserBySDetail(json.toString());
        call.enqueue(callback);
    }

    /**
     * description：获取报单列表
     */
    public void getReportOrderList(String gId,String custId,String custInfo, String uaMobile,
                                   String roStatus,int dateType,int CurPage,int PageSize, Callback<String> callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("appkey", Constants.AppKey);
            json.put("signature", SignatureUtils.getSHA1());
            json.put("sessionid", CacheStrong.sessionid);

            json.put("gId", gId);
            // Android's JSONObject.put with a null value removes the key. So a null custId,
            // uaMobile or roStatus is left out of the body, not sent as null.
            json.put("custId",custId);
            json.put("custInfo", CommonUtil.urlEncoder(custInfo));
            json.put("uaMobile", uaMobile);
            json.put("roStatus", roStatus);
            // dateType is only sent when positive; passing 0 omits the key entirely.
            if(dateType > 0) {
                json.put("dateType", dateType);
            }
            json.put("PageSize", PageSize);
            json.put("CurPage", CurPage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Call<String> call = apiService.getReportOrderList(json.toString());
        call.enqueue(callback);
    }

    /**
     * description：获取报单详情
     */
    public void getReportOrderDetail(String roId,Callback<String> callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("appkey", Constants.AppKey);
            json.put("signature", SignatureUtils.getSHA1());
            json.put("sessionid", CacheStrong.sessionid);
            json.put("roId", roId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> call = apiService.getReportOrderDetail(json.toString());
        call.enqueue(callback);
    }

    /** 报单操作
     * @param roId
     * @param ActionType 操作类型
     * @param DoType 操作方式
     * @param callback
     **/
    public void updateReportAction(String roId,String ActionType,String DoType,Callback<String> callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("appkey", Constants.AppKey);
            json.put("signature", SignatureUtils.getSHA1());
            json.put("sessionid", CacheStrong.sessionid);
            // The update calls use the key RoId, while the detail call uses roId.
            json.put("RoId",roId);
            json.put("ActionType",ActionType);
            // ActionType and DoType are sent as strings; a null DoType is left out.
            json.put("DoType",DoType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> call = apiService.updateReportByS(json.toString());
        call.enqueue(callback);
    }

    /**
     * description：到访
     */
    public void updateReportArrive(String roId,String visitBase64,String recName,String recMobile,Callback<String> callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("appkey", Constants.AppKey);
            json.put("signature", SignatureUtils.getSHA1());
            json.put("sessionid", CacheStrong.sessionid);
            json.put("RoId",roId);
            // A visit always goes as ActionType 2 with DoType 1, and the image type is named png
            // here.
            json.put("ActionType",2);
            json.put("DoType",1);
            json.put("visitExName","png");
            json.put("visitBase64", visitBase64);
            json.put("recName", CommonUtil.urlEncoder(recName));
            json.put("recMobile",recMobile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Call<String> call = apiService.updateReportByS(json.toString());
        call.enqueue(callback);
    }

    /** 成交
     * @param roId
     * @param callback
     */
    public void updateReportOrder(String roId,String custName,int commission,String signDate,String shareName,String houseType,String buildNo,String roomNo,
                                  String dealArea, String expectAmount,Callback<String> callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("appkey", Constants.AppKey);
            json.put("signature", SignatureUtils.getSHA1());
            json.put("sessionid", CacheStrong.sessionid);
            json.put("RoId",roId);
            // This callback form always sends ActionType 4, with commission as an int.
            json.put("ActionType",4);
            json.put("commission",commission);
            json.put("signDate",signDate);
            json.put("custName", CommonUtil.urlEncoder(custName));
            json.put("shareName",CommonUtil.urlEncoder(shareName));
            json.put("houseType",CommonUtil.urlEncoder(houseType));
            json.put("buildNo", CommonUtil.urlEncoder(buildNo));
            json.put("roomNo", CommonUtil.urlEncoder(roomNo));
            json.put("dealArea",dealArea);
            json.put("expectAmount",expectAmount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Call<String> call = apiService.updateReportByS(json.toString());
        call.enqueue(callback);
    }

    /** 签约
     * @param roId
     * @param custName
     * @param pactNum
     * @param pactAmount
     * @param cardNum
     * @param callback
     */
    public void updateReportSign(String roId, String custName, String pactNum, String pactAmount, String cardNum,
                                 String orderRemark, JSONArray dealImgArr, Callback<String> callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("appkey", Constants.AppKey);
            json.put("signature", SignatureUtils.getSHA1());
            json.put("sessionid", CacheStrong.sessionid);
            json.put("RoId",roId);
            json.put("ActionType",6);
            json.put("custName", CommonUtil.urlEncoder(custName));
            json.put("pactNum", CommonUtil.urlEncoder(pactNum));
            json.put("pactAmount", CommonUtil.urlEncoder(pactAmount));
            json.put("cardNum", CommonUtil.urlEncoder(cardNum));
            json.put("orderRemark", CommonUtil.urlEncoder(orderRemark));
            // The image array is nested as a JSON array in the body, not as a string.
            json.put("dealImgArr", dealImgArr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Call<String> call = apiService.updateReportByS(json.toString());
        call.enqueue(callback);
    }

    /**
     * Takes only the garden id, whereas the Observable form also sends uAId and dealDate.
     */
    public void getCommission(String GardenId,Callback<String> callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("appkey", Constants.AppKey);
            json.put("signature", SignatureUtils.getSHA1());
            json.put("sessionid", CacheStrong.sessionid);
            json.put("GardenId",GardenId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> call = apiService.getCommission(json.toString());
        call.enqueue(callback);
    }

    // ---------------- Rx 形式（ui 包使用） ----------------
    // UpdateReportByS 的 ActionType：1 报备 2 到访 4 下定 5 下定转成交 6 签约(成交)
    // 7 退房申请 8 撤回退房 9 退回下定单 10 退回成交单（9/10 由 OrderReturnActivity 传入）

    /**
     * 公共参数：appkey、signature，需要登录的接口再带 sessionid
     */
    private JSONObject baseJson(boolean withSession) {
        // Common header for the Observable methods: appkey and signature, plus sessionid when
        // withSession is true.
        JSONObject json = new JSONObject();
        try {
            json.put("appkey", Constants.AppKey);
            json.put("signature", SignatureUtils.getSHA1());
            // Pass false for calls made before login (version, login, SMS, reset) and true for
            // everything else.
            if (withSession) {
                json.put("sessionid", CacheStrong.sessionid);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * description：版本信息
     */
    public Observable<String> getVersionSet() {
        // Builds the body now; the request itself is made only when the returned Observable is
        // subscribed.
        return apiService.getVersionSetRx(baseJson(false).toString());
    }

    /**
     * description：手机号登录
     */
    public Observable<String> loginUserByS(String Mobile, String Password) {
        // Extends the shared base object returned by baseJson, so the added keys sit beside appkey
        // and signature.
        JSONObject json = baseJson(false);
        try {
            json.put("Mobile", Mobile);
            json.put("Password", SignatureUtils.MD5(Password + "YOUR_PASSWORD_SALT"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return apiService.loginUserBySRx(json.toString());
    }

    /**
     * description：获取用户信息
     */
    public Observable<String> getUserBySDetail() {
        return apiService.getUserBySDetailRx(baseJson(true).toString());
    }

    /**
     * description：短信验证
     */
    public Observable<String> verifyByMsg(String Mobile, int TemplateID, int VerifyType) {
        JSONObject json = baseJson(false);
        try {
            json.put("Mobile", Mobile);
            json.put("TemplateID", TemplateID);
            json.put("VerifyType", VerifyType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return apiService.verifyByMsgRx(json.toString());
    }

    /**
     * description：重置密码
     */
    public Observable<String> resetPwd(String Mobile, String SessionMsg, String ExecName, String VerificationCode,
                                       String Password) {
        JSONObject json = baseJson(false);
        try {
            json.put("Mobile", Mobile);
            json.put("Type", 6);
            json.put("SessionMsg", SessionMsg);
            json.put("ExecName", ExecName);
            json.put("VerificationCode", VerificationCode);
            json.put("Password", SignatureUtils.MD5(Password + "YOUR_PASSWORD_SALT"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return apiService.resetPwdRx(json.toString());
    }

    /**
     * description：注销账号（验证码由 verifyByMsg 的 VerifyType 11 发送）
     */
    public Observable<String> closeAccount(String Mobile, String SessionMsg, String VerificationCode) {
        // Unlike resetPwd, this call is made with the current sessionid as well as the SMS code
        // fields.
        JSONObject json = baseJson(true);
        try {
            json.put("Mobile", Mobile);
            json.put("SessionMsg", SessionMsg);
            json.put("VerificationCode", VerificationCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return apiService.closeAccount(json.toString());
    }

    /**
     * description：获取报单列表
     */
    public Observable<String> getReportOrderList(String gId, String custId, String custInfo, String uaMobile,
                                                 String roStatus, int dateType, int CurPage, int PageSize) {
        JSONObject json = baseJson(true);
        try {
            json.put("gId", gId);
            json.put("custId", custId);
            json.put("custInfo", CommonUtil.urlEncoder(custInfo));
            json.put("uaMobile", uaMobile);
            json.put("roStatus", roStatus);
            // Same body as the callback form of getReportOrderList: dateType only when positive,
            // and null fields omitted.
            if (dateType > 0) {
                json.put("dateType", dateType);
            }
            json.put("PageSize", PageSize);
            json.put("CurPage", CurPage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return apiService.getReportOrderListRx(json.toString());
    }

    /**
     * description：按标记获取报单列表（flag 为状态，如 "5"、"55,57,75"）
     */
    public Observable<String> getReportOrderList(String gId, String flag, int CurPage, int PageSize) {
        // Delegates with willOverdue 0, so every flag-based list request still sends willOverdue
        // explicitly.
        return getReportOrderList(gId, flag, CurPage, PageSize, 0);
    }

    /**
     * description：按标记获取报单列表，willOverdue 为 1 时只取即将过期的
     */
    public Observable<String> getReportOrderList(String gId, String flag, int CurPage, int PageSize, int willOverdue) {
        JSONObject json = baseJson(true);
        try {
            json.put("gId", gId);
            // This form filters by flag instead of roStatus and sends no custId, custInfo or
            // uaMobile. willOverdue is always present.
            json.put("flag", flag);
            json.put("willOverdue", willOverdue);
            json.put("PageSize", PageSize);
            json.put("CurPage", CurPage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return apiService.getReportOrderListRx(json.toString());
    }

    /**
     * description：获取报单详情
     */
    public Observable<String> getReportOrderDetail(String roId) {
        JSONObject json = baseJson(true);
        try {
            json.put("roId", roId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return apiService.getReportOrderDetailRx(json.toString());
    }

    /**
     * description：客户详情
     */
    public Observable<String> getCustomerDetail(String custId) {
        JSONObject json = baseJson(true);
        try {
            json.put("custId", custId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return apiService.getCustomerDetail(json.toString());
    }

    /**
     * 报单操作
     * @param ActionType 操作类型
     * @param DoType 操作方式
     */
    public Observable<String> updateReportAction(String roId, String ActionType, String DoType) {
        JSONObject json = baseJson(true);
        try {
            json.put("RoId", roId);
            json.put("ActionType", ActionType);
            json.put("DoType", DoType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return apiService.updateReportBySRx(json.toString());
    }

    /**
     * description：到访
     */
    public Observable<String> updateReportArrive(String roId, String visitBase64, String recName, String recMobile,
                                                 String custIntent, String custReview, String visitDate,
                                                 String visitNumber) {
        JSONObject json = baseJson(true);
        try {
            json.put("RoId", roId);
            json.put("ActionType", 2);
            json.put("DoType", 1);
            // Unlike the callback form, this one names the image jpg and adds intent, review,
            // visit date and visit count.
            json.put("visitExName", "jpg");
            json.put("visitBase64", visitBase64);
            json.put("recName", CommonUtil.urlEncoder(recName));
            json.put("recMobile", recMobile);
            json.put("custIntent", CommonUtil.urlEncoder(custIntent));
            json.put("custReview", CommonUtil.urlEncoder(custReview));
            json.put("visitDate", visitDate);
            json.put("visitNumber", visitNumber);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return apiService.updateReportBySRx(json.toString());
    }

    /**
     * 下定（保存或提交）
     * @param commission 佣金方案 id
     * @param dealImgArr 新上传的图片
     * @param delImgArr 删除的图片
     * @param paymentPerfect 1 未完善 2 部分完善 3 已完善
     * @param ExecType 操作方式（保存/提交）
     */
    public Observable<String> updateReportOrder(String roId, String custName, int commission, String signDate,
                                                String shareName, String recName, String recMobile, String houseType,
                                                String buildNo, String roomNo, String dealArea, String expectAmount,
                                                JSONArray dealImgArr, JSONArray delImgArr, int paymentPerfect,
                                                String ExecType) {
        JSONObject json = baseJson(true);
        try {
            json.put("RoId", roId);
            json.put("ActionType", 4);
            json.put("commission", commission);
            json.put("signDate", signDate);
            json.put("custName", CommonUtil.urlEncoder(custName));
            json.put("shareName", CommonUtil.urlEncoder(shareName));
            json.put("recName", CommonUtil.urlEncoder(recName));
            json.put("recMobile", recMobile);
            json.put("houseType", CommonUtil.urlEncoder(houseType));
            json.put("buildNo", CommonUtil.urlEncoder(buildNo));
            json.put("roomNo", CommonUtil.urlEncoder(roomNo));
            json.put("dealArea", dealArea);
            json.put("expectAmount", expectAmount);
            // A null image array is left out of the body, so the server only sees the arrays that
            // were given.
            json.put("dealImgArr", dealImgArr);
            json.put("delImgArr", delImgArr);
            json.put("paymentPerfect", paymentPerfect);
            json.put("ExecType", ExecType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return apiService.updateReportBySRx(json.toString());
    }

    /**
     * description：下定转成交
     */
    public Observable<String> updateReportOrderToDeal(String roId) {
        // Sends ActionType "5" with DoType omitted, because updateReportAction drops a null
        // DoType.
        return updateReportAction(roId, "5", null);
    }

    /**
     * 签约（成交）
     * @param dealPerfect 1 未完善 2 部分完善 3 已完善
     */
    public Observable<String> updateReportSign(String roId, String houseType, String buildNo, String roomNo,
                                               String dealArea, String custName, String signDate, String shareName,
                                               String pactNum, String pactAmount, String cardNum, String accMoney,
                                               String orderRemark, int dealPerfect, JSONArray dealImgArr,
                                               JSONArray delImgArr, String ExecType) {
        JSONObject json = baseJson(true);
        try {
            json.put("RoId", roId);
            json.put("ActionType", 6);
            json.put("houseType", CommonUtil.urlEncoder(houseType));
            json.put("buildNo", CommonUtil.urlEncoder(buildNo));
            json.put("roomNo", CommonUtil.urlEncoder(roomNo));
            json.put("dealArea", dealArea);
            json.put("custName", CommonUtil.urlEncoder(custName));
            json.put("signDate", signDate);
            json.put("shareName", CommonUtil.urlEncoder(shareName));
            json.put("pactNum", CommonUtil.urlEncoder(pactNum));
            json.put("pactAmount", CommonUtil.urlEncoder(pactAmount));
            json.put("cardNum", CommonUtil.urlEncoder(cardNum));
            json.put("accMoney", accMoney);
            json.put("orderRemark", CommonUtil.urlEncoder(orderRemark));
            json.put("dealPerfect", dealPerfect);
            json.put("dealImgArr", dealImgArr);
            json.put("delImgArr", delImgArr);
            json.put("ExecType", ExecType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return apiService.updateReportBySRx(json.toString());
    }

    /**
     * 退回
     * @param type 9 退回下定单，10 退回成交单（即 ActionType）
     * @param returnTxt 退回原因
     */
    public Observable<String> updateReportReturn(String roId, String type, String returnTxt) {
        JSONObject json = baseJson(true);
        try {
            json.put("RoId", roId);
            // The given type string goes straight into ActionType, for example "9" or "10".
            json.put("ActionType", type);
            json.put("returnTxt", CommonUtil.urlEncoder(returnTxt));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return apiService.updateReportBySRx(json.toString());
    }

    /**
     * 退房申请
     * @param backReason 退房原因
     * @param dealImgArr 退房资料图片
     * @param delImgArr 删除的退房资料图片
     */
    public Observable<String> updateReportBack(String roId, String backReason, JSONArray dealImgArr, JSONArray delImgArr) {
        JSONObject json = baseJson(true);
        try {
            json.put("RoId", roId);
            // Goes out as ActionType 7, with new and deleted image arrays handled as in the order
            // and sign calls.
            json.put("ActionType", 7);
            json.put("backReason", CommonUtil.urlEncoder(backReason));
            json.put("dealImgArr", dealImgArr);
            json.put("delImgArr", delImgArr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return apiService.updateReportBySRx(json.toString());
    }

    /**
     * description：撤回（删除）退房报备单
     */
    public Observable<String> rollbackReportOrder(String roId) {
        // Sends ActionType "8" with no DoType.
        return updateReportAction(roId, "8", null);
    }

    /**
     * description：根据楼盘、经纪人和成交日期获取佣金方案
     */
    public Observable<String> getCommission(String GardenId, int uAId, String dealDate) {
        JSONObject json = baseJson(true);
        try {
            json.put("GardenId", GardenId);
            // uAId is sent as an int.
            json.put("uAId", uAId);
            json.put("dealDate", dealDate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return apiService.getCommissionRx(json.toString());
    }

    /**
     * 报表模板数据
     * @param ReportCode A013 业绩，A014 报单，A015 待办数
     */
    public Observable<String> getReportTempletData(String StartDate, String EndDate, String ReportCode, String gId) {
        JSONObject json = baseJson(true);
        try {
            json.put("StartDate", StartDate);
            json.put("EndDate", EndDate);
            // The report to fetch is chosen by ReportCode; the dates and gId are passed through
            // unchanged.
            json.put("ReportCode", ReportCode);
            json.put("gId", gId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return apiService.getReportTempletData(json.toString());
    }

    /**
     * description：未读消息数
     */
    public Observable<String> getUnReadMsgNum() {
        return apiService.getUnReadMsgNum(baseJson(true).toString());
    }

    /**
     * description：消息列表，PageSize 为空时用服务端默认值
     */
    public Observable<String> getMessageList(int CurPage, String PageSize) {
        JSONObject json = baseJson(true);
        try {
            json.put("CurPage", CurPage);
            // PageSize is a String here, so passing null removes the key.
            json.put("PageSize", PageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return apiService.getMessageList(json.toString());
    }

    /**
     * description：删除消息
     */
    public Observable<String> delMessage(int MsgId) {
        JSONObject json = baseJson(true);
        try {
            // MsgId is sent as an int; the detail request uses the same key.
            json.put("MsgId", MsgId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return apiService.delMessage(json.toString());
    }

    /**
     * description：消息详情
     */
    public Observable<String> getMessageDetail(int MsgId) {
        JSONObject json = baseJson(true);
        try {
            json.put("MsgId", MsgId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return apiService.getMessageDetail(json.toString());
    }
}
