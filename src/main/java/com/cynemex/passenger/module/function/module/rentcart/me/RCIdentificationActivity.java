/*
 * Lets the user view and submit rental identity details: a real name, an ID number and four photos
 * (ID card front and back, licence front and back). initData fetches the user's record with the
 * token from SPUtil, shows one of four status panels for the audit state, enables or locks the
 * inputs to match, then fills the fields and loads the stored images. Tapping an image opens the
 * ImagePicker grid with a per-slot request code; onActivityResult previews the chosen file, and
 * uoloadImage compresses and uploads it. The returned image URL is stored as that ImageView's tag.
 * The four tags are the shared state: the upload button requires all of them to be non-null, then
 * sends them with the name and ID number.
 */
package com.cynemex.passenger.module.function.module.rentcart.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.cynemex.base.utils.SPUtil;
import com.cynemex.passenger.module.function.common.BaseActivity;
import com.cynemex.passenger.module.function.http.OnHttpResultListener;
import com.cynemex.passenger.module.function.http.RetrofitClient;
import com.cynemex.passenger.module.function.http.bean.HttpResult;
import com.cynemex.passenger.module.function.http.bean.user.DoUploadImageBean;
import com.cynemex.passenger.module.function.http.bean.user.GetUserInfoBean;
import com.cynemex.passenger.module.function.http.request_bean.HttpRequest;
import com.cynemex.passenger.module.function.http.request_bean.user.DoCompleteRequestBean;
import com.cynemex.passenger.module.function.http.request_bean.user.GetUserInfoRequestBean;
import com.cynemex.passenger.module.function.util.CompressHelper;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

import retrofit2.Call;

import sydj.taxi.passenger.R;

/**
 * 功能：认证信息
 */
public class RCIdentificationActivity extends BaseActivity {
    /**
     * The four status panels are shown one at a time. initData makes exactly one visible for audit
     * states 0 to 3, and leaves all four as they were for any other value.
     */
    @BindView(R.id.linearLayout_weikaishi)
    LinearLayout linearLayoutWeikaishi;//未开始
    @BindView(R.id.linearLayout_weitongguo)
    LinearLayout linearLayoutWeitongguo;//未通过
    @BindView(R.id.linearLayout_dengdai)
    LinearLayout linearLayoutDengdai;//等待
    @BindView(R.id.linearLayout_tongguo)
    LinearLayout linearLayoutTongguo;//通过
    @BindView(R.id.textView_failReason)
    TextView textViewFailReason;
    @BindView(R.id.editText_name)
    EditText editTextName;
    @BindView(R.id.editText_idcard)
    EditText editTextIdcard;
    /**
     * Each of the four image views' tags holds the image value that gets submitted, not the
     * picture shown. A null tag means that slot has no image yet, and the upload check rejects it.
     */
    @BindView(R.id.imageView_idcard_front)
    ImageView imageViewIdcardFront;
    @BindView(R.id.imageView_idcard_reverse)
    ImageView imageViewIdcardReverse;
    @BindView(R.id.imageView_licence_front)
    ImageView imageViewLicenceFront;
    @BindView(R.id.imageView_licence_reverse)
    ImageView imageViewLicenceReverse;
    @BindView(R.id.button_upload)
    Button buttonUpload;

