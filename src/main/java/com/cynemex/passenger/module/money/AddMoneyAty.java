/*
 * Lets the user top up the account balance with a whole amount from 20 to 5000 through WeChat Pay
 * or Alipay, and shows a list of top-up coupons under the form. A fragment opens it with
 * startActivityForResult. The button builds an order id from the amount and sends the request for
 * the selected channel. requestSuccess fills the coupon list or hands payment data to the matching
 * SDK wrapper, and onActivityResult returns RESULT_OK to the fragment when the payment reports
 * success.
 */
package com.cynemex.passenger.module.money;

import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cynemex.base.BaseFrg;
import com.cynemex.base.request.Config;
import com.cynemex.base.request.RM;
import com.cynemex.base.request.RequestBean;
import com.cynemex.base.request.RequestParams;
import com.cynemex.base.utils.LogUtil;
import com.cynemex.base.widget.BaseRefreshAty;
import com.cynemex.passenger.R;
import com.cynemex.passenger.wxpay.WxPayUtils;
import com.cynemex.taxicommon.config.Urls;
import com.cynemex.taxicommon.data.bean.AlipayInfo;
import com.cynemex.taxicommon.data.bean.WxpayBean;
import com.cynemex.taxicommon.data.entity.WxpayInfo;
import com.cynemex.taxicommon.module.alipay.AlipayUtils;
import com.cynemex.taxicommon.view.HeaderView;

import java.util.HashMap;

public class AddMoneyAty extends BaseRefreshAty {
    HeaderView mHeaderView;
    EditText money;
    /**
     * Holds the coupon list; it is filled once from the first-page request in onCreate.
     */
    private ChognzhiAdapter adapter;

    /**
     * Launches from a fragment so that the fragment, not its activity, receives the RESULT_OK set
     * after a successful payment.
     */
    public static void start(BaseFrg context, int requestCode) {
        Intent starter = new Intent(context.getActivity(), AddMoneyAty.class);
        context.startActivityForResult(starter, requestCode);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_money);
        mHeaderView = (HeaderView) findViewById(R.id.header);
        money = (EditText) findViewById(R.id.money);
        mHeaderView.setTitle("余额充值");
        mHeaderView.setLeftImage(R.drawable.sel_topleft);
        mHeaderView.setListener(new HeaderView.HeaderViewListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
            }
        });
        final TextView tvWechat = (TextView) findViewById(R.id.tvWechat);
        // WeChat starts selected; each listener clears the other option so only one channel is
        // active.
        tvWechat.setSelected(true);
        final TextView tvAlipay = (TextView) findViewById(R.id.tvAlipay);
        tvAlipay.setSelected(false);
        tvWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvWechat.setSelected(true);
                tvAlipay.setSelected(false);
            }
        });

        tvAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvWechat.setSelected(false);
                tvAlipay.setSelected(true);
            }
        });

        findViewById(R.id.add_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty or blank input stops here with a toast before any parsing.
                if (money.getText().toString().trim().isEmpty()) {
                    toast("请输入充值金额");
                    return;
                }
                // The trimmed text must be whole digits for Long.valueOf to parse it; decimals
                // such as "20.5" do not parse.
                Long price = Long.valueOf(money.getText().toString().trim());
                // Bounds are inclusive, so 20 and 5000 pass while 19 or 5001 show the range toast.
                if (price >= 20&& price <= 5000) {
                    if (tvWechat.isSelected()) {
                        HashMap<String, String> map = new HashMap<>();
                        // The order id carries the amount, e.g. 100 becomes "9_100"; only the
                        // WeChat request also sends the device IP.
                        map.put("orderId", "9_" + price);
                        map.put("spbillCreateIp", getIp());
                        requestData("PAY_WEIXIN", Urls.pay_weixin(), RM.POST, WxpayBean.class, map, true);
                    } else {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("orderId", "9_" + price);
                        requestData("PAY_ALIPAY", Urls.pay_alipay(), RM.POST, AlipayInfo.class, map, true);
                    }
                } else {
                    toast("单次充值金额为20~5000元");
                }

            }
        });

        initRefreshLayout();
        adapter = new ChognzhiAdapter(this);
        mRefreshLayout.setAdapter(adapter);
        mRefreshLayout.setLoadDisable(false);
        // Requests only page 1 of the coupon list, without the loading overlay.
        requestData("getChongzhiCouponList", Urls.getChongzhiCouponList(), RM.POST, GetChongzhiCouponListBean.class,
                new RequestParams.Builder()
                        .putParam("nowPage", 1L)
                        .build(), false);
    }

    @Override
    public void requestSuccess(RequestBean baseBean, Config config) {
        super.requestSuccess(baseBean, config);
        if (baseBean.getRequestTag().equals("getChongzhiCouponList")) {
            GetChongzhiCouponListBean bean = (GetChongzhiCouponListBean) baseBean;
            adapter.setFirstData(bean.getData());
        } else if ("PAY_WEIXIN".equals(baseBean.getRequestTag())) {
            WxpayInfo wxInfo = ((WxpayBean) baseBean).getData();
            WxPayUtils.getInstance(this).pay(wxInfo);
        } else if ("PAY_ALIPAY".equals(baseBean.getRequestTag())) {
            String tradeUrl = ((AlipayInfo) baseBean).getData();
            AlipayUtils.getInstance(this).pay(tradeUrl);
        }
    }

    /**
     * Same conversion as in AddInvoiceActivity: the low byte is the first octet, and an address of
     * 0 becomes the loopback text.
     */
    private String getIp() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ipAddress = wifiInfo.getIpAddress();
        if (ipAddress == 0) return "127.0.0.1";
        return ((ipAddress & 0xff) + "." +
                (((ipAddress >> 8) & 0xff)) + "." +
                (((ipAddress >> 16) & 0xff)) + "." +
                ((ipAddress >> 24 & 0xff)));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the fixed success text in the "result" extra sets RESULT_OK and closes; anything
        // else keeps the screen open.
        if (data != null) {
            try {
                String resMsg = data.getStringExtra("result");
                LogUtil.e("resMsg = " + resMsg);
                if ("支付成功".equals(resMsg)) {
                    setResult(RESULT_OK);
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
