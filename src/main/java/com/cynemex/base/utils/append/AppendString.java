/*
 * Builds a styled string from one string resource. Each build call adds an argument, and toString
 * formats the resource with all arguments in call order. getSpStr then finds each argument's text
 * in the result and sets color, size or scale spans over it. The resource id must be set before
 * toString, and every placeholder needs an argument in build order. Any failure in formatting or
 * setting spans yields an empty builder instead of an exception.
 */
package com.cynemex.base.utils.append;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import com.cynemex.base.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 拼接字符串，可设定颜色和大小
 *
 */
public class AppendString {

    int strRes;
    /**
     * One entry per build call; the list position is the format argument position, so %1$s takes
     * the first entry's text.
     */
    List<AppendParams> objList = new ArrayList<>();

    /**
     * 设置参数
     */
    public AppendString() {
    }

    /**
     * 设置参数
     *
     * @param strRes
     */
    public AppendString(int strRes) {
        this.strRes = strRes;
    }

    public AppendString setStrRes(int strRes) {
        this.strRes = strRes;
        return this;
    }

    /**
     * @param obj   需要操作的值
     * @param type  操作值的类型
     * @param value 类型对应的值
     */
    public AppendString build(String obj, AppendType type, Object value) {
        Append append = new Append(type, value);
        return build(obj, append);
    }

    /**
     * 将所有的obj通过源String.format格式化后，再根据类型操作值
     *
     * @param obj  按源String.format方式格式化，将所有的值转换成String类型传入
     * @param type 需要操作的值类型
     */
    public AppendString build(String obj, Append... type) {
        objList.add(new AppendParams(obj, type));
        return this;
    }

    /**
     * @param isEnd 是否从后往前取值
     */
    public AppendString build(String obj, boolean isEnd, Append... type) {
        AppendParams temp = new AppendParams(obj, type);
        temp.isEnd = isEnd;
        objList.add(temp);
        return this;
    }

    public void setText(TextView tv) {
        SpannableStringBuilder sp = toString(tv.getContext());
        tv.setText(sp);
    }

    public SpannableStringBuilder toString(Context cnt) {
        SpannableStringBuilder sp;
        // strRes 0 means no resource was given; the result is empty rather than a failed lookup.
        if (strRes == 0) {
            LogUtil.e("AppendString --- 未设置strRes！");
            sp = new SpannableStringBuilder("");
        } else if (objList.size() < 1) {
            sp = new SpannableStringBuilder("");
        } else {
            Object[] objs = new Object[objList.size()];
            for (int i = 0; i < objs.length; i++) {
                objs[i] = objList.get(i).getObj();
            }
            String string;
            try {
                // All arguments are Strings, so a placeholder such as %d would throw
                // IllegalFormatConversionException and fall into the catch below.
                string = cnt.getString(strRes, objs);
                sp = getSpStr(cnt, string, objList);
            } catch (Exception e) {
                LogUtil.e("AppendString --- 传入的参数异常！");
                sp = new SpannableStringBuilder("");
            }
        }

        return sp;
    }

    private SpannableStringBuilder getSpStr(Context cnt, String string, List<AppendParams> objList) {
        SpannableStringBuilder sp = null;
        try {
            sp = new SpannableStringBuilder(string);
            for (int i = 0; i < objList.size(); i++) {
                AppendParams item = objList.get(i);
                String obj = item.getObj();
                int start;
                // Spans cover the first occurrence of the text, or the last when isEnd is set;
                // e.g. in "12 / 12" the second "12" needs isEnd to get start 5 instead of 0.
                if (item.isEnd) {
                    start = string.lastIndexOf(obj);
                } else {
                    start = string.indexOf(obj);
                }
                // If the text is not found, start is -1 and setSpan throws, so the whole result
                // becomes empty.
                int end = start + obj.length();
                List<Append> list = objList.get(i).getTypes();
                for (int j = 0; j < list.size(); j++) {
                    Object value = list.get(j).getValue();
                    // A null value skips only that style; the item's other styles still apply.
                    if (value == null) {
                        LogUtil.e("AppendString --- 传入的值为空！");
                    } else {
                        AppendType type = list.get(j).getType();
                        switch (type) {
                            case Color:
                                // Color values are color resource ids, resolved here; Size is an
                                // int in dip because of the true flag; Scale must be a boxed
                                // Float, as a Double would throw ClassCastException and empty the
                                // result.
                                int clr = cnt.getResources().getColor((int) value);
                                sp.setSpan(new ForegroundColorSpan(clr), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                break;
                            case Size:
                                sp.setSpan(new AbsoluteSizeSpan((int) value, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                break;
                            case Scale:
                                sp.setSpan(new RelativeSizeSpan((float) value), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e("AppendString --- 拼接字符串出现异常！");
            sp = new SpannableStringBuilder("");
        }
        return sp;
    }

}
