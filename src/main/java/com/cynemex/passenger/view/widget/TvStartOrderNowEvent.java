/*
 * Marker class with no fields or methods; instances carry no data.
 */
package com.cynemex.passenger.view.widget;

public class TvStartOrderNowEvent {
}
