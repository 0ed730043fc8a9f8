package com.gartevan.bean;

/**
 * Pay order status (queryTradeOrderStatus). No caller reads a member, so it declares none.
 */
public class QueryOrderStatusBean {
}
