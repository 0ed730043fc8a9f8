package com.gartevan.user;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * Shows a membership's automatic renewal: whether it is on, the item and its price, the next
 * renewal date and the pay channel, as passed in the extras "autoFill", "itemName", "itemPrice",
 * "nextFillDate" and "payChannel".
 */
public class VipRenewActivity extends AppCompatActivity {

    TextView tvAutoFill;
    TextView tvItemName;
    TextView tvItemPrice;
    TextView tvNextFillDate;
    TextView tvPayChannel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.gartevan.R.layout.activity_vip_renew);
        ButterKnife.bind(this);
        tvAutoFill.setText(getIntent().getBooleanExtra("autoFill", false) ? "自动续费已开启" : "自动续费未开启");
        tvItemName.setText(getIntent().getStringExtra("itemName"));
        tvItemPrice.setText(getIntent().getStringExtra("itemPrice"));
        tvNextFillDate.setText(getIntent().getStringExtra("nextFillDate"));
        tvPayChannel.setText(getIntent().getStringExtra("payChannel"));
    }

    public void onViewClicked() {
        finish();
    }
}
