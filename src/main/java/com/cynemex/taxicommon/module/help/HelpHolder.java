/*
 * Holds the title text and divider of one help row, and registers the title as the row's click
 * target.
 */
package com.cynemex.taxicommon.module.help;

import android.view.View;
import android.widget.TextView;

import com.cynemex.base.widget.Recycler.MySimpleHolder;
import com.cynemex.passenger.R;

public class HelpHolder extends MySimpleHolder {

    private int h10 = 0;
    private int h1 = 1;

    View divider;
    TextView tvItem;

    public HelpHolder(View itemView, boolean needBind) {
        super(itemView, needBind);
        // The views are looked up only when needBind is true, so setDisplay needs a holder built
        // that way.
        if (needBind) {
            tvItem = (TextView) itemView.findViewById(R.id.tvItem);
            divider = itemView.findViewById(R.id.divider);
            addClickView(tvItem);
        }
    }

    public void setDisplay(String item, int i) {
        // Only position 0 shows its divider; every other row hides it with GONE, which takes no
        // space.
        int visible = i == 0 ? View.VISIBLE : View.GONE;

        divider.setVisibility(visible);

        tvItem.setText(item);
    }
}
