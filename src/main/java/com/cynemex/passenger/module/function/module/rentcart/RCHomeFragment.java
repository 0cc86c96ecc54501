/*
 * Builds the rent-car home screen: an auto-flipping ad banner on top and four fixed car-model
 * slots, plus links to come/get services and a "more" list. initView must run before initData,
 * because initData writes into the banner it creates. Each load sends two independent requests,
 * one for ads and one for models filtered by city and current location. Before the model request,
 * the four slots are reset to placeholders. Each filled slot keeps its model bean in its
 * ImageView's tag, and the click handler reads the tag back to decide whether to open a
 * reservation. Banner taps index into the ad list kept from the last ad response.
 */
package com.cynemex.passenger.module.function.module.rentcart;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.cynemex.base.utils.LocationUtils;
import com.cynemex.passenger.module.function.RCAllHomeFragment;
import com.cynemex.passenger.module.function.common.BaseRefreshFragment;
import com.cynemex.passenger.module.function.http.OnHttpResultListener;
import com.cynemex.passenger.module.function.http.RetrofitClient;
import com.cynemex.passenger.module.function.http.bean.HttpResult;
import com.cynemex.passenger.module.function.http.bean.adinfo.GetAdInfoListBean;
import com.cynemex.passenger.module.function.http.bean.car.GetCashModelListBean;
import com.cynemex.passenger.module.function.http.request_bean.HttpRequest;
import com.cynemex.passenger.module.function.http.request_bean.car.GetCashModelListRequestBean;
import com.cynemex.passenger.module.function.module.rentcart.home.RCAdInfoDetailActivity;
import com.cynemex.passenger.module.function.module.rentcart.home.RCCarMoreActivity;
import com.cynemex.passenger.module.function.module.rentcart.home.RCComeOrGetActivity;
import com.cynemex.passenger.module.function.module.rentcart.home.RCReserveCarActivity;
import com.cynemex.passenger.module.function.util.DensityUtils;
import com.cynemex.passenger.module.function.util.NetworkImageHolderAd;
import com.squareup.picasso.Picasso;

import java.util.List;

import retrofit2.Call;

import sydj.taxi.passenger.R;

