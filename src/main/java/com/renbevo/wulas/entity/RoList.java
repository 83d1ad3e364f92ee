/*
 * One row of the report list: ArriveOkFragment parses the reply's roList array into these with
 * Gson, shows them through WaitReportAdapter and passes getRoId to the details screen. Gson fills
 * the private fields by name, so each field name must match its reply key; renaming a field leaves
 * it null or 0 even if its getter keeps its old name. Fields without setters, such as isInvisible,
 * reportSourceType, sourceFrom, paymentPerfect and dealPerfect, are filled only by that parsing.
 */
package com.renbevo.wulas.entity;

public class RoList {

    private String roId;            //上报单编号
    private String custId;          //客户编号
    private String custName;        //客户姓名
    private String custMobile;      //客户电话
    private String uaName;          //U分析姓名
    private String uaMobile;        //U分析者电话
    private int entrust;
    private String gName;
    private String reportSafetyDate;
    private String createDate;
    private String lastUpdateDate;
    private String gId;
    private String dealSafetyDate;
    /**
     * Status kept as an int; roStatusText holds its display text from the same reply.
     */
    private int roStatus;

    private String roStatusText;  //上报单状态描述
    private int isInvisible;
    private int reportSourceType;
    private String sourceFrom;
    private int paymentPerfect;
    private int dealPerfect;

    public int getIsInvisible() {
        return isInvisible;
    }

    public int getReportSourceType() {
        return reportSourceType;
    }

    /**
     * Exact, case-sensitive match on the stored string; a null sourceFrom gives false instead of
     * throwing.
     */
    public boolean isSourceFromZX() {
        return "ZX".equals(sourceFrom);
    }

    public int getPaymentPerfect() {
        return paymentPerfect;
    }

    public int getDealPerfect() {
        return dealPerfect;
    }

    /**
     * Both safety dates are plain strings; no date parsing or checking happens in this class.
     */
    public String getDealSafetyDate() {
        return dealSafetyDate;
    }

    public void setDealSafetyDate(String dealSafetyDate) {
        this.dealSafetyDate = dealSafetyDate;
    }

    /**
     * Accessor names keep the field's lowercase first letter, so they read getgId and setgId, and
     * getgName follows the same pattern.
     */
    public String getgId() {
        return gId;
    }

    public void setgId(String gId) {
        this.gId = gId;
    }

    public String getRoId() {
        return roId;
    }

    public void setRoId(String roId) {
        this.roId = roId;
    }

    public String getCustId() {
        return custId;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public String getCustMobile() {
        return custMobile;
    }

    public void setCustMobile(String custMobile) {
        this.custMobile = custMobile;
    }

    public String getUaName() {
        return uaName;
    }

    public void setUaName(String uaName) {
        this.uaName = uaName;
    }

    public String getUaMobile() {
        return uaMobile;
    }

    public void setUaMobile(String uaMobile) {
        this.uaMobile = uaMobile;
    }

    public int getEntrust() {
        return entrust;
    }

    public void setEntrust(int entrust) {
        this.entrust = entrust;
    }

    public String getgName() {
        return gName;
    }

    public void setgName(String gName) {
        this.gName = gName;
    }

    public String getReportSafetyDate() {
        return reportSafetyDate;
    }

    public void setReportSafetyDate(String reportSafetyDate) {
        this.reportSafetyDate = reportSafetyDate;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getLastUpdateDate() {
        return lastUpdateDate;
    }

    public void setLastUpdateDate(String lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }

    public int getRoStatus() {
        return roStatus;
    }

    public void setRoStatus(int roStatus) {
        this.roStatus = roStatus;
    }

    public String getRoStatusText() {
        return roStatusText;
    }

    public void setRoStatusText(String roStatusText) {
        this.roStatusText = roStatusText;
    }
}
