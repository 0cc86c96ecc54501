/*
 * Supplies the page view for a ConvenientBanner carousel of store images. createView builds one
 * ImageView that stretches its image to fill and has a white background. UpdateUI then loads the
 * given item's image URL into that same view with Picasso.
 */
package com.cynemex.passenger.module.function.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.cynemex.passenger.R;
import com.cynemex.passenger.module.function.http.bean.store.GetStoreDetailBean;
import com.squareup.picasso.Picasso;

public class RCNetworkImageHolderStoreDetail implements Holder<GetStoreDetailBean.StoreImageResultListBean> {
    /**
     * Set by createView and reused by UpdateUI, so createView must run first on this holder
     * instance.
     */
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        //你可以通过layout文件来创建，也可以像我一样用代码创建，不一定是Image，任何控件都可以进行翻页
        imageView = new ImageView(context);
        // FIT_XY scales each image to the view's exact size and ignores its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setBackgroundColor(context.getResources().getColor(R.color.white));

        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, GetStoreDetailBean.StoreImageResultListBean data) {
        Picasso.with(context).load(data.getImageUrl()).into(imageView);
    }
}
