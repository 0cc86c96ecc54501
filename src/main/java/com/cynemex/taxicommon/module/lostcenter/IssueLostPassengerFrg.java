/*
 * Collects a passenger's lost-item report (name, a loss time from a two-column wheel picker, a
 * description, an optional photo and a thank-you gold amount) and submits it to lost_save. Edits
 * to the name and time fields re-check whether the issue button is enabled. selectItems stores the
 * wheel indices along with the lostTime and bucket derived from them, and postIssue sends those
 * values later. postIssue checks the gold range, compresses any chosen photo with Luban, then
 * uploads the fields and the file. requestSuccess parses the reply, shows a push-to-drivers
 * progress dialog, and on completion opens LostInfoFrg and finishes the activity.
 */
package com.cynemex.taxicommon.module.lostcenter;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.cynemex.base.BaseFrg;
import com.cynemex.base.request.Config;
import com.cynemex.base.request.RequestBean;
import com.cynemex.base.request.RequestParams;
import com.cynemex.base.uploadFile.FormFile;
import com.cynemex.base.uploadFile.HttpRequester;
import com.cynemex.base.utils.AlertUtils;
import com.cynemex.base.utils.KeyboardUtil;
import com.cynemex.base.utils.LogUtil;
import com.cynemex.base.utils.LoginUtil;
import com.cynemex.base.utils.ToastUtil;
import com.cynemex.base.utils.selectimage.SelectImageUtils;
import com.cynemex.passenger.R;
import com.cynemex.taxicommon.TaxiConfig;
import com.cynemex.taxicommon.config.Urls;
import com.cynemex.taxicommon.data.bean.LostIssueBean;
import com.cynemex.taxicommon.view.CommonAty;
import com.cynemex.taxicommon.view.HeaderView;
import com.cynemex.taxicommon.view.WheelAty;

import java.io.File;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Acts as its own click listener, text watcher, wheel callback and image-selection listener, so
 * all UI events land in the methods below.
 */
public class IssueLostPassengerFrg extends BaseFrg implements TextWatcher, CommonAty.IWheelCallback, SelectImageUtils.SelectImageListener {

    HeaderView mHeaderView;
    EditText mEtIssueName;
    EditText mEtIssueTime;
    EditText mEtIssueDesc;
    ImageView mImgIssue;
    TextView mBtnIssue;
    EditText mEtIssueGold;

