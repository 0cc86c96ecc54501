/*
 * Collects a commuter route request made of a home location, a work location, a departure time and
 * a return time. The locations are picked on CBChooseAddressActivity and the times on wheel
 * dialogs. Every pick is written straight into one LineCollectRequestBean, built with the token in
 * initView, and the matching text view is updated for display. Confirm reads only the bean, so
 * validation and submission see the bean, not the views. Address picks come back through
 * onActivityResult, keyed by request code; time picks come back through picker callbacks.
 */
package com.cynemex.passenger.module.function.module.customizationbus.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.cynemex.base.utils.SPUtil;
import com.cynemex.passenger.module.function.common.BaseActivity;
import com.cynemex.passenger.module.function.http.OnHttpResultListener;
import com.cynemex.passenger.module.function.http.RetrofitClient;
import com.cynemex.passenger.module.function.http.bean.HttpResult;
import com.cynemex.passenger.module.function.http.request_bean.HttpRequest;
import com.cynemex.passenger.module.function.http.request_bean.passengerdetail.LineCollectRequestBean;
import com.cynemex.passenger.module.function.util.TimeUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;

import sydj.taxi.passenger.R;

/**
 * 线路征集
 */

public class CBLineCollectActivity extends BaseActivity {
    @BindView(R.id.textView_address_begin)
    TextView textViewAddressBegin;
    @BindView(R.id.editText_address_end)
    TextView editTextAddressEnd;
    @BindView(R.id.textView_time_begin)
    TextView textViewTimeBegin;
    @BindView(R.id.textView_time_end)
    TextView textViewTimeEnd;

    /**
     * Shared request, filled field by field by the picker callbacks and onActivityResult. It is
     * created in initView and must exist before any click or result arrives, or those handlers
     * would dereference null.
     */
    private LineCollectRequestBean lineCollectRequestBean = null;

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
        return com.cynemex.passenger.R.layout.activity_cbline_collect;
    }

    @Override
    public void initView() {
        setTitle("线路征集");

        lineCollectRequestBean = new LineCollectRequestBean();
        // The token is set once here; the same bean is later submitted as is.
        lineCollectRequestBean.setToken(SPUtil.getInstance().getToken());
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.textView_address_begin, R.id.editText_address_end, R.id.textView_time_begin, R.id.textView_time_end, R.id.button_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Request code 17768 marks the home pick and 17769 the work pick. onActivityResult
            // uses these codes to route the returned address into the right fields.
            case R.id.textView_address_begin:
                // 家的位置
                goActivityForResult(CBChooseAddressActivity.class, 17768);
                break;
            case R.id.editText_address_end:
                // 上班的位置
                goActivityForResult(CBChooseAddressActivity.class, 17769);
                break;
            case R.id.textView_time_begin:
                // The picker shows only the hour and minute wheels (the six flags run year, month,
                // day, hour, minute, second) and opens at the current time. On select,
                // TimeUtils.getDate's text goes to the view and is then read back from the view
                // into up_time.
                TimePickerView.Builder pvTimeBuilder = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        textViewTimeBegin.setText(TimeUtils.getDate(date));
                        lineCollectRequestBean.setUp_time(textViewTimeBegin.getText().toString());
                    }
                }).setType(new boolean[]{false, false, false, true, true, false});
                TimePickerView timePickerView = pvTimeBuilder.build();
                timePickerView.setDate(Calendar.getInstance(Locale.CHINA));
                timePickerView.show(textViewTimeBegin);
                break;
            case R.id.textView_time_end:
                // Same picker as above, but for the return time, which is stored in down_time. The
                // two times are stored without being compared to each other.
                TimePickerView.Builder pvTimeBuilder1 = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        textViewTimeEnd.setText(TimeUtils.getDate(date));
                        lineCollectRequestBean.setDown_time(textViewTimeEnd.getText().toString());
                    }
                }).setType(new boolean[]{false, false, false, true, true, false});
                TimePickerView timePickerView1 = pvTimeBuilder1.build();
                timePickerView1.setDate(Calendar.getInstance(Locale.CHINA));
                timePickerView1.show(textViewTimeEnd);
                break;
            case R.id.button_confirm:

                // Checks run in the order home, work, departure time, return time. The first empty
                // field shows its prompt and stops, so each tap shows at most one toast. Each
                // check reads the bean, so a location counts as set only after a RESULT_OK return,
                // never from text in the views.
                if (TextUtils.isEmpty(lineCollectRequestBean.getHome_location())) {
                    Toast.makeText(context, "请选择家的位置", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(lineCollectRequestBean.getWork_location())) {
                    Toast.makeText(context, "请选择上班位置", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(lineCollectRequestBean.getUp_time())) {
                    Toast.makeText(context, "请选择上班时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(lineCollectRequestBean.getDown_time())) {
                    Toast.makeText(context, "请选择下班时间", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The bean is sent as is, including the coordinates filled from the address picks.
                // On a response the screen shows 提交成功 and closes.
                RetrofitClient.getInstance().LineCollect(context, new HttpRequest<>(lineCollectRequestBean), new OnHttpResultListener<HttpResult<Object>>() {
                    @Override
                    public void onResponse(Call<HttpResult<Object>> call, HttpResult<Object> result) {
                        Toast.makeText(context, "提交成功", Toast.LENGTH_SHORT).show();
                        CBLineCollectActivity.this.finish();
                    }

                    @Override
                    public void onFailure(Call<HttpResult<Object>> call, HttpResult<Object> result, Throwable t) {

                    }
                });

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK with a known request code is applied, so a cancelled pick leaves any
        // earlier address in place. Both codes read the same three extras for address text,
        // latitude and longitude; only the target fields differ, with 17768 filling the home
        // fields and 17769 the work fields.
        if (requestCode == 17768 && resultCode == RESULT_OK) {
            lineCollectRequestBean.setHome_location(data.getStringExtra("key_address_choose_add"));
            lineCollectRequestBean.setHome_latitude(data.getStringExtra("key_address_choose_lat"));
            lineCollectRequestBean.setHome_longitude(data.getStringExtra("key_address_choose_lng"));

            // The view shows the address as stored in the bean, which keeps the view and the bean
            // in step.
            textViewAddressBegin.setText(lineCollectRequestBean.getHome_location());
        }

        if (requestCode == 17769 && resultCode == RESULT_OK) {
            lineCollectRequestBean.setWork_location(data.getStringExtra("key_address_choose_add"));
            lineCollectRequestBean.setWork_latitude(data.getStringExtra("key_address_choose_lat"));
            lineCollectRequestBean.setWork_longitude(data.getStringExtra("key_address_choose_lng"));

            editTextAddressEnd.setText(lineCollectRequestBean.getWork_location());
        }
    }
}
