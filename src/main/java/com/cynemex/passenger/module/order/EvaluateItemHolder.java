/*
 * Row holder for one comment tag. When the holder finds its own views, it registers tvItem as
 * clickable so taps reach EvaluateItemAdapter.onItemClick.
 */
package com.cynemex.passenger.module.order;

import android.view.View;
import android.widget.TextView;

import com.cynemex.base.widget.Recycler.MySimpleHolder;
import com.cynemex.passenger.R;

public class EvaluateItemHolder extends MySimpleHolder {

    protected TextView tvItem;

    public EvaluateItemHolder(View view, boolean autoFindId) {
        super(view, autoFindId);
        if (autoFindId) {
            tvItem = (TextView) view.findViewById(R.id.tvItem);
            addClickView(tvItem);
        }
    }
}
