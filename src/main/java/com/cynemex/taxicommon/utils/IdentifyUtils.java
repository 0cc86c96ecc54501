package com.cynemex.taxicommon.utils;

public class IdentifyUtils {

    /**
     * 获取clientSign
     * @param mobile 用户输入的手机号
     * @param noncestr 随机数
     * @return 签名
     */
    public static String getClientSign(String mobile,String noncestr){
        String str = "mobile=" + mobile;
        str += "&noncestr=" + noncestr;
        str += "&key=YOUR_CLIENT_SIGN_KEY";
        str = MD5Util.MD5Encode(str);
        return str;
    }
}
