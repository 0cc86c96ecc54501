// Stand-in for the BestPay (翼支付) plugin SDK, which no public registry serves.
package com.bestpay.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Hashtable;

public class Plugin {

    public static final int REQUEST_CODE = 1000;

    /**
     * Opens the pay page, whose result ("result" extra) comes back in onActivityResult.
     */
    public static void pay(Context context, Hashtable<String, String> params) {
        Intent intent = new Intent(context, PayActivity.class);
        for (String key : params.keySet()) {
            intent.putExtra(key, params.get(key));
        }
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
