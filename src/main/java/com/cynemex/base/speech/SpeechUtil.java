/*
 * Speaks text through one lazily created synthesizer shared by all calls; it is built from the
 * application context, so the static field holds no activity.
 */
package com.cynemex.base.speech;

import android.content.Context;

import com.iflytek.cloud.SpeechSynthesizer;

/**
 * 讯飞语音合成播报，SpeechUtility需先在Application中创建
 */
public class SpeechUtil {

    private static SpeechSynthesizer mTts;

    public static void speech(Context context, String text) {
        if (mTts == null) {
            mTts = SpeechSynthesizer.createSynthesizer(context.getApplicationContext(), null);
        }
        mTts.startSpeaking(text, null);
    }
}
