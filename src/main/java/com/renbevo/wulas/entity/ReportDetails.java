/*
 * Serializable detail record of one report, with nested lists of deal images, flow steps,
 * relations and districts. Money, areas and dates are kept as strings, while flags and counts are
 * ints. The helper methods derive booleans or display text from the raw fields by comparison or
 * plain string joining, with no validation or number formatting.
 */
package com.renbevo.wulas.entity;

import java.io.Serializable;
import java.util.List;

public class ReportDetails implements Serializable {


    public String roId;
    public String gID;
    public String gName;
    public String usName;
    public String usMobile;
    public String code;
    public String visitDate;
    public String visitImg;
    public String shareName;
    public String uARealName;
    public String uaMobile;
    public String orderRemark;
    public String createDate;
    public int roStatus;
    public String roStatusText;
    public int coId;
    public String custId;
    public String custName;
    public String custMobile;
    public String returnTxt;
    public String dealArea;
    public String buildNo;
    public String roomNo;
    public String houseType;
    public String totalMoney;
    public String expectAmount;
    public String paymentMoney;
    public String frozenMoney;
    public String paymentDate;
    public String usId;
    public int entrust;
    public int uAId;
    public String pactNum;
    public String pactAmount;
    public String signDate;
    public String dealDate;
    public String dealSafetyDate;
    public String reportSafetyDate;
    public String commission;
    public int untoward;
    public String dealMony;
    public String recName;
    public String recMobile;
    public String cardNum;
    public String dealImgA;
    public String dealImgB;
    public String dealImgC;
    /**
     * These lists stay null rather than empty unless filled, so readers must check before
     * iterating.
     */
    public List<DealImgList> dealImgList;
    public List<FlowListBean> flowList;

    public List<Relation> relationList;
    public String lastUpdateDate;

    public int reportSourceType;
    public String sourceFrom;
    public int isInvisible;
    public int quickThrough;
    public String aRemark;
    public String custIntent;
    public String custReview;
    public String visitCode;
    public String visitUserDate;
    public String expectVisitDate;
    public List<String> visitImgList;
    public String family;
    public int houseRoom;
    public int houseHall;
    public int houseBath;
    public String appointedTime;
    public String otherContact;
    public String needBeginArea;
    public String needEndArea;
    public String needBeginMoney;
    public String needEndMoney;
    public String gardenNameGuide;
    public String homeCountyText;
    public String workCountyText;
    public String needCounty;
    public List<District> needCountyList;
    public String countyGuide;
    public List<District> countyGuideList;
    public String uzName;
    public String uzMobile;
    public int paymentPerfect;
    public int dealPerfect;
    public String paymentUserDate;
    public String dealToAccMoney;
    public String unsubscribeReason;

    /**
     * Exact, case-sensitive match; a null sourceFrom gives false instead of throwing.
     */
    public boolean isSourceFromZX() {
        return "ZX".equals(sourceFrom);
    }

    /**
     * 直通车报备
     */
    public boolean isQuickThrough() {
        // Any value other than 1, including an unset 0, means not quick-through.
        return quickThrough == 1;
    }

    /**
     * 有管家协访
     */
    public boolean isHaveEntrustButler() {
        // True for any non-empty uzName; null or an empty string gives false.
        return uzName != null && uzName.length() > 0;
    }

    public String getHouseRoomHallBath() {
        // Builds, for example, 3室2厅1卫 from houseRoom 3, houseHall 2 and houseBath 1; unset counts
        // print as 0.
        return houseRoom + "室" + houseHall + "厅" + houseBath + "卫";
    }

    public String getNeedArea() {
        // Joins the bounds as given, for example 80 and 120 give 80-120㎡; a null bound prints as
        // the word null.
        return needBeginArea + "-" + needEndArea + "㎡";
    }

    public String getNeedMoney() {
        // Same joining as getNeedArea, with 万 as the unit.
        return needBeginMoney + "-" + needEndMoney + "万";
    }
}
