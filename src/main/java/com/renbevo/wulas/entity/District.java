/*
 * Serializable holder for one district choice: an integer id and its display text, behind plain
 * getters and setters, so instances can be written with Java serialization.
 */
package com.renbevo.wulas.entity;

import java.io.Serializable;

/**
 * 区县信息
 */

public class District implements Serializable {
    private int needDistId;
    private String needDistText;

    public int getNeedDistId() {
        return needDistId;
    }

    public void setNeedDistId(int needDistId) {
        this.needDistId = needDistId;
    }

    public String getNeedDistText() {
        return needDistText;
    }

    public void setNeedDistText(String needDistText) {
        this.needDistText = needDistText;
    }
}
