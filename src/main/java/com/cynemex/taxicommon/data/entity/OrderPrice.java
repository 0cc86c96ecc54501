/*
 * Serializable holder for one order's pricing figures: price, surcharge, money, fare and
 * cash-back, plus the order id, order type, a selected coupon id and two public coupon flags.
 * Nearly all members are plain accessors. The only derived values are the primitive cash-back from
 * getDoubleCashBack and the coupon check in hasSelectCoupon.
 */
package com.cynemex.taxicommon.data.entity;

import com.cynemex.base.utils.TypeUtil;

import java.io.Serializable;

public class OrderPrice implements Serializable {

    /**
     * Fixed so that serialized instances stay readable across builds as long as the field layout
     * stays compatible.
     */
    private static final long serialVersionUID = 8109046423032097618L;

    public      boolean isAllPayByCoupon;

    private     String  newCashBack;
    private     Double  price;
    private     Double  surcharge;
    private     Integer couponId;
    private     Double  money;
    private     Double  fare;
    private     String  orderId;
    private     Double  cashBack;
    public      boolean notUseCoupon;
    private     int     orderType;

    public Double getPrice()
    {
        return price;
    }

    public void setPrice(Double price)
    {
        this.price = price;
    }

    public Double getSurcharge()
    {
        return surcharge;
    }

    public void setSurcharge(Double surcharge)
    {
        this.surcharge = surcharge;
    }

    public Integer getCouponId()
    {
        return couponId;
    }

    public void setCouponId(Integer couponId)
    {
        this.couponId = couponId;
    }

    public Double getMoney()
    {
        return money;
    }

    public void setMoney(Double money)
    {
        this.money = money;
    }

    public Double getFare()
    {
        return fare;
    }

    public void setFare(Double fare)
    {
        this.fare = fare;
    }

    public String getOrderId()
    {
        return orderId;
    }

    public void setOrderId(String orderId)
    {
        this.orderId = orderId;
    }

    public Double getCashBack()
    {
        return cashBack;
    }

    public void setCashBack(Double cashBack)
    {
        this.cashBack = cashBack;
    }

    /**
     * Returns cash-back as a primitive double by passing the boxed field through
     * TypeUtil.getValue, so callers never unbox the Double field themselves.
     */
    public double getDoubleCashBack(){
        return TypeUtil.getValue(cashBack);
    }
    public String getNewCashBack() {
        return newCashBack;
    }

    public void setNewCashBack(String newCashBack) {
        this.newCashBack = newCashBack;
    }

    /**
     * Null and 0 both mean no coupon was chosen; e.g. couponId 12 gives true, while null or 0
     * gives false.
     */
    public boolean hasSelectCoupon() {
        // The null check must come first, because comparing a null Integer with 0 would unbox it
        // and throw.
        return couponId != null && couponId != 0;
    }

    @Override
    public String toString() {
        // The two public coupon flags and orderType are left out of this text.
        return "OrderPrice{" +
                "newCashBack='" + newCashBack + '\'' +
                ", price=" + price +
                ", surcharge=" + surcharge +
                ", couponId=" + couponId +
                ", money=" + money +
                ", fare=" + fare +
                ", orderId='" + orderId + '\'' +
                ", cashBack=" + cashBack +
                '}';
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }
}
