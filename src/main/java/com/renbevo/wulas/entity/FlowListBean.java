/*
 * Serializable step of a report's flow, held in ReportDetails.flowList, with a status code and its
 * text.
 */
package com.renbevo.wulas.entity;

import java.io.Serializable;

public class FlowListBean implements Serializable {
    public String flId;
    public String userId;
    public int userType;
    public int status;
    public String statusText;
    public String createDate;
}
