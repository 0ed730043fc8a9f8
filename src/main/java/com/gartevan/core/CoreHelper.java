/*
 * Declares an empty public class with no fields or methods.
 */
package com.gartevan.core;

public class CoreHelper {

}
