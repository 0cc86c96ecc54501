/*
 * Requests one page of the order list, with the token sent in the header.
 */
package com.cynemex.passenger.module.function.http.request_bean.order;

import java.io.Serializable;

/**
 * 订单列表
 */
public class GetOrderListRequestBean implements Serializable {

    private String token;
    private int pageIndex;

    public void setToken(String token) {
        this.token = token;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * Moves to the next page in place: setPageIndex(1) followed by addPage() twice sends pageIndex
     * "3".
     */
    public void addPage() {
        pageIndex++;
    }
}
