/*
 * Id and name pair; UserEntity holds a list of these.
 */
package com.renbevo.wulas.entity;

public class Garden {
    public String gardenId;
    public String gardenName;
}
