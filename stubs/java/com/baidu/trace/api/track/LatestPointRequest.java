// Stand-in for the Baidu Trace SDK's LatestPointRequest: whose last point is wanted; tag and service don't matter here.
package com.baidu.trace.api.track;

import com.baidu.trace.model.ProcessOption;

public class LatestPointRequest {
    private String entityName;

    public LatestPointRequest(int tag, long serviceId) {
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setProcessOption(ProcessOption processOption) {
    }
}
