/*
 * Binds completed orders into selectable invoice rows and lets a tap toggle an order's selection.
 * Each row's checkbox mirrors the item's isC flag. onItemClick flips that flag on the stored row,
 * redraws only that row, then notifies the registered ClickSum so the owner can recompute totals.
 */
package com.cynemex.passenger.module.money;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cynemex.base.widget.Recycler.MySimpleAdapter;
import com.cynemex.base.widget.Recycler.MySimpleHolder;
import com.cynemex.passenger.R;
import com.cynemex.passenger.module.coupon.ClickSum;
import com.cynemex.taxicommon.utils.PrU;

import java.util.List;

public class InvoiceAdapter extends MySimpleAdapter<InvoiceListBean.DataBean.OrderDoneBean, InvoiceAdapter.MyHolder> {

    /**
     * Called after every row tap; when null, a tap only toggles the row.
     */
    private ClickSum clickSum;

    public ClickSum getClickSum() {
        return clickSum;
    }

    public void setClickSum(ClickSum clickSum) {
        this.clickSum = clickSum;
    }

    public class MyHolder extends MySimpleHolder {
        private CheckBox checkBox;
        private TextView time, type, money, start, end;

        public MyHolder(View view, boolean autoFindId) {
            super(view, autoFindId);
            checkBox = (CheckBox) view.findViewById(R.id.item_invoice_check);
            time = (TextView) view.findViewById(R.id.item_invoice_time);
            type = (TextView) view.findViewById(R.id.item_invoice_type);
            money = (TextView) view.findViewById(R.id.item_invoice_money);
            start = (TextView) view.findViewById(R.id.item_invoice_start);
            end = (TextView) view.findViewById(R.id.item_invoice_end);
        }
    }

    public InvoiceAdapter(Context mContext) {
        super(mContext);
    }

    public void setFirstData(List<InvoiceListBean.DataBean.OrderDoneBean> usedCoupon) {
        setData(usedCoupon);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_invoice;
    }

    @Override
    protected MyHolder findViewHolder(View view, boolean isNormal) {
        return new MyHolder(view, isNormal);
    }

    @Override
    protected void setViewDisplay(int position, InvoiceListBean.DataBean.OrderDoneBean item, MyHolder holder) {
        // The checkbox only displays isC; the flag itself changes in onItemClick or in
        // InvoiceFrg's select-all handler.
        holder.checkBox.setChecked(item.isC());
        holder.time.setText(PrU.df(item.getDepartTime()));
        String type;
        // Types 1 to 4 get taxi, private car, intercity carpool and charter labels; any other
        // value, including 0, falls to the small-parcel label.
        switch (item.getOrderType()) {
            case 1:
                type = "出租车";
                break;
            case 2:
                type = "专车";
                break;
            case 3:
                type = "跨城拼车";
                break;
            case 4:
                type = "包车";
                break;
            default:
                type = "小件快递";
                break;
        }
        holder.type.setText(type);
        // Whatever PrU.rs returns for the fare is followed by the yuan sign 元.
        holder.money.setText(PrU.rs(item.getFare()) + "元");
        holder.start.setText(item.getOrigin().getAddress());
        holder.end.setText(item.getDest().getAddress());
    }

    @Override
    public void onItemClick(int position, InvoiceListBean.DataBean.OrderDoneBean item, MyHolder holder, View v) {
        // Flips the flag on the row stored in the adapter's list, then notifyItemChanged redraws
        // only that position with the new checkbox state.
        getData().get(position).setC(!item.isC());
        notifyItemChanged(position);
        // Runs after the flag changes, so a listener that sums the checked rows sees the new
        // state.
        if (clickSum != null) {
            clickSum.click();
        }
    }


}
