// Stand-in for iFlytek MSC's SpeechUtility (Msc.jar + native libmsc), which no registry serves.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    static String params;

    /**
     * @param params 形如 "appid=xxx"
     */
    public static SpeechUtility createUtility(Context context, String params) {
        SpeechUtility.params = params;
        return new SpeechUtility();
    }
}
