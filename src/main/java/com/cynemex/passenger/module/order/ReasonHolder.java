/*
 * Holds one cancel-reason row's check mark, text and note views; they are looked up only when
 * autoFindId is true, so otherwise they stay null.
 */
package com.cynemex.passenger.module.order;

import android.view.View;
import android.widget.TextView;

import com.cynemex.base.widget.Recycler.MySimpleHolder;
import com.cynemex.passenger.R;

public class ReasonHolder extends MySimpleHolder {

    View imgCheck;
    TextView tvItem;
    TextView tvNote;

    public ReasonHolder(View view, boolean autoFindId) {
        super(view, autoFindId);
        if (autoFindId) {
            imgCheck = view.findViewById(R.id.imgCheck);
            tvItem = (TextView) view.findViewById(R.id.tvItem);
            tvNote = (TextView) view.findViewById(R.id.tvNote);
        }
    }
}
