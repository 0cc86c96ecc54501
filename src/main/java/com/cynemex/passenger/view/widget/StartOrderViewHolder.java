/*
 * Drives the bottom order panel of a ride screen and switches it by the car type given to
 * setCarType, showing one sub-layout and setting the call button's label for each type. Prices
 * arrive through setSpecialValuation, setCarPoolValuation and setXiaojianValuation and are cached
 * in fields, so a later tier or passenger-count change can re-render the amount without a new
 * request. Clicks open other activities (surcharge, note, passenger wheel, errand details) and
 * their results are fed back through the public setters. Callers then read the last shown money,
 * line id and selections through the getters.
 */
package com.cynemex.passenger.view.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cynemex.base.BaseAty;
import com.cynemex.base.MyHolder;
import com.cynemex.base.utils.LogUtil;
import com.cynemex.base.utils.MathUtil;
import com.cynemex.base.utils.SpannableWrap;
import com.cynemex.base.utils.TypeUtil;
import com.cynemex.passenger.R;
import com.cynemex.passenger.module.note.WordAty;
import com.cynemex.passenger.module.small.SmallAty;
import com.cynemex.passenger.module.surcharge.SelectSurchargeAty;
import com.cynemex.taxicommon.data.CarType;
import com.cynemex.taxicommon.data.bean.CarPoolValuationBean;
import com.cynemex.taxicommon.data.entity.CarPoolValuationInfo;
import com.cynemex.taxicommon.data.entity.SpecialValuationInfo;
import com.cynemex.taxicommon.utils.CJ;
import com.cynemex.taxicommon.view.WheelAty;

import java.util.ArrayList;
import java.util.List;

/**
 * Several methods cast the item view's context to BaseAty or Activity, so the view must be
 * inflated from an activity context or those clicks throw ClassCastException.
 */
public class StartOrderViewHolder extends MyHolder implements View.OnClickListener {

    View laySureCharge;
    TextView tvSureCharge;
    View lay4Taxi;
    View lay4Special;
    View tvSpecial1;
    View tvSpecial2;
    View tvSpecial3;
    TextView tvSpecialMoney;

    View xiaojian;
    TextView xiaojian_thing;
    TextView xiaojian_price;

    /**
     * Last value given to setTvSurcharge; it is handed to SelectSurchargeAty so the picker opens
     * on the current surcharge.
     */
    private int mCharge;

    View layWords;
    TextView tvWords;
    /**
     * Last note text given to setTvWords; both note rows pass it to WordAty.
     */
    private String mWords;

    TextView tvSure;

    private Context mContext;

    // 拼车新UI
    View lay4CarPooling;

    View layInTopView;
    View lineInTopView;

    View layStartOrderPerson;
    View layStartOrderWords;
    TextView tvStartOrderPerson;
    TextView tvStartOrderWords;
    TextView carPoolingMoney;

    /**
     * Null until setSpecialValuation is called, and showSpecialMoney shows "---" while it is null.
     */
    private SpecialValuationInfo mSpecialValuation;
    /**
     * Shared by car pooling and the errand type: setCarPoolValuation and setXiaojianValuation both
     * overwrite it.
     */
    private CarPoolValuationInfo mCarPoolValuation;

    /**
     * Special tier, 1 to 3 as handled by showSpecialType; starting at 1 means the special view
     * first opens on the first tier.
     */
    private int selectSpecialType = 1;
    private double specialMoney = 0D;
    private double carPoolMoney = 0D;

    /**
     * Passenger count, 1 to 4 as priced by showCarPoolMoney; each of showCarPooling, showBao and
     * showXiaojian resets it to 1.
     */
    private int selectCarPoolPersonCount = 1;

    /**
     * Set when the passenger wheel is launched, not when a value is confirmed, so
     * selectPerson(false) opens the wheel only once even if it was cancelled.
     */
    public boolean hasSelectCarPoolPersonCount = false;

    /**
     * Last car-pool bean; its status, not only its presence, decides whether showCarPoolMoney
     * shows a price.
     */
    private CarPoolValuationBean data;
    private String crossCityLineId;

    private String name;
    private String phone;
    private String remark;

