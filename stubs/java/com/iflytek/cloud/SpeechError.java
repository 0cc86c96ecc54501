// Stand-in for iFlytek MSC's SpeechError (Msc.jar), which no registry serves.
package com.iflytek.cloud;

public class SpeechError extends Exception {
}
