package com.gartevan.constant;

/**
 * Shared constants for the classes that implement it.
 */
public interface RequestCodes {
}
