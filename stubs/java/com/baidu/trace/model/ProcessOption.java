// Stand-in for the Baidu Trace SDK's ProcessOption: the points held here are exact, so denoising and the radius threshold change nothing and are not kept.
package com.baidu.trace.model;

public class ProcessOption {
    public void setNeedDenoise(boolean needDenoise) {
    }

    public void setRadiusThreshold(int radiusThreshold) {
    }
}
