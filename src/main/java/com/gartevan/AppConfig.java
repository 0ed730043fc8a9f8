/*
 * Declares an empty public class with no fields or methods.
 */
package com.gartevan;

public class AppConfig {

}
