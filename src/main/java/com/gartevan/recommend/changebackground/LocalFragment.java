/*
 * An empty class with only a no-argument constructor and no state.
 */
package com.gartevan.recommend.changebackground;

public class LocalFragment  {


    public LocalFragment() {

    }
}
