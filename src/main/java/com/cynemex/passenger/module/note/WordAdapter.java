/*
 * Feeds a grid of preset phrases. setData copies the given list into the adapter's own list, pads
 * it with a null when the count is odd, and refreshes the grid. getView then renders each phrase,
 * or a blank cell with tvPre hidden for the null pad.
 */
package com.cynemex.passenger.module.note;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cynemex.passenger.R;
import com.cynemex.taxicommon.data.entity.WordInfo;

import java.util.List;

public class WordAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<WordInfo> data;
	private Context context;

	public WordAdapter(Context context, List<WordInfo> data) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.data = data;
	}

	/**
	 * The list passed to the constructor is cleared and refilled in place, so the adapter owns it.
	 * Three phrases become four entries, the last one null.
	 */
	public void setData(List<WordInfo> list) {
		data.clear();
		data.addAll(list);
		//偶数个元素
		if (list.size() % 2 == 1) {
			data.add(null);
		}
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh view is inflated for every position; convertView is not reused.
		View view = inflater.inflate(R.layout.lay_word_item, null);
		WordInfo info = getItem(position);
		if (info != null) {
			TextView tvText = (TextView) view.findViewById(R.id.tvText);
			tvText.setText(info.getLeaveMsg());
		} else {
			view.findViewById(R.id.tvPre).setVisibility(View.GONE);
		}
		return view;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public WordInfo getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
