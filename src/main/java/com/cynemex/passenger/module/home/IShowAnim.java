/*
 * Single-method contract for objects that can be told to trigger an animation.
 */
package com.cynemex.passenger.module.home;

public interface IShowAnim {
    void triggerAnim();
}
