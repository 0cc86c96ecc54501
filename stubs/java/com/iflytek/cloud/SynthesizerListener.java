// Stand-in for iFlytek MSC's SynthesizerListener (Msc.jar), which no registry serves.
package com.iflytek.cloud;

public interface SynthesizerListener {

    /**
     * @param error null 表示播放完成
     */
    void onCompleted(SpeechError error);
}
