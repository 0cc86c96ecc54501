/*
 * Fills the order detail screen from one OrderInfo and switches between its payment, evaluation
 * and cancellation panels. The constructor looks up every view once and attaches a decimal filter
 * to the price field. After that, setDisplay can be called for each order. It first fills the
 * time, the addresses, and the driver or passenger card, choosing by TaxiConfig.isDriver(). It
 * then maps the order status to a label and shows only the panel for that status. getInputPrice
 * reads back the amount the passenger typed into the payment panel.
 */
package com.cynemex.taxicommon.module.order;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cynemex.base.MyFrgHolder;
import com.cynemex.base.utils.LogUtil;
import com.cynemex.base.utils.MathUtil;
import com.cynemex.base.utils.MyBitmapUtil;
import com.cynemex.base.utils.PhoneUtils;
import com.cynemex.base.utils.TypeUtil;
import com.cynemex.base.utils.append.AppendString;
import com.cynemex.base.utils.append.AppendType;
import com.cynemex.passenger.R;
import com.cynemex.taxicommon.TaxiConfig;
import com.cynemex.taxicommon.data.entity.DriverInfo;
import com.cynemex.taxicommon.data.entity.OrderComment;
import com.cynemex.taxicommon.data.entity.OrderInfo;
import com.cynemex.taxicommon.data.entity.PassengerInfo;
import com.cynemex.taxicommon.utils.MyTimeUtil;
import com.cynemex.taxicommon.utils.OrderUtils;
import com.cynemex.taxicommon.utils.VersionUtils;
import com.cynemex.taxicommon.view.HeaderView;
import com.cynemex.taxicommon.view.TagDividerView;

import java.util.List;

public class OrderDetailHolder extends MyFrgHolder {

    Context mContext;
    HeaderView headerView;
    TextView tvTime, tvStatus, tvStart, tvEnd;
    View layUserInfo, layMoreInfo, layNeedPay, layNeedEvaluate, layCancel;
    ImageView imgAvatar, imgPhone;
    TextView tv1, tv2, tvCount, tvCancelReason, tvComplaint;
    TagDividerView tvCancelTag;
    RatingBar rScore, rEvalScore;
    OrderCommAdapter commAdapter;
    View layFare, tvFareDetail, tvTagEval;
    TextView tvFare;
    View layInput, tvAlreadyPay;
    EditText edInput;
    View tvPayNext, tvPayNotice, tvYuan;
    TextView tvEvalContent;
    RecyclerView recyclerEval;

    /**
     * Set again on every setDisplay call: the role from TaxiConfig and the status code from
     * OrderUtils.getOrderStatus.
     */
    boolean isDriver;
    int status;

    public OrderDetailHolder(View v, Context context) {
        super(v);
        mContext = context;
        findView(v);
    }

