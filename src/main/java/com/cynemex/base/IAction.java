/*
 * Single-method callback that carries a command string with an untyped parameter.
 */
package com.cynemex.base;

public interface IAction {
    void action(String command, Object param);
}
