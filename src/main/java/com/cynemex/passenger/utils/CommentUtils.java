/*
 * Saves the comment list as fastjson text in SPUtil under CommentTag and reads it back; getList
 * falls back to parsing the bundled assets file comment.json when nothing has been saved.
 */
package com.cynemex.passenger.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.cynemex.base.utils.LogUtil;
import com.cynemex.base.utils.SPUtil;
import com.cynemex.taxicommon.data.bean.CommentListBean;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class CommentUtils {

	public final static String CommentTag = "CommentTag";

	// 保存评价列表到本地SP
	static public void saveList(Context context, CommentListBean bean) {
		String strJson = JSON.toJSONString(bean);
		SPUtil.getInstance().setBean(CommentTag, strJson);
	}

	// 获取评价列表，本地SP中没有时从json文件中读取
	static public CommentListBean getList(Context context) {
		// A saved list always takes priority, so the assets file is read only while nothing has
		// been saved.
		CommentListBean listBean = (CommentListBean) SPUtil.getInstance().getBean(CommentTag, CommentListBean.class);
		if (listBean != null) {
			LogUtil.d("CommentUtils --- 从本地SP中获取列表");
		} else {
			LogUtil.d("CommentUtils --- 从json文件中获取列表");
			String jsonStr = initJsonData(context);
			listBean = JSON.parseObject(jsonStr, CommentListBean.class);
		}
		return listBean;
	}

	// 读取assets目录下comment.json的内容，出错时返回空字符串
	private static String initJsonData(Context context) {

		String result = "";

		StringBuffer sb = new StringBuffer();
		try {

			InputStream is = context.getAssets().open("comment.json");
			InputStreamReader isr = new InputStreamReader(is, "UTF-8");
			BufferedReader br = new BufferedReader(isr);

			String line = "";

			while ((line = br.readLine()) != null) {
				// Each line is re-terminated with CRLF; the joined text is only passed to the JSON
				// parser.
				sb.append(line + "\r\n");
			}

			br.close();
			result = sb.toString();

		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.e("CommentUtils --- initJsonData出现异常！");
		}
		return result;
	}
}
