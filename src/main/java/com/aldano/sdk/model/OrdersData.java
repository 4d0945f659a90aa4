/*
 * Holds a list of orders, empty on creation, returned by reference.
 */
package com.aldano.sdk.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 未确认的订单列表
 */
public class OrdersData {
    private List<Object> orders = new ArrayList<>();

    public List<Object> getOrders() {
        return orders;
    }
}
