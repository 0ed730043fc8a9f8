/*
 * Checks that the Me tab shows the new user's profile and refreshes it when the home screen
 * resumes. After the first look, a second user follows the first, the first user buys and pays a
 * monthly membership through the API, and the test resumes home and waits for the fan count, the
 * member badge and the stored vip class to change.
 */
package com.gartevan.my;

import static com.gartevan.my.Me.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.gartevan.AppTestBase;
import com.gartevan.R;
import com.gartevan.bean.UserBean;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.UserDetailManager;
import com.gartevan.network.UserManager;


import org.junit.Test;


public class MyFragmentTest extends AppTestBase {
    @Test
    public void meTabShowsTheProfileAndRefreshesItOnResume() throws Exception {
        MyFragment me = Me.openMeTab();
        View v = me.getView();
        String myId = UserManager.getInstance().getUserIdString();
        assertEquals(UserManager.getInstance().getUser().getUserName(), text(v, R.id.tv_nickname));
        assertEquals("100", text(v, R.id.tv_beansBalance));
        assertEquals("0", text(v, R.id.tv_fans));
        assertEquals(View.GONE, v.findViewById(R.id.img_vip).getVisibility());

        // another user follows me, and I become a member (an order paid by the test's own call)
        UserBean mine = UserManager.getInstance().getUser();
        // loggedInUser stores a fresh user, so the first one is saved back before calls made in
        // its name.
        UserBean fan = loggedInUser();
        UserManager.getInstance().saveUser(mine);
        Me.send(ApiClient2.api()::newFocus, "userId", fan.getUserId(), "otherUserId", myId, "operation", "add");
        ApiClient2.api().createPay("", "", "", myId, "vip_month", "30", "1").blockingFirst();
        // The backend marks the order paid directly, and the recharge call then redeems it.
        String order = backend().lastOrder(Integer.parseInt(myId));
        assertTrue(backend().markOrderPaid(order));
        ApiClient2.api().rechargeVip("", "", "", myId, order).blockingFirst();

        Me.backHome();
        waitFor("the refreshed profile", () -> text(v, R.id.tv_fans).equals("1"));
        assertEquals(View.VISIBLE, v.findViewById(R.id.img_vip).getVisibility());
        assertEquals("查看我的会员状态", text(v, R.id.tv_huiyuan));
        assertEquals("vip", UserDetailManager.getInstance().getUserDetailInfo().getVipClass());
    }
}