    /**
     * Enables the call button only when name, phone and remark are all non-null and non-empty; for
     * example a name with an empty phone leaves it disabled. The remark is then drawn above "name
     * phone" in the errand row at 14sp and 13sp.
     */
    public void setSmall(String name,String phone,String remark){
        this.name = name;
        this.phone = phone;
        this.remark = remark;
        if(getName() == null || getName().isEmpty() || getPhone()==null|| getPhone().isEmpty() || getRemark()==null|| getRemark().isEmpty()){
            tvSure.setEnabled(false);
        }else{
            tvSure.setEnabled(true);
        }

        CJ.cNoC(remark + "\n",name +"   "+ phone,14,13, R.color.text_color, R.color.grey_bg, xiaojian_thing, (BaseAty) mContext);
    }

    /**
     * Each branch hides the other layouts itself; with no default branch, a type not listed here
     * leaves the panel unchanged.
     */
    public void setCarType(CarType carType) {
        switch (carType) {
            case TAXI:
                showTaxiView();
                break;
            case SPECIAL:
                showSpecialView();
                break;
            case CAR_POOLING:
                showCarPooling();
                break;
            case BAO:
                showBao();
                break;
            case XIAOJIAN:
                showXiaojian();

                break;
        }
    }
    /**
     * Resetting the count to 1 also recomputes carPoolMoney and crossCityLineId from whatever pool
     * valuation is cached.
     */
    private void showXiaojian() {
        lay4Taxi.setVisibility(View.GONE);
        xiaojian.setVisibility(View.VISIBLE);
        lay4Special.setVisibility(View.GONE);
        lay4CarPooling.setVisibility(View.GONE);

        tvSure.setText(R.string.str_call_car_pooling);
        hideCarPoolOper();
        setCarPoolingPerson(1);
    }

    /**
     * Overrides the enablement that setSmall or setCallEnabledXiao computed.
     */
    public void setCallEnabled(boolean enabled) {
        tvSure.setEnabled(enabled);
    }

    private void showTaxiView() {
        xiaojian.setVisibility(View.GONE);
        lay4Taxi.setVisibility(View.VISIBLE);
        lay4Special.setVisibility(View.GONE);
        lay4CarPooling.setVisibility(View.GONE);

        tvSure.setText(R.string.str_call_taxi);
        hideCarPoolOper();
    }
    /**
     * Same all-three-non-empty check as setSmall, but it reads the fields directly and does not
     * redraw the errand row.
     */
    public void setCallEnabledXiao() {
        if(name == null || name.isEmpty() || phone==null|| phone.isEmpty() || remark==null|| remark.isEmpty()){
            tvSure.setEnabled(false);
        }else{
            tvSure.setEnabled(true);
        }
    }

    /**
     * Reapplying selectSpecialType restores the tier chosen earlier and its price when the user
     * switches back to this type.
     */
    private void showSpecialView() {
        xiaojian.setVisibility(View.GONE);
        lay4Taxi.setVisibility(View.GONE);
        lay4Special.setVisibility(View.VISIBLE);
        lay4CarPooling.setVisibility(View.GONE);

        tvSure.setText(R.string.str_call_special);
        showSpecialType(selectSpecialType);
        hideCarPoolOper();
    }

    /**
     * The count goes back to 1 on every switch, so an earlier passenger choice is discarded and
     * the price is recomputed for one person.
     */
    private void showCarPooling() {
        xiaojian.setVisibility(View.GONE);
        lay4Taxi.setVisibility(View.GONE);
        lay4Special.setVisibility(View.GONE);
        lay4CarPooling.setVisibility(View.VISIBLE);
        layStartOrderPerson.setVisibility(View.VISIBLE);

        tvSure.setText(R.string.str_call_car_pooling);
        showCarPoolOper();
        setCarPoolingPerson(1);
    }

    /**
     * Uses the car-pooling layout but hides the passenger row, so the price is always the
     * one-person price from setCarPoolingPerson(1).
     */
    private void showBao(){
        xiaojian.setVisibility(View.GONE);
        lay4Taxi.setVisibility(View.GONE);
        lay4Special.setVisibility(View.GONE);
        lay4CarPooling.setVisibility(View.VISIBLE);
        layStartOrderPerson.setVisibility(View.GONE);

        tvSure.setText(R.string.str_call_car_pooling);
        showCarPoolOper();
        setCarPoolingPerson(1);
    }

