// Stand-in for the Baidu Trace SDK's FilterCondition: entities active since a time (s) whose columns have the given values.
package com.baidu.trace.api.entity;

import java.util.Map;

public class FilterCondition {
    private long activeTime;
    private Map<String, String> columns;

    public void setActiveTime(long activeTime) {
        this.activeTime = activeTime;
    }

    public long getActiveTime() {
        return activeTime;
    }

    public void setColumns(Map<String, String> columns) {
        this.columns = columns;
    }

    public Map<String, String> getColumns() {
        return columns;
    }
}
