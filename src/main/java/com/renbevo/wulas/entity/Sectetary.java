package com.renbevo.wulas.entity;

/**
 * 秘书
 */

public class Sectetary {

    /**
     * msgId : 00001
     * msgType : 00
     * msgTypeName : 合同通知
     * msgTitle : 合同通知信息
     * msgContext : 合同通知信息1
     * msgDate : 2016-08-10
     * msgOnwer : 00005
     */

    public String msgId;
    /**
     * Every field is a string, so ids keep leading zeros such as "00001" and msgDate stays
     * unparsed text.
     */
    public String msgType;
    public String msgTypeName;
    public String msgTitle;
    public String msgContext;
    public String msgDate;
    public String msgOnwer;

}
