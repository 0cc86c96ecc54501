/*
 * Form screen for a small-parcel delivery. The caller starts it for a result with a name, phone
 * and remark, and any extra that is not null is prefilled. A live counter below the remark shows
 * how many characters it holds. On confirm the fields are checked in order, and only a form that
 * passes every check is returned as extras under the same keys the screen was started with.
 */
package com.cynemex.passenger.module.small;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.cynemex.base.BaseAty;
import com.cynemex.base.utils.PhoneUtils;
import com.cynemex.base.utils.ToastUtil;
import com.cynemex.passenger.R;
import com.cynemex.taxicommon.view.HeaderView;

public class SmallAty extends BaseAty {

    /**
     * req is the request code the caller later sees in onActivityResult; the three values go out
     * under the keys that onCreate reads back.
     */
    public static void start(Activity context, String name, String phone, String remark, int req) {
        Intent starter = new Intent(context, SmallAty.class);
        starter.putExtra("name", name);
        starter.putExtra("phone", phone);
        starter.putExtra("remark", remark);
        context.startActivityForResult(starter, req);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_small);

        final EditText small_remark = (EditText) findViewById(R.id.small_remark);
        final EditText small_name = (EditText) findViewById(R.id.small_name);
        final EditText small_phone = (EditText) findViewById(R.id.small_phone);
        final TextView small_number = (TextView) findViewById(R.id.small_number);


        String name = getIntent().getStringExtra("name");
        String phone = getIntent().getStringExtra("phone");
        String remark = getIntent().getStringExtra("remark");


        // A missing extra leaves that field as the layout defines it instead of setting a null
        // text.
        if(name != null)
            small_name.setText(name);
        if(phone != null)
            small_phone.setText(phone);
        if(remark != null)
        small_remark.setText(remark);


        small_remark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the whole remark length against 30, e.g. 12 characters show
                // "12/30"; this code only displays the limit and does not enforce it.
                small_number.setText(small_remark.getText().toString().length()+"/30");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        HeaderView head = (HeaderView) findViewById(R.id.header);
        head.setTitle("小件快递");
        head.setRightText("确定");
        head.setLeftText("取消");
        head.setListener(new HeaderView.HeaderViewListener() {
            @Override
            public void onLeftClick() {
                // Finishing without setResult leaves the caller with the Activity default result,
                // RESULT_CANCELED, and no data.
                SmallAty.this.finish();
            }

            @Override
            public void onRightClick() {
                // Checks run as remark, name, empty phone, then phone format; the first that fails
                // shows its message and the screen stays open.
                if(small_remark.getText().toString().isEmpty()){
                    SmallAty.this.toast("请填写你要快递的物品");
                }else if(small_name.getText().toString().isEmpty()){
                    SmallAty.this.toast("请填写收件人姓名");
                }else if(small_phone.getText().toString().isEmpty()){
                    SmallAty.this.toast("请填写正确的手机号码");
                }else if(!PhoneUtils.isMobileNO(small_phone.getText().toString())){
                    ToastUtil.getInstance().toast("请填写正确的手机号码");
                }
                else{
                    // Values are returned exactly as typed, under the same keys start uses, so the
                    // caller can pass them back in to edit them again.
                    Intent intent = new Intent();
                    intent.putExtra("remark", small_remark.getText().toString());
                    intent.putExtra("name", small_name.getText().toString());
                    intent.putExtra("phone", small_phone.getText().toString());
                    SmallAty.this.setResult(RESULT_OK, intent);
                    SmallAty.this.finish();
                }
            }
        });

    }
}
