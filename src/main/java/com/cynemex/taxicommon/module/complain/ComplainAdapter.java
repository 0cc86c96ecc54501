/*
 * Shows a list of complaint tags plus one free-text row, and tracks which tags the user has
 * chosen. setViewDisplay picks the row kind by position: the row at getCount() - 1 is the edit row
 * and every other row is a tappable tag. It tells the holder which stub layout to inflate for that
 * kind. Tapping a tag flips its entry in the map, which is keyed by the tag's complaint string,
 * and getSeleted joins the selected keys with commas. The adapter also watches the edit row's
 * EditText and restyles it whenever its trimmed text becomes empty or non-empty; getInputText
 * reads that text back.
 */
package com.cynemex.taxicommon.module.complain;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.cynemex.base.utils.TypeUtil;
import com.cynemex.base.widget.Recycler.MySimpleAdapter;
import com.cynemex.passenger.R;
import com.cynemex.taxicommon.data.entity.ComplaintTag;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ComplainAdapter extends MySimpleAdapter<ComplaintTag, ComplainHolder> implements View.OnTouchListener, TextWatcher {
    public static final int TEXT = 0;
    public static final int EDIT = 1;

    /**
     * EditText of the edit row. It is replaced each time that row is bound, so afterTextChanged
     * and getInputText always work on the most recently bound field.
     */
    EditText edInput;

    /**
     * Selection state keyed by the complaint text, so two tags with the same text share one entry.
     */
    public HashMap<String, Boolean> map = new HashMap<>();

    public ComplainAdapter(Context mContext) {
        super(mContext);
    }

    private boolean isSelected(ComplaintTag item) {
        return TypeUtil.getValue(map.get(item.getComplaint()));
    }

    /**
     * Joins the keys whose value is true, in HashMap iteration order, then cuts the trailing
     * comma. For example, {A=true, B=false, C=true} gives "A,C" or "C,A". The result is "" when
     * the map is empty or nothing in it is true.
     */
    public String getSeleted() {
        String s;
        if (map.isEmpty()) {
            s = "";
        } else {
            StringBuilder str = new StringBuilder();
            Iterator iterator = map.keySet().iterator();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                boolean isSelect = TypeUtil.getValue(map.get(key));
                if (isSelect) {
                    str.append(key);
                    str.append(",");
                }
            }
            String ids = str.toString();
            s = ids.isEmpty() ? "" : ids.substring(0, ids.length() - 1);
        }
        return s;
    }

    @Override
    public void setData(List<ComplaintTag> list) {
        // Clearing first drops selections that belong to the previous list, so reloaded tags start
        // unselected.
        map.clear();
        super.setData(list);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lay_viewstub;
    }

    @Override
    protected int getItemType(int position) {
        return position == getCount() - 1 ? EDIT : TEXT;
    }

    @Override
    protected ComplainHolder findViewHolder(View view, boolean isNormal) {
        return new ComplainHolder(view, isNormal);
    }

    @Override
    protected void setViewDisplay(int position, ComplaintTag item, ComplainHolder holder) {
        // The holder inflates its stub only on its first bind, so a holder keeps the kind it was
        // first given.
        holder.findView(getItemType(position) == TEXT);
        holder.setDisplay(item, isSelected(item));
        // The watcher moves off the old field before attaching to the new one. A recycled,
        // previously bound EditText then stops restyling itself and stops being the one that
        // getInputText reads.
        if (position == getCount() - 1) {//EditText
            if (edInput != null) {
                edInput.removeTextChangedListener(this);
            }
            edInput = holder.edItem;
            edInput.addTextChangedListener(this);
        }
    }

    @Override
    public void onItemClick(int position, ComplaintTag item, ComplainHolder holder, View v) {
        if (v.getId() == R.id.tvItem) {
            // Toggles the tag's state; the view is restyled and the new value stored under the
            // tag's complaint text.
            boolean isSelected = isSelected(item);
            if (!isSelected) {
                isSelected = true;
            } else {
                isSelected = false;
            }
            holder.setTextSelected(isSelected);
            map.put(item.getComplaint(), isSelected);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {


    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Text that is not blank after trimming gets the same green selected style as a chosen
        // tag; blank text reverts to the white style.
        boolean isSelect = (s.toString().trim().length() > 0) ? true : false;
        if (isSelect) {
            edInput.setBackgroundResource(R.drawable.dra_complain_green_bg);
            edInput.setTextColor(mContext.getResources().getColor(R.color.clr_main));
        } else {
            edInput.setBackgroundResource(R.drawable.dra_complain_white_bg);
            edInput.setTextColor(mContext.getResources().getColor(R.color.clr_grey_333));
        }
    }

    public String getInputText() {
        // Returns "" until the edit row has been bound at least once.
        return edInput == null ? "" : edInput.getEditableText().toString().trim();
    }
}
