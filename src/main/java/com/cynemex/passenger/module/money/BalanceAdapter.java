/*
 * Binds balance payment records to rows of item_balance, showing each record's type name, amount
 * and creation time. The list is supplied whole through setFirstData, and MyHolder looks up the
 * three text views once per row. A ClickSum callback can be stored and read back through its
 * getter and setter.
 */
package com.cynemex.passenger.module.money;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cynemex.base.widget.Recycler.MySimpleAdapter;
import com.cynemex.base.widget.Recycler.MySimpleHolder;
import com.cynemex.passenger.R;
import com.cynemex.passenger.module.coupon.ClickSum;

import java.util.List;

public class BalanceAdapter extends MySimpleAdapter<GetBalanceBean.DataBean.PaymentBean, BalanceAdapter.MyHolder> {

    private ClickSum clickSum;

    public ClickSum getClickSum() {
        return clickSum;
    }

    public void setClickSum(ClickSum clickSum) {
        this.clickSum = clickSum;
    }

    public BalanceAdapter(Context mContext) {
        super(mContext);
    }

    /**
     * Replaces the adapter's data with the given list through setData.
     */
    public void setFirstData(List<GetBalanceBean.DataBean.PaymentBean> usedCoupon) {
        this.setData(usedCoupon);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_balance;
    }

    @Override
    protected MyHolder findViewHolder(View view, boolean isNormal) {
        return new MyHolder(view, isNormal);
    }

    @Override
    protected void setViewDisplay(int position, GetBalanceBean.DataBean.PaymentBean item, MyHolder holder) {
        holder.type.setText(item.getTypeName());
        // The amount is shown with String.valueOf, so it appears unformatted and without a
        // currency sign.
        holder.money.setText(String.valueOf(item.getMoney()));
        holder.time.setText(item.getCreatedOnStr());
    }

    @Override
    public void onItemClick(int position, GetBalanceBean.DataBean.PaymentBean item, MyHolder holder, View v) {

    }

    /**
     * Holds the row's three text views; the amount goes into the view with id number.
     */
    public class MyHolder extends MySimpleHolder {
        private TextView time;
        private TextView type;
        private TextView money;

        public MyHolder(View view, boolean autoFindId) {
            super(view, autoFindId);
            time = (TextView) view.findViewById(R.id.time);
            type = (TextView) view.findViewById(R.id.type);
            money = (TextView) view.findViewById(R.id.number);
        }
    }
}
