/*
 * As soon as this guide screen is created, it sets the carpool first-open flag to false through
 * SPUtil. A tap anywhere on the root view closes it without animation.
 */
package com.cynemex.passenger.module.other;

import android.os.Bundle;
import android.view.View;

import com.cynemex.base.BaseAty;
import com.cynemex.base.utils.SPUtil;
import com.cynemex.passenger.R;

public class GuidePincheActivity extends BaseAty {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_pinche);
        SPUtil.getInstance().setFirstOpenPinche(false);

        findViewById(R.id.parent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GuidePincheActivity.this.finish();
                overridePendingTransition(0, 0);
            }
        });
    }
}
