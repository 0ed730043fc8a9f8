/*
 * Checks the daily sign-in screen reached from the Me tab. A first sign-in adds one bean to the
 * starting 100, marks today in the month grid, and the mark survives a month switch. A second
 * sign-in on the same day is refused and leaves the balance alone. The bean ledger lists the
 * registration gift as income and a material purchase as spending. today lays the calendar grid
 * out by hand and finds today's cell by its day number.
 */
package com.gartevan.user;

import static com.gartevan.my.Me.click;
import static com.gartevan.my.Me.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.gartevan.AppTestBase;
import com.gartevan.R;
import com.gartevan.my.Me;
import com.gartevan.my.MyFragment;
import com.gartevan.network.ApiClient2;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

public class SignInActivityTest extends AppTestBase {
    @Test
    public void dailySignInAddsBeansMarksTodayAndReturnsToTheWorksPage() {
        MyFragment me = Me.openMeTab();
        me.getView().findViewById(R.id.ll_signin).performClick();
        SignInActivity signIn = startedActivity(SignInActivity.class);
        assertEquals("100枚", text(signIn, R.id.tv_beans));
        waitFor("the month's calendar", () -> signIn.findViewById(R.id.calendar_day) != null);
        GridView days = signIn.findViewById(R.id.calendar_day);

        click(signIn, R.id.tv_ok);
        waitFor("the sign-in", () -> text(signIn, R.id.tv_ok).equals("已签到"));
        assertEquals("101枚", text(signIn, R.id.tv_beans));
        // Once signed in, the button reads 已签到 and can no longer be clicked.
        assertFalse(signIn.findViewById(R.id.tv_ok).isClickable());
        assertEquals(View.VISIBLE, today(days).findViewById(R.id.image).getVisibility());
        Calendar month = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so 1 is added. The label is not zero-padded, so the ninth
        // month reads as year-9.
        String now = month.get(Calendar.YEAR) + "-" + (month.get(Calendar.MONTH) + 1);
        click(signIn, R.id.calendar_up);
        // Going back a month and forward again reloads this month from the sign-in history, which
        // must still mark today.
        waitFor("last month", () -> !text(signIn, R.id.calendar_time).equals(now));
        click(signIn, R.id.calendar_down);
        waitFor("this month again, from the history", () -> text(signIn, R.id.calendar_time).equals(now));
        assertEquals(View.VISIBLE, today(days).findViewById(R.id.image).getVisibility());

        click(signIn, R.id.signin_share);
        // The share button sends a result to the home activity, which turns the Me page's pager to
        // item 1.
        Me.giveResult(Me.home.get(), signIn);
        assertEquals(1, ((ViewPager) me.getView().findViewById(R.id.vp)).getCurrentItem());
        Me.backHome();
        waitFor("the new balance", () -> text(me.getView(), R.id.tv_beansBalance).equals("101"));
    }

    @Test
    public void secondSignInOnTheSameDayIsRefused() {
        MyFragment me = Me.openMeTab();
        me.getView().findViewById(R.id.ll_signin).performClick();
        SignInActivity first = startedActivity(SignInActivity.class);
        click(first, R.id.tv_ok);
        waitFor("the sign-in", () -> text(first, R.id.tv_ok).equals("已签到"));
        click(first, R.id.image_back);
        Me.backHome();
        waitFor("the new balance", () -> text(me.getView(), R.id.tv_beansBalance).equals("101"));

        me.getView().findViewById(R.id.ll_signin).performClick();
        SignInActivity again = startedActivity(SignInActivity.class);
        click(again, R.id.tv_ok);   // tapped before the month's history arrives
        // The backend refuses the early tap. Once the history arrives, the screen shows today as
        // signed and the balance stays at 101.
        waitFor("the refusal", () -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
        waitFor("today marked signed", () -> text(again, R.id.tv_ok).equals("已签到"));
        assertFalse(again.findViewById(R.id.tv_ok).isClickable());
        assertEquals("101枚", text(again, R.id.tv_beans));
    }

    private static View today(GridView days) {
        // A grid has child cells only after layout, so it is measured 700 wide and at most 2000
        // high, then laid out at that height.
        days.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        days.layout(0, 0, 700, days.getMeasuredHeight());
        String day = String.valueOf(Calendar.getInstance().get(Calendar.DATE));
        for (int i = 0; i < days.getChildCount(); i++) {
            // The first cell whose calendar_show text equals today's day of the month is returned.
            // If none matches, an AssertionError names the day.
            if (text(days.getChildAt(i), R.id.calendar_show).equals(day)) return days.getChildAt(i);
        }
        throw new AssertionError("no cell for day " + day);
    }

    @Test
    public void incomeAndSpendingListTheBeansLedger() {
        Me.openMeTab();
        // a template bought with beans: 5 beans spent
        Me.send(ApiClient2.api()::newMaterialOrder, "videoId", 1004);
        Me.backHome();
        // The starting 100 less the 5 beans spent gives 95.
        waitFor("the balance", () -> text(Me.home.get(), R.id.tv_beansBalance).equals("95"));
        Me.home.get().findViewById(R.id.ll_signin).performClick();
        SignInActivity signIn = startedActivity(SignInActivity.class);
        click(signIn, R.id.tv_bean);
        BeanDetailedActivity beans = startedActivity(BeanDetailedActivity.class);
        assertEquals("95", text(beans, R.id.tv_beans));

        RecyclerView income = Me.fragment(beans, ProfitFragment.class).getView().findViewById(R.id.mRecyclerView);
        waitFor("the income", () -> income.getAdapter().getItemCount() > 0);
        // Row 0 of income is the +100 registration gift, and row 0 of spending is the -5 purchase.
        View row = Me.row(income, 0);
        assertEquals("注册赠送", text(row, R.id.tv_title));
        assertEquals("+100", text(row, R.id.tv_conut));

        ((TabLayout) beans.findViewById(R.id.recommend_stl)).getTabAt(1).select();
        idle();
        RecyclerView spending = Me.fragment(beans, ProfitPayFragment.class).getView().findViewById(R.id.mRecyclerView);
        waitFor("the spending", () -> spending.getAdapter().getItemCount() > 0);
        row = Me.row(spending, 0);
        assertEquals("购买素材《跳动爱心》", text(row, R.id.tv_title));
        assertEquals("-5", text(row, R.id.tv_conut));
    }
}