public class RCHomeFragment extends BaseRefreshFragment implements OnItemClickListener
{

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.linearLayout_banner)
    LinearLayout linearLayoutBanner;
    @BindView(com.cynemex.passenger.R.id.textView_more)
    TextView textViewMore;
    @BindView(R.id.imageView_car_1)
    ImageView imageViewCar1;
    @BindView(R.id.imageView_car_2)
    ImageView imageViewCar2;
    @BindView(R.id.imageView_car_3)
    ImageView imageViewCar3;
    @BindView(R.id.imageView_car_4)
    ImageView imageViewCar4;
    @BindView(R.id.textView_car_1)
    TextView textViewCar1;
    @BindView(R.id.textView_car_2)
    TextView textViewCar2;
    @BindView(R.id.textView_car_3)
    TextView textViewCar3;
    @BindView(R.id.textView_car_4)
    TextView textViewCar4;
    @BindView(R.id.textView_price_1)
    TextView textViewPrice1;
    @BindView(R.id.textView_price_2)
    TextView textViewPrice2;
    @BindView(R.id.textView_price_3)
    TextView textViewPrice3;
    @BindView(R.id.textView_price_4)
    TextView textViewPrice4;

    /**
     * Created in initView. The ad response callback dereferences it, so it must exist before the
     * first load finishes.
     */
    private ConvenientBanner<GetAdInfoListBean> convenientBanner = null;
    /**
     * Holds the same list that was handed to the banner pages, so a banner position maps directly
     * to an element here.
     */
    private List<GetAdInfoListBean> getAdInfoListBeen = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public boolean isBackRefresh()
    {
        return false;
    }

    @Override
    public int getContentId()
    {
        return com.cynemex.passenger.R.layout.fragment_rchome;
    }

    @Override
    public void initView()
    {
        // Pull-to-refresh now reaches refreshData through onRefresh.
        swipeRefreshLayout.setOnRefreshListener(this);

        // The banner area height is half the screen width, a 2:1 ratio. For example, a 1080 px
        // wide screen gives a 540 px tall banner.
        linearLayoutBanner.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getScreenWidth(context) / 2));

        // The banner is built in code rather than inflated, with two indicator drawables for
        // normal and focused pages.
        convenientBanner = new ConvenientBanner<GetAdInfoListBean>(context);
        convenientBanner.setPageIndicator(new int[]{com.cynemex.passenger.R.drawable.rc_ic_page_indicator, com.cynemex.passenger.R.drawable.rc_ic_page_indicator_focused});
        convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        convenientBanner.setOnItemClickListener(this);

        // Clearing the container first leaves the banner as its only child.
        linearLayoutBanner.removeAllViews();
        linearLayoutBanner.addView(convenientBanner);
    }

    @Override
    public void refreshData()
    {
        // The spinner shown here is hidden by whichever of the two requests completes first.
        swipeRefreshLayout.setRefreshing(true);
        initData(false);
    }

    @Override
    public void refreshMore()
    {
        // Load-more hides the spinner and then runs the same full reload.
        swipeRefreshLayout.setRefreshing(false);
        initData(true);
    }

    @Override
    public void initData(boolean isMore)
    {
        // The ad request takes no body, and its result replaces the whole banner.
        RetrofitClient.getInstance().GetAdInfoList(context, new OnHttpResultListener<HttpResult<List<GetAdInfoListBean>>>()
        {
            @Override
            public void onResponse(Call<HttpResult<List<GetAdInfoListBean>>> call, HttpResult<List<GetAdInfoListBean>> response)
            {
                swipeRefreshLayout.setRefreshing(false);

                // The list is stored before it is given to setPages, so onItemClick reads the same
                // list the pages were built from.
                getAdInfoListBeen = response.getData();

                // Each banner page is drawn by a fresh NetworkImageHolderAd.
                convenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderAd>()
                {
                    @Override
                    public NetworkImageHolderAd createHolder()
                    {
                        return new NetworkImageHolderAd();
                    }
                }, getAdInfoListBeen);
                //开始自动翻页
                convenientBanner.startTurning(3000);
            }

            @Override
            public void onFailure(Call<HttpResult<List<GetAdInfoListBean>>> call, HttpResult<List<GetAdInfoListBean>> response, Throwable t)
            {
                // A failed ad request keeps whatever banner pages were already set.
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        // Resets runs synchronously, before the model request is sent. The slots therefore show
        // placeholders with null tags until a response fills them, and stale models from an
        // earlier load are not left clickable.
        setDefault();

        // When no location is known, latLng is null and both coordinates are sent as 0.
        LatLng latLng = LocationUtils.getInstance().getMyLocation(null);
        GetCashModelListRequestBean getCashModelListRequestBean = new GetCashModelListRequestBean();
        // The city comes from a static field on RCAllHomeFragment, so it reflects whatever that
        // field holds when this request is built.
        getCashModelListRequestBean.setCityId(RCAllHomeFragment.CITYID);
        getCashModelListRequestBean.setLat(latLng != null ? latLng.latitude : 0);
        getCashModelListRequestBean.setLng(latLng != null ? latLng.longitude : 0);

        RetrofitClient.getInstance().GetCashModelList(context, new HttpRequest<GetCashModelListRequestBean>(getCashModelListRequestBean), new OnHttpResultListener<HttpResult<List<GetCashModelListBean>>>()
        {
            @Override
            public void onResponse(Call<HttpResult<List<GetCashModelListBean>>> call, HttpResult<List<GetCashModelListBean>> response)
            {
                swipeRefreshLayout.setRefreshing(false);

                List<GetCashModelListBean> getCashModelListBeen = response.getData();

                // A null or empty list leaves all four placeholders from setDefault. The "more"
                // link also keeps its previous visibility.
                if (getCashModelListBeen == null || getCashModelListBeen.isEmpty())
                {
                    return;
                }

                // Slots are filled in list order, and slot n is filled only when the list has at
                // least n entries. For example, 2 models fill slots 1 and 2, while slots 3 and 4
                // keep their placeholders.
                if (getCashModelListBeen.size() > 0)
                {
                    GetCashModelListBean getCashModelListBean = getCashModelListBeen.get(0);
                    Picasso.with(context)
                            .load(getCashModelListBean.getCarImageUrl())
                            .into(imageViewCar1);
                    textViewCar1.setText(getCashModelListBean.getCarModelName());
                    textViewPrice1.setText(getCashModelListBean.getModelPrice());
                    // Storing the bean in the tag is what makes this slot clickable in
                    // onViewClicked.
                    imageViewCar1.setTag(getCashModelListBean);
                }

                if (getCashModelListBeen.size() > 1)
                {
                    GetCashModelListBean getCashModelListBean = getCashModelListBeen.get(1);
                    Picasso.with(context)
                            .load(getCashModelListBean.getCarImageUrl())
                            .into(imageViewCar2);
                    textViewCar2.setText(getCashModelListBean.getCarModelName());
                    textViewPrice2.setText(getCashModelListBean.getModelPrice());
                    imageViewCar2.setTag(getCashModelListBean);
                }

                if (getCashModelListBeen.size() > 2)
                {
                    GetCashModelListBean getCashModelListBean = getCashModelListBeen.get(2);
                    Picasso.with(context)
                            .load(getCashModelListBean.getCarImageUrl())
                            .into(imageViewCar3);
                    textViewCar3.setText(getCashModelListBean.getCarModelName());
                    textViewPrice3.setText(getCashModelListBean.getModelPrice());
                    imageViewCar3.setTag(getCashModelListBean);
                }

                if (getCashModelListBeen.size() > 3)
                {
                    GetCashModelListBean getCashModelListBean = getCashModelListBeen.get(3);
                    Picasso.with(context)
                            .load(getCashModelListBean.getCarImageUrl())
                            .into(imageViewCar4);
                    textViewCar4.setText(getCashModelListBean.getCarModelName());
                    textViewPrice4.setText(getCashModelListBean.getModelPrice());
                    imageViewCar4.setTag(getCashModelListBean);
                }

                // The link appears only when more models exist than the four slots can show. With
                // exactly 4, it stays hidden. INVISIBLE keeps its layout space, so the layout does
                // not shift.
                if (getCashModelListBeen.size() > 4)
                {
                    textViewMore.setVisibility(View.VISIBLE);
                }
                else
                {
                    textViewMore.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onFailure(Call<HttpResult<List<GetCashModelListBean>>> call, HttpResult<List<GetCashModelListBean>> response, Throwable t)
            {
                // On failure, the slots keep the placeholders set before the request.
                swipeRefreshLayout.setRefreshing(false);

            }
        });
    }

    /**
     * Puts every slot back to its own default car drawable and placeholder texts. Setting the tag
     * to null disables the reservation click for that slot.
     */
    private void setDefault()
    {
        imageViewCar1.setImageResource(com.cynemex.passenger.R.drawable.rc_ic_car_1);
        textViewCar1.setText("敬请期待");
        textViewPrice1.setText(" ???");
        imageViewCar1.setTag(null);

        imageViewCar2.setImageResource(com.cynemex.passenger.R.drawable.rc_ic_car_2);
        textViewCar2.setText("敬请期待");
        textViewPrice2.setText(" ???");
        imageViewCar2.setTag(null);

        imageViewCar3.setImageResource(com.cynemex.passenger.R.drawable.rc_ic_car_3);
        textViewCar3.setText("敬请期待");
        textViewPrice3.setText(" ???");
        imageViewCar3.setTag(null);

        imageViewCar4.setImageResource(com.cynemex.passenger.R.drawable.rc_ic_car_4);
        textViewCar4.setText("敬请期待");
        textViewPrice4.setText(" ???");
        imageViewCar4.setTag(null);
    }

    /**
     * One handler serves the come and get entries, the "more" link and the four car slots, and it
     * branches on the clicked view's id.
     */
    @OnClick({com.cynemex.passenger.R.id.linearLayout_come, com.cynemex.passenger.R.id.linearLayout_get, com.cynemex.passenger.R.id.textView_more, com.cynemex.passenger.R.id.linearLayout_car_1, com.cynemex.passenger.R.id.linearLayout_car_2, com.cynemex.passenger.R.id.linearLayout_car_3, com.cynemex.passenger.R.id.linearLayout_car_4})
    public void onViewClicked(View view)
    {
        int id = view.getId();
        if (id == com.cynemex.passenger.R.id.linearLayout_come)
        {
            // The come and get entries open the same activity. The extra value passed is 0 for
            // come and 1 for get.
            goActivity(RCComeOrGetActivity.class, 0);
        }
        else if (id == com.cynemex.passenger.R.id.linearLayout_get)
        {
            goActivity(RCComeOrGetActivity.class, 1);
        }
        else if (id == com.cynemex.passenger.R.id.textView_more)
        {
            goActivity(RCCarMoreActivity.class);
        }
        else if (id == com.cynemex.passenger.R.id.linearLayout_car_1)
        {
            // A null tag means the slot still shows its placeholder, so the click is ignored.
            // Otherwise the stored model is passed to the reservation screen.
            if (imageViewCar1.getTag() != null)
                goActivity(RCReserveCarActivity.class, (GetCashModelListBean) imageViewCar1.getTag());
        }
        else if (id == com.cynemex.passenger.R.id.linearLayout_car_2)
        {
            if (imageViewCar2.getTag() != null)
                goActivity(RCReserveCarActivity.class, (GetCashModelListBean) imageViewCar2.getTag());
        }
        else if (id == com.cynemex.passenger.R.id.linearLayout_car_3)
        {
            if (imageViewCar3.getTag() != null)
                goActivity(RCReserveCarActivity.class, (GetCashModelListBean) imageViewCar3.getTag());
        }
        else if (id == com.cynemex.passenger.R.id.linearLayout_car_4)
        {
            if (imageViewCar4.getTag() != null)
                goActivity(RCReserveCarActivity.class, (GetCashModelListBean) imageViewCar4.getTag());
        }
    }

    @Override
    public void onItemClick(int position)
    {
        // The position comes from the banner and indexes the same list given to setPages.
        GetAdInfoListBean getAdInfoListBean = getAdInfoListBeen.get(position);

        // Skip values 1 and 2 both open the ad detail screen with the ad bean. Any other value
        // does nothing.
        switch (getAdInfoListBean.getSkip())
        {
            case 1:
                goActivity(RCAdInfoDetailActivity.class, getAdInfoListBean);
                break;
            case 2:
                goActivity(RCAdInfoDetailActivity.class, getAdInfoListBean);
                break;
        }
    }

    @Override
    public void onRefresh()
    {
        // Pull-to-refresh and load-more both end in the same initData reload.
        refreshData();
    }

    @Override
    public void onMore()
    {
        refreshMore();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {

    }
}
