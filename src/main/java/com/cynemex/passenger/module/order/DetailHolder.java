/*
 * Wraps a view in MyFrgHolder and adds no fields or behaviour.
 */
package com.cynemex.passenger.module.order;

import android.view.View;

import com.cynemex.base.MyFrgHolder;

public class DetailHolder extends MyFrgHolder {

    public DetailHolder(View view) {
        super(view);
    }
}
