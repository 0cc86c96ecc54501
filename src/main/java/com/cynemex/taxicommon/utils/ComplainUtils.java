/*
 * Saves and loads a complaint tag list for one of two directions: driver about passenger, or
 * passenger about driver. saveList turns the bean into JSON with fastjson and stores it through
 * SPUtil under a key for that direction. getList reads the same key first. When nothing is stored,
 * it parses a bundled asset file chosen by the same flag. A list saved with one flag value is only
 * seen by a load with that same value.
 */
package com.cynemex.taxicommon.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.cynemex.base.request.RequestBean;
import com.cynemex.base.utils.LogUtil;
import com.cynemex.base.utils.SPUtil;
import com.cynemex.taxicommon.data.bean.ComplaintTagBean;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 描述:获取投诉标签
 */
public class ComplainUtils {

    /**
     * Storage key for the driver-about-passenger list; saveList and getList must both resolve to
     * it for the cached list to be found.
     */
    public static final String DriverComplain = "DriverComplain";//司机投诉乘客列表
    public static final String PassengerComplain = "PassengerComplain";//乘客投诉车辆列表

    /**
     * 本地保存dialog列表
     *
     * @param context            上下文
     * @param complaintTagBean   bean
     * @param isDriverOrPassenger true 司机对乘客, false 乘客对司机
     */
    public static void saveList(Context context, ComplaintTagBean complaintTagBean, boolean isDriverOrPassenger) {
        // false keeps PassengerComplain and true switches to DriverComplain, the same mapping
        // getList uses.
        String key = PassengerComplain;
        if (isDriverOrPassenger) {
            key = DriverComplain;
        }
        String strJson = JSON.toJSONString(complaintTagBean);

        // The JSON string is stored rather than the bean itself; getList reads it back through
        // getBean as a ComplaintTagBean.
        SPUtil.getInstance().setBean(key, strJson);
    }

    /**
     * 从本地SP或从json文件获取投诉列表
     *
     * @param context             上下文
     * @param isDriverOrPassenger true 司机对乘客, false 乘客对司机
     * @return ComplaintTagBean
     */
    public static ComplaintTagBean getList(Context context, boolean isDriverOrPassenger) {
        ComplaintTagBean bean;
        String tag;
        if (isDriverOrPassenger) {
            tag = DriverComplain;
        } else {
            tag = PassengerComplain;

        }
        // A non-null result means a list was saved earlier for this direction; null falls back to
        // the bundled asset file.
        RequestBean spBean = SPUtil.getInstance().getBean(tag, ComplaintTagBean.class);
        if (spBean != null) {
            LogUtil.d("ComplainUtils --- 从本地SP中获取列表");
            bean = (ComplaintTagBean) spBean;
        } else {
            LogUtil.d("ComplainUtils --- 从json文件中获取列表");
            String jsonStr = initJsonData(context, isDriverOrPassenger);
            // When the asset read failed, initJsonData returns an empty string, and that string is
            // passed straight to the parser.
            bean = JSON.parseObject(jsonStr, ComplaintTagBean.class);
        }
        return bean;

    }

    /**
     * 获取json数据
     *
     * @return json
     */
    private static String initJsonData(Context context, boolean isDriverOrPassenger) {
        try {
            String fileName;
            if (isDriverOrPassenger) {
                fileName = "drivercomplain.json";
            } else {
                fileName = "passengercomplain.json";
            }
            // Each line gets "\r\n" appended back because readLine strips line terminators; the
            // JSON parser treats this as whitespace.
            StringBuffer sb = new StringBuffer();
            InputStream is = context.getAssets().open(fileName);
            InputStreamReader isr = new InputStreamReader(is, "UTF-8");
            BufferedReader reader = new BufferedReader(isr);
            String str;
            while ((str = reader.readLine()) != null) {
                sb.append(str + "\r\n");
            }
            reader.close();
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("ComplainUtils --- initJsonData出现异常！");
        }
        return "";
    }

}