    private void findView(View mView) {
        headerView = (HeaderView) mView.findViewById(R.id.headerView);
        headerView.setLeftImage(R.drawable.sel_topleft);
        headerView.setTitle(R.string.str_order_detail_title);
        headerView.setRightText(R.string.qx_complain, R.color.white);

        tvTime = (TextView) mView.findViewById(R.id.tvTime);
        tvStatus = (TextView) mView.findViewById(R.id.tvStatus);
        tvStart = (TextView) mView.findViewById(R.id.tvStart);
        tvEnd = (TextView) mView.findViewById(R.id.tvEnd);

        layUserInfo = mView.findViewById(R.id.layUserInfo);
        imgAvatar = (ImageView) mView.findViewById(R.id.imgAvatar);
        tv1 = (TextView) mView.findViewById(R.id.tv1);
        tv2 = (TextView) mView.findViewById(R.id.tv2);

        layMoreInfo = mView.findViewById(R.id.layMoreInfo);
        rScore = (RatingBar) mView.findViewById(R.id.rScore);
        tvCount = (TextView) mView.findViewById(R.id.tvCount);
        imgPhone = (ImageView) mView.findViewById(R.id.imgPhone);

        layNeedPay = mView.findViewById(R.id.layNeedPay);
        tvAlreadyPay = mView.findViewById(R.id.tvAlreadyPay);
        layInput = mView.findViewById(R.id.layInput);
        edInput = (EditText) mView.findViewById(R.id.edInput);
        // The watcher also runs when setLayNeedPay fills the field through setText, not only when
        // the user types.
        edInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each change goes to VersionUtils.onePointDecimals with a null and a false
                // argument, after the edit has already been applied to the Editable.
                VersionUtils.onePointDecimals(s, null, false);
            }
        });
        tvPayNext = mView.findViewById(R.id.tvPayNext);
        tvPayNotice = mView.findViewById(R.id.tvPayNotice);

        layNeedEvaluate = mView.findViewById(R.id.layNeedEvaluate);
        layFare = mView.findViewById(R.id.layFare);
        tvFare = (TextView) mView.findViewById(R.id.tvFare);
        tvYuan = mView.findViewById(R.id.tvYuan);
        tvFareDetail = mView.findViewById(R.id.tvFareDetail);
        tvTagEval = mView.findViewById(R.id.tvTagEval);
        rEvalScore = (RatingBar) mView.findViewById(R.id.rEvalScore);
        recyclerEval = (RecyclerView) mView.findViewById(R.id.recyclerEval);
        tvEvalContent = (TextView) mView.findViewById(R.id.tvEvalContent);

        layCancel = mView.findViewById(R.id.layCancel);
        tvCancelTag = (TagDividerView) mView.findViewById(R.id.tvCancelTag);
        tvCancelReason = (TextView) mView.findViewById(R.id.tvCancelReason);

        // tvComplaint is looked up after this call, so it is not part of the set passed to
        // addClickableView.
        addClickableView(layUserInfo, imgPhone, tvPayNext, layFare, tvFareDetail, rEvalScore, tvAlreadyPay);
        tvComplaint = (TextView) mView.findViewById(R.id.tvComplaint);
    }

    /**
     * The status code picks one panel. Code 5 is the payment panel, 10 the evaluation form, and 11
     * the completed evaluation. Codes 21 and 22 show the cancelled notice and 23 and 24 the closed
     * notice. Any other code hides all three panels, logs an error and leaves the status text
     * empty.
     */
    public void setDisplay(OrderInfo info) {
        isDriver = TaxiConfig.isDriver();
        status = OrderUtils.getOrderStatus(info);
        setCommonDisplay(info, isDriver);
        String strStatus = "";
        switch (status) {
            case 5:
                strStatus = "待支付";
                // setLayNeedPay must run before the check below, because its gone call has to win
                // when an express order already has expressstatus 1.
                setLayNeedPay(info, isDriver);
                if (info.getExpressstatus() == 1 && info.getOrderType() == 5) {//订单类型为快递订单并且已经支付了
                    strStatus = "已支付";
                    gone(layNeedPay, layNeedEvaluate, layCancel);
                }
                break;
            case 10:
                strStatus = "待评价";
                setLayNeedEvaluate(info, isDriver);
                break;
            case 11:
                strStatus = "已完成";
                setLayComplete(info, isDriver);
                break;
            case 21:
            case 22:
                strStatus = "已取消";
                setLayCancel(info, isDriver, false);
                break;
            case 23:
            case 24:
                strStatus = "已关闭";
                setLayCancel(info, isDriver, true);
                break;
            default:
                gone(layNeedPay, layNeedEvaluate, layCancel);
                LogUtil.e("OrderDetailHolder --- 订单状态异常！");
                break;
        }
        tvStatus.setText(strStatus);
    }

    /**
     * Shared by every status. A driver sees the passenger card and the driver complaint state,
     * with the rating row hidden. A passenger sees the driver card, the rating row and the
     * passenger complaint state.
     */
    private void setCommonDisplay(OrderInfo info, boolean isDriver) {
        long departTime = OrderUtils.getDepartTime(info);
        String strTime = MyTimeUtil.getTimeString(departTime);
        tvTime.setText(strTime);

        OrderUtils.setAddrDisplay(info.getOrigin(), tvStart, info.isCarPooling());
        OrderUtils.setAddrDisplay(info.getDest(), tvEnd, info.isCarPooling());

        if (isDriver) {// 司机端
            gone(layMoreInfo);
            setPassengerInfo(info.getPassenger());
            setComplainDisplay(info.getDriverCom());
        } else {// 乘客端
            visible(layMoreInfo);
            setDriverInfo(info.getDriver());
            setComplainDisplay(info.getPassengerCom());
        }
        // The phone icon's selected state follows getIsOverTime on every call, for both roles.
        imgPhone.setSelected(info.getIsOverTime());
    }

    /**
     * Only codes 1 and 2 show the complaint label, each with its own string. Any other value hides
     * it.
     */
    private void setComplainDisplay(int complainStatus) {
        switch (complainStatus) {
            case 1:
                visible(tvComplaint);
                tvComplaint.setText(R.string.str_complait_dealing);
                break;
            case 2:
                visible(tvComplaint);
                tvComplaint.setText(R.string.str_complait_done);
                break;
            default:
                gone(tvComplaint);
                break;
        }
    }

    /**
     * Holds the last driver passed to setDriverInfo, including null or an empty entity. It is not
     * updated when the holder shows the driver role.
     */
    DriverInfo driver;

    private void setDriverInfo(DriverInfo driver) {
        this.driver = driver;
        // A null driver or one reporting isNull hides the whole card, so no field below is read
        // from it.
        if ((driver == null) || driver.isNull()) {
            gone(layUserInfo);
        } else {// 司机信息
            visible(layUserInfo);
            tv1.setText(TypeUtil.getValue(driver.getPlateNum()));
            // For a taxi the second line shows company and name. Otherwise it shows car info and
            // name.
            tv2.setText(driver.isTaxi() ? OrderUtils.getCompanyAndName(driver) : OrderUtils.getCarInfoAndName(driver));
            rScore.setRating((float) TypeUtil.getValue(driver.getScore()));
            tvCount.setText(TypeUtil.getValue(driver.getSuccessNum()) + "单");
            String avatarUrl = TypeUtil.getValue(driver.getUserPic());
            MyBitmapUtil.getInstance(mContext).setBitmap(imgAvatar, avatarUrl);
        }
    }

    private void setPassengerInfo(PassengerInfo passenger) {
        if ((passenger == null) || passenger.isNull()) {
            gone(layUserInfo);
        } else {// 乘客信息
            visible(layUserInfo);
            tv1.setText(TypeUtil.getValue(passenger.getName()));
            // The mobile number goes through PhoneUtils.halfCover before it is shown, so the
            // passenger card never sets the raw number.
            tv2.setText(PhoneUtils.halfCover(passenger.getMobile()));
            String avatarUrl = TypeUtil.getValue(passenger.getUserPic());
            MyBitmapUtil.getInstance(mContext).setBitmap(imgAvatar, avatarUrl);
        }
    }

    private void setLayNeedPay(OrderInfo info, boolean isDriver) {
        gone(layNeedEvaluate, layCancel);
        visible(layNeedPay);

        // A driver only sees the notice and the already-paid action. A passenger gets the editable
        // amount and the next button.
        if (isDriver) {
            gone(layInput, tvPayNext);
            visible(tvPayNotice, tvAlreadyPay);
        } else {
            visible(layInput, tvPayNext);
            gone(tvPayNotice, tvAlreadyPay);
            // 整数或1位小数
            double price = TypeUtil.getValue(info.getPrice());
            String priceStr;
            // A price of zero or below leaves the field empty instead of showing a number. For
            // example, 0 gives "" and 12.5 gives the string from MathUtil.getStrValue(12.5, 1).
            if (price <= 0) {
                priceStr = "";
            } else {
                priceStr = MathUtil.getStrValue(price, 1);
            }
            edInput.setText(priceStr);
            // Carpool, special and orderType 5 orders keep the amount fixed, so the passenger can
            // only confirm it.
            if (info.isCarPooling() || info.isSpecial() || (info.getOrderType() == 5)) {
                edInput.setEnabled(false);
            } else {
                edInput.setEnabled(true);
            }
            // Moves the cursor to the end of the prefilled amount, so new typing goes after it.
            // With an empty string this is position 0.
            Selection.setSelection(edInput.getEditableText(), priceStr.length());
        }
    }

    /**
     * Nothing has been rated yet, so the tag grid and remark are hidden. For a passenger the stars
     * are made editable and reset to 0, because the same RatingBar may still hold a value from an
     * earlier order.
     */
    private void setLayNeedEvaluate(OrderInfo info, boolean isDriver) {
        gone(layNeedPay, layCancel);
        visible(layNeedEvaluate);
        setPayInfo(info);
        gone(recyclerEval, tvEvalContent);
        if (isDriver) {
            gone(tvTagEval, rEvalScore);
        } else {
            visible(tvTagEval, rEvalScore);
            rEvalScore.setIsIndicator(false);
            rEvalScore.setRating(0);
        }
    }

    private void setLayComplete(OrderInfo info, boolean isDriver) {
        gone(layNeedPay, layCancel);
        visible(layNeedEvaluate, tvTagEval, rEvalScore);
        setPayInfo(info);
        // Indicator mode makes the stars read-only, so the completed rating cannot be changed
        // here.
        rEvalScore.setIsIndicator(true);
        OrderComment comment = info.getComment();
        setCommentInfo(comment);
    }

    private void setCommentInfo(OrderComment comment) {
        if (comment == null) {
            gone(recyclerEval, tvEvalContent);
            rEvalScore.setRating(0);
        } else {
            visible(tvEvalContent);
            // The score string is parsed by getEvalScore, so a malformed score shows 0 stars
            // rather than throwing.
            rEvalScore.setRating(getEvalScore(comment.getScore()));
            tvEvalContent.setText(TypeUtil.getValue(comment.getRemark()));
            List<String> list = OrderUtils.getCommentList(comment.getComment());
            if (list.isEmpty()) {
                recyclerEval.setVisibility(View.GONE);
            } else {
                recyclerEval.setVisibility(View.VISIBLE);
                // The adapter is created once and reused across calls. Later orders only replace
                // its data.
                if (commAdapter == null) {
                    commAdapter = new OrderCommAdapter(mContext);
                    recyclerEval.setAdapter(commAdapter);
                }
                // The grid has at most three columns. For example, 5 tags give 3 columns and 2
                // tags give 2. The empty case is handled above, so the count is never 0.
                int spanCount = list.size() > 3 ? 3 : list.size();
                GridLayoutManager manager = new GridLayoutManager(mContext, spanCount);
                recyclerEval.setLayoutManager(manager);
                commAdapter.setData(list);
            }
        }
    }

    /**
     * An empty or unparseable string returns 0. For example, "4.5" gives 4.5f and "abc" gives 0.
     */
    private float getEvalScore(String strScore) {
        float score = 0;
        if (!TextUtils.isEmpty(strScore)) {
            try {
                score = Float.valueOf(strScore);
            } catch (Exception e) {
            }
        }
        return score;
    }

    private void setPayInfo(OrderInfo info) {
        visible(tvYuan, tvFareDetail);
        double fare = TypeUtil.getValue(info.getFare());
        tvFare.setText(MathUtil.getStrValue(fare, 1));
    }

    private void setLayCancel(OrderInfo info, boolean isDriver, boolean isClosed) {
        gone(layNeedPay, layNeedEvaluate);
        visible(layCancel);
        int noticeRes;
        if (isClosed) {
            tvCancelTag.setText(R.string.order_status_closed);
            tvCancelReason.setText(R.string.str_order_notice_closed);
        } else {
            tvCancelTag.setText(R.string.order_status_canceled);
            // Driver and passenger get different notice templates. The cancel message from the
            // order is appended in the clr_main color through AppendString.
            noticeRes = (isDriver) ? R.string.str_order_notice_cancel_driver : R.string.str_order_notice_cancel;
            SpannableStringBuilder style = new AppendString(noticeRes).
                    build(TypeUtil.getValue(info.getCancelmsg()), AppendType.Color, R.color.clr_main).
                    toString(mContext);
            tvCancelReason.setText(style);
        }
    }

    /**
     * Reads the trimmed text of the amount field. Empty or non-numeric input makes Float.valueOf
     * throw, and the method then returns 0. For example, " 12.5 " gives 12.5f.
     */
    public float getInputPrice() {
        String strPrice = edInput.getEditableText().toString().trim();
        float price = 0;
        try {
            price = Float.valueOf(strPrice);
        } catch (Exception e) {
        }
        return price;
    }

}
