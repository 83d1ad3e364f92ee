package com.renbevo.wulas.utils;

/**
 * 报备单状态（roStatus）判断。界面里用到的状态码：
 * 5 报备、15 客户无效、20 过到访保护期、25 待下定、35 过成交保护期、40 下定待确认、41 待下定、
 * 45/50 下定审核中、55 下定退回、56 待成交、57 下定财务退回、60 成交待确认、61 待成交、
 * 65/70 成交审核中、75 成交退回、76 成交审核中、77 成交财务退回、85 拒绝、
 * 90 退房审核中、91 已退房、92 退房被退回。
 */
public class ReportStatus {

    /**
     * 财务审核未通过：57（下定财务退回）、77（成交财务退回）、85（拒绝）。
     * 列表里这三种都显示为“拒绝/财务退回”，详情页据此把表单设为只读、隐藏提交按钮。
     */
    public static boolean isFinanceFail(int roStatus) {
        return roStatus == 57 || roStatus == 77 || roStatus == 85;
    }

    /**
     * 退房资料仍可修改的状态：50、70 和 92（退房被退回）。与 BackOrderActivity 中允许替换、添加
     * 图片的状态一致；90（审核中）、91（已退房）只读。
     */
    public static boolean isBackStatus(int roStatus) {
        return roStatus == 50 || roStatus == 70 || roStatus == 92;
    }
}