    private void showCarPoolOper() {
        lineInTopView.setVisibility(View.VISIBLE);
        layInTopView.setVisibility(View.VISIBLE);
    }

    public double getCarPoolMoney() {
        return carPoolMoney;
    }

    public String getCrossCityLineId() {
        return TypeUtil.getValue(crossCityLineId);
    }

    private void hideCarPoolOper() {
        lineInTopView.setVisibility(View.GONE);
        layInTopView.setVisibility(View.GONE);
    }

    /**
     * Binds every view once and routes the special tiers, surcharge, note rows, passenger row and
     * errand row to onClick.
     */
    public StartOrderViewHolder(View itemView) {
        super(itemView, false);
        mContext = itemView.getContext();

        tvSure = itemView.findViewById(R.id.tvSure);

        lay4Special = itemView.findViewById(R.id.lay_startorder_special);
        tvSpecialMoney = itemView.findViewById(R.id.tv_predict_money);
        tvSpecial1 = itemView.findViewById(R.id.tv_special_1);
        tvSpecial2 = itemView.findViewById(R.id.tv_special_2);
        tvSpecial3 = itemView.findViewById(R.id.tv_special_3);
        tvSpecial1.setOnClickListener(this);
        tvSpecial2.setOnClickListener(this);
        tvSpecial3.setOnClickListener(this);

        lay4Taxi = itemView.findViewById(R.id.lay_startorder_taxi);

        xiaojian =  itemView.findViewById(R.id.lay_startorder_xiaojian);
        xiaojian_price =itemView.findViewById(R.id.xiaojian_price);
        xiaojian_thing = itemView.findViewById(R.id.xiaojian_thing);
        laySureCharge = itemView.findViewById(R.id.laySurcharge);
        tvSureCharge = itemView.findViewById(R.id.tvSurcharge);

        layWords = itemView.findViewById(R.id.layWords);
        tvWords = itemView.findViewById(R.id.tvWords);

        laySureCharge.setOnClickListener(this);
        layWords.setOnClickListener(this);

        lay4CarPooling = itemView.findViewById(R.id.lay_startorder_carpooling);

        layInTopView = itemView.findViewById(R.id.lay_in_top_view);
        lineInTopView = itemView.findViewById(R.id.line_in_top_view);

        layStartOrderPerson = itemView.findViewById(R.id.layStartOrderPerson);
        layStartOrderWords = itemView.findViewById(R.id.layStartOrderWords);

        tvStartOrderPerson = itemView.findViewById(R.id.tvStartOrderPerson);
        tvStartOrderWords = itemView.findViewById(R.id.tvStartOrderWords);

        carPoolingMoney = itemView.findViewById(R.id.car_pooling_money);

        layStartOrderPerson.setOnClickListener(this);
        layStartOrderWords.setOnClickListener(this);
        xiaojian_thing.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; the three tier buttons map to tiers 1, 2 and 3.
        if (v.getId() == R.id.tv_special_1) {
            showSpecialType(1);
        } else if (v.getId() == R.id.tv_special_2) {
            showSpecialType(2);
        } else if (v.getId() == R.id.tv_special_3) {
            showSpecialType(3);
        } else if (v.getId() == R.id.laySurcharge) {
            SelectSurchargeAty.actionStart((BaseAty) mContext, mCharge);
        } else if (v.getId() == R.id.layWords) {
            WordAty.actionStart(mContext, mWords);
        } else if (v.getId() == R.id.layStartOrderPerson) {
            // An explicit tap always reopens the wheel, whatever hasSelectCarPoolPersonCount
            // holds.
            selectPerson(true);
        } else if (v.getId() == R.id.layStartOrderWords) {
            WordAty.actionStart(mContext, mWords);
        }

        else if(v.getId()==R.id.xiaojian_thing){
            // Starts the errand details screen for a result with request code 2222, prefilled with
            // the current name, phone and remark.
            SmallAty.start((Activity)mContext, name,phone, remark, 2222);
        }
    }

