/*
 * Collects the invoice title, recipient name, phone, region and street address for a set of orders
 * and posts them to the invoice-save endpoint. For amounts under 200 it then sends a payment
 * request through WeChat Pay or Alipay with a fixed order id, and for larger amounts it opens
 * InvoiceSecActivity straight away. The caller passes the amount and order ids through start, and
 * onCreate reads them back from the intent extras. Text watchers on all five inputs enable the
 * submit button only while every field has text, and the region field is filled from a three-level
 * picker built from a bundled JSON asset. Replies are dispatched by request tag in requestSuccess,
 * and payment results arrive in onActivityResult.
 */
package com.cynemex.passenger.module.money;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.OptionsPickerView;
import com.cynemex.base.BaseAty;
import com.cynemex.base.request.Config;
import com.cynemex.base.request.RM;
import com.cynemex.base.request.RequestBean;
import com.cynemex.base.request.RequestParams;
import com.cynemex.base.utils.LogUtil;
import com.cynemex.passenger.R;
import com.cynemex.passenger.wxpay.WxPayUtils;
import com.cynemex.taxicommon.config.Urls;
import com.cynemex.taxicommon.data.bean.AlipayInfo;
import com.cynemex.taxicommon.data.bean.WxpayBean;
import com.cynemex.taxicommon.data.entity.WxpayInfo;
import com.cynemex.taxicommon.module.alipay.AlipayUtils;
import com.cynemex.taxicommon.utils.PrU;
import com.cynemex.taxicommon.view.HeaderView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TimerTask;

public class AddInvoiceActivity extends BaseAty {


    /**
     * Invoice title input; onCreate declares a local HeaderView also named head, so this field
     * must be reached as this.head or AddInvoiceActivity.this.head there.
     */
    private EditText head;
    private EditText name;
    private EditText phone;
    private TextView city;
    private EditText address;
    private Button done;
    /**
     * Invoice amount from the "price" extra; below 200 it shows the pay section, sends payMoney
     * "10" and triggers a payment after saving.
     */
    private double price;
    /**
     * Passed through unchanged as the order_ids request parameter.
     */
    private String orderids;
    private TextView tvWechat;
    private TextView tvAlipay;

