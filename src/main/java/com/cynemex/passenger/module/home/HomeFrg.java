/*
 * Runs the passenger home booking page: it keeps the chosen start and end addresses, their city
 * and district prefixes, the departure time and the current car type, and turns those into fare
 * valuation requests and order creation requests. The address picker (selectAddr), the time picker
 * (selectTime) and EventBus UI events update that shared state, and most updates end in
 * requestSuggestPrice, which picks the valuation call for the current car type. Valuation and
 * order calls first fetch a driving distance asynchronously, then send a tagged request through
 * requestData. requestSuccess and requestFail sort the replies by that tag, either updating the
 * start layer's price and call button or opening the order detail screen. The view holder exists
 * only between onCreateView and onDestroyView, and EventBus registration follows the same span.
 */
package com.cynemex.passenger.module.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.baidu.mapapi.search.route.PlanNode;
import com.cynemex.base.BaseFrg;
import com.cynemex.base.request.Config;
import com.cynemex.base.request.RM;
import com.cynemex.base.request.RequestBean;
import com.cynemex.base.request.RequestParams;
import com.cynemex.base.utils.LogUtil;
import com.cynemex.base.utils.TypeUtil;
import com.cynemex.passenger.R;
import com.cynemex.passenger.http.OnHttpResultListener;
import com.cynemex.passenger.http.RetrofitClientTaxi;
import com.cynemex.passenger.http.bean.HttpResult;
import com.cynemex.passenger.http.bean.advertising.GetNewAdvertisementBean;
import com.cynemex.passenger.http.request_bean.HttpRequest;
import com.cynemex.passenger.http.request_bean.advertising.GetNewAdvertisementRequestBean;
import com.cynemex.passenger.module.safe.SeekHelpActivity;
import com.cynemex.passenger.module.time.ISelectTimeCallback;
import com.cynemex.passenger.utils.MyPassSPUtils;
import com.cynemex.passenger.utils.PackageUtil;
import com.cynemex.passenger.utils.TelephonyUtils;
import com.cynemex.passenger.view.MarqueeTextView;
import com.cynemex.passenger.view.UIEvent;
import com.cynemex.passenger.view.widget.TvStartOrderNowEvent;
import com.cynemex.taxicommon.config.Urls;
import com.cynemex.taxicommon.data.CarType;
import com.cynemex.taxicommon.data.bean.CarPoolValuationBean;
import com.cynemex.taxicommon.data.bean.OrderBean;
import com.cynemex.taxicommon.data.bean.SpecialValuationBean;
import com.cynemex.taxicommon.data.entity.AddressInfo;
import com.cynemex.taxicommon.data.entity.AddressType;
import com.cynemex.taxicommon.data.entity.BusinessDistrictInfo;
import com.cynemex.taxicommon.data.entity.OrderInfo;
import com.cynemex.taxicommon.module.addr.AddressAty;
import com.cynemex.taxicommon.module.addr.ISelectAddrCallback;
import com.cynemex.taxicommon.module.common.WebAty;
import com.cynemex.taxicommon.module.order.OrderDetailAty;
import com.cynemex.taxicommon.utils.MapUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * 首页
 */
