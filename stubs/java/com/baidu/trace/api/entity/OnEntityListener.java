// Stand-in for the Baidu Trace SDK's OnEntityListener.
package com.baidu.trace.api.entity;

public abstract class OnEntityListener {
    public void onAroundSearchCallback(AroundSearchResponse response) {
    }
}
