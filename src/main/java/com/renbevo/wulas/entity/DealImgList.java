/*
 * Serializable image record of a deal; each convenience constructor fills only some fields and
 * leaves the rest null or 0, so readers must not assume every field is set.
 */
package com.renbevo.wulas.entity;

import java.io.Serializable;

public class DealImgList implements Serializable {
    public int dealId;
    public String dealImgName;
    public String dealImgUrl;
    public String dealImgAlias;
    public int dealImgType;
    public String dealDesc;
    public String dealBottom;

    public DealImgList() {
    }

    public DealImgList(String dealImgUrl) {
        this.dealImgUrl = dealImgUrl;
    }

    public DealImgList(int dealId, String dealImgName) {
        this.dealId = dealId;
        this.dealImgName = dealImgName;
    }

    public DealImgList(String dealImgAlias, String dealDesc, String dealBottom) {
        this.dealImgAlias = dealImgAlias;
        this.dealDesc = dealDesc;
        this.dealBottom = dealBottom;
    }
}
