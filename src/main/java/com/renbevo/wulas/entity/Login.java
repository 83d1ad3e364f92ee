/*
 * Holds a login reply: message, error id, status and session id.
 */
package com.renbevo.wulas.entity;

public class Login {
    public String msg;
    public String errorid;
    public int status;
    public String sessionid;

    /**
     * Renders all four fields on one line, including the session id.
     */
    @Override
    public String toString() {
        return "Login{" +
                "msg='" + msg + '\'' +
                ", errorid='" + errorid + '\'' +
                ", status=" + status +
                ", sessionid='" + sessionid + '\'' +
                '}';
    }
}
