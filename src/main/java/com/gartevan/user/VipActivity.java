/*
 * Shows the user's membership state and the VIP price offers. initView registers this screen in
 * instance and sets up the list over offers. initData shows the state from the cached user details
 * and starts loadOffers, which fills offers from the server. initEvent makes a tap on an offer
 * save its itemCode and open PayActivity. When the user is a member, tapping the state opens
 * VipRenewActivity with the saved plan, if it is among the loaded offers, and the expiry date.
 */
package com.gartevan.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.gartevan.R;
import com.gartevan.base.BaseActivity;
import com.gartevan.bean.UserDetailInfoBean;
import com.gartevan.bean.VipListBean;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.UserDetailManager;
import com.gartevan.network.UserManager;
import com.gartevan.utils.CommonParams;
import com.gartevan.utils.RxTransformers;
import com.gartevan.utils.SharedPrefsUtil;
import com.gartevan.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Membership screen: the user's VIP state and the offers from my/getVipPriceList. Picking an offer
 * keeps its itemCode under "itemCode" (the WeChat pay callback recharges that item) and opens
 * PayActivity for it; a member's state opens the renewal (VipRenewActivity). Membership is only
 * granted by the backend after a paid order.
 */
public class VipActivity extends BaseActivity {

    /**
     * The last membership screen opened, finished by the pay callbacks once the recharge succeeds.
     * It is kept after that screen closes, since the WeChat callback finishes it unconditionally.
     */
    public static VipActivity instance;

    /**
     * The same list backs the adapter, and tap positions index into it, so it is only changed in
     * place and then notified.
     */
    private final List<VipListBean.VipPriceListBean> offers = new ArrayList<>();
    private BaseQuickAdapter<VipListBean.VipPriceListBean, BaseViewHolder> adapter;

    public static void start2(Context context) {
        context.startActivity(new Intent(context, VipActivity.class));
    }

    @Override
    protected View initView(Bundle savedInstanceState) {
        // Overwritten each time the screen is created, so instance always points at the newest
        // VipActivity.
        instance = this;
        View view = View.inflate(this, R.layout.activity_vip, null);
        // frameLayout, mTvTitle and mIvBack come from BaseActivity; this layout goes inside its
        // container.
        frameLayout.addView(view);
        setToolbarColor("#FAFAFA");
        setTextColor("#222222", "#364EFF");
        mTvTitle.setText(getString(R.string.open_vip));
        Glide.with(this).load(R.mipmap.back1).into(mIvBack);
        RecyclerView recyclerView = view.findViewById(R.id.rv_vip_price);
        // Uses the platform's two-line row: the item name, then its price with a yuan sign.
        adapter = new BaseQuickAdapter<VipListBean.VipPriceListBean, BaseViewHolder>(android.R.layout.simple_list_item_2, offers) {
            @Override
            protected void convert(BaseViewHolder helper, VipListBean.VipPriceListBean item) {
                helper.setText(android.R.id.text1, item.getItemName());
                helper.setText(android.R.id.text2, "￥" + item.getItemPrice());
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    protected void initData() {
        // Missing user details are treated as "not a member" and no click is attached to the
        // state.
        UserDetailInfoBean info = UserDetailManager.getInstance().getUserDetailInfo();
        String vipClass = info == null ? null : info.getVipClass();
        TextView state = findViewById(R.id.tv_vip_state);
        // Only "vip" and "permanent" count as membership, as on the profile screen.
        if ("vip".equals(vipClass) || "permanent".equals(vipClass)) {
            // With no expiry date only the member label is shown; otherwise the date is appended
            // to it.
            state.setText(TextUtils.isEmpty(info.getVipExpireDate()) ? "会员" : "会员有效期至 " + info.getVipExpireDate());
            state.setOnClickListener(v -> openRenewal(info.getVipExpireDate()));
        } else {
            state.setText("未开通会员");
        }
        // Offers load after the state is shown, so a member who taps the state early gets a
        // renewal screen without a plan name or price.
        loadOffers();
    }

    @Override
    protected void initEvent() {
        adapter.setOnItemClickListener((a, v, position) -> {
            VipListBean.VipPriceListBean offer = offers.get(position);
            // Saved before PayActivity opens, because the recharge after payment reads the item
            // from prefs and not from the intent.
            SharedPrefsUtil.putString(this, "itemCode", offer.getItemCode());
            Intent intent = new Intent(this, PayActivity.class);
            intent.putExtra("itemName", offer.getItemName());
            // Passed without the yuan sign; PayActivity adds the sign for display and sends the
            // raw value to the server.
            intent.putExtra("itemPrice", offer.getItemPrice());
            startActivity(intent);
        });
    }

    /** A member's renewal: the plan last chosen here, renewed from the expiry date. */
    private void openRenewal(String expireDate) {
        Intent intent = new Intent(this, VipRenewActivity.class);
        // Searches the loaded offers for the saved itemCode. With no match, name and price are not
        // sent, and with duplicate codes the last match wins.
        for (VipListBean.VipPriceListBean offer : offers) {
            if (offer.getItemCode().equals(SharedPrefsUtil.getString2(this, "itemCode"))) {
                intent.putExtra("itemName", offer.getItemName());
                // The yuan sign is added here because VipRenewActivity shows the extra unchanged.
                intent.putExtra("itemPrice", "￥" + offer.getItemPrice());
            }
        }
        // Only name, price and date are sent, so VipRenewActivity shows its defaults for autoFill
        // (off) and payChannel.
        intent.putExtra("nextFillDate", expireDate);
        startActivity(intent);
    }

    private void loadOffers() {
        Map<String, String> params = new HashMap<>();
        params.put("appID", CommonParams.appPackageName);
        params.put("timeStamp", CommonParams.timeStamp);
        params.put("langID", CommonParams.language);
        params.put("userId", UserManager.getInstance().getUserIdString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
        ApiClient2.api().getVipPriceList(body)
                .compose(RxTransformers.<VipListBean>bindActivity(this))
                .subscribe(new Observer<VipListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(VipListBean bean) {
                        // On an error code the server message is shown and the current list is
                        // kept.
                        if (!"0000".equals(bean.getReturnCode())) {
                            ToastUtil.showShort(bean.getReturnMessage());
                            return;
                        }
                        // Replaces the list rather than appending, so reloading does not duplicate
                        // offers. A null list from the server leaves it empty.
                        offers.clear();
                        if (bean.getVipPriceList() != null) {
                            offers.addAll(bean.getVipPriceList());
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network failures are only logged; the list stays as it was and the user
                        // sees nothing.
                        Log.d("VipActivity", "e:" + e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
