/*
 * Holds one AppendString argument: its text, the styles for it, and whether its match is searched
 * from the end.
 */
package com.cynemex.base.utils.append;

import java.util.Arrays;
import java.util.List;

/**
 * 存放参数
 */
class AppendParams {
    private String obj;
    private List<Append> types;
    public boolean isEnd;

    public AppendParams() {
    }

    public AppendParams(String obj, Append... types) {
        this.obj = obj;
        // Fixed-size list over the varargs array; empty when no styles are given.
        this.types = Arrays.asList(types);
    }

    public String getObj() {
        return obj;
    }

    public void setObj(String obj) {
        this.obj = obj;
    }

    public List<Append> getTypes() {
        return types;
    }

    public void setTypes(List<Append> types) {
        this.types = types;
    }

}
