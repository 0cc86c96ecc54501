/*
 * An immutable pair of an AppendType and an untyped value. What the value means, and which Java
 * type it must be, depends on the AppendType.
 */
package com.cynemex.base.utils.append;

/**
 * 一种处理方式及其值
 */
public class Append {

    private AppendType type;
    private Object value;

    public Append(AppendType type, Object value) {
        this.type = type;
        this.value = value;
    }

    public AppendType getType() {
        return type;
    }

    public Object getValue() {
        return value;
    }
}