public class HomeFrg extends BaseFrg implements
        ISelectAddrCallback,
        ISelectTimeCallback {

    /**
     * Tag for car-pooling valuation replies; reqCarPoolingValuation uses it for both CAR_POOLING
     * and BAO, and requestSuccess and requestFail match on it to update or reset the car-pool
     * price and the call button.
     */
    public static final String CAR_POOLING_REQUEST_TAG = "CarPoolValuation";
    /**
     * the current car type that the user selected
     */
    private CarType currentCarType = CarType.TAXI;

    /**
     * Start Address Information
     */
    AddressInfo startAddr;
    /**
     * Start City Name
     */
    String startCity;
    /**
     * Start plate (district part of the start prefix)
     */
    String startPlate;
    /**
     * Start city prefix
     */
    private String mStartPrefixCity;
    /**
     * Start district prefix
     * <p>may be empty</p>
     */
    private String mStartPrefixDistrict;
    /**
     * End Address Information
     */
    AddressInfo endAddr;
    /**
     * End City Name
     */
    String endCity;
    /**
     * End plate (district part of the end prefix)
     */
    String endPlate;
    /**
     * end city prefix
     */
    private String mEndPrefixCity;
    /**
     * end district prefix
     * <p>may be empty</p>
     */
    private String mEndPrefixDistrict;
    /**
     * the departure time
     */
    long departTime;

    /**
     * The "position" argument is read back in onCreateView to restore currentCarType when the
     * fragment is recreated, and "isXiaojianEnabled" is passed to the view holder.
     */
    public static HomeFrg newInstance(int positon, boolean xiaojianEnabled) {
        Bundle args = new Bundle();
        args.putInt("position", positon);
        args.putBoolean("isXiaojianEnabled", xiaojianEnabled);
        HomeFrg fragment = new HomeFrg();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Set by createOrder4Xiaojian and read later by the "express_create" success branch, which
     * copies name, phone and remark from it into the returned order; that branch relies on this
     * field still holding the object from the call that sent the request.
     */
    private CreateXiaojianOrderEventObj obj;

    /**
     * Non-null only between onCreateView and onDestroyView; showLay, hideLay, onBackPress,
     * setStartAddr and showHomePage check for null, while uiEvent, selectTime and the request
     * callbacks use it directly.
     */
    HomeFrgHolder holder;

    /**
     * Restores the layer hidden by hideLay; calls made after the view is destroyed are ignored.
     */
    public void showLay() {
        if (holder != null) {
            holder.lay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the layer's space in the layout; requestSuccess calls this
     * once an order has been created.
     */
    public void hideLay() {
        if (holder != null) {
            holder.lay.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration is paired with the unregister in onDestroyView, so uiEvent and
        // startTimeEvent receive events only while the holder exists.
        EventBus.getDefault().register(this);
        mView = inflater.inflate(R.layout.frg_home, null);
        // Bind User Interface
        holder = new HomeFrgHolder(mView, getArguments().getBoolean("isXiaojianEnabled"));
        // This fragment's onClick handles these views; it tells them apart by view id.
        holder.setClick(this);
        holder.xiaojian.setOnClickListener(this);
        holder.imgRelocation.setOnClickListener(this);
        holder.imgHelp.setOnClickListener(this);
        /**
         * 重复获取定位时  Fragment被重新创建  导致  类型变成了CarType.TAXI
         * 所以在此过滤掉  ,如果有其他车型了  请按照这样写
         */
        int position = getArguments().getInt("position");

        // A XIAOJIAN position does more than set the type: like a click on the xiaojian view in
        // onClick, it posts ON_START_PAGE and opens the start-order view right away. Any other
        // position only maps to a type through CarType.getCarType.
        if (position == CarType.XIAOJIAN.getIndex()) {
            currentCarType = CarType.XIAOJIAN;
            EventBus.getDefault().post(new UIEvent(UIEvent.ON_START_PAGE));
            holder.showStartOrderView(currentCarType);
        } else {
            currentCarType = CarType.getCarType(position);
        }

        //公告
        GetNewAdvertisementRequestBean getNewAdvertisementRequestBean = new GetNewAdvertisementRequestBean();
        getNewAdvertisementRequestBean.setIsDriver(0);
        getNewAdvertisementRequestBean.setShowType(1);//公告显示  首页
        // The announcement list loads asynchronously, so the reply can arrive after onDestroyView
        // has run.
        RetrofitClientTaxi.getInstance().GetNewAdvertisement(getActivity(), new HttpRequest<>(getNewAdvertisementRequestBean), new OnHttpResultListener<HttpResult<List<GetNewAdvertisementBean>>>() {

            @Override
            public void onResponseSucceed(Call<HttpResult<List<GetNewAdvertisementBean>>> call, HttpResult<List<GetNewAdvertisementBean>> httpResult) {
                // onDestroyView sets holder to null, so a late reply stops here instead of
                // touching a released view.
                if (null == holder) {
                    return;
                }
                List<GetNewAdvertisementBean> getNewAdvertisementBeen = httpResult.getData();
                // A null or empty list hides the marquee; INVISIBLE keeps its space so the layout
                // does not shift.
                if (getNewAdvertisementBeen == null || getNewAdvertisementBeen.isEmpty()) {
                    holder.marqueeTextView.setVisibility(View.INVISIBLE);
                } else {
                    holder.marqueeTextView.setVisibility(View.VISIBLE);
                    holder.marqueeTextView.setMarqueeTextViewClickListener(new MarqueeTextView.MarqueeTextViewClickListener() {
                        @Override
                        public void onClick(View view, GetNewAdvertisementBean getNewAdvertisementBean) {
                            // Dispatches on the item's link type: "2" opens the link URL in the
                            // in-app web page with the item title, and "4" launches another
                            // installed app by its package name, or shows a toast when that app is
                            // missing. An empty link type or any other value does nothing.
                            if (!TextUtils.isEmpty(getNewAdvertisementBean.getLinkType()))
                                switch (getNewAdvertisementBean.getLinkType()) {
                                    case "2":
                                        WebAty.actionStart(mContext, getNewAdvertisementBean.getLinkUrl(), getNewAdvertisementBean.getTitle());
                                        break;
                                    case "4":
                                        if (PackageUtil.checkPackInfo(mContext, "com.dj.dingjunmall")) {
                                            Intent intent = mContext.getPackageManager().getLaunchIntentForPackage("com.dj.dingjunmall");
                                            startActivity(intent);
                                        } else {
                                            Toast.makeText(mContext, "没有安装App", Toast.LENGTH_SHORT).show();
                                        }
                                        break;
                                }
                        }
                    });
                    holder.marqueeTextView.initMarqueeTextView(getNewAdvertisementBeen);

                }
            }

            @Override
            public boolean onResponseError(Call<HttpResult<List<GetNewAdvertisementBean>>> call, HttpResult<List<GetNewAdvertisementBean>> httpResult) {
                return false;
            }

            // A network failure is ignored, so the marquee keeps the visibility it had after
            // inflation.
            @Override
            public void onFailure(Call<HttpResult<List<GetNewAdvertisementBean>>> call, Throwable t) {

            }
        });
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering comes before holder is cleared, so no subscriber method can run against a
        // null holder.
        EventBus.getDefault().unregister(this);
        holder.marqueeTextView.releaseResources();
        // Clearing the holder is what the null checks in the announcement callback and the public
        // show/hide methods rely on.
        holder = null;
    }

    /**
     * 界面事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uiEvent(UIEvent event) {
        // Runs on the main thread. The payload types in obj1 to obj3 depend on the event type, so
        // a poster that sends other types causes a ClassCastException, and a null obj1 for the
        // car-pool event fails when unboxed to int.
        switch (event.type) {
            case UIEvent.CREATE_TAXI_ORDER:
                createOrder4Taxi();
                break;
            case UIEvent.CREATE_SPECIAL_ORDER:
                CreateSpecialOrderEventObj valuationSpecialBean = (CreateSpecialOrderEventObj) event.obj1;
                createOrder4Special(valuationSpecialBean);
                break;
            case UIEvent.CREATE_CATPOOL_ORDER:
                // Car-pool payload: obj1 is the passenger count, obj2 the fare and obj3 the
                // cross-city line id, passed straight into the order request.
                createOrder4CarPool((int) event.obj1, (double) event.obj2, (String) event.obj3);
                break;
            case UIEvent.CREATE_XIAOJIAN_ORDER:
                createOrder4Xiaojian((CreateXiaojianOrderEventObj) event.obj1, (String) event.obj3);
                break;
            case UIEvent.CHANGE_CAR_TYPE:
                // Only re-enables calling; no valuation is requested here, so the price shown may
                // still belong to the previous type until the next address or time change.
                currentCarType = (CarType) event.obj1;
                holder.layStart.getHolder().setCallEnabled(true);
                break;
            case UIEvent.CENTER_START_CAR:
            case UIEvent.SELECT_ADDRESS:
                AddressType type = (AddressType) event.obj1;
                Boolean filterDistrict = (Boolean) event.obj2;
                // The start search is scoped to the current start city prefix, and the end search
                // gets an empty scope. The last flag is true only for TAXI and SPECIAL.
                if(type == AddressType.StartAddr) {
                    AddressAty.actionStart(mContext, type, mStartPrefixCity, currentCarType == CarType.TAXI || currentCarType == CarType.SPECIAL);
                } else {
                    AddressAty.actionStart(mContext, type, "", currentCarType == CarType.TAXI || currentCarType == CarType.SPECIAL);
                }
                break;
            case UIEvent.INIT_START_TIME:
                // Sets the time without updating the display and without requesting a new
                // valuation.
                departTime = (long) event.obj1;
                break;
        }
    }

    /**
     * Returns whether the start-order layer is visible, and false once the view has been
     * destroyed.
     */
    public boolean onBackPress() {
        return null != holder ? holder.isLayStartVisable() : false;
    }

    /**
     * When holder is null the whole call is ignored, including the startAddr update. Unlike
     * selectAddr, it takes the district from getDistrict, does not fill startCity or startPlate,
     * and requests no valuation.
     */
    public void setStartAddr(AddressInfo addressInfo) {
        if (null != holder) {
            startAddr = addressInfo;
            mStartPrefixCity = addressInfo.getCity();
            mStartPrefixDistrict = addressInfo.getDistrict();
            holder.setStartAddr(addressInfo.getAddress());
        }
    }

    /**
     * Applies only once a start address exists. It replaces the start city and district prefixes
     * with the business district's values and keeps the address text of startAddr, then
     * re-requests the valuation so the new prefixes reach the request.
     */
    public void setStartAddr(BusinessDistrictInfo bank) {
        if (null != holder && null != startAddr) {
            mStartPrefixCity = bank.getCity();
            mStartPrefixDistrict = bank.getBusinessDistrict();
            if (currentCarType == CarType.CAR_POOLING) {
                String prefix;
                if(!TextUtils.isEmpty(mStartPrefixCity) && !TextUtils.isEmpty(mStartPrefixDistrict)) {
                    if(mStartPrefixCity.equals(mStartPrefixDistrict)) {
                        prefix = mStartPrefixCity;
                    } else {
                        prefix = mStartPrefixCity + mStartPrefixDistrict;
                    }
                } else {
                    prefix = TypeUtil.getValue(startAddr.getCity()) + TypeUtil.getValue(startAddr.getDistrict());
                }
                LogUtil.e("prefix = " + prefix);
                if(!TextUtils.isEmpty(prefix)) {
                    holder.setStartAddr(startAddr.getAddress());
                } else {
                    holder.setStartAddr(startAddr.getAddress());
                }
            } else {
                holder.setStartAddr(startAddr.getAddress());
            }
            requestSuggestPrice();
        }
    }

    /**
     * Leaving the start page from XIAOJIAN asks the hosting HomeActivity which car type to go back
     * to. The end prefixes are cleared so the next start selection will not reopen the start page
     * through the check in selectAddr. endAddr itself is kept, so later valuations still pass the
     * null check and then stop at the empty-prefix check.
     */
    public void hideLayStart() {
        if (currentCarType == CarType.XIAOJIAN) {
            Fragment parentFragment = getParentFragment();
            if (null != parentFragment && parentFragment.getActivity() instanceof HomeActivity) {
                // Happens only when the parent fragment's activity is a HomeActivity; otherwise
                // the type stays XIAOJIAN.
                currentCarType = ((HomeActivity) parentFragment.getActivity()).backFromXiaojian();
            }
        }
        mEndPrefixCity = null;
        mEndPrefixDistrict = null;
        showHomePage();
    }

    /**
     * Address picker callback. Each branch stores the address and its city and district prefixes
     * (district via getDistrictPrefix). The page then moves on to the start-order view only when
     * the other end already has both prefixes. A valuation is requested whatever the type argument
     * is.
     */
    @Override
    public void selectAddr(AddressType type, AddressInfo addressInfo) {

        if (type == AddressType.StartAddr) {
            startAddr = addressInfo;
            mStartPrefixCity = startAddr.getCity();
            mStartPrefixDistrict = startAddr.getDistrictPrefix();
            LogUtil.e("出发地前缀：" + mStartPrefixCity + mStartPrefixDistrict);
            startCity = mStartPrefixCity;
            startPlate = mStartPrefixDistrict;
            if (currentCarType == CarType.CAR_POOLING) {
                String prefix;
                if(!TextUtils.isEmpty(mStartPrefixCity) && !TextUtils.isEmpty(mStartPrefixDistrict)) {
                    if(mStartPrefixCity.equals(mStartPrefixDistrict)) {
                        prefix = mStartPrefixCity;
                    } else {
                        prefix = mStartPrefixCity + mStartPrefixDistrict;
                    }
                } else {
                    prefix = TypeUtil.getValue(startAddr.getCity()) + TypeUtil.getValue(startAddr.getDistrict());
                }
                LogUtil.e("prefix = " + prefix);
                if(!TextUtils.isEmpty(prefix)) {
                    holder.setStartAddr(startAddr.getAddress());
                } else {
                    holder.setStartAddr(startAddr.getAddress());
                }
            } else {
                holder.setStartAddr(startAddr.getAddress());
            }
            // The start page opens only when both end prefixes are non-empty, which hideLayStart
            // prevents by nulling them. Car pooling passes 2 to setNextViewWhenBack and clears the
            // person selection, and the other types pass 0.
            if (!TextUtils.isEmpty(mEndPrefixCity) && !TextUtils.isEmpty(mEndPrefixDistrict)) {
                if (currentCarType == CarType.CAR_POOLING) {
                    holder.setNextViewWhenBack(2);
                    holder.layStart.getHolder().selectPerson(false);
                } else {
                    holder.setNextViewWhenBack(0);
                }
                showStartPage();
            }
        } else if (type == AddressType.EndAddr) {
            endAddr = addressInfo;
            mEndPrefixCity = endAddr.getCity();
            mEndPrefixDistrict = endAddr.getDistrictPrefix();

            LogUtil.e("目的地前缀：" + mEndPrefixCity + mEndPrefixDistrict);
            endCity = mEndPrefixCity;
            endPlate = mEndPrefixDistrict;
            if (currentCarType == CarType.CAR_POOLING) {
                String prefix;
                if(!TextUtils.isEmpty(mEndPrefixCity) && !TextUtils.isEmpty(mEndPrefixDistrict)) {
                    if(mEndPrefixCity.equals(mEndPrefixDistrict)) {
                        prefix = mEndPrefixCity;
                    } else {
                        prefix = mEndPrefixCity + mEndPrefixDistrict;
                    }
                } else {
                    prefix = TypeUtil.getValue(endAddr.getCity()) + TypeUtil.getValue(endAddr.getDistrict());
                }
                LogUtil.e("prefix = " + prefix);
                if(!TextUtils.isEmpty(prefix)) {
                    holder.setEndAddr(endAddr.getAddress());
                } else {
                    holder.setEndAddr(endAddr.getAddress());
                }
            } else {
                holder.setEndAddr(addressInfo.getAddress());
            }
            // Choosing an end address while the start layer is hidden resets the time to 0, so a
            // freshly opened start page begins at "now" as far as the nowFlag checks and
            // reqSpecialValuation are concerned.
            if (!holder.isLayStartVisable())
                initStartPageTime();
            // Both start prefixes must be non-empty. XIAOJIAN is left on its current view, since
            // its start page is opened by the xiaojian click or the position argument instead.
            if (!TextUtils.isEmpty(mStartPrefixCity) && !TextUtils.isEmpty(mStartPrefixDistrict)) {
                if (currentCarType == CarType.CAR_POOLING) {
                    holder.setNextViewWhenBack(0);
                    holder.layStart.getHolder().selectPerson(false);
                    showStartPage();
                } else if (currentCarType != CarType.XIAOJIAN) {
                    holder.setNextViewWhenBack(0);
                    showStartPage();
                }

            }
        }
        // For TAXI and any type not handled in requestSuggestPrice this does nothing.
        requestSuggestPrice();
    }

    /**
     * 车辆合乘估值
     */

    private void reqCarPoolingValuation() {
        if (startAddr == null || endAddr == null) {
            return;
        }

        holder.layStart.getHolder().setCallEnabled(false);

        // A side counts as missing only when both its city and district are empty. For example,
        // start city "X" with an empty district still goes ahead, with the empty district sent as
        // originPlate.
        if ((TextUtils.isEmpty(mStartPrefixCity) && TextUtils.isEmpty(mStartPrefixDistrict)) ||
                (TextUtils.isEmpty(mEndPrefixCity) && TextUtils.isEmpty(mEndPrefixDistrict))) {
            // start or end prefix missing, no valuation can be requested
            holder.layStart.getHolder().setCarPoolValuation(null, true);
        } else {
            // The old price is cleared before the asynchronous distance lookup, so a stale
            // valuation is never shown next to the new addresses.
            holder.layStart.getHolder().setCarPoolValuation(null, false);

            mContext.showLoading();
            // get driving distance value
            MapUtils.getDrivingDistance(PlanNode.withLocation(startAddr.getLatLng()), PlanNode.withLocation(endAddr.getLatLng()), new MapUtils.DistanceListener() {
                @Override
                public void onResult(int distance) {
                    LogUtil.e("mStartPrefixCity = " + mStartPrefixCity + " | mStartPrefixDistrict = " + mStartPrefixDistrict);
                    RequestParams requestParams = new RequestParams.Builder()
                            .putParam("linetype", currentCarType == CarType.CAR_POOLING ? "3" : "4")
                            .putParam("originCity", mStartPrefixCity)
                            .putParam("originPlate", mStartPrefixDistrict)
                            .putParam("destCity", mEndPrefixCity).putParam("destPlate", mEndPrefixDistrict)
                            .putParam("origin", startAddr.getAddress()).putParam("originLat", startAddr.getLat())
                            .putParam("originLng", startAddr.getLng()).putParam("distance", distance)
                            .putParam("dest", endAddr.getAddress()).putParam("destLat", endAddr.getLat())
                            .putParam("destLng", endAddr.getLng()).putParam("departTime", departTime + "")
                            .build();
                    // departTime goes out as text, and is "0" when the user has kept "now". The
                    // reply is handled under CAR_POOLING_REQUEST_TAG in requestSuccess and
                    // requestFail.
                    requestData(CAR_POOLING_REQUEST_TAG,
                            Urls.car_pool_valuation(), RM.GET, CarPoolValuationBean.class, requestParams);
                }
            });
        }
    }

    /**
     * 小件估值
     */

    private void reqXiaojianValuation() {
        // Same flow as reqCarPoolingValuation, with linetype "5" and the tag "xiaojian" on the
        // same endpoint and reply bean. requestFail has no branch for this tag, so after a failure
        // calling stays disabled until another valuation succeeds.
        if (startAddr == null || endAddr == null) {
            return;
        }

        holder.layStart.getHolder().setCallEnabled(false);

        if ((TextUtils.isEmpty(mStartPrefixCity) && TextUtils.isEmpty(mStartPrefixDistrict)) ||
                (TextUtils.isEmpty(mEndPrefixCity) && TextUtils.isEmpty(mEndPrefixDistrict))) {
            // start or end prefix missing, no valuation can be requested
            holder.layStart.getHolder().setCarPoolValuation(null, true);
        } else {
            holder.layStart.getHolder().setCarPoolValuation(null, false);

            mContext.showLoading();
            // get driving distance value
            MapUtils.getDrivingDistance(PlanNode.withLocation(startAddr.getLatLng()), PlanNode.withLocation(endAddr.getLatLng()), new MapUtils.DistanceListener() {
                @Override
                public void onResult(int distance) {
                    LogUtil.e("mStartPrefixCity = " + mStartPrefixCity + " | mStartPrefixDistrict = " + mStartPrefixDistrict);
                    RequestParams requestParams = new RequestParams.Builder()
                            .putParam("linetype", "5")
                            .putParam("originCity", mStartPrefixCity)
                            .putParam("originPlate", mStartPrefixDistrict)
                            .putParam("destCity", mEndPrefixCity).putParam("destPlate", mEndPrefixDistrict)
                            .putParam("origin", startAddr.getAddress()).putParam("originLat", startAddr.getLat())
                            .putParam("originLng", startAddr.getLng()).putParam("distance", distance)
                            .putParam("dest", endAddr.getAddress()).putParam("destLat", endAddr.getLat())
                            .putParam("destLng", endAddr.getLng()).putParam("departTime", departTime + "")
                            .build();
                    requestData("xiaojian",
                            Urls.car_pool_valuation(), RM.GET, CarPoolValuationBean.class, requestParams);
                }
            });
        }
    }

    /**
     * 专车估值
     */
    private void reqSpecialValuation() {
        // Unlike the car-pool flow, there is no prefix check: any pair of addresses gets a
        // valuation. The old price is cleared and calling stays disabled until the
        // "SpecialValuation" reply re-enables it.
        if (startAddr == null || endAddr == null) {
            return;
        }

        holder.layStart.getHolder().setCallEnabled(false);
        holder.layStart.getHolder().setSpecialValuation(null);
        mContext.showLoading();

        MapUtils.getDrivingDistance(PlanNode.withLocation(startAddr.getLatLng()), PlanNode.withLocation(endAddr.getLatLng()), new MapUtils.DistanceListener() {
            @Override
            public void onResult(int distance) {
                // A departTime of 0 or less is sent as null rather than "0", so an immediate trip
                // carries no departure time in the valuation request.
                boolean nowFlag = (departTime <= 0);
                requestData("SpecialValuation",
                        Urls.special_valuation(), RM.GET, SpecialValuationBean.class,
                        new RequestParams.Builder()
                                .putParam("origin", startAddr.getAddress())
                                .putParam("originLat", startAddr.getLat())
                                .putParam("originLng", startAddr.getLng())
                                .putParam("dest", endAddr.getAddress())
                                .putParam("destLat", endAddr.getLat())
                                .putParam("distance", distance)
                                .putParam("destLng", endAddr.getLng())
                                .putParam("departTime", nowFlag ? null : (departTime + ""))
                                .build());
            }
        });
    }

    @Override
    public void selectTime(long departTime, boolean skipDirectly) {
        // Stores the picked time and shows it, then re-requests the valuation so the price matches
        // the new time.
        HomeFrg.this.departTime = departTime;
        holder.setTime(departTime);
        requestSuggestPrice();
    }

    @Override
    public void onClick(View view) {
        // Acts only when ifPressed() returns false. The three id checks are separate ifs, but each
        // view has its own id, so one branch runs per click.
        if (!ifPressed()) {
            int id = view.getId();
            if (id == R.id.imgRelocation) {
                // 定位
                Fragment parentFragment = HomeFrg.this.getParentFragment();
                if(null != parentFragment && parentFragment instanceof HomeFragment) {
                    ((HomeFragment) parentFragment).reloaction();
                }
            }
            if (id == R.id.imgHelp) {
                // 紧急求助
                goActivity(SeekHelpActivity.class);
            }
            // Switching to XIAOJIAN here opens its start page at once; no valuation is requested
            // until an address or time changes.
            if (id == R.id.xiaojian) {
                // 小件
                currentCarType = CarType.XIAOJIAN;
                EventBus.getDefault().post(new UIEvent(UIEvent.ON_START_PAGE));
                holder.showStartOrderView(currentCarType);
            }
        }
    }

    /**
     * 合乘下单
     */
    private void createOrder4CarPool(final int person, final double fare, final String crossCityLineId) {
        // nowFlag is true when no time was set or when the displayed time text contains "现在". The
        // time is then filled with the current clock, so the request always carries a concrete
        // time, while type is "0" when nowFlag holds and "1" otherwise. Example: departTime 0
        // gives nowFlag true, departTime becomes the current millis and type is "0". Because the
        // field keeps that value afterwards, later checks depend only on the displayed text.
        boolean nowFlag = departTime <= 0 || holder.layStart.mTvTime.getText().toString().contains("现在") ? true : false;
        if (departTime <= 0) {
            departTime = System.currentTimeMillis();
        }
        mContext.showLoading();
        MapUtils.getDrivingDistance(PlanNode.withLocation(startAddr.getLatLng()), PlanNode.withLocation(endAddr.getLatLng()), new MapUtils.DistanceListener() {
            @Override
            public void onResult(int distance) {
                // The measured distance is handed to the start layer's holder before the order
                // request goes out.
                holder.layStart.getHolder().setD(distance);
                // "CALL_TAXI" is shared with the taxi and special-car orders, so all three get the
                // same success handling. orderType follows the valuation's linetype rule: "3" for
                // CAR_POOLING, otherwise "4".
                requestData("CALL_TAXI",
                        Urls.order_create_car_pool(), RM.POST, OrderBean.class,
                        new RequestParams.Builder()
                                .putParam("orderType", currentCarType == CarType.CAR_POOLING ? "3" : "4")
                                .putParam("originCity", mStartPrefixCity)
                                .putParam("originPlate", mStartPrefixDistrict)
                                .putParam("destCity", mEndPrefixCity)
                                .putParam("destPlate", mEndPrefixDistrict)
                                .putParam("origin", startAddr.getAddress())
                                .putParam("originLng", startAddr.getLng())
                                .putParam("originLat", startAddr.getLat())
                                .putParam("dest", endAddr.getAddress())
                                .putParam("destLng", endAddr.getLng())
                                .putParam("destLat", endAddr.getLat())
                                .putParam("departTime", departTime + "")
                                .putParam("type", nowFlag ? "0" : "1")
                                .putParam("distance", distance)
                                .putParam("num", person)
                                .putParam("fare", fare + "")
                                .putParam("content", holder.getWords())
                                .putParam("crossCityLineId", crossCityLineId)
                                .build(), true);
            }
        });

    }

    /**
     * 专车下单
     */
    private void createOrder4Special(CreateSpecialOrderEventObj obj) {

        // Same now/reserved rule as createOrder4CarPool. There is no distance lookup here:
        // distance, fare and car type come from the event object, and departTime is sent as a
        // number rather than text.
        boolean nowFlag = departTime <= 0 || holder.layStart.mTvTime.getText().toString().contains("现在") ? true : false;
        if (departTime <= 0) {
            departTime = System.currentTimeMillis();
        }
        requestData("CALL_TAXI",
                Urls.order_create_special(), RM.POST, OrderBean.class,
                new RequestParams.Builder()
                        .putParam("origin", startAddr.getAddress())
                        .putParam("originLng", startAddr.getLng())
                        .putParam("originLat", startAddr.getLat())
                        .putParam("dest", endAddr.getAddress())
                        .putParam("destLng", endAddr.getLng())
                        .putParam("destLat", endAddr.getLat())
                        .putParam("departTime", departTime)
                        .putParam("type", nowFlag ? "0" : "1")
                        .putParam("distance", obj.distance)
                        .putParam("fare", obj.price)
                        .putParam("carType", obj.type)
                        .putParam("content", holder.getWords())
                        .build(), true);
    }

    /**
     * 小件下单
     */
    private void createOrder4Xiaojian(CreateXiaojianOrderEventObj obj, String crossCityLineId) {
        // Stored before validation, so the field holds the latest attempt even when the
        // destination check stops it.
        this.obj = obj;
        // The destination must have non-empty address text and coordinates that are not exactly 0;
        // otherwise a toast asks for a destination and nothing is sent.
        if (endAddr == null || endAddr.getAddress() == null || endAddr.getAddress().isEmpty() || endAddr.getLat() == 0 || endAddr.getLng() == 0) {
            toast("请填写目的地");
            return;
        }

        // Same now/reserved rule as the other order methods. Only the district prefixes are sent
        // as plates; unlike the car-pool order, no city fields are included.
        boolean nowFlag = departTime <= 0 || holder.layStart.mTvTime.getText().toString().contains("现在") ? true : false;
        if (departTime <= 0) {
            departTime = System.currentTimeMillis();
        }

        MapUtils.getDrivingDistance(PlanNode.withLocation(startAddr.getLatLng()), PlanNode.withLocation(endAddr.getLatLng()), new MapUtils.DistanceListener() {
            @Override
            public void onResult(int distance) {
                requestData("express_create",
                        Urls.express_create(), RM.POST, OrderBean.class,
                        new RequestParams.Builder()
                                .putParam("origin", startAddr.getAddress())
                                .putParam("originPlate", mStartPrefixDistrict)
                                .putParam("originLng", startAddr.getLng())
                                .putParam("originLat", startAddr.getLat())
                                .putParam("dest", endAddr.getAddress())
                                .putParam("destPlate", mEndPrefixDistrict)
                                .putParam("destLng", endAddr.getLng())
                                .putParam("destLat", endAddr.getLat())
                                .putParam("departTime", departTime)
                                .putParam("distance", distance)
                                .putParam("fare", obj.price)
                                .putParam("goodsdescription", obj.remark)
                                .putParam("type", nowFlag ? "0" : "1")
                                .putParam("username", obj.name)
                                .putParam("userphone", obj.phone)
                                .putParam("content", holder.getWords())
                                .putParam("crossCityLineId", crossCityLineId)
                                .build(), true);
            }
        });
    }

    /**
     * 出租车下单
     */
    private void createOrder4Taxi() {
        Log.e("departTime", departTime + "");
        // Taxi orders use the price confirmed on the start layer instead of a valuation, add
        // device identifiers from TelephonyUtils, and skip the distance lookup.
        boolean nowFlag = departTime <= 0 || holder.layStart.mTvTime.getText().toString().contains("现在") ? true : false;
        if (departTime <= 0) {
            departTime = System.currentTimeMillis();
        }
        requestData("CALL_TAXI",
                Urls.order_create(), RM.POST, OrderBean.class,
                new RequestParams.Builder()
                        .putParam("origin", startAddr.getAddress())
                        .putParam("originLng", startAddr.getLng())
                        .putParam("originLat", startAddr.getLat())
                        .putParam("dest", endAddr.getAddress())
                        .putParam("destLng", endAddr.getLng())
                        .putParam("destLat", endAddr.getLat())
                        .putParam("departTime", departTime)
                        .putParam("price", holder.getSureCharge())
                        .putParam("content", holder.getWords())
                        .putParam("type", nowFlag ? "0" : "1")
                        .putParam("ip", TelephonyUtils.getIPAddress(getContext()))
                        .putParam("mac", TelephonyUtils.getMacAddress())
                        .putParam("imsi", TelephonyUtils.getIMSI(getContext()))
                        .putParam("imei", TelephonyUtils.getIMEI(getContext()))
                        .build(), true);

    }

    @Override
    public void requestSuccess(RequestBean request, Config config) {
        super.requestSuccess(request, config);
        if ("CALL_TAXI".equals(request.getRequestTag())) {
            // The driver count comes from HomeActivity when the context is one, and is 0
            // otherwise; it is saved before the order screen opens.
            int carNum = 0;
            if(null != mContext && mContext instanceof HomeActivity) {
                carNum = ((HomeActivity) mContext).getCarNum();
            }
            MyPassSPUtils.setDriverCnt(getContext(), carNum);
            OrderInfo orderInfo = ((OrderBean) request).getData();
            // 5 * 60 * 1000 = 300000 ms, so the order detail screen starts with a five-minute
            // countdown.
            orderInfo.setCountdown(5 * 60 * 1000L);
            OrderDetailAty.actionStart(getContext(), orderInfo, true, true);
            hideLay();
            final Fragment parentFragment = HomeFrg.this.getParentFragment();
            if(null != parentFragment && parentFragment instanceof HomeFragment) {
                ((HomeFragment) parentFragment).showAnim();
            }
        } else if ("SpecialValuation".equals(request.getRequestTag())) {
            SpecialValuationBean specialValuationBean = (SpecialValuationBean) request;
            holder.layStart.getHolder().setSpecialValuation(specialValuationBean.getData());
            holder.layStart.getHolder().setCallEnabled(true);
        } else if (CAR_POOLING_REQUEST_TAG.equals(request.getRequestTag())) {
            CarPoolValuationBean carPoolValuationBean = (CarPoolValuationBean) request;
            // The valuation is shown, and calling re-enabled only for a reply with a price (a line
            // that is open).
            holder.layStart.getHolder().setCarPoolValuation(carPoolValuationBean, true);
            // Example: data present and status "0" enables calling; status "1", or null data,
            // leaves it disabled even though the valuation is shown.
            holder.layStart.getHolder().setCallEnabled(carPoolValuationBean.getData() != null && !"1".equals(carPoolValuationBean.getStatus()));

        } else if ("xiaojian".equals(request.getRequestTag())) {
            CarPoolValuationBean carPoolValuationBean = (CarPoolValuationBean) request;
            holder.layStart.getHolder().setXiaojianValuation(carPoolValuationBean.getData());
            // Without data the call button keeps the disabled state set in reqXiaojianValuation.
            if (carPoolValuationBean.getData() != null) holder.layStart.getHolder().setCallEnabledXiao();//无线路时不可呼叫
        } else if ("express_create".equals(request.getRequestTag())) {
            int carNum = 0;
            if(null != mContext && mContext instanceof HomeActivity) {
                carNum = ((HomeActivity) mContext).getCarNum();
            }
            MyPassSPUtils.setDriverCnt(getContext(), carNum);
            OrderInfo orderInfo = ((OrderBean) request).getData();
            // The order detail shows the sender fields from the event object stored by
            // createOrder4Xiaojian, since they are copied here rather than taken from the reply.
            orderInfo.setUsername(obj.name);
            orderInfo.setUserphone(obj.phone);
            orderInfo.setGoodsdescription(obj.remark);
            orderInfo.setCountdown(5 * 60 * 1000L);
            OrderDetailAty.actionStart(getContext(), orderInfo, true, true);
            hideLay();
            final Fragment parentFragment = HomeFrg.this.getParentFragment();
            if(null != parentFragment && parentFragment instanceof HomeFragment) {
                ((HomeFragment) parentFragment).showAnim();
            }
        }

    }

    @Override
    public void requestFail(RequestBean request, Config config) {
        super.requestFail(request, config);
        if (CAR_POOLING_REQUEST_TAG.equals(request.getRequestTag())) {
            holder.layStart.getHolder().setCarPoolValuation(null, true);
            holder.layStart.getHolder().setCallEnabled(false);
        }
    }

    /**
     * 显示首页
     */
    private void showHomePage() {
        // Posts ON_HOME_PAGE first, then resets the start-order layer and shows the start address
        // again when both the view and a start address exist.
        EventBus.getDefault().post(new UIEvent(UIEvent.ON_HOME_PAGE));
        if (null != holder) {
            holder.initStartOrder();
        }
        if (null != holder && null != startAddr) {
            if (currentCarType == CarType.CAR_POOLING) {
                String prefix;
                if(!TextUtils.isEmpty(mStartPrefixCity) && !TextUtils.isEmpty(mStartPrefixDistrict)) {
                    if(mStartPrefixCity.equals(mStartPrefixDistrict)) {
                        prefix = mStartPrefixCity;
                    } else {
                        prefix = mStartPrefixCity + mStartPrefixDistrict;
                    }
                } else {
                    prefix = TypeUtil.getValue(startAddr.getCity()) + TypeUtil.getValue(startAddr.getDistrict());
                }
                LogUtil.e("prefix = " + prefix);
                if(!TextUtils.isEmpty(prefix)) {
                    holder.setStartAddr(startAddr.getAddress());
                } else {
                    holder.setStartAddr(startAddr.getAddress());
                }
            } else {
                holder.setStartAddr(startAddr.getAddress());
            }
        }
    }

    private void showStartPage() {
        // Posts ON_START_PAGE and opens the start-order view for the current car type. The start
        // address is shown again only for car pooling.
        EventBus.getDefault().post(new UIEvent(UIEvent.ON_START_PAGE));
        if (null != holder) {
            holder.showStartOrderView(currentCarType);
        }
        if (currentCarType == CarType.CAR_POOLING && null != startAddr) {
            String prefix;
            if(!TextUtils.isEmpty(mStartPrefixCity) && !TextUtils.isEmpty(mStartPrefixDistrict)) {
                if(mStartPrefixCity.equals(mStartPrefixDistrict)) {
                    prefix = mStartPrefixCity;
                } else {
                    prefix = mStartPrefixCity + mStartPrefixDistrict;
                }
            } else {
                prefix = TypeUtil.getValue(startAddr.getCity()) + TypeUtil.getValue(startAddr.getDistrict());
            }
            LogUtil.e("prefix = " + prefix);
            if(!TextUtils.isEmpty(prefix)) {
                holder.setStartAddr(startAddr.getAddress());
            } else {
                holder.setStartAddr(startAddr.getAddress());
            }
        }
    }

    private void initStartPageTime() {
        // 0 is the value the order methods and reqSpecialValuation treat as "now", and the start
        // layer's stored time is reset with it.
        departTime = 0;
        holder.layStart.setDepartTime(0);
    }

    //点击开始预约弹出列表再点击取消后的事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startTimeEvent(TvStartOrderNowEvent event) {
        // After the reservation list is cancelled, the time goes back to "now" and the price is
        // re-requested to match.
        initStartPageTime();
        //重新请求估值
        requestSuggestPrice();
    }

    public void requestSuggestPrice() {
        // SPECIAL uses its own valuation, CAR_POOLING and BAO share the car-pool request, and
        // XIAOJIAN uses its own linetype. TAXI and any other type request nothing.
        if (currentCarType == CarType.SPECIAL) {
            reqSpecialValuation();
        } else if (currentCarType == CarType.CAR_POOLING || currentCarType == CarType.BAO) {
            reqCarPoolingValuation();
        } else if (currentCarType == CarType.XIAOJIAN) {
            reqXiaojianValuation();
        }
    }

}
