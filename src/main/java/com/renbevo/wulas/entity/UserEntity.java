/*
 * Plain user profile record with contact fields and the list of Garden entries linked to the user.
 */
package com.renbevo.wulas.entity;

import java.util.List;

public class UserEntity {
    public String usWeChat;
    public String usName;
    public String usImgFace;
    public String usMobile;
    public String usSex;
    public List<Garden> garden;
}
