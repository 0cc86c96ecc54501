// Stand-in for the BestPay plugin's pay page: billing is unavailable, so every payment ends unpaid.
package com.bestpay.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED, new Intent().putExtra("result", "支付取消"));
        finish();
    }
}
