/*
 * Generic reply envelope: a status code, a message and a typed data payload.
 */
package com.renbevo.wulas.entity;

public class BaseCallModel<T> {
    public int status;
    public String msg;
    public T data;
}
