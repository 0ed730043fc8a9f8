/*
 * Models the VIP price list: a status code, a message and offers, each with a code, a name and a
 * price, all as text and filled from JSON by field name.
 */
package com.gartevan.bean;

import java.util.List;

/**
 * VIP price list (my/getVipPriceList): the offers VipActivity lists. itemCode is what vip/recharge
 * is sent after a payment.
 */
public class VipListBean {

    private String returnCode;
    private String returnMessage;
    private List<VipPriceListBean> vipPriceList;

    public String getReturnCode() {
        return returnCode;
    }

    public String getReturnMessage() {
        return returnMessage;
    }

    public List<VipPriceListBean> getVipPriceList() {
        return vipPriceList;
    }

    public static class VipPriceListBean {
        private String itemCode;
        private String itemName;
        private String itemPrice;

        public String getItemCode() {
            return itemCode;
        }

        public String getItemName() {
            return itemName;
        }

        /**
         * Text as sent, so any sum or comparison needs parsing first.
         */
        public String getItemPrice() {
            return itemPrice;
        }
    }
}
