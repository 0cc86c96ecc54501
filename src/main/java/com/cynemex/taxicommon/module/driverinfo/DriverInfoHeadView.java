/*
 * Header for the driver profile. It inflates lay_driver_info_head into itself and exposes setters
 * that DriverInfoFrg calls once the first page arrives: photo, name, gender, group, plate number,
 * order count, rating and impression tags. The tags sit in a three-column grid fed by the nested
 * ImpressionAdapter, and each cell shows a tag's text followed by its count.
 */
package com.cynemex.taxicommon.module.driverinfo;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cynemex.base.utils.LogUtil;
import com.cynemex.base.utils.MathUtil;
import com.cynemex.base.widget.CircleImageView;
import com.cynemex.base.widget.Recycler.MySimpleAdapter;
import com.cynemex.base.widget.Recycler.MySimpleHolder;
import com.cynemex.passenger.R;
import com.cynemex.taxicommon.data.entity.CommentTag;

import java.util.List;

public class DriverInfoHeadView extends FrameLayout {

    private CircleImageView mImgDriverInfo;
    private TextView mTxDriverInfoHeadName;
    private TextView mTxDriverInfoHeadGroup;
    private TextView mTxDriverInfoHeadCarNum;
    private TextView mTxDriverInfoHeadOrderCount;
    private RatingBar mRbDriverInfoStars;
    private RecyclerView mRvDriverInfoImpression;
    private ImpressionAdapter mAdapter;

    /**
     * All constructors chain to the three-argument one, so initView runs once whichever one is
     * used.
     */
    public DriverInfoHeadView(Context context) {
        this(context, null);
    }

    public DriverInfoHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DriverInfoHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(this);
    }

    private void initView(ViewGroup parent) {
        // The parent supplies layout params, but attachToRoot is false, so the view is attached
        // explicitly by addView.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.lay_driver_info_head, parent, false);
        addView(view);
        mImgDriverInfo = (CircleImageView) findViewById(R.id.img_driver_info);
        mTxDriverInfoHeadName = (TextView) findViewById(R.id.tx_driver_info_head_name);
        mTxDriverInfoHeadGroup = (TextView) findViewById(R.id.tx_driver_info_head_group);
        mTxDriverInfoHeadCarNum = (TextView) findViewById(R.id.tx_driver_info_head_car_num);
        mTxDriverInfoHeadOrderCount = (TextView) findViewById(R.id.tx_driver_info_head_order_count);
        mRbDriverInfoStars = (RatingBar) findViewById(R.id.rb_driver_info_stars);
        mRvDriverInfoImpression = (RecyclerView) findViewById(R.id.rv_driver_info_impression);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        mRvDriverInfoImpression.setLayoutManager(manager);
        mAdapter = new ImpressionAdapter(getContext());
        mRvDriverInfoImpression.setAdapter(mAdapter);
    }

    public void setHeadImg(Fragment fragment, String url) {
        // Glide is bound to the fragment, so the load follows that fragment's lifecycle.
        Glide.with(fragment).load(url).into(mImgDriverInfo);
    }

    public void setDriverName(String name) {
        mTxDriverInfoHeadName.setText(name);
    }

    public void setIsMale(boolean isMale) {
        // Gender is expressed through the name view's selected state, leaving its look to the
        // layout's resources.
        mTxDriverInfoHeadName.setSelected(isMale);
    }

    public void setGroup(String group) {
        mTxDriverInfoHeadGroup.setText(group);
    }

    public void setCarNum(String carNum) {
        mTxDriverInfoHeadCarNum.setText(carNum);
    }

    public void setOrderCount(int orderCount) {
        // Appends the order unit character; for example, 12 is shown as "12单".
        mTxDriverInfoHeadOrderCount.setText(orderCount + "单");
    }

    public void setStars(float stars) {
        // The rating passes through MathUtil.getFloatValue with argument 1, the same call the
        // review rows use.
        mRbDriverInfoStars.setRating(MathUtil.getFloatValue(stars, 1));
    }

    public void setImpressList(List<CommentTag> list) {
        mAdapter.setData(list);
    }

    private static class ImpressionItemHolder extends MySimpleHolder {

        private TextView mTextView;

        public ImpressionItemHolder(View view) {
            // autoFindId is false because this holder finds its single TextView itself.
            super(view, false);
            mTextView = (TextView) itemView.findViewById(R.id.tx_driver_info_impress_item);
        }

        public void update(CommentTag vo) {
            mTextView.setText(vo.getComment() + "\u3000" + vo.getNum());
        }
    }

    private static class ImpressionAdapter extends MySimpleAdapter<CommentTag, ImpressionItemHolder> {
        public ImpressionAdapter(Context mContext) {
            super(mContext);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.item_driver_info_impression;
        }

        @Override
        protected ImpressionItemHolder findViewHolder(View view, boolean isNormal) {
            return new ImpressionItemHolder(view);
        }

        @Override
        protected void setViewDisplay(int position, CommentTag item, ImpressionItemHolder holder) {
            holder.update(item);
        }

        @Override
        public void onItemClick(int position, CommentTag item, ImpressionItemHolder holder, View v) {
            // Tapping a tag only logs it.
            LogUtil.d("bin-->", "ImpressionAdapter#onItemClick():position:" + position + " info:" + item);
        }
    }
}
