/*
 * Version-check reply: version string, download path, update type and remark.
 */
package com.renbevo.wulas.entity;

public class Version {
    public String msg;
    public String Version;
    public String DownloadPath;
    public String AndroidNo;
    public int status;
    public int UpdateType;
    public String Remark;
}
