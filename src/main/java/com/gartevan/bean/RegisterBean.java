package com.gartevan.bean;

/**
 * Registration response data (passport/registered). No caller reads a member, so it declares none.
 */
public class RegisterBean {
}
