/*
 * Order panel showing the start and end addresses, the departure time and a car-type-specific
 * section held by StartOrderViewHolder. show sets mCarType, which decides what the confirm button
 * posts and whether confirm is gated on the XIAOJIAN name, phone and remark fields. Clicks become
 * EventBus messages, mostly UIEvent, or open the start-time screen, and the relocate icons call
 * back into HomeActivity. Outside code updates the address and time labels, and their selected
 * state, through the setters.
 */
package com.cynemex.passenger.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynemex.base.utils.LoginUtil;
import com.cynemex.base.utils.SpannableWrap;
import com.cynemex.base.utils.ToastUtil;
import com.cynemex.passenger.R;
import com.cynemex.passenger.module.home.CreateSpecialOrderEventObj;
import com.cynemex.passenger.module.home.CreateXiaojianOrderEventObj;
import com.cynemex.passenger.module.home.HomeActivity;
import com.cynemex.passenger.module.time.SelectStartTimeAty;
import com.cynemex.passenger.view.UIEvent;
import com.cynemex.taxicommon.data.CarType;
import com.cynemex.taxicommon.data.entity.AddressType;
import com.cynemex.taxicommon.utils.MyTimeUtil;

import org.greenrobot.eventbus.EventBus;

public class StartOrderView extends LinearLayout implements View.OnClickListener {

    public TextView mTvTime;
    public TextView tvStartOrderNow;
    private TextView mTvStart;
    private TextView mTvEnd;
    private StartOrderViewHolder holder;
    private CarType mCarType;
    private View imgRelocation;
    private View imgRelocationxiaojian;
    private View imgRelocationcarp;
    private View imgRelocationtaxi;
    private TextView xiaojian_price;


