package com.gartevan.bean;

/**
 * Sign-in response (my/newSignin). continuesDays is the number of beans the sign-in added.
 */
public class AddSignIn {

    private String returnMessage;
    private int continuesDays;

    public String getReturnMessage() {
        return returnMessage;
    }

    public int getContinuesDays() {
        return continuesDays;
    }
}
