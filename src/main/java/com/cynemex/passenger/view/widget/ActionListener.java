/*
 * Callback for a widget to request a special-car order or to report a named action with a payload.
 */
package com.cynemex.passenger.view.widget;

public interface ActionListener {
    public void createOrder4Special(boolean needsuggest, double actualMoney, double actualDistance);

    public void action(String action, Object obj);
}
