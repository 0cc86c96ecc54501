/*
 * Supplies one banner page for each ad item. createView builds a stretched image view, and
 * UpdateUI loads the ad's image URL into it with Picasso. The view is kept in a field, so each
 * holder serves a single page view.
 */
package com.cynemex.passenger.module.function.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.cynemex.passenger.R;
import com.cynemex.passenger.module.function.http.bean.adinfo.GetAdInfoListBean;
import com.squareup.picasso.Picasso;

/**
 * 租车首页广告轮播的图片
 */
public class NetworkImageHolderAd implements Holder<GetAdInfoListBean> {
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setBackgroundColor(context.getResources().getColor(R.color.white));
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, GetAdInfoListBean data) {
        // Loads asynchronously, and FIT_XY stretches the image to fill the view.
        Picasso.with(context).load(data.getImageUrl()).into(imageView);
    }
}
