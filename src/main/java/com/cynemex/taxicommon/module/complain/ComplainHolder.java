/*
 * Holds one complaint row, whose content comes from a ViewStub inflated on the first bind as
 * either a clickable tag TextView or an EditText. After findView only one of tvItem and edItem is
 * non-null. setDisplay and setTextSelected switch that view between the green selected style and
 * the white unselected style.
 */
package com.cynemex.taxicommon.module.complain;

import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.TextView;

import com.cynemex.base.widget.Recycler.MySimpleHolder;
import com.cynemex.passenger.R;
import com.cynemex.taxicommon.data.entity.ComplaintTag;

public class ComplainHolder extends MySimpleHolder {
    /**
     * Set before inflating because the stub can be inflated only once per holder.
     */
    boolean hasInflatered;
    TextView tvItem;
    EditText edItem;

    public ComplainHolder(View view, boolean autoFindId) {
        super(view, autoFindId);
    }

    // inflate the stub only once per holder, as text item or edit item
    public void findView(boolean isText) {
        if (!hasInflatered) {
            hasInflatered = true;
            ViewStub viewSutb = (ViewStub) layItem.findViewById(R.id.viewStub);
            if (isText) {
                viewSutb.setLayoutResource(R.layout.lay_complain_item_text);
                viewSutb.inflate();
                tvItem = (TextView) layItem.findViewById(R.id.tvItem);
                // Registered with the base holder as a click view; the adapter's onItemClick acts
                // only on clicks whose view id is R.id.tvItem.
                addClickView(tvItem);
            } else {
                viewSutb.setLayoutResource(R.layout.lay_complain_item_edit);
                viewSutb.inflate();
                edItem = (EditText) layItem.findViewById(R.id.edItem);
            }
        }
    }

    public void setDisplay(ComplaintTag item, boolean isSelect) {
        // Null checks are needed because a holder carries only one of the two views.
        if (tvItem != null) {
            tvItem.setText(item.getComplaint());
            setSelected(tvItem, isSelect);
        }
        // The edit row takes the selection state of its own item here. While the user types,
        // afterTextChanged restyles it from the text instead.
        if (edItem != null) {
            setSelected(edItem, isSelect);
        }
    }

    private void setSelected(TextView v, boolean isSelect) {
        if (isSelect) {
            v.setBackgroundResource(R.drawable.dra_complain_green_bg);
            v.setTextColor(v.getContext().getResources().getColor(R.color.clr_main));
        } else {
            v.setBackgroundResource(R.drawable.dra_complain_white_bg);
            v.setTextColor(v.getContext().getResources().getColor(R.color.clr_grey_333));
        }
    }

    public void setTextSelected(boolean isSelect) {
        // Meaningful only for tag holders, since tvItem is null in an edit holder.
        setSelected(tvItem, isSelect);
    }
}