    private String mImagePath;
    /**
     * Row indices last chosen in the two wheel columns, starting at 0; they seed each new
     * LostWheelAction so the picker reopens at the previous choice.
     */
    private int mIndex1 = 0;
    private int mIndex2 = 0;
    private LostWheelAction mWheelAction;
    /**
     * 丢失时间（毫秒值）
     */
    private long lostTime;
    /**
     * Comes from LostWheelAction.getBucket for the second wheel column; it stays null until a time
     * has been picked and is sent to the server as is.
     */
    private String bucket;
    public IssueLostPassengerFrg() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lay_issue_lost_presenger, container, false);
        mHeaderView = ((HeaderView) view.findViewById(R.id.headerView));
        mEtIssueName = ((EditText) view.findViewById(R.id.et_issue_name));
        mEtIssueTime = ((EditText) view.findViewById(R.id.et_issue_time));
        mEtIssueDesc = ((EditText) view.findViewById(R.id.et_issue_desc));
        mImgIssue = ((ImageView) view.findViewById(R.id.img_issue));
        mBtnIssue = ((TextView) view.findViewById(R.id.btn_issue));
        mEtIssueGold = ((EditText) view.findViewById(R.id.et_issue_gold));
        mImgIssue.setOnClickListener(this);
        mBtnIssue.setOnClickListener(this);
        mEtIssueTime.setOnClickListener(this);
        // Taps on the background reach the else branch of onClick, which hides the keyboard.
        view.setOnClickListener(this);
        // Only name and time are watched because checkIssueEnable depends on just those two; edits
        // to the description or gold leave the button state alone.
        mEtIssueName.addTextChangedListener(this);
        mEtIssueTime.addTextChangedListener(this);
        mHeaderView.setTitle(R.string.str_issue_lost);
        mHeaderView.initHeadView(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels a pending lost_save upload if the view is destroyed before it finishes.
        cancelRequestByUrl(Urls.lost_save());
    }

    @Override
    public void onClick(View view) {
        // Clicks are dropped whenever BaseFrg.ifPressed() returns true.
        if (!ifPressed()) {
            if (view.getId() == R.id.et_issue_time) {
                WheelAty.WheelConfig wheelConfig = new WheelAty.WheelConfig.Builder(2, "丢失时间").build();
                // A fresh LostWheelAction is built each time the picker opens; selectItems later
                // reads from this same instance, so the picker must be opened before selectItems
                // runs.
                mWheelAction = new LostWheelAction(mIndex1, mIndex2);
                WheelAty.actionStart(getActivity(), wheelConfig, mWheelAction);
            } else if (view.getId() == R.id.btn_issue) {
                postIssue();
            } else if (view.getId() == R.id.img_issue) {
                // The result comes back through success(path) or error(msg).
                SelectImageUtils.selectedImageByGalleryFinal(getContext(), false, this);
            } else {
                KeyboardUtil.HideKeyboard(view);
            }
        }
    }

    /**
     * 发布失物
     */
    private void postIssue() {
        // The accepted range is 0 to 10000 inclusive, so an unparseable field (which gives -1) or
        // a value of 10001 only shows the range toast and nothing is sent.
        if (getGold() <= 10000 && getGold() >= 0) {
            File sourse = null;
            if (mImagePath != null)
                sourse = new File(mImagePath);
            // The upload and the loading indicator start only in onSuccess, after compression has
            // finished, or at once when no photo was chosen.
            final OnCompressListener compressListener = new OnCompressListener() { //设置回调
                        @Override
                        public void onStart() {
                            // 压缩开始前调用
                        }

                        @Override
                        public void onSuccess(File file) {
                            // 压缩成功后调用，返回压缩后的图片文件
                            FormFile formFile = file == null ? null : new FormFile(mImagePath, file, "pic", "multipart/form-data;boundary=---------------------------7da2137580612\n", null);
                            HttpRequester.OnRequestListener listener = new HttpRequester.OnRequestListener() {
                                @Override
                                public void onProgressing(int size, int allSize) {
                                    LogUtil.d("MyCenterAty ---- 已上传" + ":" + size + "/总量:" + allSize);
                                }

                                @Override
                                public void onFinish(String response) {
                                    LogUtil.d("response=" + response);
                                    // Posting to the view makes the disable run on the UI thread.
                                    mBtnIssue.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mBtnIssue.setEnabled(false);
                                        }
                                    });
                                    // An empty response ends the attempt: loading is hidden and
                                    // the button state is recomputed from the fields.
                                    if (TextUtils.isEmpty(response)) {
                                        IssueLostPassengerFrg.this.hideLoading();
                                        restoreIssueButton();
                                    } else {
                                        RequestBean requestBean = JSON.parseObject(response, RequestBean.class);
                                        // The raw text is kept because requestSuccess parses it
                                        // again as LostIssueBean.
                                        requestBean.beanJson = response;
                                        IssueLostPassengerFrg.this.requestSuccess(requestBean, new Config(true, false));
                                    }
                                }
                            };
                            FormFile[] files = null;
                            if (formFile != null) {
                                files = new FormFile[1];
                                files[0] = formFile;
                            }
                            // loseOn and bucket come from the last wheel selection; with no
                            // selection they are 0 and null.
                            RequestParams params = new RequestParams.Builder()
                                    .putParam("isDriver", TaxiConfig.getIsDriver())
                                    .putParam("name", LoginUtil.getUserName())
                                    .putParam("title", getName())
                                    .putParam("bucket", bucket)
                                    .putParam("loseOn", lostTime)
                                    .putParam("content", getContent())
                                    .putParam("gold", getGold())
                                    .build();
                            IssueLostPassengerFrg.this.mContext.showLoading();
                            IssueLostPassengerFrg.this.uploadFiles(Urls.lost_save(), params, files, listener);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // 当压缩过程出现问题时调用
                            ToastUtil.getInstance().toast("图片压缩失败，请重新选择图片");
                        }
                    };
            if (sourse == null) {
                // With no photo, the listener is called directly with null, which skips
                // compression but takes the same upload path.
                compressListener.onSuccess(null);
            } else {
                Luban.with(getActivity())
                        .load(sourse)
                        .setCompressListener(compressListener)
                        .launch();
            }
        } else {
            ToastUtil.getInstance().toast("感谢金只能在0到10000之间");
        }
    }

    @Override
    public void requestSuccess(RequestBean baseBean, Config config) {
        // When the fragment is detached, nothing runs, not even the base requestSuccess.
        if (getActivity() != null) {
            LostIssueBean bean = JSON.parseObject(baseBean.beanJson, LostIssueBean.class);
            // A missing data object counts as a failed submit: loading is hidden and the button
            // comes back only if name and time are still filled.
            if ( bean == null|| bean.getData()==null) {
                toast("提交数据异常，请勿提交特殊字符。");
                mContext.hideLoading();
                restoreIssueButton();
                return;
            }

            final int driverCount = bean.getData().getDriverCount();
            final int lostId = bean.getData().getLostArticleId();
            // Shows progress for driverCount drivers; onComplete opens the detail page for lostId
            // and closes the current activity, but only while it is still attached.
            AlertUtils.showSend2DriverProcess(getContext(), driverCount, new AlertUtils.ProgressListener() {
                @Override
                public void onComplete() {
                    ToastUtil.getInstance().toast("您发布的物品推送完成~");
                    AlertUtils.dismissDailog();
                    Bundle bundle = LostInfoFrg.getBundle(lostId);
                    if (getActivity() != null) {
                        CommonAty.callIntent(getContext(), LostInfoFrg.class, bundle);
                        getActivity().finish();
                    }
                }
            });
            // The base handler runs after the dialog is shown.
            super.requestSuccess(baseBean, config);
        }
    }

    public boolean checkIssueEnable() {
        // True only when both trimmed texts are non-empty; for example, a name of only spaces
        // keeps the button disabled.
        return !TextUtils.isEmpty(getName()) && !TextUtils.isEmpty(getTime());
    }

    private String getName() {
        return mEtIssueName.getText().toString().trim();
    }

    private String getContent() {
        return mEtIssueDesc.getText().toString().trim();
    }

    private String getTime() {
        return this.mEtIssueTime.getText().toString().trim();
    }

    private int getGold() {
        // An empty field gives 0. Otherwise the trimmed text is parsed as an int; text that is not
        // a valid int gives -1, which is outside the accepted range.
        String gold = mEtIssueGold.getText().toString().trim();
        if (TextUtils.isEmpty(gold)) {
            return 0;
        }
        try {
            // A number outside the int range, such as 99999999999, also throws here and gives -1.
            return Integer.valueOf(gold);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Posted so that it can be called from upload callbacks; it re-derives the state from the
     * fields instead of forcing the button on.
     */
    private void restoreIssueButton() {
        mBtnIssue.post(new Runnable() {
            @Override
            public void run() {
                mBtnIssue.setEnabled(checkIssueEnable());
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        mBtnIssue.setEnabled(checkIssueEnable());
    }

    @Override
    public void selectItems(List<Integer> list) {
        // Expects one entry per wheel column, matching the column count of 2 passed to WheelConfig
        // in onClick.
        mIndex1 = list.get(0);
        mIndex2 = list.get(1);
        mEtIssueTime.setText(mWheelAction.getTime(mIndex1, mIndex2));
        // Only the first column's index sets the millisecond time, and only the second column's
        // index sets the bucket.
        lostTime = mWheelAction.getTimeMillis(mIndex1);
        bucket = mWheelAction.getBucket(mIndex2);
    }

    @Override
    public void success(String path) {
        // A later pick replaces this path; postIssue reads it when compressing.
        mImagePath = path;
        Glide.with(this).load(path).into(mImgIssue);
    }

    @Override
    public void error(String msg) {
        ToastUtil.getInstance().toast(msg);
    }
}
