/*
 * Binds MessageInfo items to message-centre rows in one of three forms: an image banner when the
 * item has a picture, a title-and-body block when it has a title, or a single text otherwise.
 * setViewDisplay sets the visibility of every part in each branch because holders are reused
 * across items. Row clicks are passed to the listener given to the constructor.
 */
package com.cynemex.passenger.module.msgcenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cynemex.base.OnItemClickListener;
import com.cynemex.base.widget.Recycler.MySimpleAdapter;
import com.cynemex.base.widget.Recycler.MySimpleHolder;
import com.cynemex.passenger.R;
import com.cynemex.taxicommon.data.entity.MessageInfo;

public class MsgCenterAdapter extends MySimpleAdapter<MessageInfo, MsgCenterAdapter.MsgCenterItemHolder> {

    /**
     * May be null, in which case onItemClick does nothing.
     */
    private final OnItemClickListener<MessageInfo> mListener;
    private static String TAG = "bin-->";

    public MsgCenterAdapter(Context mContext, OnItemClickListener<MessageInfo> listener) {
        super(mContext);
        mListener = listener;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.item_msg_center;
    }

    @Override
    protected MsgCenterItemHolder findViewHolder(View view, boolean isNormal) {
        return new MsgCenterItemHolder(view, isNormal);
    }

    @Override
    protected void setViewDisplay(int position, MessageInfo item, final MsgCenterItemHolder holder) {
        // The picture takes priority: title and content are not shown even when present.
        if (!TextUtils.isEmpty(item.getPic())) {
            holder.mContentView.setVisibility(View.GONE);
            holder.mTvContent.setVisibility(View.GONE);
            holder.mImgItemMsgCenter.setVisibility(View.VISIBLE);
            // Posted so that the height is computed after layout, when getWidth() is no longer 0;
            // for example, a 710-pixel-wide image becomes 300 pixels high.
            holder.mImgItemMsgCenter.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams lp = holder.mImgItemMsgCenter.getLayoutParams();
                    lp.height = holder.mImgItemMsgCenter.getWidth() * 30 / 71;//按71:30的宽高比设置高度
                    holder.mImgItemMsgCenter.setLayoutParams(lp);
                }
            });
            // Glide shows the placeholder until the download finishes, then crops the picture to
            // fill the resized view.
            Glide.with(mContext)
                    .load(item.getPic())
                    .placeholder(R.drawable.msg_default_image)
                    .centerCrop()
                    .into(holder.mImgItemMsgCenter);
        } else {
            // With a title, the two-line block is used; without one, the content goes into the
            // single text view and the block is hidden.
            if (!TextUtils.isEmpty(item.getTitle())) {
                holder.mTxMsgCenterItemHead.setText(item.getTitle());
                holder.mTxMsgCenterItemBody.setText(item.getContent());
                holder.mContentView.setVisibility(View.VISIBLE);
                holder.mTvContent.setVisibility(View.GONE);
            } else {
                holder.mTvContent.setText(item.getContent());
                holder.mContentView.setVisibility(View.GONE);
                holder.mTvContent.setVisibility(View.VISIBLE);
            }
            // Hides an image that a picture item left visible when it last used this holder.
            holder.mImgItemMsgCenter.setVisibility(View.GONE);
        }


    }

    @Override
    public void onItemClick(int position, MessageInfo item, MsgCenterItemHolder holder, View v) {
        if (mListener != null) {
            mListener.onItemClicked(item);
        }
    }


    /**
     * Holds the row's views; they are looked up only when autoFindId is true and stay null
     * otherwise.
     */
    static class MsgCenterItemHolder extends MySimpleHolder {
        ImageView mImgItemMsgCenter;
        TextView mTxMsgCenterItemHead, mTxMsgCenterItemBody;

        View mContentView;
        TextView mTvContent;


        public MsgCenterItemHolder(View view, boolean autoFindId) {
            super(view, autoFindId);
            if (autoFindId) {
                mImgItemMsgCenter = (ImageView) view.findViewById(R.id.img_item_msg_center);

                mTxMsgCenterItemHead = (TextView) view.findViewById(R.id.tx_msg_center_item_head);
                mTxMsgCenterItemBody = (TextView) view.findViewById(R.id.tx_msg_center_item_body);


                mContentView=view.findViewById(R.id.content_item_msg_center);
                mTvContent=(TextView)view.findViewById(R.id.tvContent);
            }
        }
    }

}
