/*
 * Shows a list of car models as tiles with image, name and price. The list is requested for the
 * city in RCAllHomeFragment.CITYID and the device's current location. initView sets the title and
 * the tile click handler, and initData sends the request. The response callback fills the
 * TagFlowLayout. Tapping a tile opens RCReserveCarActivity and passes along the
 * GetCashModelListBean behind that tile.
 */
package com.cynemex.passenger.module.function.module.rentcart.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.mapapi.model.LatLng;
import com.cynemex.base.utils.LocationUtils;
import com.cynemex.passenger.module.function.RCAllHomeFragment;
import com.cynemex.passenger.module.function.common.BaseActivity;
import com.cynemex.passenger.module.function.http.OnHttpResultListener;
import com.cynemex.passenger.module.function.http.RetrofitClient;
import com.cynemex.passenger.module.function.http.bean.HttpResult;
import com.cynemex.passenger.module.function.http.bean.car.GetCashModelListBean;
import com.cynemex.passenger.module.function.http.request_bean.HttpRequest;
import com.cynemex.passenger.module.function.http.request_bean.car.GetCashModelListRequestBean;
import com.squareup.picasso.Picasso;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

import retrofit2.Call;

import sydj.taxi.passenger.R;

public class RCCarMoreActivity extends BaseActivity {

    @BindView(R.id.tagFlowLayout)
    TagFlowLayout tagFlowLayout;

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
        return com.cynemex.passenger.R.layout.activity_rccar_more;
    }

    @Override
    public void initView() {
        setTitle("优惠车型");
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The adapter only holds GetCashModelListBean items and is set only after data
                // arrives, so the cast matches every tile that can be tapped.
                GetCashModelListBean getCashModelListBean = (GetCashModelListBean) tagFlowLayout.getAdapter().getItem(position);
                goActivity(RCReserveCarActivity.class, getCashModelListBean);
                return true;
            }
        });
    }

    @Override
    public void initData() {
        // The location may be null, for example when there is no fix yet; the next lines handle
        // that case.
        LatLng latLng = LocationUtils.getInstance().getMyLocation(null);

        GetCashModelListRequestBean getCashModelListRequestBean = new GetCashModelListRequestBean();
        getCashModelListRequestBean.setCityId(RCAllHomeFragment.CITYID);
        // Without a location, 0 is sent for both latitude and longitude instead of leaving the
        // fields unset.
        getCashModelListRequestBean.setLat(latLng != null ? latLng.latitude : 0);
        getCashModelListRequestBean.setLng(latLng != null ? latLng.longitude : 0);

        // The request body wraps the bean in HttpRequest. The list is fetched fresh each time
        // initData runs, with no caching.
        RetrofitClient.getInstance().GetCashModelList(context, new HttpRequest<GetCashModelListRequestBean>(getCashModelListRequestBean), new OnHttpResultListener<HttpResult<List<GetCashModelListBean>>>() {
            @Override
            public void onResponse(Call<HttpResult<List<GetCashModelListBean>>> call, HttpResult<List<GetCashModelListBean>> response) {
                List<GetCashModelListBean> getCashModelListBeen = response.getData();

                // Null data, and any failure in onFailure below, leaves the layout empty with no
                // message.
                if (getCashModelListBeen != null) {
                    tagFlowLayout.setAdapter(new TagAdapter<GetCashModelListBean>(getCashModelListBeen) {

                        @Override
                        public View getView(FlowLayout parent, int position, GetCashModelListBean getCashModelListBean) {
                            View view = View.inflate(context, com.cynemex.passenger.R.layout.rc_item_home, null);
                            ImageView imageView_car = view.findViewById(com.cynemex.passenger.R.id.imageView_car);
                            TextView textView_car = view.findViewById(com.cynemex.passenger.R.id.textView_car);
                            TextView textView_price = view.findViewById(com.cynemex.passenger.R.id.textView_price);

                            // If the image fails to load, Picasso shows the white color resource
                            // instead, so the tile stays blank rather than broken.
                            Picasso.with(context).load(getCashModelListBean.getCarImageUrl()).error(com.cynemex.passenger.R.color.white).into(imageView_car);
                            textView_car.setText(getCashModelListBean.getCarModelName());
                            textView_price.setText(getCashModelListBean.getModelPrice());

                            return view;
                        }
                    });

                }
            }

            // Failures are ignored, so the screen stays empty.
            @Override
            public void onFailure(Call<HttpResult<List<GetCashModelListBean>>> call, HttpResult<List<GetCashModelListBean>> response, Throwable t) {

            }
        });
    }
}
