/*
 * Base activity for list screens with pull-to-refresh and load-more, plus shared screen helpers.
 * onCreate sets the layout from getContentId, binds views with ButterKnife and calls initView. It
 * then loads data at once through refreshData, or leaves loading to onResume when isBackRefresh is
 * true, so data reloads whenever the screen returns to the front. The remaining methods set the
 * title and right-hand buttons on views found by fixed ids, launch activities with extras under
 * the shared INTENT_* keys, check phone and code formats, and manage one reused progress dialog.
 */
package com.cynemex.passenger.module.function.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynemex.passenger.AndroidApplication;
import com.cynemex.passenger.R;
import com.cynemex.passenger.module.function.util.MPermissionUtil;
import com.cynemex.passenger.module.function.view.ListViewWithLoadMore;

import java.io.Serializable;

//下拉刷新实现 + 上拉加载更多实现
abstract public class BaseRefreshActivity extends FragmentActivity implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener, ListViewWithLoadMore.OnListViewMoreListener {
    /**
     * Layout resource inflated in onCreate; it must hold every view ButterKnife binds, or binding
     * fails before initView runs.
     */
    abstract public int getContentId();

    /**
     * Called once from onCreate after binding, so bound fields are ready; it runs before any
     * refreshData call.
     */
    abstract public void initView();

    /**
     * Not invoked by this class; subclasses call it themselves.
     */
    abstract public void initData(boolean showProgress);

    /**
     * Runs from onCreate when isBackRefresh is false, otherwise from every onResume, so during
     * startup it runs only once.
     */
    abstract public void refreshData();

    abstract public void refreshMore();

    //以下是待重构代码内容
    abstract public boolean isBackRefresh();//是否实现 back 后的行为(onResume 中调用)
    /**
     * Extra keys shared by the goActivity helpers; the receiving screen must read extras with the
     * same keys. These are not final, so reassigning one changes the key for every later launch.
     */
    public static String INTENT_OBJ = "obj";
    public static String INTENT_OBJ_OTHER = "obj_other";
    public static String INTENT_INDEX = "index";

    public static int REQUEST_LOGIN = 1;
    /**
     * Evaluates to 2, one past REQUEST_LOGIN, so the two request codes stay distinct.
     */
    public static int REQUEST_REG = REQUEST_LOGIN + 1;

