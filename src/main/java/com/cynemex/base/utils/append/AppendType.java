/*
 * Ways a text fragment may be styled, each read together with the value of an Append.
 */
package com.cynemex.base.utils.append;

/**
 * Color：颜色资源id；Size：字号dp；Scale：相对字号(float)；NoChange：不处理
 */
public enum AppendType {
    Color, Size, Scale, NoChange
}
