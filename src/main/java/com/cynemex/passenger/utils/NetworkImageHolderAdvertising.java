/*
 * Page holder for the advertisement banner: createView builds one ImageView per holder, and
 * UpdateUI loads that ad's image URL into it with Picasso, so createView must run first.
 */
package com.cynemex.passenger.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.cynemex.passenger.R;
import com.cynemex.passenger.http.bean.advertising.GetNewAdvertisementBean;
import com.squareup.picasso.Picasso;

/**
 * 广告轮播页，一页一张网络图片
 */
public class NetworkImageHolderAdvertising implements Holder<GetNewAdvertisementBean> {
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        // FIT_XY stretches the image to fill the page, and the white background shows while it
        // loads or if the load fails.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setBackgroundColor(context.getResources().getColor(R.color.white));
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, GetNewAdvertisementBean data) {
        Picasso.with(context).load(data.getImageUrl()).into(imageView);
    }
}
