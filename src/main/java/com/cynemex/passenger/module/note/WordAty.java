/*
 * Lets the user type or pick a note of at most 12 characters and returns it to the starting
 * activity. actionStart opens this screen for a result, passing the current note under "PARAMS".
 * onCreate builds the views and adapter, then fills the grid from a string array; a later server
 * reply can replace those phrases. Tapping a phrase copies it into the edit box, where the text
 * watcher trims it to 12 characters and updates the remaining count. The top-right action sends
 * the trimmed text back with RESULT_OK.
 */
package com.cynemex.passenger.module.note;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynemex.base.BaseAty;
import com.cynemex.base.request.Config;
import com.cynemex.base.request.RequestBean;
import com.cynemex.base.utils.EmojiUtil;
import com.cynemex.base.utils.KeyboardUtil;
import com.cynemex.base.utils.LogUtil;
import com.cynemex.base.utils.ToastUtil;
import com.cynemex.passenger.R;
import com.cynemex.taxicommon.data.bean.WordBean;
import com.cynemex.taxicommon.data.entity.WordInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 写字板
 */
public class WordAty extends BaseAty implements AdapterView.OnItemClickListener {

	/**
	 * The context must be an Activity, because it is cast to start this screen for request code
	 * 106.
	 */
	public static void actionStart(Context context, String strNote) {
		Intent intent = new Intent(context, WordAty.class);
		intent.putExtra("PARAMS", strNote);
		((Activity) context).startActivityForResult(intent, 106);
	}

	private EditText wordValue;
	private TextView tvCount;
	private GridView gridView;

	private WordAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_word);
		initUI();
		// Must follow initUI, which creates the adapter that setData fills.
		setData();
	}

	private void setData() {
		String[] leaveMsgs = getResources().getStringArray(R.array.array_leavemsg);
		List<WordInfo> list = new ArrayList<WordInfo>();
		for (int i = 0; i < leaveMsgs.length; i++) {
			WordInfo info = new WordInfo();
			info.setId(String.valueOf(i));
			info.setLeaveMsg(leaveMsgs[i]);
			list.add(info);
		}
		adapter.setData(list);
	}

	private void initUI() {
		ImageView ivBack = (ImageView) findViewById(R.id.imgTopLeft);
		ivBack.setImageResource(R.drawable.sel_topleft);
		wordValue = (EditText) findViewById(R.id.noteValue);
		tvCount = (TextView) findViewById(R.id.tvCount);
		String strNote = getIntent().getStringExtra("PARAMS");
		if (!TextUtils.isEmpty(strNote)) {
			wordValue.setText(strNote);
			wordValue.setSelection(strNote.length());
			// The counter is only set here when a note was passed; otherwise it keeps the layout's
			// text until the first edit.
			int count = 12 - strNote.length();
			tvCount.setText(String.valueOf(count));
		}
		wordValue.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length() > 12) {
					ToastUtil.getInstance().toast("最多输入12个字");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				CharSequence newS = s.toString();
				// Setting the shortened text fires this watcher again, but the new length is at
				// most 12, so it does not loop. For example, pasting 15 characters with the cursor
				// at 15 leaves 12 characters, the cursor at 12 and a count of 0.
				if (newS.length() > 12) {
					int selection = wordValue.getSelectionStart();
					if (selection > 12) {
						selection = 12;
					}
					newS = newS.subSequence(0, 12);
					wordValue.setText(newS);
					wordValue.setSelection(selection);
				}
				int count = 12 - newS.length();
				tvCount.setText(String.valueOf(count));
			}
		});

		gridView = (GridView) findViewById(R.id.gridView);
		gridView.setSelector(new ColorDrawable(0));
		adapter = new WordAdapter(this, new ArrayList<WordInfo>());
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		WordInfo item = adapter.getItem(position);
		// A null item is the padding cell that WordAdapter adds when the phrase count is odd.
		if (item == null) {
			LogUtil.e("获取到的item为空");
		} else {
			wordValue.setText(item.getLeaveMsg());
		}
	}

	@Override
	public void requestSuccess(RequestBean baseBean, Config config) {
		super.requestSuccess(baseBean, config);
		// Every successful reply is cast to WordBean, and its list replaces the preset phrases.
		WordBean bean = (WordBean) baseBean;
		List<WordInfo> data = bean.getData();
		adapter.setData(data);
	}

	@Override
	public void topRightClick(View view) {
		if (ifPressed()) {
			return;
		}
		// Text containing emoji is refused here, and nothing is returned until it passes.
		final String strNote = wordValue.getText().toString().trim();
		//不允许输入表情
		if (EmojiUtil.containsEmoji(strNote)) {
			toast(R.string.qx_unsupport_emoji);
		} else {
			Intent data = new Intent();
			data.putExtra("PARAMS", strNote);
			setResult(RESULT_OK, data);
			closeAty();
		}
	}

	@Override
	public void topLeftClick(View view) {
		// Leaving by the top-left button or by back does not call setResult, so the caller sees
		// the default canceled result.
		closeAty();
	}

	@Override
	public void onBackPressed() {
		closeAty();
	}

	private void closeAty() {
		KeyboardUtil.HideKeyboard(wordValue);
		finish();
	}
}
