/*
 * Holds one district record: a numeric id and its display name.
 */
package com.renbevo.wulas.entity;

/**
 * 区信息
 */

public class County {
    public int coId;
    public String coName;
    public County(int coId, String coName) {
        this.coId = coId;
        this.coName = coName;
    }
}
