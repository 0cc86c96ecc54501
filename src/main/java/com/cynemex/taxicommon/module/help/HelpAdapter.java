/*
 * Binds HelpInfo items to HelpHolder rows in the help list. Each row shows its entry's title, and
 * tapping the title opens that entry's URL in WebAty.
 */
package com.cynemex.taxicommon.module.help;

import android.content.Context;
import android.view.View;

import com.cynemex.base.widget.Recycler.MySimpleAdapter;
import com.cynemex.passenger.R;
import com.cynemex.taxicommon.data.entity.HelpInfo;
import com.cynemex.taxicommon.module.common.WebAty;

public class HelpAdapter extends MySimpleAdapter<HelpInfo, HelpHolder> {
    public HelpAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_help;
    }

    @Override
    protected HelpHolder findViewHolder(View view, boolean normal) {
        return new HelpHolder(view, normal);
    }

    @Override
    protected void setViewDisplay(int i, HelpInfo helpInfo, HelpHolder holder) {
        // The position is passed on so the holder can show the divider on the first row only.
        holder.setDisplay(helpInfo.getTitle(),i);
    }

    @Override
    public void onItemClick(int position, HelpInfo helpInfo, HelpHolder holder, View view) {
        // Only tvItem triggers navigation, because HelpHolder registers just that view with
        // addClickView.
        if (view.getId() == R.id.tvItem) {
            WebAty.actionStart(mContext, helpInfo.getUrl(), helpInfo.getTitle());
        }
    }
}
