/*
 * Plain record whose cName is the label shown in SubmitSelectDialog; money amounts and dates are
 * kept as strings.
 */
package com.renbevo.wulas.entity;

public class ExpList {
    public int cId;
    public String cName;
    public String cType;
    public String cTotalMoney;
    public int cTotalSign;
    public String cStartDate;
    public String cEndDate;
    public String cGarden;
    public String cPaymentMoney;
    public String cDealMony;
    public int cDealSign;
}
