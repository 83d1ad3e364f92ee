/*
 * Plain record of one timeline point: a status with its text and date, plus optional child status
 * details.
 */
package com.renbevo.wulas.entity;

public class TimeAxis {
    public int status;
    public String statusText;
    public String createDate;
    public int entrust;
    public String finishText;
    public int childStatus;
    public String childStatusText;
    public String childCreateDate;
}
