package com.renbevo.wulas.http;

import com.renbevo.wulas.constant.CacheStrong;
import com.renbevo.wulas.utils.CommonUtil;
import com.renbevo.wulas.utils.SignatureUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

public class HttpRequsetHelper {
    private static HttpRequsetHelper mInstance;
    private static ApiService apiService = null;

    public HttpRequsetHelper() {
        apiService = RetrofitUtils.getApiService();
    }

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
        JSONObject json = new JSONObject();
        try {
            json.put("appkey", "YOUR_APP_KEY");
            json.put("signature", SignatureUtils.getSHA1());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> call = apiService.getVersionSet(json.toString());
        call.enqueue(callback);
    }

    /**
     * description：短信验证
     */
    public void verifyByMsg(String Mobile,int TemplateID,int VerifyType,Callback<String> callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("appkey", "YOUR_APP_KEY");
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
            json.put("appkey", "YOUR_APP_KEY");
            json.put("signature", SignatureUtils.getSHA1());
            json.put("Mobile", Mobile);
            json.put("Type", 6);
            json.put("SessionMsg", SessionMsg);
            json.put("ExecName", ExecName);
            json.put("VerificationCode", VerificationCode);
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
            json.put("appkey", "YOUR_APP_KEY");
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
            json.put("appkey", "YOUR_APP_KEY");
            json.put("signature", SignatureUtils.getSHA1());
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
            json.put("appkey", "YOUR_APP_KEY");
            json.put("signature", SignatureUtils.getSHA1());
            json.put("sessionid", CacheStrong.sessionid);

            json.put("gId", gId);
            json.put("custId",custId);
            json.put("custInfo", CommonUtil.urlEncoder(custInfo));
            json.put("uaMobile", uaMobile);
            json.put("roStatus", roStatus);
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
            json.put("appkey", "YOUR_APP_KEY");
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
            json.put("appkey", "YOUR_APP_KEY");
            json.put("signature", SignatureUtils.getSHA1());
            json.put("sessionid", CacheStrong.sessionid);
            json.put("RoId",roId);
            json.put("ActionType",ActionType);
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
            json.put("appkey", "YOUR_APP_KEY");
            json.put("signature", SignatureUtils.getSHA1());
            json.put("sessionid", CacheStrong.sessionid);
            json.put("RoId",roId);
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
            json.put("appkey", "YOUR_APP_KEY");
            json.put("signature", SignatureUtils.getSHA1());
            json.put("sessionid", CacheStrong.sessionid);
            json.put("RoId",roId);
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
            json.put("appkey", "YOUR_APP_KEY");
            json.put("signature", SignatureUtils.getSHA1());
            json.put("sessionid", CacheStrong.sessionid);
            json.put("RoId",roId);
            json.put("ActionType",6);
            json.put("custName", CommonUtil.urlEncoder(custName));
            json.put("pactNum", CommonUtil.urlEncoder(pactNum));
            json.put("pactAmount", CommonUtil.urlEncoder(pactAmount));
            json.put("cardNum", CommonUtil.urlEncoder(cardNum));
            json.put("orderRemark", CommonUtil.urlEncoder(orderRemark));
            json.put("dealImgArr", dealImgArr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Call<String> call = apiService.updateReportByS(json.toString());
        call.enqueue(callback);
    }

    public void getCommission(String GardenId,Callback<String> callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("appkey", "YOUR_APP_KEY");
            json.put("signature", SignatureUtils.getSHA1());
            json.put("sessionid", CacheStrong.sessionid);
            json.put("GardenId",GardenId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> call = apiService.getCommission(json.toString());
        call.enqueue(callback);
    }
}