    /**
     * Request codes tell onActivityResult which of the four image slots a picker result belongs
     * to. They must stay distinct and must match the branches there, or a picked photo lands in
     * the wrong view or nowhere.
     */
    private final static int IMAGE_PICKER_ID_FRONT = 0x4457;
    private final static int IMAGE_PICKER_ID_REVERSE = 0x4458;
    private final static int IMAGE_PICKER_LICENCE_FRONT = 0x4459;
    private final static int IMAGE_PICKER_LICENCE_REVERSE = 0x4460;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Starts the screen with no extras, so everything shown comes from the request in initData.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, RCIdentificationActivity.class);
        context.startActivity(intent);
    }

    @Override
    public boolean isBackRefresh() {
        return false;
    }

    @Override
    public int getContentId() {
        return R.layout.activity_rcidentification;
    }

    @Override
    public void initView() {
        setTitle("租车证件信息");
    }

    @Override
    public void initData() {
        // The request carries only the stored token. The response arrives asynchronously in the
        // listener below, so the views keep their layout defaults until it returns.
        GetUserInfoRequestBean getUserInfoRequestBean = new GetUserInfoRequestBean();
        getUserInfoRequestBean.setToken(SPUtil.getInstance().getToken());
        RetrofitClient.getInstance().GetUserInfo(context, new HttpRequest<GetUserInfoRequestBean>(getUserInfoRequestBean), new OnHttpResultListener<HttpResult<GetUserInfoBean>>() {
            @Override
            public void onResponse(Call<HttpResult<GetUserInfoBean>> call, HttpResult<GetUserInfoBean> response) {
                // The data object is used without a null check. Every later line in this callback
                // reads from it.
                GetUserInfoBean getUserInfoBean= response.getData();
                /**
                 * 0:未开始
                 1:等待审核
                 2:审核通过
                 3:审核未通过
                 */
                switch (getUserInfoBean.getIsAudit()) {
                    // State 0 (not started): only the not-started panel is shown, any failure text
                    // is cleared, and all inputs plus the upload button are enabled and visible.
                    case 0:
                        linearLayoutWeikaishi.setVisibility(View.VISIBLE);
                        linearLayoutWeitongguo.setVisibility(View.GONE);
                        linearLayoutDengdai.setVisibility(View.GONE);
                        linearLayoutTongguo.setVisibility(View.GONE);
                        textViewFailReason.setText(null);
                        editTextName.setEnabled(true);
                        editTextIdcard.setEnabled(true);
                        imageViewIdcardFront.setEnabled(true);
                        imageViewIdcardReverse.setEnabled(true);
                        imageViewLicenceFront.setEnabled(true);
                        imageViewLicenceReverse.setEnabled(true);
                        buttonUpload.setEnabled(true);
                        buttonUpload.setVisibility(View.VISIBLE);
                        break;
                    // State 1 (waiting for review) locks every input and hides the upload button,
                    // so a submission under review cannot be changed or sent again from here.
                    case 1:
                        linearLayoutWeikaishi.setVisibility(View.GONE);
                        linearLayoutWeitongguo.setVisibility(View.GONE);
                        linearLayoutDengdai.setVisibility(View.VISIBLE);
                        linearLayoutTongguo.setVisibility(View.GONE);
                        textViewFailReason.setText(null);
                        editTextName.setEnabled(false);
                        editTextIdcard.setEnabled(false);
                        imageViewIdcardFront.setEnabled(false);
                        imageViewIdcardReverse.setEnabled(false);
                        imageViewLicenceFront.setEnabled(false);
                        imageViewLicenceReverse.setEnabled(false);
                        buttonUpload.setEnabled(false);
                        buttonUpload.setVisibility(View.GONE);
                        break;
                    // State 2 (approved) has the same locked inputs and hidden button as state 1;
                    // only the visible panel differs.
                    case 2:
                        linearLayoutWeikaishi.setVisibility(View.GONE);
                        linearLayoutWeitongguo.setVisibility(View.GONE);
                        linearLayoutDengdai.setVisibility(View.GONE);
                        linearLayoutTongguo.setVisibility(View.VISIBLE);
                        textViewFailReason.setText(null);
                        editTextName.setEnabled(false);
                        editTextIdcard.setEnabled(false);
                        imageViewIdcardFront.setEnabled(false);
                        imageViewIdcardReverse.setEnabled(false);
                        imageViewLicenceFront.setEnabled(false);
                        imageViewLicenceReverse.setEnabled(false);
                        buttonUpload.setEnabled(false);
                        buttonUpload.setVisibility(View.GONE);
                        break;
                    // State 3 (rejected) shows the server's failure reason and re-enables the text
                    // fields and image slots so new documents can be chosen. It sets the upload
                    // button's visibility but not its enabled flag.
                    case 3:
                        linearLayoutWeikaishi.setVisibility(View.GONE);
                        linearLayoutWeitongguo.setVisibility(View.VISIBLE);
                        linearLayoutDengdai.setVisibility(View.GONE);
                        linearLayoutTongguo.setVisibility(View.GONE);
                        textViewFailReason.setText(getUserInfoBean.getFailReason());
                        editTextName.setEnabled(true);
                        editTextIdcard.setEnabled(true);
                        imageViewIdcardFront.setEnabled(true);
                        imageViewIdcardReverse.setEnabled(true);
                        imageViewLicenceFront.setEnabled(true);
                        imageViewLicenceReverse.setEnabled(true);
                        buttonUpload.setVisibility(View.VISIBLE);
                        break;
                    // An unknown audit value changes no panel or enabled state, but the name, ID
                    // number and images below are still filled in.
                    default:
                        break;

                }
                // Text fields are filled for every audit state, so even locked states display the
                // stored name and ID number.
                editTextName.setText(getUserInfoBean.getRealName());
                editTextIdcard.setText(getUserInfoBean.getIdentityNo());
                // Display uses the Show* values, while the tags set below use the separate
                // IdentityUp/Down and DrivingUp/Down values. What is shown and what is resubmitted
                // can therefore differ.
                Picasso.with(context).load(getUserInfoBean.getShowIdentityUp()).into(imageViewIdcardFront);
                Picasso.with(context).load(getUserInfoBean.getShowIdentityDown()).into(imageViewIdcardReverse);
                Picasso.with(context).load(getUserInfoBean.getShowDrivingUp()).into(imageViewLicenceFront);
                Picasso.with(context).load(getUserInfoBean.getShowDrivingDown()).into(imageViewLicenceReverse);
                // A tag is set only for a non-empty value; otherwise the view keeps its current
                // tag, which is null at first. For example, an empty identity-front value leaves
                // the tag null, and pressing upload then shows the "请选择身份证正面" toast until a photo
                // is picked.
                if (!TextUtils.isEmpty(getUserInfoBean.getIdentityUp())) {
                    imageViewIdcardFront.setTag(getUserInfoBean.getIdentityUp());
                }
                if (!TextUtils.isEmpty(getUserInfoBean.getIdentityDown())) {
                    imageViewIdcardReverse.setTag(getUserInfoBean.getIdentityDown());
                }
                if (!TextUtils.isEmpty(getUserInfoBean.getDrivingUp())) {
                    imageViewLicenceFront.setTag(getUserInfoBean.getDrivingUp());
                }
                if (!TextUtils.isEmpty(getUserInfoBean.getDrivingDown())) {
                    imageViewLicenceReverse.setTag(getUserInfoBean.getDrivingDown());
                }

            }

            @Override
            public void onFailure(Call<HttpResult<GetUserInfoBean>> call, HttpResult<GetUserInfoBean> response, Throwable t) {

            }
        });
    }

    /**
     * One handler serves five views. Each image tap launches ImageGridActivity with that slot's
     * request code, and the button runs validation and submission.
     */
    @OnClick({R.id.imageView_idcard_front, R.id.imageView_idcard_reverse, R.id.imageView_licence_front,
            R.id.imageView_licence_reverse, R.id.button_upload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imageView_idcard_front:
                Intent intent = new Intent(this, ImageGridActivity.class);
                startActivityForResult(intent, IMAGE_PICKER_ID_FRONT);
                break;
            case R.id.imageView_idcard_reverse:
                Intent intent1 = new Intent(this, ImageGridActivity.class);
                startActivityForResult(intent1, IMAGE_PICKER_ID_REVERSE);
                break;
            case R.id.imageView_licence_front:
                Intent intent2 = new Intent(this, ImageGridActivity.class);
                startActivityForResult(intent2, IMAGE_PICKER_LICENCE_FRONT);
                break;
            case R.id.imageView_licence_reverse:
                Intent intent3 = new Intent(this, ImageGridActivity.class);
                startActivityForResult(intent3, IMAGE_PICKER_LICENCE_REVERSE);
                break;
            case R.id.button_upload:
                // Checks run in a fixed order: name, ID number, then the four image tags. Only the
                // first failing check shows a toast, and nothing is sent. For example, with a name
                // but an empty ID number, only "请输入身份证号" appears, even if every photo is missing
                // too.
                if (TextUtils.isEmpty(editTextName.getText().toString())) {
                    Toast.makeText(context, "请输入姓名", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(editTextIdcard.getText().toString())) {
                    Toast.makeText(context, "请输入身份证号", Toast.LENGTH_SHORT).show();
                } else if (imageViewIdcardFront.getTag() == null) {
                    Toast.makeText(context, "请选择身份证正面", Toast.LENGTH_SHORT).show();
                } else if (imageViewIdcardReverse.getTag() == null) {
                    Toast.makeText(context, "请选择身份证背面", Toast.LENGTH_SHORT).show();
                } else if (imageViewLicenceFront.getTag() == null) {
                    Toast.makeText(context, "请选择驾驶证正面", Toast.LENGTH_SHORT).show();
                } else if (imageViewLicenceReverse.getTag() == null) {
                    Toast.makeText(context, "请选择驾驶证背面", Toast.LENGTH_SHORT).show();
                } else {
                    // Every field of the request comes from the current inputs. Each image value
                    // is the tag's string: either the URL returned by an upload or the value
                    // loaded in initData.
                    DoCompleteRequestBean doCompleteRequestBean = new DoCompleteRequestBean();
                    doCompleteRequestBean.setToken(SPUtil.getInstance().getToken());
                    doCompleteRequestBean.setRealName(editTextName.getText().toString());
                    doCompleteRequestBean.setIdentityNo(editTextIdcard.getText().toString());
                    doCompleteRequestBean.setIdentityUp(imageViewIdcardFront.getTag().toString());
                    doCompleteRequestBean.setIdentityDown(imageViewIdcardReverse.getTag().toString());
                    doCompleteRequestBean.setDrivingUp(imageViewLicenceFront.getTag().toString());
                    doCompleteRequestBean.setDrivingDown(imageViewLicenceReverse.getTag().toString());
                    RetrofitClient.getInstance().DoComplete(context, new HttpRequest<DoCompleteRequestBean>(doCompleteRequestBean), new OnHttpResultListener<HttpResult<Object>>() {
                        @Override
                        public void onResponse(Call<HttpResult<Object>> call, HttpResult<Object> response) {
                            // The response callback confirms with a toast and closes the screen.
                            // When the screen is opened again, initData reloads the audit state.
                            Toast.makeText(context, "提交成功", Toast.LENGTH_SHORT).show();
                            finish();
                        }

                        @Override
                        public void onFailure(Call<HttpResult<Object>> call, HttpResult<Object> response, Throwable t) {

                        }
                    });
                }

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are handled only when resultCode is 1004, so a cancelled or other result leaves
        // all four slots untouched.
        super.onActivityResult(requestCode, resultCode, data);
        // 1004: image picker returned selected items
        if (resultCode == 1004) {
            // Each branch needs non-null data and its own request code. Only the first selected
            // item is used, even if the picker returned several.
            if (data != null && requestCode == IMAGE_PICKER_ID_FRONT) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (!images.isEmpty()) {
                    ImageItem imageItem = images.get(0);
                    // The local file is previewed at once, but the tag changes only when the
                    // upload responds. Pressing upload before then sends the tag the view already
                    // had, or fails the null check if there was none.
                    Picasso.with(context).load(new File(imageItem.path)).into(imageViewIdcardFront);
                    uoloadImage(imageItem.path, imageViewIdcardFront);
                }
            }
            if (data != null && requestCode == IMAGE_PICKER_ID_REVERSE) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (!images.isEmpty()) {
                    ImageItem imageItem = images.get(0);
                    Picasso.with(context).load(new File(imageItem.path)).into(imageViewIdcardReverse);
                    uoloadImage(imageItem.path, imageViewIdcardReverse);
                }
            }
            if (data != null && requestCode == IMAGE_PICKER_LICENCE_FRONT) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (!images.isEmpty()) {
                    ImageItem imageItem = images.get(0);
                    Picasso.with(context).load(new File(imageItem.path)).into(imageViewLicenceFront);
                    uoloadImage(imageItem.path, imageViewLicenceFront);
                }
            }
            if (data != null && requestCode == IMAGE_PICKER_LICENCE_REVERSE) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (!images.isEmpty()) {
                    ImageItem imageItem = images.get(0);
                    Picasso.with(context).load(new File(imageItem.path)).into(imageViewLicenceReverse);
                    uoloadImage(imageItem.path, imageViewLicenceReverse);
                }
            }
        }


    }

    /**
     * Compresses the picked file with the default CompressHelper, then uploads the compressed copy
     * along with the token. The given ImageView receives the returned URL as its tag, linking the
     * upload to the slot it came from.
     */
    private void uoloadImage(String path, ImageView imageView) {
        File file = new File(path);
        CompressHelper compressHelper =CompressHelper.getDefault(this);
        File compressedFile = compressHelper.compressToFile(file);
        RetrofitClient.getInstance().DoUploadImage(context, SPUtil.getInstance().getToken(), compressedFile, new OnHttpResultListener<HttpResult<DoUploadImageBean>>() {
            @Override
            public void onResponse(Call<HttpResult<DoUploadImageBean>> call, HttpResult<DoUploadImageBean> response) {
                DoUploadImageBean doUploadImageBean = response.getData();
                // This tag is the value onViewClicked checks for null and then sends as the image
                // field for this slot.
                imageView.setTag(doUploadImageBean.getImageUrl());
            }

            @Override
            public void onFailure(Call<HttpResult<DoUploadImageBean>> call, HttpResult<DoUploadImageBean> response, Throwable t) {

            }
        });
    }
}
