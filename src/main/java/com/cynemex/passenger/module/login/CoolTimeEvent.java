/*
 * Immutable holder carrying one integer cool-down time as an event.
 */
package com.cynemex.passenger.module.login;

public class CoolTimeEvent {

    private int mCoolTime;

    public CoolTimeEvent(int coolTime) {
        mCoolTime = coolTime;
    }

    public int getCoolTime() {
        return mCoolTime;
    }
}
