/*
 * One message entry: id, type, title, body, creation date and read flag.
 */
package com.renbevo.wulas.entity;

/**
 * 消息
 */

public class MsgList {
    public int MsgId;
    public int MsgType;
    public String MsgTitle;
    public String MsgContext;
    public String CreateDate;
    public int MsgIsRead;
}