    /**
     * Must be a HomeActivity for the relocate icons and an Activity for the start-time picker,
     * since both cast it.
     */
    private Context mContext;
    public StartOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView(context);
    }

    private void initView(Context context){
        View view = LayoutInflater.from(context)
                .inflate(R.layout.lay_startorder,this);
        mTvTime = (TextView) view.findViewById(R.id.tvStartOrderTime);
        tvStartOrderNow  = (TextView) view.findViewById(R.id.tvStartOrderNow);
        mTvStart = (TextView) view.findViewById(R.id.tvStartOrderStart);
        mTvEnd = (TextView) view.findViewById(R.id.tvStartOrderEnd);
        xiaojian_price = (TextView) view.findViewById(R.id.xiaojian_price);
        imgRelocation = view.findViewById(R.id.imgRelocation);
        imgRelocationxiaojian = view.findViewById(R.id.imgRelocationxiaojian);
        imgRelocationcarp = view.findViewById(R.id.imgRelocationcarp);
        imgRelocationtaxi = view.findViewById(R.id.imgRelocationtaxi);
        holder = new StartOrderViewHolder(view);
        mTvTime.setOnClickListener(this);
        mTvStart.setOnClickListener(this);
        tvStartOrderNow.setOnClickListener(this);
        mTvEnd.setOnClickListener(this);
        holder.tvSure.setOnClickListener(this);
        // The four relocate icons, one per car-type layout, share the same action.
        imgRelocation.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContext != null) {
                    ((HomeActivity) mContext).reloaction();
                }
            }
        });
        imgRelocationxiaojian.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContext != null) {
                    ((HomeActivity) mContext).reloaction();
                }
            }
        });
        imgRelocationcarp.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContext != null) {
                    ((HomeActivity) mContext).reloaction();
                }
            }
        });
        imgRelocationtaxi.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContext != null) {
                    ((HomeActivity) mContext).reloaction();
                }
            }
        });
        initStartTime();
        // For XIAOJIAN, confirm is enabled only when name, phone and remark are all non-empty; the
        // same test runs again after each address change.
        if (mCarType == CarType.XIAOJIAN){
            if (holder.getName()==null
                    ||holder.getName().isEmpty()
                    ||holder.getPhone()==null
                    ||holder.getPhone().isEmpty()
                    ||holder.getRemark()==null
                    ||holder.getRemark().isEmpty()){
                holder.tvSure.setEnabled(false);
            }else {
                holder.tvSure.setEnabled(true);
            }
        }
    }

    /**
     * An empty or null address clears the label and its selected state. With a space, the address
     * is split on every space and only the second token is shown, in grey at size 12, so "Airport
     * T2" shows "T2".
     */
    public void setStartAddr(String address){
        if (!TextUtils.isEmpty(address)){
            if (address.contains(" ")){
                // A limit of -1 keeps trailing empty strings, so "Home " still yields an ss[1],
                // which is empty.
                String[] ss = address.split(" ", -1);
                setName(mTvStart,ss[0],ss[1]);
            }else {
                mTvStart.setText(address);
            }
            mTvStart.setSelected(true);
            if (mCarType == CarType.XIAOJIAN){
                if (holder.getName()==null
                        ||holder.getName().isEmpty()
                        ||holder.getPhone()==null
                        ||holder.getPhone().isEmpty()
                        ||holder.getRemark()==null
                        ||holder.getRemark().isEmpty()){
                    holder.tvSure.setEnabled(false);
                }else {
                    holder.tvSure.setEnabled(true);
                }
            }
        }else {
            mTvStart.setText(null);
            mTvStart.setSelected(false);
        }
    }

    /**
     * direct is not drawn; only address reaches the TextView.
     */
    private void setName(TextView tv,String direct, String address){
        SpannableWrap
                .setText(address)
                .textColor(Color.rgb(139, 139, 139))
                .size(12, true)
                .into(tv);
    }

    /**
     * Mirrors setStartAddr for the end label and also re-runs the XIAOJIAN confirm check.
     */
    public void setEndAddr(String address){
        if (!TextUtils.isEmpty(address)){
            if (address.contains(" ")){
                String[] ss = address.split(" ");
                setName(mTvEnd,ss[0],ss[1]);
            }else {
                mTvEnd.setText(address);
            }
            mTvEnd.setSelected(true);
            if (mCarType == CarType.XIAOJIAN){
                if (holder.getName()==null
                        ||holder.getName().isEmpty()
                        ||holder.getPhone()==null
                        ||holder.getPhone().isEmpty()
                        ||holder.getRemark()==null
                        ||holder.getRemark().isEmpty()){
                    holder.tvSure.setEnabled(false);
                }else {
                    holder.tvSure.setEnabled(true);
                }
            }
        }else {
            mTvEnd.setText(null);
            mTvEnd.setSelected(false);
        }
    }

    /**
     * 显示出发时间
     * @param startTime
     */
    public void setDepartTime(long startTime){
        // A positive time is shown under the label and reveals the now button; zero or less hides
        // that button and restores the default "现在" label.
        if (startTime > 0){
            String strTime = MyTimeUtil.getTimeString(startTime);
            SpannableWrap
                    .setText("出发时间\n")
                    .textColor(0xff8b8b8b)
                    .sizeSp(9,mContext)
                    .append(strTime)
                    .textColor(0xff3a3a48)
                    .sizeSp(12,mContext)
                    .into(mTvTime);
            mTvTime.setSelected(true);
            tvStartOrderNow.setVisibility(View.VISIBLE);
        }else {
            tvStartOrderNow.setVisibility(View.GONE);
            initStartTime();
        }
    }

    /**
     * Also clears holder.hasSelectCarPoolPersonCount, so every reset of the time resets that
     * car-pool flag.
     */
    private void initStartTime() {
        SpannableWrap
                .setText("出发时间\n")
                .textColor(0xff8b8b8b)
                .sizeSp(9, mContext)
                .append("现在")
                .textColor(0xff3a3a48)
                .sizeSp(12, mContext)
                .into(mTvTime);
        holder.hasSelectCarPoolPersonCount = false;
    }

    /**
     * The type is stored before the view appears so that later clicks and address checks use it;
     * for XIAOJIAN the price label restarts at 0.0 元.
     */
    public void show(CarType type){
        this.mCarType = type;
        holder.setCarType(type);
        if (type == CarType.XIAOJIAN){
            SpannableWrap
                    .setText("0.0")
                    .textColor(0xff444444)
                    .sizeSp(22,mContext)
                    .append("元")
                    .textColor(0xff444444)
                    .sizeSp(12,mContext)
                    .into(xiaojian_price);
        }
        setVisibility(View.VISIBLE);
    }

    public void hide(){
        setVisibility(View.GONE);
    }

    public StartOrderViewHolder getHolder(){
        return holder;
    }

    /**
     * Each branch matches one clickable child by id, and clicks on any other id do nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvSure){
            // Nothing is posted unless the login check passes, and getContext must be an Activity
            // for this cast.
            if (LoginUtil.isLoginWithJump((Activity) getContext())){

                if (mCarType == CarType.TAXI){
                    // Taxi orders carry no payload.
                    EventBus.getDefault().post(new UIEvent(UIEvent.CREATE_TAXI_ORDER));
                } else if (mCarType == CarType.SPECIAL) {
                    // Special orders pack distance, price and selected type into one object in
                    // obj1.
                    CreateSpecialOrderEventObj obj = new CreateSpecialOrderEventObj();
                    obj.distance = holder.getDistance();
                    obj.price = holder.getSpecialMoney();
                    obj.type = holder.getSelectSpecialType();
                    EventBus.getDefault().post(new UIEvent(UIEvent.CREATE_SPECIAL_ORDER, obj));
                } else if (mCarType == CarType.CAR_POOLING || mCarType == CarType.BAO){
                    EventBus.getDefault().post(new UIEvent(UIEvent.CREATE_CATPOOL_ORDER,
                            holder.getSelectCarPoolPersonCount(),holder.getCarPoolMoney(),holder.getCrossCityLineId()));
                } else if (mCarType == CarType.XIAOJIAN){
                    // Rechecked at click time; if any of the three fields is empty, a toast is
                    // shown and nothing is posted.
                    if (holder.getName()!=null
                            &&!(holder.getName().isEmpty())
                            &&holder.getPhone()!=null
                            &&!(holder.getPhone().isEmpty())
                            &&holder.getRemark()!=null
                            &&!(holder.getRemark().isEmpty())){
                        // obj1 holds the order details, obj2 is left null and obj3 carries the
                        // line id, the same slot car-pool uses. The price comes from
                        // getCarPoolMoney.
                        EventBus.getDefault().post(new UIEvent(UIEvent.CREATE_XIAOJIAN_ORDER,
                                new CreateXiaojianOrderEventObj(
                                        holder.getName(),
                                        holder.getPhone(),
                                        holder.getRemark(),
                                        holder.getD(),
                                        holder.getCarPoolMoney()),
                                null,
                                holder.getCrossCityLineId()));
                    }else {
                        ToastUtil.getInstance().toast("请填写要快递的物品");
                    }
                }
            }
        } else if (v.getId() == R.id.tvStartOrderTime){
            SelectStartTimeAty.actionStart((Activity)mContext,0,false);
        }else if (v.getId() == R.id.tvStartOrderStart){
            // Address selection posts which side to edit as an AddressType in obj1.
            EventBus.getDefault().post(new UIEvent(UIEvent.SELECT_ADDRESS, AddressType.StartAddr));
        }else if (v.getId() == R.id.tvStartOrderEnd){
            EventBus.getDefault().post(new UIEvent(UIEvent.SELECT_ADDRESS, AddressType.EndAddr));
        }else if (v.getId() == R.id.tvStartOrderNow){
            // Posts its own event class rather than a UIEvent.
            EventBus.getDefault().post(new TvStartOrderNowEvent());
        }
    }
}
