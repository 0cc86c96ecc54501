/*
 * Shows comment tags as selectable chips and tracks the choices in a map from tag id to a selected
 * flag. A click toggles the flag and the view's selected state. setData clears the map, so a new
 * list starts unselected. getSeleted turns the true entries into a comma-separated id string for
 * submission.
 */
package com.cynemex.passenger.module.order;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.cynemex.base.utils.TypeUtil;
import com.cynemex.base.widget.Recycler.MySimpleAdapter;
import com.cynemex.passenger.R;
import com.cynemex.taxicommon.data.entity.CommentTag;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class EvaluateItemAdapter extends MySimpleAdapter<CommentTag, EvaluateItemHolder> {

    public HashMap<String, Boolean> map = new HashMap<>();

    public EvaluateItemAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public void setData(List<CommentTag> list) {
        map.clear();
        // Cleared before the new list is shown, so ids from an earlier bucket are never submitted.
        super.setData(list);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.item_comment_tag;
    }

    @Override
    protected EvaluateItemHolder findViewHolder(View view, boolean isNormal) {
        return new EvaluateItemHolder(view, isNormal);
    }

    @Override
    protected void setViewDisplay(int position, CommentTag item, EvaluateItemHolder holder) {

        boolean isSelected = isSelected(item);
        holder.tvItem.setSelected(isSelected);
        holder.tvItem.setText(item.getComment());
    }

    private boolean isSelected(CommentTag item) {
        return TypeUtil.getValue(map.get(item.getId()));
    }

    @Override
    public void onItemClick(int position, CommentTag item, EvaluateItemHolder holder, View v) {
        switch (v.getId()) {
            case R.id.tvItem:
                boolean isSelect = isSelected(item);
                // Deselecting stores false rather than removing the key, which is why getSeleted
                // checks each value.
                isSelect = !isSelect ? true : false;
                v.setSelected(isSelect);
                map.put(item.getId(), isSelect);
                break;
        }
    }

    public String getSeleted() {
        String result;
        // An empty map and a map with no true values both give "".
        if (map.isEmpty()) {
            result = "";
        } else {
            StringBuilder builder = new StringBuilder();
            String key;
            Set<String> set = map.keySet();
            for (Iterator<String> it = set.iterator(); it.hasNext(); ) {
                key = it.next();
                boolean isSelect = TypeUtil.getValue(map.get(key));
                if (isSelect) {
                    builder.append(key);
                    builder.append(",");
                }
            }
            String ids = builder.toString();
            // Drops the trailing comma. For example, tags "3" and "7" selected with "5" toggled
            // off give "3,7", ordered by HashMap iteration rather than by click order.
            result = TextUtils.isEmpty(ids) ? "" : ids.substring(0, ids.length() - 1);
        }
        return result;
    }
}
