package com.renbevo.wulas.entity;

import java.io.Serializable;

/**
 * Serializable because ReportDetails, which holds a list of these, is Serializable.
 */
public class DealImgList implements Serializable {
    public int dealId;
    public String dealImgName;
    public String dealImgUrl;
}
