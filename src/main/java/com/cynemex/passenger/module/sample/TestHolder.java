/*
 * Row holder for TestAdapter: it looks up the tvItem text view once at construction and sets that
 * view's text for each bound string.
 */
package com.cynemex.passenger.module.sample;

import android.view.View;
import android.widget.TextView;

import com.cynemex.base.widget.Recycler.MySimpleHolder;
import com.cynemex.passenger.R;

public class TestHolder extends MySimpleHolder {

    TextView tvItem;

    public TestHolder(View view, boolean isNormal) {
        super(view, isNormal);
        tvItem = (TextView) view.findViewById(R.id.tvItem);


    }

    public void setDisplay(String item) {
        tvItem.setText(item);
    }
}
