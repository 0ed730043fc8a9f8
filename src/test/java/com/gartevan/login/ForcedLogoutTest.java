/*
 * Checks what the main screen does with a stored user when it opens. mainScreenChecked starts
 * MainActivity, waits for its requests to settle, and returns the log-in-again button of a dialog
 * left showing, or null. A user id the backend never registered must end at the log-in screen with
 * nobody logged in. A user set up by loggedInUser must see no such dialog and stay logged in.
 */
package com.gartevan.login;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.gartevan.AppTestBase;
import com.gartevan.R;
import com.gartevan.bean.UserBean;
import com.gartevan.login.Activity.LoginActivity;
import com.gartevan.main.MainActivity;
import com.gartevan.network.UserManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class ForcedLogoutTest extends AppTestBase {
    /** Opens the main screen and waits until its requests are answered (their spinners gone); returns the log-in-again button, if shown. */
    private static View mainScreenChecked() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // The wait ends once each dialog shown so far is either closed or holds the log-in-again
        // button, so every spinner must be gone while that dialog may stay open.
        waitFor("the account check", () -> ShadowDialog.getShownDialogs().stream()
                .allMatch(d -> !d.isShowing() || d.findViewById(R.id.checkuser_dialog_btn) != null));
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) return d.findViewById(R.id.checkuser_dialog_btn);
        }
        return null;
    }

    @Test
    public void anAccountTheServerNoLongerKnowsIsLoggedOut() {
        backend();
        UserBean gone = new UserBean();
        gone.setUserId(987654);
        gone.setUserName("旧账号");
        UserManager.getInstance().saveUser(gone);
        mainScreenChecked().performClick();
        startedActivity(LoginActivity.class);
        assertFalse(UserManager.getInstance().isLoggedIn());
    }

    @Test
    public void anAccountTheServerKnowsStaysLoggedIn() {
        loggedInUser();
        assertNull(mainScreenChecked());
        assertTrue(UserManager.getInstance().isLoggedIn());
    }
}
