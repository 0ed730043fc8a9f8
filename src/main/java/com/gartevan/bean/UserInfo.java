package com.gartevan.bean;

public class UserInfo {

}
