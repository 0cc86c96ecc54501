/*
 * Binds past invoice requests into read-only rows, and tapping a row does nothing. Each row shows
 * the creation time, a status label, the amount, the invoice title, and the recipient's name and
 * mobile.
 */
package com.cynemex.passenger.module.money;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cynemex.base.widget.Recycler.MySimpleAdapter;
import com.cynemex.base.widget.Recycler.MySimpleHolder;
import com.cynemex.passenger.R;
import com.cynemex.taxicommon.utils.PrU;

import java.util.List;

public class InvoiceHistoryAdapter extends MySimpleAdapter<InvoicehistoryBean.DataEntity, InvoiceHistoryAdapter.MyHolder> {

    public class MyHolder extends MySimpleHolder {
        public TextView time, status, price, head, name;

        public MyHolder(View view, boolean autoFindId) {
            super(view, autoFindId);
            time = (TextView) view.findViewById(R.id.inv_his_time);
            status = (TextView) view.findViewById(R.id.inv_his_status);
            price = (TextView) view.findViewById(R.id.inv_his_price);
            head = (TextView) view.findViewById(R.id.inv_his_head);
            name = (TextView) view.findViewById(R.id.inv_his_name);
        }
    }

    public InvoiceHistoryAdapter(Context mContext) {
        super(mContext);
    }

    /**
     * Replaces the whole list through setData instead of appending to it.
     */
    public void setFirstData(List<InvoicehistoryBean.DataEntity> usedCoupon) {
        setData(usedCoupon);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_invoice_his;
    }

    @Override
    protected MyHolder findViewHolder(View view, boolean isNormal) {
        return new MyHolder(view, isNormal);
    }

    @Override
    protected void setViewDisplay(int position, InvoicehistoryBean.DataEntity item, MyHolder holder) {
        // Each view is looked up in MyHolder's constructor, so the item layout must contain all
        // five inv_his ids.
        holder.time.setText(PrU.dfs(item.getCreateTime()));
        // Status 0 shows as not yet invoiced; every other value, not only 1, shows as invoiced.
        holder.status.setText(item.getStatus() == 0 ? "未开票" : "已开票");
        // The amount line puts a ¥ sign before whatever PrU.rs returns for the invoice money.
        holder.price.setText("发票金额： ¥" + PrU.rs(item.getInvoiceMoney()));
        holder.head.setText("发票抬头： " + item.getInvoiceTitle());
        // Joins the recipient's name and mobile with one space after a padded label; a missing
        // value is printed as "null".
        holder.name.setText("收件人：    " + item.getReceiverName() + " " + item.getReceiverMobile());
    }

    @Override
    public void onItemClick(int position, InvoicehistoryBean.DataEntity item, MyHolder holder, View v) {

    }
}
