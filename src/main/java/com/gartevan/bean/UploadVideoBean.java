/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.gartevan.bean;

public class UploadVideoBean {

}
