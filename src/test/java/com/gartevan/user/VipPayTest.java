/*
 * Walks one membership purchase from the Me tab to the renewal screen, checking the app against
 * the test backend at each step. The WeChat attempt creates an order that stays unpaid, and the
 * Alipay attempt creates a second, different order. A WeChat success callback sent before any
 * order is paid must be refused. Only after the backend marks the first order paid does a second
 * callback grant membership and close the VIP screen. The badge, the state line and the renewal
 * screen then show the plan, its price and the expiry date held by UserDetailManager.
 */
package com.gartevan.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.gartevan.my.Me.text;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gartevan.AppTestBase;
import com.gartevan.R;
import com.gartevan.bean.UserBean;
import com.gartevan.my.Me;
import com.gartevan.network.UserDetailManager;
import com.gartevan.network.UserManager;
import com.gartevan.showbar.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

public class VipPayTest extends AppTestBase {
    @Test
    public void anOrderStaysUnpaidUntilTheTestPaysItThenTheWechatCallbackGrantsVipAndItsRenewalShows() {
        // The backend handle lets the test read and change order state directly, without going
        // through the app.
        BackendServer server = backend();
        View tab = Me.openMeTab().getView();
        UserBean user = UserManager.getInstance().getUser();
        // The user starts as a non-member, so the badge is hidden here and must become visible
        // later.
        assertEquals(View.GONE, tab.findViewById(R.id.img_vip).getVisibility());

        tab.findViewById(R.id.ll_vip).performClick();
        VipActivity vip = startedActivity(VipActivity.class);
        assertEquals("未开通会员", text(vip.getWindow().getDecorView(), R.id.tv_vip_state));
        RecyclerView offers = vip.findViewById(R.id.rv_vip_price);
        waitFor("price list", () -> offers.getAdapter().getItemCount() == 3);
        // Without a measure and layout pass the RecyclerView creates no child views, so
        // getChildAt(0) would be null; the 1000 by 2000 area holds the first offer row.
        offers.measure(0, 0);
        offers.layout(0, 0, 1000, 2000);
        assertEquals("￥30", text(offers.getChildAt(0), android.R.id.text2));
        offers.getChildAt(0).performClick();
        PayActivity pay = startedActivity(PayActivity.class);
        assertEquals("月度会员", text(pay.getWindow().getDecorView(), R.id.pay_name_tx));

        // WeChat (the default): no WeChat app, so the order stays unpaid and the app says so
        pay.findViewById(R.id.pay_submit_btn).performClick();
        waitFor("wechat answer", () -> "未安装微信".equals(ShadowToast.getTextOfLatestToast()));
        // The WeChat order's id is kept so that this order, and not the later Alipay one, can be
        // paid on the backend.
        String wechatOrder = server.lastOrder(user.getUserId());
        assertNotNull(wechatOrder);
        // Alipay: PayTask refuses a request within 3 s of its last one (at first, of the clock's start) with
        // resultStatus 5000; Robolectric's clock moves only by the frames drawn, so it answers before any network call
        assertTrue(SystemClock.elapsedRealtime() < 3000);
        idle();
        pay.findViewById(R.id.pay_ali_ll).performClick();
        idle();
        pay.findViewById(R.id.pay_submit_btn).performClick();
        waitFor("alipay answer", () -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        // The Alipay attempt placed a new order, so the user's last order is no longer the WeChat
        // one, and the WeChat order is still unpaid.
        assertFalse(wechatOrder.equals(server.lastOrder(user.getUserId())));

        // a success callback for an unpaid order grants nothing: the app says the recharge failed
        WXPayEntryActivity early = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp ok = new PayResp();
        // Zero is the success code of the WeChat SDK's response.
        ok.errCode = 0;
        early.onResp(ok);
        waitFor("refusal", early::isFinishing);
        assertEquals("VIP充值失败", ShadowToast.getTextOfLatestToast());
        // After the refusal the VIP screen stays open, unlike after the successful callback.
        assertFalse(vip.isFinishing());

        // The order must be marked paid only after the early callback; doing it sooner would turn
        // the refusal check into a success.
        assertTrue(server.markOrderPaid(wechatOrder));
        // A fresh callback screen is built because the first one has finished; the same success
        // response is sent again.
        WXPayEntryActivity callback = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        callback.onResp(ok);
        waitFor("recharge", callback::isFinishing);
        assertEquals("VIP充值成功", ShadowToast.getTextOfLatestToast());
        assertTrue(vip.isFinishing());

        Me.backHome();
        waitFor("badge", () -> tab.findViewById(R.id.img_vip).getVisibility() == View.VISIBLE);
        assertEquals("查看我的会员状态", text(tab, R.id.tv_huiyuan));
        tab.findViewById(R.id.ll_vip).performClick();
        VipActivity vip2 = startedActivity(VipActivity.class);
        // The expiry is read from the app's cached detail and not hard-coded, so the check does
        // not depend on the day the test runs.
        String expiry = UserDetailManager.getInstance().getUserDetailInfo().getVipExpireDate();
        assertEquals("会员有效期至 " + expiry, text(vip2.getWindow().getDecorView(), R.id.tv_vip_state));
        waitFor("price list", () -> ((RecyclerView) vip2.findViewById(R.id.rv_vip_price)).getAdapter().getItemCount() == 3);
        vip2.findViewById(R.id.tv_vip_state).performClick();
        View renewal = startedActivity(VipRenewActivity.class).getWindow().getDecorView();
        // The four renewal fields are joined with single spaces and checked in one assertion: plan
        // name, price, next charge date equal to the expiry, and auto-renew off.
        assertEquals("月度会员 ￥30 " + expiry + " 自动续费未开启", text(renewal, R.id.tv_itemName) + " "
                + text(renewal, R.id.tv_itemPrice) + " " + text(renewal, R.id.tv_nextFillDate) + " " + text(renewal, R.id.tv_autoFill));
    }

}
