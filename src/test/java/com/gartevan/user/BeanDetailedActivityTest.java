package com.gartevan.user;

import static com.gartevan.my.Me.click;
import static com.gartevan.my.Me.text;
import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gartevan.AppTestBase;
import com.gartevan.R;
import com.gartevan.my.Me;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.UserManager;

import org.junit.Test;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BeanDetailedActivityTest extends AppTestBase {
    @Test
    public void incomeAndSpendingListTheBeansLedger() {
        Me.openMeTab();
        // a template bought with beans: 5 beans spent
        ApiClient2.api().newMaterialOrder(RequestBody.create(MediaType.parse("application/json"), "{\"userId\":\""
                + UserManager.getInstance().getUserIdString() + "\",\"videoId\":\"1004\"}")).blockingFirst();
        Me.backHome();
        waitFor("the balance", () -> text(Me.home.get(), R.id.tv_beansBalance).equals("95"));
        Me.home.get().findViewById(R.id.ll_signin).performClick();
        SignInActivity signIn = startedActivity(SignInActivity.class);
        click(signIn, R.id.tv_bean);
        BeanDetailedActivity beans = startedActivity(BeanDetailedActivity.class);
        assertEquals("95", text(beans, R.id.tv_beans));

        RecyclerView income = Me.fragment(beans, ProfitFragment.class).getView().findViewById(R.id.mRecyclerView);
        waitFor("the income", () -> income.getAdapter().getItemCount() > 0);
        View row = Me.row(income, 0);
        assertEquals("注册赠送", text(row, R.id.tv_title));
        assertEquals("+100", text(row, R.id.tv_conut));

        ((android.support.design.widget.TabLayout) beans.findViewById(R.id.recommend_stl)).getTabAt(1).select();
        idle();
        assertEquals(1, ((ViewPager) beans.findViewById(R.id.recommend_vp)).getCurrentItem());
        RecyclerView spending = Me.fragment(beans, ProfitPayFragment.class).getView().findViewById(R.id.mRecyclerView);
        waitFor("the spending", () -> spending.getAdapter().getItemCount() > 0);
        row = Me.row(spending, 0);
        assertEquals("购买素材《跳动爱心》", text(row, R.id.tv_title));
        assertEquals("-5", text(row, R.id.tv_conut));
    }
}
