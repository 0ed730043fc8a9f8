/*
 * Holds no fields or methods; its only content is a comment.
 */
package com.gartevan.view;

public class Placeholder {
    //占位
}
