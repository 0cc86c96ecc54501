/*
 * Recycler adapter that lists AddressInfo rows from either history or search results. The
 * isSearchResult flag, set with each data load, decides what a click stores. Each row is bound by
 * its holder; only the last row hides its divider and shows the bottom layout. Unless ifPressed()
 * reports a press already in progress, a click selects the item and then either saves it as a
 * recent address (search) or refreshes its stamp (history).
 */
package com.cynemex.taxicommon.module.addr;

import android.content.Context;
import android.view.View;

import com.cynemex.base.widget.Recycler.MySimpleAdapter;
import com.cynemex.passenger.R;
import com.cynemex.taxicommon.data.entity.AddressInfo;
import com.cynemex.taxicommon.utils.AddrUtils;

import java.util.List;

public class AddressAdapter extends MySimpleAdapter<AddressInfo,AddressHolder> {

    /**
     * 是否是搜索结果 否则是历史地址
     */
    private boolean isSearchResult;

    public AddressAdapter(Context mContext) {
        super(mContext);
    }
    public void setHistoryData(List<AddressInfo> data) {
        this.setData(data,false);
    }

    public void setSearchData(List<AddressInfo> data) {
        this.setData(data,true);
    }

    /**
     * The flag is set before the list is handed to the base class, so later clicks are judged
     * against the list actually shown.
     */
    public void setData(List<AddressInfo> data,boolean isSearchResult) {
        this.isSearchResult = isSearchResult;
        super.setData(data);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.lay_address_item;
    }

    @Override
    protected int getItemType(int position) {
        // A single view type is used for every row.
        return 0;
    }

    @Override
    protected AddressHolder findViewHolder(View view, boolean isNormal) {
        return new AddressHolder(view,isNormal);
    }

    @Override
    protected void setViewDisplay(int position, AddressInfo data, AddressHolder holder) {
        holder.setDisplay(data);
        // The last row is the one whose position equals getCount()-1; e.g. with 3 items, position
        // 2 hides the divider and shows layBottom, while positions 0 and 1 do the reverse.
        if(position == getCount()-1) {
            holder.divider.setVisibility(View.GONE);
            holder.layBottom.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
            holder.layBottom.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(int position, AddressInfo data, AddressHolder holder, View view) {
        if(!ifPressed()) {
            selectItem(data);
            if(isSearchResult) {
                AddrUtils.saveRecentAddress(data);
            } else {
                AddrUtils.updateStamp(data);
            }
        }
    }
}
