/*
 * Shows the coupon guide image and sets the coupon first-open flag to false through SPUtil when
 * created. Tapping the image runs onClick, which calls the base handler first and then finishes
 * the activity.
 */
package com.cynemex.passenger.module.other;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.cynemex.base.BaseAty;
import com.cynemex.base.utils.SPUtil;
import com.cynemex.passenger.R;

public class GuideYouhuiquanActivity extends BaseAty {

	private ImageView imageView = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide_youhuiquan);
		SPUtil.getInstance().setFirstOpenYouhuiquan(false);
		imageView = (ImageView) findViewById(R.id.imageView);
		imageView.setOnClickListener(this);
		imageView.setImageResource(R.drawable.wq_guide_youhuiquan);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		this.finish();
	}
}
