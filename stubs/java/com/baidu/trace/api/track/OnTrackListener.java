// Stand-in for the Baidu Trace SDK's OnTrackListener.
package com.baidu.trace.api.track;

public abstract class OnTrackListener {
    public void onLatestPointCallback(LatestPointResponse response) {
    }
}
