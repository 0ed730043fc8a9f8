/*
 * Adds no members; it only gives Response<T> another named type.
 */
package com.gartevan.bean;

public class ChangPassWodrBean<T> extends Response<T> {
}