    /**
     * Puts price and orderids under the same extra keys that onCreate reads, so the two must stay
     * in step.
     */
    public static void start(Context context, double price, String orderids) {
        Intent starter = new Intent(context, AddInvoiceActivity.class);
        starter.putExtra("price", price);
        starter.putExtra("orderids", orderids);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_inv);
        // A missing extra gives 0, which falls into the under-200 branch.
        price = getIntent().getDoubleExtra("price", 0);
        orderids = getIntent().getStringExtra("orderids");
        if (price < 200) {
            findViewById(R.id.inv_pay).setVisibility(View.VISIBLE);
        }
        // This local name shadows the head field until the end of onCreate.
        HeaderView head = (HeaderView) findViewById(R.id.header);
        head.setTitle("发票信息");
        head.setLeftImage(R.drawable.sel_topleft);
        head.setListener(new HeaderView.HeaderViewListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
        done = (Button) findViewById(R.id.inv_button);
        this.head = (EditText) findViewById(R.id.inv_head);
        name = (EditText) findViewById(R.id.inv_name);
        phone = (EditText) findViewById(R.id.inv_phone);
        city = (TextView) findViewById(R.id.inv_city);
        address = (EditText) findViewById(R.id.inv_address);
        tvWechat = (TextView) findViewById(R.id.tvWechat);
        tvAlipay = (TextView) findViewById(R.id.tvAlipay);
        // WeChat starts selected; the two click listeners keep exactly one option selected, and
        // requestSuccess reads tvWechat.isSelected() to pick the channel.
        tvWechat.setSelected(true);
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
                tvAlipay.setSelected(true);
                tvWechat.setSelected(false);
            }
        });
        TextView money = (TextView) findViewById(R.id.inv_money);
        money.setText("¥" + PrU.rs(price));
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // receiverAddress joins the picked region and the street text with no separator;
                // payMoney is "10" when price is below 200 and "0" otherwise, e.g. price 150 sends
                // "10" and price 250 sends "0".
                requestDataWithoutLoading("invoice_save", Urls.invoice_save(), RM.POST, InvoiceSaveBean.class,
                        new RequestParams.Builder().putParam("invoiceTitle", AddInvoiceActivity.this.head.getText().toString())
                                .putParam("invoiceMoney", price + "")
                                .putParam("receiverName", name.getText().toString())
                                .putParam("receiverMobile", phone.getText().toString())
                                .putParam("receiverAddress", city.getText().toString() + address.getText().toString())
                                .putParam("order_ids", orderids)
                                .putParam("payMoney",price < 200 ? "10" : "0")
                                .build());
            }
        });
        // Registers the watchers that drive the button state through done().
        addChange();

        // Posting to the main looper builds the region picker after onCreate returns; the
        // TimerTask is only used as a Runnable, so the asset read and parse still run on the UI
        // thread.
        new Handler().post(new TimerTask() {
            @Override
            public void run() {
                initCity(getList(AddInvoiceActivity.this));
            }
        });
    }

    @Override
    public void requestSuccess(RequestBean baseBean, Config config) {
        super.requestSuccess(baseBean, config);
        // After a save, price decides between a payment round and going directly to
        // InvoiceSecActivity.
        if (baseBean.getRequestTag().equals("invoice_save")) {
            if (price < 200) {
                InvoiceSaveBean bean = (InvoiceSaveBean) baseBean;
                if (tvWechat.isSelected()) {
                    HashMap<String, String> map = new HashMap<>();
                    // The same fixed order id is sent to both payment channels.
                    map.put("orderId", "8_10");
                    // Only the WeChat request carries the device IP, taken from getIp.
                    map.put("spbillCreateIp", getIp());
                    requestData("PAY_WEIXIN", Urls.pay_weixin(), RM.POST, WxpayBean.class, map, true);
                } else {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("orderId", "8_10");
                    requestData("PAY_ALIPAY", Urls.pay_alipay(), RM.POST, AlipayInfo.class, map, true);
                }
            } else {
                InvoiceSecActivity.start(AddInvoiceActivity.this);
            }


        } else if ("PAY_WEIXIN".equals(baseBean.getRequestTag())) {
            // Hands the returned payment data to the WeChat SDK wrapper; the outcome comes back
            // later, not through this callback.
            WxpayInfo wxInfo = ((WxpayBean) baseBean).getData();
            WxPayUtils.getInstance(this).pay(wxInfo);
        } else if ("PAY_ALIPAY".equals(baseBean.getRequestTag())) {
            // For Alipay, the response data is a string that is passed as-is to AlipayUtils.
            String tradeUrl = ((AlipayInfo) baseBean).getData();
            AlipayUtils.getInstance(this).pay(tradeUrl);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a non-null intent whose "result" extra equals the fixed success text opens
        // InvoiceSecActivity and closes this screen; any other result leaves the form open.
        if (data != null) {
            try {
                String resMsg = data.getStringExtra("result");
                LogUtil.e("resMsg = " + resMsg);
                if ("支付成功".equals(resMsg)) {
                    InvoiceSecActivity.start(this);
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void requestFail(RequestBean baseBean, Config config) {
        super.requestFail(baseBean, config);
        // Every failed request, whether save or payment, shows the server message as a toast.
        toast(baseBean.getMessage());
    }

    /**
     * Enables the submit button only when all five fields are non-empty; whitespace counts as text
     * because nothing is trimmed.
     */
    private void done() {
        if (head.getText().toString().isEmpty()
                || name.getText().toString().isEmpty()
                || phone.getText().toString().isEmpty()
                || city.getText().toString().isEmpty()
                || address.getText().toString().isEmpty()) {
            done.setEnabled(false);

        } else {
            done.setEnabled(true);
        }
    }

    /**
     * Each watcher re-runs done() on every change, so the button state follows the latest edit in
     * any field.
     */
    private void addChange() {
        head.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                done();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                done();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                done();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // city is a TextView filled by the picker, so setText there also fires this watcher and
        // refreshes the button.
        city.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                done();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                done();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Turns the Wi-Fi address into dotted text; the int holds the lowest octet in its low byte.
     */
    private String getIp() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ipAddress = wifiInfo.getIpAddress();
        // No Wi-Fi address reads as 0, and the loopback text is returned instead.
        if (ipAddress == 0) return "127.0.0.1";
        // Each octet is shifted down and masked, e.g. 0x0100A8C0 gives 192.168.0.1.
        return ((ipAddress & 0xff) + "." +
                ((ipAddress >> 8) & 0xff) + "." +
                ((ipAddress >> 16) & 0xff) + "." +
                (ipAddress >> 24 & 0xff));
    }


    /**
     * Builds three parallel lists: provinces, the cities of each province at the same index, and
     * the areas of each city at the same province and city indices, as the picker expects.
     */
    private void initCity(final CommonParamsBean bean) {
        final List<String> options1Items = new ArrayList<>();
        final List<List<String>> options2Items = new ArrayList<>();
        final List<List<List<String>>> options3Items = new ArrayList<>();

        for (CommonParamsBean.DataEntity.AddressProvinceEntity addressProvinceEntity : bean.getData().getAddress_province()) {
            // The three entries with these exact names are skipped, so they never appear in any of
            // the three lists.
            if (addressProvinceEntity.getCodeValue().equals("澳门特别行政区")
                    || addressProvinceEntity.getCodeValue().equals("香港特别行政区")
                    || addressProvinceEntity.getCodeValue().equals("台湾省")) {
                continue;
            }
            options1Items.add(addressProvinceEntity.getCodeValue());
            List<String> list = new ArrayList();
            List<List<String>> list2 = new ArrayList();
            for (CommonParamsBean.DataEntity.AddressCityEntity addressCityEntity : bean.getData().getAddress_city()) {
                // Cities attach to a province, and areas to a city, by matching the child's pid to
                // the parent's id.
                if (addressCityEntity.getPid() == addressProvinceEntity.getId()) {
                    list.add(addressCityEntity.getCodeValue());
                    List<String> list1 = new ArrayList();
                    for (CommonParamsBean.DataEntity.AddressAreaEntity addressAreaEntity : bean.getData().getAddress_area()) {
                        if (addressAreaEntity.getPid() == addressCityEntity.getId()) {
                            list1.add(addressAreaEntity.getCodeValue());
                        }
                    }
                    // Added in the same loop as the city name, keeping list2 aligned with list.
                    list2.add(list1);
                }
            }
            options3Items.add(list2);
            options2Items.add(list);
        }
        // The three selected indices look up the matching names and join them without separators,
        // e.g. "A", "B" and "C" become "ABC".
        final OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1)
                        + options2Items.get(options1).get(option2)
                        + options3Items.get(options1).get(option2).get(options3);
                city.setText(tx);
            }
        }).build();
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        // Tapping the region field opens the picker; before this runs the field has no click
        // handler.
        city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pvOptions.show();
            }
        });
    }

    /**
     * Parses the asset text with fastjson into the bean that initCity walks.
     */
    public CommonParamsBean getList(Context context) {
        String jsonStr = initJsonData(context);
        return JSON.parseObject(jsonStr, CommonParamsBean.class);
    }

    /**
     * Reads commonParams.json from assets as UTF-8, line by line.
     */
    private static String initJsonData(Context context) {
        StringBuffer sb = new StringBuffer();
        try {
            InputStream is = context.getAssets().open("commonParams.json");
            InputStreamReader isr = new InputStreamReader(is, "UTF-8");
            BufferedReader reader = new BufferedReader(isr);

            String str;
            while ((str = reader.readLine()) != null) {
                // Re-adds a CRLF after each line that readLine stripped.
                sb.append(str).append("\r\n");
            }
            reader.close();

        } catch (Exception e) {
            e.printStackTrace();
            // On any read error the empty string is returned instead of the partial text.
            return "";
        }

        return sb.toString();
    }
}
