// Stand-in for iFlytek MSC's SpeechSynthesizer (Msc.jar + native libmsc), which no registry serves.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * 没有发声设备：要播报的文字写入日志（tag "SpeechSynthesizer"），随即在主线程报告播放完成
 */
public class SpeechSynthesizer {

    private final Handler mMain = new Handler(Looper.getMainLooper());

    public static SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        if (listener != null) {
            synthesizer.mMain.post(new Runnable() {
                @Override
                public void run() {
                    // The stub always reports code 0, whereas the MSC SDK reports a non-zero error
                    // code when initialization fails.
                    listener.onInit(0);
                }
            });
        }
        return synthesizer;
    }

    /**
     * @return 0 表示成功
     */
    public int startSpeaking(String text, final SynthesizerListener listener) {
        Log.i("SpeechSynthesizer", text);
        if (listener != null) {
            mMain.post(new Runnable() {
                @Override
                public void run() {
                    listener.onCompleted(null);
                }
            });
        }
        return 0;
    }
}
