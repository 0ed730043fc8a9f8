/*
 * Tests the account settings screen: logging out after cancelling and then confirming, changing
 * the password with its input checks and a server refusal, and binding QQ, WeChat and Weibo.
 * Binding uses UMShareAPI's test service, fed one profile per platform, and the @After method
 * clears that service after each test. Several steps wait on server answers before checking toasts
 * or which activity started next.
 */
package com.gartevan.user.more;

import static com.gartevan.login.Account.click;
import static com.gartevan.login.Account.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartevan.AppTestBase;
import com.gartevan.R;
import com.gartevan.login.Account;
import com.gartevan.login.Activity.LoginActivity;
import com.gartevan.network.UserManager;
import com.gartevan.utils.SharedPrefsUtil;
import com.umeng.socialize.UMShareAPI;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

public class AccountSettingsTest extends AppTestBase {
    @After
    public void signInServiceUnreachableAgain() {
        // Clearing the test service means later tests start with no sign-in service answering.
        UMShareAPI.setServiceForTest(null);
    }

    /** The view under root showing exactly this text. */
    private static View withText(View root, String text) {
        // Depth-first search that returns the first match in child order, or null when no view
        // under root has this text.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void logsOutAfterConfirmingAndForgetsTheUser() {
        MoreActivity more = Account.settings();
        // A stored avatar is planted so the check at the end can prove that logging out removes
        // it.
        SharedPrefsUtil.putString(more, "successAvatar", "http://127.0.0.1:9/a.png");
        click(more, R.id.btn_logout);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Cancelling the dialog keeps the user logged in.
        withText(confirm.getWindow().getDecorView(), "取消").performClick();
        idle();
        assertTrue(UserManager.getInstance().isLoggedIn());

        click(more, R.id.btn_logout);
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认退出").performClick();
        waitFor("the log-in screen", more::isFinishing);
        startedActivity(LoginActivity.class);
        assertFalse(UserManager.getInstance().isLoggedIn());
        assertNull(SharedPrefsUtil.getString(more, "successAvatar"));
    }

    @Test
    public void changesThePasswordThenLogsInAgain() {
        MoreActivity more = Account.settings();
        click(more, R.id.rl_update_password);
        UpdatePasswordActivity update = startedActivity(UpdatePasswordActivity.class);
        // Each row holds the old password, the new password, its repeat, and the expected toast:
        // empty old password, mismatched repeat, and new equal to old.
        String[][] steps = {
                {"", "newpass1", "newpass1", update.getString(R.string.please_complete_the_infomation)},
                {Account.PASSWORD, "newpass1", "newpass2", "两次输入的密码不相同"},
                {Account.PASSWORD, Account.PASSWORD, Account.PASSWORD, "新密码不能与旧密码相同"}};
        for (String[] step : steps) {
            type(update, R.id.et_old_pwd, step[0]);
            type(update, R.id.et_new_pwd, step[1]);
            type(update, R.id.et_next_new_pwd, step[2]);
            click(update, R.id.tv_more);
            assertEquals(step[3], ShadowToast.getTextOfLatestToast());
        }
        // A wrong old password passes the local checks and is refused by the server, whose message
        // is shown while the user stays logged in.
        type(update, R.id.et_old_pwd, "wrong1");
        type(update, R.id.et_new_pwd, "newpass1");
        type(update, R.id.et_next_new_pwd, "newpass1");
        click(update, R.id.tv_more);
        waitFor("the server's message", () -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(UserManager.getInstance().isLoggedIn());

        // Only the old password is retyped, because both new-password fields still hold
        // "newpass1".
        type(update, R.id.et_old_pwd, Account.PASSWORD);
        click(update, R.id.tv_more);
        waitFor("the log-in screen", update::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // A successful change logs the user out, so the new password is proven by logging in
        // again.
        assertFalse(UserManager.getInstance().isLoggedIn());
        LoginActivity login = startedActivity(LoginActivity.class);
        // Login uses the page at index 1, with the stored phone number and the new password.
        View page = Account.tab(login, 1);
        type(page, R.id.et_login_phone_number, SharedPrefsUtil.getString(login, "phone"));
        type(page, R.id.et_password, "newpass1");
        click(page, R.id.btn_auth_code_login);
        waitFor("the home page", login::isFinishing);
    }

    private static String text(BindingActivity binding, int id) {
        return ((TextView) binding.findViewById(id)).getText().toString();
    }

    @Test
    public void bindsQqWeChatAndWeiboToTheAccount() {
        MoreActivity more = Account.settings();
        click(more, R.id.rl_account_binding);
        BindingActivity binding = startedActivity(BindingActivity.class);
        assertEquals("手机号 " + SharedPrefsUtil.getString(more, "phone"), text(binding, R.id.tv_binding_phone));
        waitFor("the binding state", () -> "未绑定".equals(text(binding, R.id.tv_binding_qq)));
        click(binding, R.id.ll_binding_qq);
        // Before any test service is set, tapping QQ starts no activity and the row stays unbound.
        assertNull(shadowOf(binding).getNextStartedActivity());
        assertEquals("未绑定", text(binding, R.id.tv_binding_qq));

        int[][] rows = {{R.id.ll_binding_qq, R.id.tv_binding_qq}, {R.id.ll_binding_weixin, R.id.tv_binding_weixin},
                {R.id.ll_binding_weibo, R.id.tv_binding_weibo}};
        BindingActivity screen = binding;
        for (int[] row : rows) {
            Map<String, String> profile = new HashMap<>();
            // Each platform gets a distinct uid built from a fresh phone number.
            profile.put("uid", "openid-" + newPhone());
            UMShareAPI.setServiceForTest(profile);
            click(screen, row[0]);
            // A successful binding starts a new BindingActivity; the loop then continues on that
            // screen, because the old one shows stale state.
            waitFor("the bound account", () -> shadowOf(more).peekNextStartedActivity() != null);
            BindingActivity shown = startedActivity(BindingActivity.class);
            waitFor("the new binding state", () -> "已绑定".equals(text(shown, row[1])));
            screen = shown;
        }
        // The last screen must show all three platforms bound at once.
        for (int[] row : rows) {
            assertEquals("已绑定", text(screen, row[1]));
        }
    }
}
