/*
 * Shows a picker screen with a configurable number of scroll wheels, started for a result, and
 * returns the chosen index of each wheel. A caller builds a WheelConfig with the column count,
 * title, request code and per-column weights, and passes it with a WheelAction through the
 * launching Intent. On create, one WheelView per column is added to the container, and each
 * wheel's items and selection are then taken from the WheelAction. When a wheel changes, the
 * action decides whether all wheels reload, which lets a column's content follow another column's
 * selection. Confirm returns the current indices under "PARAMS" with RESULT_OK, while cancel or a
 * tap on the background just finishes.
 */
package com.cynemex.taxicommon.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynemex.base.BaseAty;
import com.cynemex.passenger.R;
import com.cynemex.taxicommon.wheel.adapter.ArrayWheelAdapter;
import com.cynemex.taxicommon.wheel.hh.OnWheelChangedListener;
import com.cynemex.taxicommon.wheel.hh.WheelView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WheelAty extends BaseAty implements OnWheelChangedListener {

    private static final String K_CONFIG = "K_CONFIG";
    private static final String K_WHEEL_ACTION = "K_WHEEL_ACTION";
    private View mLayBG;
    private TextView mTvCancel;
    private TextView mTvConfirm;
    private TextView mTvTitle;
    private LinearLayout mWheelContainer;

    private List<WheelView> mWheelViewList = new ArrayList<>();

    private WheelConfig mConfig;
    private WheelAction mAction;


    /**
     * Starts the picker with the config's request code, so the caller's onActivityResult can match
     * it; passing 0, 0 to overridePendingTransition turns off the open animation, as the finish
     * paths do for closing.
     */
    public static void actionStart(Activity aty, WheelConfig config, WheelAction action) {
        Intent intent = new Intent(aty, WheelAty.class);
        intent.putExtra(K_CONFIG, config);
        intent.putExtra(K_WHEEL_ACTION, action);
        aty.startActivityForResult(intent, config.getRequestCode());
        aty.overridePendingTransition(0, 0);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_wheel);
        // Both extras must be present, because initView and initWheel dereference these fields
        // straight away.
        mConfig = (WheelConfig) getIntent().getSerializableExtra(K_CONFIG);
        mAction = (WheelAction) getIntent().getSerializableExtra(K_WHEEL_ACTION);
        // Order matters: initView sets mWheelContainer before initWheel adds wheels to it, and
        // updateWheels reads mWheelViewList, which initWheel fills.
        initView();
        initWheel();
        updateWheels();
    }

    private void initView() {
        mLayBG = findViewById(R.id.layBG);
        mTvCancel = (TextView) findViewById(R.id.tvCancel);
        mTvConfirm = (TextView) findViewById(R.id.tvConfirm);
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mWheelContainer = (LinearLayout) findViewById(R.id.wheel_container);
        mLayBG.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
        mTvTitle.setText(mConfig.getTitle());
    }

    private void initWheel() {
        for (int i = 0; i < mConfig.getColumns(); i++) {
            WheelView view = new WheelView(this);
            // A width of 0 with a weight shares the container's width in proportion to the
            // weights, so {1, 2} gives the second wheel twice the first's share; the weights array
            // needs at least getColumns() entries.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, mConfig.getWeights()[i]);
            view.setLayoutParams(params);
            mWheelContainer.addView(view);
            mWheelViewList.add(view);
            view.addChangingListener(this);
        }
    }

    /**
     * Asks the action for each column's content using that wheel's own current index, then
     * replaces its adapter and selection; a null WheelShowConfig leaves that wheel unchanged.
     */
    public void updateWheels() {
        for (int i = 0; i < mConfig.getColumns(); i++) {
            WheelView view = mWheelViewList.get(i);
            WheelShowConfig viewConfig = mAction.getShowConfig(i, mWheelViewList.get(i).getCurrentItem());
            if (viewConfig == null) continue;
            List<String> list = viewConfig.getItemList();
            String[] items = list.toArray(new String[list.size()]);
            ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<>(this, items);
            view.setViewAdapter(adapter);
            view.setCurrentItem(viewConfig.getSelectItem());
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tvCancel || v.getId() == R.id.layBG) {
            finish();
            overridePendingTransition(0, 0);
        } else if (v.getId() == R.id.tvConfirm) {
            // Indices are added in column order, so list position i holds wheel i's index; for
            // example, two wheels on items 3 and 0 give [3, 0].
            ArrayList<Integer> integers = new ArrayList<>(mConfig.getColumns());
            for (int i = 0; i < mConfig.getColumns(); i++) {
                integers.add(mWheelViewList.get(i).getCurrentItem());
            }
            Intent intent = new Intent();
            intent.putIntegerArrayListExtra("PARAMS", integers);
            setResult(Activity.RESULT_OK, intent);
            finish();
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Finds the changed wheel's column by reference identity and asks the action whether a
        // reload is needed; break stops after the match.
        for (int i = 0; i < mConfig.getColumns(); i++) {
            if (mWheelViewList.get(i) != wheel) continue;
            if (mAction.needReload(i, newValue)) {
                updateWheels();
            }
            break;
        }
    }

    public static class WheelConfig implements Serializable {
        private int mColumns;
        private String mTitle;
        private int[] mWeights;
        private int mRequestCode;

        /**
         * Private, so a WheelConfig can only be made through Builder.build().
         */
        private WheelConfig(int columns, String title, int requestCode, int[] weights) {
            this.mColumns = columns;
            this.mTitle = title;
            this.mWeights = weights;
            this.mRequestCode = requestCode;
        }

        public int getColumns() {
            return mColumns;
        }

        public String getTitle() {
            return mTitle;
        }

        public int getRequestCode() {
            return mRequestCode;
        }

        public int[] getWeights() {
            return mWeights;
        }

        public static class Builder {
            private int mColumns;
            private String mTitle;
            private int mRequestCode;
            private int[] mWeights;

            public Builder(int columns, String title) {
                this.mColumns = columns;
                this.mTitle = title;
                // The request code defaults to 111 unless setRequestCode replaces it.
                this.mRequestCode = 111;
            }

            public WheelConfig build() {
                // Without explicit weights, every column gets weight 1; for example, columns = 3
                // gives {1, 1, 1}, so the wheels have equal widths.
                if (mWeights == null) {
                    mWeights = new int[mColumns];
                    for (int i = 0; i < mWeights.length; i++) {
                        mWeights[i] = 1;
                    }
                }
                return new WheelConfig(mColumns, mTitle, mRequestCode, mWeights);
            }

            public Builder setRequestCode(int requestCode) {
                this.mRequestCode = requestCode;
                return this;
            }

            public Builder setWeights(int[] weights) {
                this.mWeights = weights;
                if (this.mWeights.length != mColumns) {
                    new Error("weights 长度必须是 columns");
                }
                return this;
            }
        }
    }


    /**
     * Supplies each column's items and decides which changes trigger a reload; it travels in the
     * Intent, so an implementation and the state it holds must be serializable.
     */
    public interface WheelAction extends Serializable {

        boolean needReload(int column, int newValue);

        WheelShowConfig getShowConfig(int column, int currentItem);
    }

    /**
     * Holds the strings one wheel shows and the index that wheel should select after a reload.
     */
    public static class WheelShowConfig {
        private List<String> mItemList;

        private int selectItem;

        public WheelShowConfig(List<String> itemList, int selectItem) {
            this.mItemList = itemList;
            this.selectItem = selectItem;
        }

        public List<String> getItemList() {
            return mItemList;
        }

        public int getSelectItem() {
            return selectItem;
        }
    }

}
