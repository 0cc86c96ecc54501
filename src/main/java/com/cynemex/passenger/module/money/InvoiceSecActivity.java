/*
 * Shows a fixed confirmation screen after an invoice application; start() opens it from any
 * Context with no extras, and both header actions just close it.
 */
package com.cynemex.passenger.module.money;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cynemex.base.BaseAty;
import com.cynemex.passenger.R;
import com.cynemex.taxicommon.view.HeaderView;

/*开票成功界面*/
public class InvoiceSecActivity extends BaseAty {

    public static void start(Context context) {
        Intent starter = new Intent(context, InvoiceSecActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_sec);

        HeaderView head = (HeaderView) findViewById(R.id.header);
        head.setTitle("申请成功");
        head.setRightText("完成");
        head.setLeftImage(R.drawable.sel_topleft);
        // The left image and the right text both call finish(), so back and the right-hand action
        // lead to the same previous screen.
        head.setListener(new HeaderView.HeaderViewListener() {
            @Override
            public void onLeftClick() {
                InvoiceSecActivity.this.finish();
            }

            @Override
            public void onRightClick() {
                InvoiceSecActivity.this.finish();
            }
        });
    }


}
