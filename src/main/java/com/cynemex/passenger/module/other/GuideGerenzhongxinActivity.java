/*
 * As soon as this guide screen is created, it sets the personal-center first-open flag to false
 * through SPUtil. Any tap on the root view then closes it with no transition animation.
 */
package com.cynemex.passenger.module.other;

import android.os.Bundle;
import android.view.View;

import com.cynemex.base.BaseAty;
import com.cynemex.base.utils.SPUtil;
import com.cynemex.passenger.R;

public class GuideGerenzhongxinActivity extends BaseAty {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_gerenzhongxin);
        SPUtil.getInstance().setFirstOpenGerenzhongxin(false);

        findViewById(R.id.parent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GuideGerenzhongxinActivity.this.finish();
                overridePendingTransition(0, 0);
            }
        });
    }
}
