/*
 * First-run guide screen: pages are built from two parallel resource arrays and shown in a
 * ViewPager whose indicator tracks the scroll. Both the skip text and the start control on the
 * last page do the same four things. They open one of two home activities chosen by the menu
 * switch of the bean passed as extra "INTENT_OBJ", and store "false" under "first-open" plus the
 * version name in SPUtil. They then skip the transition and finish. The bean is read at the end of
 * onCreate, and both exits use it.
 */
package com.cynemex.passenger.module.guide;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cynemex.base.BaseAty;
import com.cynemex.base.utils.SPUtil;
import com.cynemex.base.utils.VersionUtil;
import com.cynemex.base.widget.Indicator;
import com.cynemex.passenger.R;
import com.cynemex.passenger.http.bean.common.GetMenuDisplayListBean;
import com.cynemex.passenger.module.home.AllHomeAty;
import com.cynemex.passenger.module.home.HomeActivity;

import java.util.ArrayList;
import java.util.List;

public class GuideAty extends BaseAty {

    ViewPager mGuideViewpage;
    Indicator mGuideIndicator;
    private List<View> mViewList;
    private TextView textView_skip = null;
    private GetMenuDisplayListBean getMenuDisplayListBean = null;
    /**
     * Serves the pre-built views in mViewList. instantiateItem returns the view itself, so
     * isViewFromObject can compare by identity.
     */
    PagerAdapter mPagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mViewList.get(position));
            return mViewList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is only detached from the pager; it stays in mViewList to be added again
            // later.
            container.removeView(mViewList.get(position));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_guide);
        textView_skip = (TextView) findViewById(R.id.textView_skip);
        // The activity's own onClick handles the skip text.
        textView_skip.setOnClickListener(this);
        mGuideViewpage = (ViewPager) findViewById(R.id.guide_viewpage);
        mGuideIndicator = (Indicator) findViewById(R.id.guide_indicator);
        mViewList = new ArrayList<View>();
        TypedArray layouts = getResources().obtainTypedArray(R.array.guide_layouts);
        TypedArray drawables = getResources().obtainTypedArray(R.array.guide_backgrounds);
        // The page count is the length of the shorter array. For example, 4 layouts and 3
        // backgrounds give 3 pages, and the fourth layout is ignored.
        int min = layouts.length() < drawables.length() ? layouts.length() : drawables.length();
        for (int i = 0; i < min; i++) {
            // isLast is true only at index min - 1.
            View v = createView(layouts.getResourceId(i, 0), drawables.getResourceId(i, 0),
                    (i + 1) == min);
            // createView returns null when either resource id reads as 0, and that page is left
            // out.
            if (null != v) {
                mViewList.add(v);
            }
        }
        // Both arrays are recycled once their ids have been read.
        layouts.recycle();
        drawables.recycle();
        mGuideViewpage.setAdapter(mPagerAdapter);
        // The indicator count is the number of pages actually created, which can be lower than
        // min.
        mGuideIndicator.setCount(mViewList.size());
        mGuideViewpage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The fractional offset lets the indicator move smoothly between dots during a
                // drag.
                mGuideIndicator.move(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                mGuideIndicator.setC(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The bean is read after the listeners are set; only the click handlers use it.
        getMenuDisplayListBean = (GetMenuDisplayListBean) getIntent().getSerializableExtra("INTENT_OBJ");

    }

    private View createView(@LayoutRes int layout, @DrawableRes int background, boolean isLast) {
        View v = null;
        if (layout != 0 && background != 0) {
            // Inflating against the pager supplies layout params, while attachToRoot is false
            // because the adapter adds the view itself.
            v = getLayoutInflater().inflate(layout, mGuideViewpage, false);
            final ImageView imageView = (ImageView) v.findViewById(R.id.img_guide);
            if (isLast) {
                View start = v.findViewById(R.id.guide_start);
                // When the layout has no guide_start view, the whole page becomes the start
                // target.
                if (null == start) {
                    start = v;
                }
                start.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Menu switch "0" opens HomeActivity; any other value opens AllHomeAty.
                        if (getMenuDisplayListBean.getMenuMainSwitch().equals("0")) {
                            goActivity(HomeActivity.class, getMenuDisplayListBean);
                        } else {
                            goActivity(AllHomeAty.class, getMenuDisplayListBean);
                        }
                        // The first-open flag is stored per version name, so the key differs for
                        // each app version.
                        SPUtil.getInstance().setData("first-open" + VersionUtil.getVersionName(GuideAty.this), "false");
                        // Passing 0 for both animations right after starting the next screen turns
                        // off the transition.
                        overridePendingTransition(0, 0);
                        finish();
                    }
                });
            }
            // Loads the background resource id into the page's img_guide view.
            Glide.with(this).load(Integer.valueOf(background)).into(imageView);
        }

        return v;
    }

    @Override
    public void onClick(View v) {
        // The view id is not checked, so any view registered with this listener takes the same
        // exit path.
        super.onClick(v);
        if (getMenuDisplayListBean.getMenuMainSwitch().equals("0")) {
            goActivity(HomeActivity.class, getMenuDisplayListBean);
        } else {
            goActivity(AllHomeAty.class, getMenuDisplayListBean);
        }
        SPUtil.getInstance().setData("first-open" + VersionUtil.getVersionName(GuideAty.this), "false");
        overridePendingTransition(0, 0);
        finish();
    }


}
