/*
 * Form to publish a found item: a photo from the launching intent, a name, a time picked on a
 * wheel screen, and a description. The name and time fields drive the publish button through the
 * TextWatcher methods. The wheel screen returns its indexes through selectItems, which fill
 * lostTime and bucket. postIssue sends the fields and the image as a multipart upload, and its
 * callback passes the parsed reply into requestSuccess. requestSuccess opens LostAndFoundInfoFrg
 * for the new article id and closes this screen.
 */
package com.cynemex.taxicommon.module.lostcenter;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.cynemex.base.utils.LogUtil;
import com.cynemex.base.utils.LoginUtil;
import com.cynemex.base.utils.ScreenUtil;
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

/**
 * 发布寻物信息
 */
public class IssueLostDriverFrg extends BaseFrg implements TextWatcher, CommonAty.IWheelCallback, SelectImageUtils.SelectImageListener {


    /**
     * Key used both by getBundle and by onCreateView, which reads the path back from the activity
     * intent.
     */
    public static String PHOTO_PATH = "PHOTO_PATH";

    public static Bundle getBundle(String photoPath) {
        Bundle bundle = new Bundle();
        bundle.putString(PHOTO_PATH, photoPath);
        return bundle;
    }

    private String mImagePath;//本地形式的路径

    HeaderView mHeaderView;
    EditText mEtIssueName;
    EditText mEtIssueTime;
    EditText mEtIssueDesc;
    ImageView mImgIssue;
    TextView mBtnIssue;
    View mTxReUpload;
    /**
     * The last chosen wheel indexes, passed to each new LostWheelAction, start at 0 before any
     * choice.
     */
    private int mIndex1 = 0;
    private int mIndex2 = 0;