    /**
     * Holds this activity once onCreate runs; it is null before then.
     */
    public Context context = null;
    public AndroidApplication androidApplication = null;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        androidApplication = (AndroidApplication) getApplication();
        // The content view must be set before ButterKnife.bind, and binding must finish before
        // initView reads the bound fields.
        setContentView(getContentId());
        ButterKnife.bind(this);
        initView();
        // Without back refresh, data loads here once and onResume never reloads.
        if (!isBackRefresh()) refreshData();
    }

    public void onResume() {
        super.onResume();
        // Both branches call refreshData, so every resume reloads, including the first and every
        // return from another activity; the first branch also clears the first-create flag.
        if (isBackRefresh()) {
            if (isFirstCreate()) {
                refreshData();
                setIsFirst(false);
            } else refreshData();
        }
    }

    /**
     * Starts true for each instance, so a recreated activity, for example after rotation, counts
     * as a first create again.
     */
    private boolean isFirstCreate = true;

    public boolean isFirstCreate() {
        return isFirstCreate;
    }

    public void setIsFirst(boolean isFirst) {
        isFirstCreate = isFirst;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Permission results go to MPermissionUtil first, then to the framework.
        MPermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Takes a String, so it overloads Activity.setTitle(CharSequence) rather than overriding it.
     * It writes only to R.id.textView_title and does nothing when the layout lacks that view.
     */
    public void setTitle(String title) {
        TextView textView_title = (TextView) findViewById(R.id.textView_title);
        if (textView_title != null) textView_title.setText(title);
    }

    /**
     * Makes R.id.button_submit visible with the given text; it does nothing when the layout has no
     * such button.
     */
    public void setRightText(String text) {
        Button button_submit = (Button) findViewById(R.id.button_submit);
        if (button_submit != null) {
            button_submit.setText(text);
            button_submit.setVisibility(View.VISIBLE);
        }
    }

    public void setRightTextWithImage(String text, int img) {
        Button button_submit = (Button) findViewById(R.id.button_submit);
        if (button_submit != null) {
            button_submit.setText(text);
            // The drawable goes in the top slot, so the icon sits above the text.
            button_submit.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(img), null, null);
            button_submit.setVisibility(View.VISIBLE);
        }
    }

    public void setRightTextWithImageOther(String text, int img) {
        Button button_submit_other = (Button) findViewById(R.id.button_submit_other);
        if (button_submit_other != null) {
            button_submit_other.setText(text);
            button_submit_other.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(img), null, null);
            button_submit_other.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows R.id.imageView_set with the given image; it does nothing when the view is absent.
     */
    public void setRightImageView(int resid) {
        ImageView imageView_set = (ImageView) findViewById(R.id.imageView_set);
        if (imageView_set != null) {
            imageView_set.setImageResource(resid);
            imageView_set.setVisibility(View.VISIBLE);
        }
    }

    public void setRightImageViewOther(int resid) {
        ImageView imageView_set_other = (ImageView) findViewById(R.id.imageView_set_other);
        if (imageView_set_other != null) {
            imageView_set_other.setImageResource(resid);
            imageView_set_other.setVisibility(View.VISIBLE);
        }
    }

    public void goActivity(Class<?> cls) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        this.startActivity(intent);
    }

    /**
     * The int travels as an extra under INTENT_INDEX.
     */
    public void goActivity(Class<?> cls, int index) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        intent.putExtra(INTENT_INDEX, index);
        this.startActivity(intent);
    }

    /**
     * The object travels under INTENT_OBJ; the receiver reads it back with getSerializableExtra
     * and a cast.
     */
    public void goActivity(Class<?> cls, Serializable object) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        intent.putExtra(INTENT_OBJ, object);
        this.startActivity(intent);
    }

    public void goActivity(Class<?> cls, Serializable object, Serializable object_other) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        intent.putExtra(INTENT_OBJ, object);
        intent.putExtra(INTENT_OBJ_OTHER, object_other);
        this.startActivity(intent);
    }

    /**
     * The result comes back to onActivityResult with this requestCode.
     */
    public void goActivityForResult(Class<?> cls, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        this.startActivityForResult(intent, requestCode);
    }

    public void goActivityForResult(Class<?> cls, Serializable object, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        intent.putExtra(INTENT_OBJ, object);
        this.startActivityForResult(intent, requestCode);
    }

    /**
     * The View parameter fits an android:onClick hookup; the view itself is ignored.
     */
    public void back(View view) {
        this.finish();
    }

    /**
     * Empty default for subclasses to override.
     */
    public void submit(View view) {

    }

    public boolean isMobile(String mobile) {
        // Checks only the first character and the length. For example "13800000000" passes,
        // "23800000000" fails on the leading digit, and a 10-character value fails on length.
        return !TextUtils.isEmpty(mobile) && mobile.startsWith("1") && mobile.length() == 11;
    }

    public boolean isCode(String code) {
        // Accepts any non-empty string of exactly 4 or 6 characters. For example "1234" and
        // "123456" pass, while "12345" fails.
        return !TextUtils.isEmpty(code) && (code.length() == 6 || code.length() == 4);
    }

    /**
     * Created on first use and reused, so at most one dialog exists per activity.
     */
    public ProgressDialog progressDialog = null;

    public void showProgressDialog(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            // Touches outside the dialog don't close it, but the back key does.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(true);
        }
        // The message is updated on every call, even when the dialog is already showing.
        progressDialog.setMessage(message);
        if (!progressDialog.isShowing()) progressDialog.show();
    }

    public void dismissProgressDialog() {
        // Does nothing when no dialog was ever created or it is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }
}