    /**
     * With isClickView false the wheel opens only if it has never been opened; it launches with
     * request code 116 and a fixed four-entry list.
     */
    public void selectPerson(boolean isClickView) {
        if (isClickView || !hasSelectCarPoolPersonCount) {
            WheelAty.WheelConfig config = new WheelAty.WheelConfig.Builder(
                    1, "请选择乘车人数").setRequestCode(116).build();
            WheelAty.WheelAction action = new PersonSelectorWhellAction();
            WheelAty.actionStart((Activity) mContext, config, action);
            hasSelectCarPoolPersonCount = true;
        }
    }
    public void setD(int d) {
        this.d = d;
    }
    private int d;

    public int getD(){
        return d;
    }
    /**
     * Static, so it keeps no reference to the holder; it always offers the same four labels with
     * index 0 preselected, ignoring preSelected, and needReload returning false keeps the list
     * fixed.
     */
    private static class PersonSelectorWhellAction implements WheelAty.WheelAction {
        @Override
        public WheelAty.WheelShowConfig getShowConfig(int reqId, int preSelected) {
            List<String> list = new ArrayList<>();
            list.add("1人");
            list.add("2人");
            list.add("3人");
            list.add("4人");

            WheelAty.WheelShowConfig showConfig = new WheelAty.WheelShowConfig(list, 0);
            return showConfig;
        }

        @Override
        public boolean needReload(int index, int reqId) {
            return false;
        }
    }

    /**
     * Clears all three buttons before selecting one; a type outside 1 to 3 leaves none selected
     * but is still stored and passed to showSpecialMoney.
     */
    private void showSpecialType(int type) {
        selectSpecialType = type;
        tvSpecial1.setSelected(false);
        tvSpecial2.setSelected(false);
        tvSpecial3.setSelected(false);
        if (type == 1) {
            tvSpecial1.setSelected(true);
        } else if (type == 2) {
            tvSpecial2.setSelected(true);
        } else if (type == 3) {
            tvSpecial3.setSelected(true);
        }

        showSpecialMoney(type);
    }


    private void showCarPoolMoney(int personCount) {
        // A price is shown only when both the valuation and its bean are present and the bean's
        // status is not "1". Otherwise the "not opened" text is shown; carPoolMoney and
        // crossCityLineId keep their previous values, but HomeFrg leaves the call disabled.
        if(mCarPoolValuation!=null && data!=null && !"1".equals(data.getStatus())){
            // The line id is refreshed only on this priced path.
            crossCityLineId = mCarPoolValuation.getCrossCityLineId();
            LogUtil.e("crossCityLineId = "+crossCityLineId);
            // A count outside 1 to 4 leaves carPoolMoney at its previous value.
            if (personCount == 1) {
                carPoolMoney = mCarPoolValuation.getType1();
            } else if (personCount == 2) {
                carPoolMoney = mCarPoolValuation.getType2();
            } else if (personCount == 3) {
                carPoolMoney = mCarPoolValuation.getType3();
            } else if (personCount == 4) {
                carPoolMoney = mCarPoolValuation.getType4();
            }
            // Amount formatted by MathUtil.getStrValue with argument 1, at 32sp followed by " 元"
            // at 12sp.
            SpannableWrap.setText(MathUtil.getStrValue(carPoolMoney, 1))
                    .textColor(0xFF323D47)
                    .sizeSp(32,mContext)
                    .append(" 元")
                    .textColor(0xFF323D47)
                    .sizeSp(12, mContext).into(carPoolingMoney);
        }else{
            SpannableWrap.setText("该路线暂未开通")
                    .textColor(0xFF323D47)
                    .sizeSp(22,mContext).into(carPoolingMoney);
        }

    }

