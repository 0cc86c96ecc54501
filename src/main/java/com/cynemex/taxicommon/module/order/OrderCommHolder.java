/*
 * Holds the single text view of an order comment row.
 */
package com.cynemex.taxicommon.module.order;

import android.view.View;
import android.widget.TextView;

import com.cynemex.base.widget.Recycler.MySimpleHolder;
import com.cynemex.passenger.R;

public class OrderCommHolder extends MySimpleHolder {

    TextView tvItem;

    public OrderCommHolder(View itemView, boolean isNormal) {
        super(itemView, isNormal, true);
        // tvItem is looked up only for normal rows; for other rows it stays null.
        if (isNormal) {
            tvItem = (TextView) itemView.findViewById(R.id.tvItem);
        }
    }


}
