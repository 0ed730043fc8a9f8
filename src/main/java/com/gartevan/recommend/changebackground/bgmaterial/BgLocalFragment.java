/*
 * Declares an empty class with no fields or methods.
 */
package com.gartevan.recommend.changebackground.bgmaterial;

public class BgLocalFragment {
}