    private LostWheelAction mWheelAction;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.lay_issue_lost_driver, container, false);

        initView(view);

        // The host activity must carry PHOTO_PATH in its intent, because a null path makes new
        // File throw NullPointerException.
        String path = getActivity().getIntent().getStringExtra(PHOTO_PATH);
        Glide.with(getActivity()).load(new File(path)).into(mImgIssue);
        // The initial photo becomes the upload file unless the user picks a new one through
        // success.
        mImagePath = path;

        return view;
    }

    /**
     * 时间戳
     */
    private long lostTime;

    /**
     * Set only in selectItems from the second wheel index, and sent as the "bucket" parameter.
     */
    private String bucket;

    private void initView(View view) {
        mHeaderView = (HeaderView) view.findViewById(R.id.headerView);
        mEtIssueName = (EditText) view.findViewById(R.id.et_issue_name);
        mEtIssueTime = (EditText) view.findViewById(R.id.et_issue_time);
        mEtIssueDesc = (EditText) view.findViewById(R.id.et_issue_desc);
        mImgIssue = (ImageView) view.findViewById(R.id.img_issue);
        mBtnIssue = (TextView) view.findViewById(R.id.btn_issue);
        mTxReUpload = view.findViewById(R.id.btn_re_upload);

        mImgIssue.setOnClickListener(this);
        mBtnIssue.setOnClickListener(this);
        mEtIssueTime.setOnClickListener(this);
        mTxReUpload.setOnClickListener(this);

        mEtIssueName.addTextChangedListener(this);
        mEtIssueTime.addTextChangedListener(this);

        mHeaderView.setTitle(R.string.str_issue_lost);
        mHeaderView.initHeadView(this);

        ViewGroup.LayoutParams params = mImgIssue.getLayoutParams();
        // The image is made square, with a width of the screen width minus the default margin on
        // both sides; for example, a 1080 px screen with 48 px margins gives a 984 x 984 px image.
        params.width = (int) (ScreenUtil.getScreenWitdh(getContext()) - 2 * getContext().getResources().getDimension(R.dimen.dim_default_margin));
        params.height = params.width;
        mImgIssue.setLayoutParams(params);


        mEtIssueDesc.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the parent from taking the touch, so the multi-line description can scroll
                // its own text; returning false lets the EditText still handle the event.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The click is dropped when ifPressed() returns true.
        if (ifPressed()) return;
        if (v.getId() == R.id.img_issue) {
            selectImage();

        } else if (v.getId() == R.id.btn_issue) {
            postIssue();

        } else if (v.getId() == R.id.et_issue_time) {
            WheelAty.WheelConfig wheelConfig = new WheelAty.WheelConfig.Builder(2, "捡到时间").build();

            // A new wheel action is made on each open from the stored indexes, and selectItems
            // later reads it.
            mWheelAction = new LostWheelAction(mIndex1, mIndex2);
            WheelAty.actionStart(getActivity(), wheelConfig, mWheelAction);

        } else if (v.getId() == R.id.btn_re_upload) {
            selectImage();
        }
    }

    private void selectImage() {
        SelectImageUtils.selectedImageByGalleryFinal(getContext(), false, this);
    }

    private void postIssue() {
        File file = null;
        if (mImagePath != null) {
            file = new File(mImagePath);
        }
        // The file is built from whichever path is current, either the intent photo or the last
        // selected image.
        FormFile formFile = new FormFile(mImagePath, file, "pic", "multipart/form-data;boundary=---------------------------7da2137580612\n", null);
        HttpRequester.OnRequestListener onRequestListener = new HttpRequester.OnRequestListener() {
            @Override
            public void onProgressing(int progress, int total) {
                LogUtil.d("MyCenterAty ---- 已上传:" + progress + "/总量:" + total);
            }

            @Override
            public void onFinish(String response) {
                LogUtil.d("response=" + response);
                // An empty reply only hides the loading view and shows no message.
                if (TextUtils.isEmpty(response)) {
                    hideLoading();
                } else {
                    RequestBean requestBean = JSON.parseObject(response, RequestBean.class);
                    requestBean.beanJson = response;
                    // A non-empty reply goes through requestSuccess, with the raw text kept in
                    // beanJson for the second parse there.
                    requestSuccess(requestBean, new Config(true, false));
                }
            }
        };
        FormFile[] uploadFiles = null;
        if (formFile != null) {
            uploadFiles = new FormFile[]{formFile};
        }
        RequestParams params = new RequestParams.Builder()
                .putParam("isDriver", TaxiConfig.getIsDriver())
                .putParam("name", LoginUtil.getUserName())
                .putParam("title", getName())
                .putParam("bucket", bucket)
                .putParam("loseOn", lostTime)
                .putParam("content", getContent()).build();

        // Loading is shown before the upload, and every exit path in the callback and in
        // requestSuccess hides it.
        mContext.showLoading();
        uploadFiles(Urls.lost_save(), params, uploadFiles, onRequestListener);
    }

    @Override
    public void requestSuccess(RequestBean baseBean, Config config) {
        // The upload callback can arrive after the fragment has left its activity, and then the
        // reply is ignored.
        if (getActivity() == null) return;
        super.requestSuccess(baseBean, config);
        // The reply is parsed again as LostIssueBean, and a missing body or missing data counts as
        // a failure.
        LostIssueBean lostIssueBean = JSON.parseObject(baseBean.beanJson, LostIssueBean.class);
        if (lostIssueBean == null || lostIssueBean.getData() == null) {
            hideLoading();
            ToastUtil.getInstance().toast("发布失败");
            return;
        }
        lostIssueBean.getData().getDriverCount();
        int lostArticleId = lostIssueBean.getData().getLostArticleId();

        // The new article id is passed in a bundle so the detail screen can show the published
        // item.
        Bundle bundle = LostAndFoundInfoFrg.getBundle(lostArticleId);
        CommonAty.callIntent(getContext(), LostAndFoundInfoFrg.class, bundle);

        ToastUtil.getInstance().toast("发布成功");
        getActivity().finish();
    }

    public boolean checkIssueEnable() {
        // The description is optional, so only the name and the time text decide if publishing is
        // enabled.
        return !TextUtils.isEmpty(getName()) && !TextUtils.isEmpty(getTime());
    }

    private String getName() {
        return mEtIssueName.getText().toString().trim();
    }

    private String getContent() {
        return mEtIssueDesc.getText().toString().trim();
    }

    private String getTime() {
        return mEtIssueTime.getText().toString().trim();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // This runs for changes to the name and time fields only, because those are the two fields
        // with this watcher attached.
        mBtnIssue.setEnabled(checkIssueEnable());
    }

    @Override
    public void selectItems(List<Integer> data) {
        // The list must hold at least two entries: index 0 gives the timestamp and index 1 gives
        // the bucket.
        mIndex1 = data.get(0);
        mIndex2 = data.get(1);
        // The shown text uses both indexes, while lostTime uses only the first index and bucket
        // uses only the second.
        mEtIssueTime.setText(mWheelAction.getTime(mIndex1, mIndex2));
        lostTime = mWheelAction.getTimeMillis(mIndex1);
        bucket = mWheelAction.getBucket(mIndex2);
    }


    @Override
    public void success(String pathName) {
        // A newly picked image replaces the current path, so the next postIssue uploads it.
        mImagePath = pathName;
        Glide.with(this).load(pathName).into(mImgIssue);
    }

    @Override
    public void error(String error) {

    }
}
