/*
 * Picker screen for a surcharge amount chosen from a fixed list of yuan values. actionStart passes
 * the current amount under "PARAMS" with request code 113 and turns off the transition animation.
 * The wheel opens on the matching entry. Confirm returns the chosen amount under the same key,
 * while a background tap, cancel or back closes the screen without a result.
 */
package com.cynemex.passenger.module.surcharge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cynemex.base.BaseAty;
import com.cynemex.passenger.R;
import com.cynemex.taxicommon.wheel.adapter.ArrayWheelAdapter;
import com.cynemex.taxicommon.wheel.hh.OnWheelChangedListener;
import com.cynemex.taxicommon.wheel.hh.WheelView;

public class SelectSurchargeAty extends BaseAty implements OnWheelChangedListener {

    /**
     * Entry i of the wheel shows prices[i] followed by "元", so a wheel index maps straight back to
     * an amount here.
     */
    int []prices = new int[]{0, 3, 5, 10, 20, 30, 40, 50, 60, 70, 80, 90, 100};
    WheelView mWheelView;

    public static void actionStart(BaseAty aty, int surcharge) {
        Intent intent = new Intent(aty, SelectSurchargeAty.class);
        intent.putExtra("PARAMS", surcharge);
        aty.startActivityForResult(intent, 113);
        aty.overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.aty_selectsurcharge);
        initUI();
        initWheelView();
    }

    private void initUI() {
        findViewById(R.id.layBG).setOnClickListener(this);
        findViewById(R.id.tvCancel).setOnClickListener(this);
        findViewById(R.id.tvConfirm).setOnClickListener(this);

        mWheelView = (WheelView) findViewById(R.id.wheelItem);
    }

    private void initWheelView() {
        // An amount not in the list, e.g. 15, matches no entry, so index stays 0 and the wheel
        // opens on 0元.
        int surcharge = getIntent().getIntExtra("PARAMS", 0);

        int index = 0;
        String[] temp = new String[prices.length];
        for (int i = 0; i < prices.length; i++) {
            temp[i] = prices[i] + "元";
            if (surcharge == prices[i]) {
                index = i;
            }
        }

        mWheelView.setViewAdapter(new ArrayWheelAdapter<String>(this, temp));
        mWheelView.setVisibleItems(5);
        mWheelView.setCurrentItem(index);
        mWheelView.addChangingListener(this);
    }

    /**
     * Left empty because the selection is read only when confirm is pressed.
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {

    }

    @Override
    public void onClick(View v) {
        // Returns early whenever ifPressed() reports true, so the click is then ignored.
        if (ifPressed()) return;
        int id = v.getId();
        if (id == R.id.layBG || id == R.id.tvCancel) {
            closeAty();
        } else if (id == R.id.tvConfirm) {
            returnSurcharge();
        }
    }

    private void returnSurcharge() {
        Intent data = new Intent();
        data.putExtra("PARAMS", getSurcharge());
        setResult(RESULT_OK, data);
        closeAty();
    }

    /**
     * Reads the wheel position at confirm time, e.g. index 3 returns 10.
     */
    private int getSurcharge() {
        int index = mWheelView.getCurrentItem();
        return prices[index];
    }

    @Override
    public void onBackPressed() {
        closeAty();
    }

    private void closeAty() {
        // Turning off the exit animation matches the way actionStart opened the screen.
        finish();
        overridePendingTransition(0, 0);
    }
}
