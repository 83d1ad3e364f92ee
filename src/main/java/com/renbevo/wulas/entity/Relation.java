/*
 * Serializable entry of ReportDetails.relationList: an id, a mobile number and a type code.
 */
package com.renbevo.wulas.entity;

import java.io.Serializable;

public class Relation implements Serializable {
    public String reId;
    public String reMobile;
    public int reType;
}
