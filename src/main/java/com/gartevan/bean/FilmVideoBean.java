/*
 * An empty class with no declared fields or methods, only the implicit constructor.
 */
package com.gartevan.bean;

public class FilmVideoBean {
}
