/*
 * Shared string constants: the API base address and key, plus the preference keys under which
 * session and user data are read and written through SharedPreferencesUtils.
 */
package com.renbevo.wulas.constant;

public class Constants {

    public static final String Base_Url = "https://api.service.example:49901/api/";
    public static final String AppKey = "YOUR_APP_KEY";
    public static final String Renbevo = "vendor";

    /**
     * Renaming a key orphans values already saved under the old one, and CacheStrong.logout
     * removes USER and LOGIN_PWD by these names.
     */
    public static final class SP{
        public static final String CODE_MOBILE = "code_mobile";
        public static final String CODE_EXECNAME = "code_execname";
        public static final String CODE_SESSION = "code_session";
        public static final String CODE_TIME= "code_time";
        public static final String USER = "user";
        public static final String LOGIN_PWD = "login_pwd";
        public static final String LOGIN_PHONE = "login_phone";
    }
}