    /**
     * With no valuation it shows "---" and leaves specialMoney at its previous value; a type
     * outside 1 to 3 redraws the old amount.
     */
    private void showSpecialMoney(int type) {
        if (mSpecialValuation != null) {
            if (type == 1) {
                specialMoney = mSpecialValuation.getType1();
            } else if (type == 2) {
                specialMoney = mSpecialValuation.getType2();
            } else if (type == 3) {
                specialMoney = mSpecialValuation.getType3();
            }
            // Renders as "约 " at 14sp, the amount at 32sp, then " 元" at 14sp.
            SpannableWrap.setText("约 ")
                    .textColor(0xFF323D47)
                    .sizeSp(14, mContext)
                    .append(MathUtil.getStrValue(specialMoney, 1))
                    .textColor(0xFF323D47)
                    .sizeSp(32,mContext)
                    .append(" 元")
                    .textColor(0xFF323D47)
                    .sizeSp(14, mContext).into(tvSpecialMoney);

        } else {
            SpannableWrap.setText("---")
                    .textColor(0xFF323D47)
                    .sizeSp(32,mContext).into(tvSpecialMoney);
        }
    }

    /**
     * Zero or negative shows the prompt text unselected; 5 shows "5元" selected. mCharge stores the
     * value as given, negatives included.
     */
    public void setTvSurcharge(int price) {
        mCharge = price;
        if (price <= 0) {
            tvSureCharge.setSelected(false);
            tvSureCharge.setText(R.string.str_order_set_surcharge);
        } else {
            tvSureCharge.setSelected(true);
            tvSureCharge.setText(price + "元");
        }
    }

    /**
     * Keeps the general note row and the car-pooling note row in sync; null and empty both count
     * as no note.
     */
    public void setTvWords(String words) {
        mWords = words;
        if (TextUtils.isEmpty(words)) {
            tvWords.setSelected(false);
            tvWords.setText(R.string.str_order_set_words);

            tvStartOrderWords.setSelected(false);
            tvStartOrderWords.setText(R.string.str_order_set_words);
        } else {
            tvWords.setSelected(true);
            tvWords.setText(words);

            tvStartOrderWords.setSelected(true);
            tvStartOrderWords.setText(words);
        }
    }

    /**
     * The row is marked selected even for the default of 1, so it always looks chosen after any
     * reset.
     */
    public void setCarPoolingPerson(int person) {
        selectCarPoolPersonCount = person;
        showCarPoolMoney(selectCarPoolPersonCount);
        tvStartOrderPerson.setText(person + "人");

        tvStartOrderPerson.setSelected(true);
    }

    /**
     * Reprices the currently selected tier at once, so the caller does not need to reselect it.
     */
    public void setSpecialValuation(SpecialValuationInfo specialValuation) {
        mSpecialValuation = specialValuation;
        showSpecialMoney(selectSpecialType);
    }

    /**
     * A null bean keeps the old mCarPoolValuation but clears data, so the "not opened" text is
     * shown. The layout visibility set here overrides whatever setCarType chose.
     */
    public void setCarPoolValuation(CarPoolValuationBean data,boolean isReqResult) {
        if(data!=null){
            mCarPoolValuation = data.getData();
        }
        this.data = data;
        showCarPoolMoney(selectCarPoolPersonCount);


        int v = View.GONE;
        if (isReqResult == true) {
            v = View.VISIBLE;
        }
        lay4CarPooling.setVisibility(v);
    }

    /**
     * Always uses the one-person price. A null argument only changes the label and leaves the
     * cached valuation, line id and carPoolMoney untouched; otherwise getCarPoolMoney returns this
     * errand price.
     */
    public void setXiaojianValuation(CarPoolValuationInfo data){
         if (data == null) {//该路线暂未开通
             SpannableWrap.setText("该路线暂未开通").textColor(0xFF444444).sizeSp(22,mContext).into(xiaojian_price);
             return;
         }
         mCarPoolValuation = data;
        crossCityLineId = data.getCrossCityLineId();
        carPoolMoney = data.getType1();
        SpannableWrap.setText(MathUtil.getStrValue(carPoolMoney, 1))
                .textColor(0xFF444444)
                .sizeSp(22,mContext)
                .append("元")
                .textColor(0xFF444444)
                .sizeSp(12, mContext).into(xiaojian_price);

    }
    public double getSpecialMoney() {
        return specialMoney;
    }

    public int getSelectCarPoolPersonCount() {
        return selectCarPoolPersonCount;
    }

    /**
     * Returns 0 until a special valuation has been set.
     */
    public double getDistance() {
        return mSpecialValuation == null ? 0 : mSpecialValuation.getDistance();
    }

    public int getSelectSpecialType() {
        return selectSpecialType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
