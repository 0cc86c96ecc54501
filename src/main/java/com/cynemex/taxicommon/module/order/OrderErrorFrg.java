/*
 * Shows an order-loading error page with a retry button that can be pressed at most three times.
 * Each press increments count, updates the button and asks mControl to request the order info
 * again. Once count reaches 3 the button becomes invisible. The count lives on the fragment, so a
 * recreated view hides the button again.
 */
package com.cynemex.taxicommon.module.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynemex.passenger.R;

public class OrderErrorFrg extends MyOrderFrg {

    View btnAgain;
    int count;

    public OrderErrorFrg() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.frg_order_error, null);
        mView.findViewById(R.id.imgTopLeft).setOnClickListener(this);
        mView.findViewById(R.id.btnAgain).setOnClickListener(this);
        btnAgain = mView.findViewById(R.id.btnAgain);
        setDisplay(count);
        return mView;
    }

    @Override
    public void onClick(View v) {
        if (!ifPressed()) {
            int viewId = v.getId();
            if (viewId == R.id.imgTopLeft) {
                closeAty();
            } else if (viewId == R.id.btnAgain) {
                // On the third press count becomes 3 and the button is hidden, but that press
                // still sends a request.
                count++;
                setDisplay(count);
                mControl.requestOrderInfo();
            }
        }
    }

    private void setDisplay(int count) {
        // INVISIBLE keeps the button's space in the layout, so the page does not shift when
        // retries run out.
        int visibility = (count >= 3) ? View.INVISIBLE : View.VISIBLE;
        btnAgain.setVisibility(visibility);
    }
}
