/*
 * Shows the fee breakdown of an order that arrives as a serialized CreateOrderBean under
 * INTENT_OBJ in the launching intent. initData reads that object and writes each price, formatted
 * by PriceUtils, into one of eight bound text views. The insurance and insurance-duty lines are
 * built from a unit price times the rent days, while the other lines show a single amount. The
 * views are bound by RCMoneyDetailActivity_ViewBinding and must be in place before initData writes
 * to them.
 */
package com.cynemex.passenger.module.function.module.rentcart.order;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.cynemex.passenger.module.function.common.BaseActivity;
import com.cynemex.passenger.module.function.http.bean.order.CreateOrderBean;
import com.cynemex.passenger.module.function.util.PriceUtils;

import sydj.taxi.passenger.R;

public class RCMoneyDetailActivity extends BaseActivity {


    @BindView(R.id.textView_all_price)
    TextView textViewAllPrice;
    @BindView(R.id.textView_rent_price)
    TextView textViewRentPrice;
    @BindView(R.id.textView_insure_price)
    TextView textViewInsurePrice;
    @BindView(R.id.textView_insureDuty_price)
    TextView textViewInsureDutyPrice;
    @BindView(R.id.textView_take_price)
    TextView textViewTakePrice;
    @BindView(R.id.textView_reply_price)
    TextView textViewReplyPrice;
    @BindView(R.id.textView_take_night_price)
    TextView textViewTakeNightPrice;
    @BindView(R.id.textView_reply_night_price)
    TextView textViewReplyNightPrice;

    /**
     * Holds the order read from the intent in initData; every label below is derived from it.
     */
    private CreateOrderBean createOrderBean = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean isBackRefresh() {
        return false;
    }

    @Override
    public int getContentId() {
        return com.cynemex.passenger.R.layout.activity_rcmoney_detail;
    }

    @Override
    public void initView() {
        setTitle("费用明细");
    }

    @Override
    public void initData() {

        // The extra must have been put as a Serializable CreateOrderBean, or the cast fails.
        createOrderBean = (CreateOrderBean) getIntent().getSerializableExtra(INTENT_OBJ);

        // The total and rent total come straight from the bean, with "¥" prefixed; nothing is
        // summed here.
        textViewAllPrice.setText("¥" + PriceUtils.formatPrice(createOrderBean.getTotalPrice()));
        textViewRentPrice.setText("¥" + PriceUtils.formatPrice(createOrderBean.getRentTotalPrice()));

        // Shows unit price, day count and product, e.g. price 30 and 3 days gives "30 x 3 = 90".
        // Prices go through PriceUtils, days are concatenated as they are, and there is no "¥"
        // prefix.
        textViewInsurePrice.setText(PriceUtils.formatPrice(createOrderBean.getInsurePrice())
                + " x " + createOrderBean.getRentDays()
                + " = " + PriceUtils.formatPrice(createOrderBean.getInsurePrice() * createOrderBean.getRentDays()));
        // Same unit × days layout as the insurance line, using the insure-duty price.
        textViewInsureDutyPrice.setText(PriceUtils.formatPrice(createOrderBean.getInsureDutyPrice())
                + " x " + createOrderBean.getRentDays()
                + " = " + PriceUtils.formatPrice(createOrderBean.getInsureDutyPrice() * createOrderBean.getRentDays()));

        // Take and reply prices are shown as single amounts, not multiplied by days.
        textViewTakePrice.setText("¥" + PriceUtils.formatPrice(createOrderBean.getTakePrice()));
        textViewReplyPrice.setText("¥" + PriceUtils.formatPrice(createOrderBean.getReplyPrice()));

        // The night variants of take and reply go to their own labels, each a single amount with
        // "¥".
        textViewTakeNightPrice.setText("¥" + PriceUtils.formatPrice(createOrderBean.getTakeNightPrice()));
        textViewReplyNightPrice.setText("¥" + PriceUtils.formatPrice(createOrderBean.getReplyNightPrice()));

    }
}
