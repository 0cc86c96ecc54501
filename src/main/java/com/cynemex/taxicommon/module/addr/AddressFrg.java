/*
 * Lets the user search for or pick an address of a given AddressType and hands the choice back to
 * the host activity as RESULT_OK, with the address under PARAMS. Arguments supply the type, a city
 * prefix and a taxi flag; onCreateView settles the prefix, builds the UI and loads history through
 * AddressPr. Start and end picks first query the business-district service and take their city and
 * district prefixes from its reply. Home and workplace picks are posted to the server and stored
 * locally before returning. A prefix popup must supply a city before detail input is allowed.
 */
package com.cynemex.taxicommon.module.addr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynemex.base.BaseFrg;
import com.cynemex.base.request.Config;
import com.cynemex.base.request.RM;
import com.cynemex.base.request.RequestBean;
import com.cynemex.base.request.RequestParams;
import com.cynemex.base.utils.KeyboardUtil;
import com.cynemex.base.utils.ToastUtil;
import com.cynemex.base.widget.Recycler.MySelectListener;
import com.cynemex.passenger.R;
import com.cynemex.taxicommon.config.Urls;
import com.cynemex.taxicommon.data.bean.BusinessDistrictBean;
import com.cynemex.taxicommon.data.entity.AddressInfo;
import com.cynemex.taxicommon.data.entity.AddressType;
import com.cynemex.taxicommon.utils.AddrUtils;
import com.cynemex.taxicommon.view.AddressInputView;

import java.util.HashMap;

/**
 * Receives forwarded results from the activity through ISelectAddrCallback and prefix picks from
 * AddressPrefixDataPop.
 */
public class AddressFrg extends BaseFrg implements ISelectAddrCallback ,AddressPrefixDataPop.OnPrefixDataSelectedListener{

    private boolean isTaxi;
    AddressInputView mLayInput;
    View layCommon, divider;
    TextView tvHome, tvCompany;
    AddressAdapter mAdapter;
    AddressType mType;
    AddressPr mPresenter;
    /**
     * Address of the latest business-district request; requestSuccess drops any reply whose
     * address differs.
     */
    private String mReqAddress="";

    /**
     * Address waiting on a home or workplace save; requestSuccess reads it back once the save
     * succeeds.
     */
    private AddressInfo resultAddr;

    private String mCurCityPrefix;
    /**
     * onPrefixDataSelected sets this to "" when no district is given, so the joined prefix text
     * never contains "null".
     */
    private String mCurDistrictPrefix;
    private View mViewLineTop;

    private AddressPrefixDataPop mPrefixDataPop;

    private View mLlDetailAddress;
    /**
     * Default city, used for start picks that arrive without a prefix and for every taxi start or
     * end pick.
     */
    private String defStartCity="沈阳市";
    public static AddressFrg newInstance(AddressType type,String cityPefix,boolean isTaxi) {
        AddressFrg frg = new AddressFrg();
        Bundle bundle = new Bundle();
        bundle.putSerializable("PARAMS",type);
        bundle.putString("CONFIG",cityPefix);
        bundle.putBoolean("isTaxi",isTaxi);
        frg.setArguments(bundle);
        return frg;
    }

    public String getCurCityPrefix() {
        return mCurCityPrefix;
    }

    public AddressType getAddressType() {
        return mType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mType = (AddressType) getArguments().getSerializable("PARAMS");
        isTaxi = getArguments().getBoolean("isTaxi",false);
        mCurCityPrefix=getArguments().getString("CONFIG");

        // A start pick with no prefix falls back to defStartCity; e.g. CONFIG "" with StartAddr
        // gives 沈阳市.
        if(mType==AddressType.StartAddr&&TextUtils.isEmpty(mCurCityPrefix))
        mCurCityPrefix=defStartCity;
        // In taxi mode, start and end picks are both forced to defStartCity, overriding any prefix
        // that was passed in.
        if(mType==AddressType.EndAddr||mType==AddressType.StartAddr) {
            Log.e("isTaxi",""+isTaxi);
            if (isTaxi)
                mCurCityPrefix=defStartCity;
        }
        mView = inflater.inflate(R.layout.frg_address, null);
        initUI();
        // setData needs the views and presenter created in initUI, so this order must hold.
        setData();
        // Keeps this instance and its fields across activity recreation instead of rebuilding it
        // from arguments.
        setRetainInstance(true);
        return mView;
    }

    private void initUI() {
        // The presenter gets its view before any presenter call below.
        mPresenter = new AddressPr();
        mPresenter.setView(this);
        mLlDetailAddress = mView.findViewById(R.id.ll_address_input_detail);
        mLayInput = (AddressInputView) mView.findViewById(R.id.layInput);
        mViewLineTop = mView.findViewById(R.id.view_line_address_input_top);
        RecyclerView recyclerView = (RecyclerView) mView.findViewById(R.id.recyclerView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new AddressAdapter(mContext);
        recyclerView.setAdapter(mAdapter);

        mView.findViewById(R.id.layHome).setOnClickListener(this);
        mView.findViewById(R.id.layCompany).setOnClickListener(this);

        layCommon = mView.findViewById(R.id.layCommon);
        divider = mView.findViewById(R.id.divider);
        tvHome = (TextView) mView.findViewById(R.id.tvHome);
        tvCompany = (TextView) mView.findViewById(R.id.tvCompany);

        // Picking a list row goes through requestIsOpen with isSelectFromList true, so the choice
        // is saved or returned.
        mAdapter.setOnSelectListener(new MySelectListener<AddressInfo>() {
            @Override
            public void onSelect(AddressInfo data) {
              requestIsOpen(data,true);
            }
        });

        mLayInput.setOnActionListener(new AddressInputView.OnActionLisenter() {
            @Override
            public void onPrefixEdFocused() {
                // Focusing the prefix field clears both prefixes, so a fresh pick is required,
                // then opens the popup.
                mCurCityPrefix = null;
                mCurDistrictPrefix = null;
                mLayInput.setEdPrefixContent(null);
                showPrefixDataPop();
            }

            @Override
            public void onDetailEdFocused() {
                // Detail input is refused while the prefix row is shown without a city; focus
                // returns to the prefix field and the popup opens.
                if (mLayInput.isPrefixUIVisibility() && TextUtils.isEmpty(mCurCityPrefix)) {
                    ToastUtil.getInstance().toast(R.string.warning_must_set_prefix_data);
                    mLayInput.setEdPrefixRequestFocus();
                    showPrefixDataPop();
                }
            }

            @Override
            public void onChange(String word) {
                // Each text change asks the presenter for matches against the current address
                // type.
                mPresenter.reqMatchResult(mType, word);
            }

            @Override
            public void onDelete() {

            }

            @Override
            public void onCancel() {
                closeAtyWithoutAnim();
            }
        });

        // Taxi mode uses a fixed city, so the prefix row is hidden.
        if(isTaxi)
            mLayInput.setPrefixUIVisibility(View.GONE);
        //设置默认焦点
        if (TextUtils.isEmpty(mCurCityPrefix)) {
            // With no prefix, start and end picks open prefix selection and hide the detail row.
            // Other types skip the prefix row and go straight to detail input with the keyboard
            // shown.
            mLayInput.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //如果是起终点，输入地址时，直接弹出城市区号选择 否则就使用默认
                    if (mType == AddressType.StartAddr || mType == AddressType.EndAddr) {
                        mLayInput.setPrefixUIVisibility(View.VISIBLE);
                        mLayInput.setEdPrefixRequestFocus();
                        mLlDetailAddress.setVisibility(View.INVISIBLE);

                    } else {
                        mLayInput.setPrefixUIVisibility(View.GONE);
                        mLayInput.setEdInputRequestFocus();
                        mLlDetailAddress.setVisibility(View.VISIBLE);
                        KeyboardUtil.ShowKeyboard(mLayInput.edInput);
                    }
                }
            }, 100);
        } else {
            // A known prefix is applied as if it had been picked from the popup, with no district.
            onPrefixDataSelected(mCurCityPrefix, "");
        }
    }


    private void showPrefixDataPop() {
        // A new popup is built only when none is showing, and the detail row stays hidden until a
        // prefix is picked.
        if (!isPrefixDataPopShowing()) {
            mLlDetailAddress.setVisibility(View.INVISIBLE);
            mPrefixDataPop = new AddressPrefixDataPop(getActivity(), mType, this);
            // Anchored 2 px below the top divider line.
            mPrefixDataPop.showAsDropDown(mViewLineTop, 0, 2);
        }
    }

    private boolean isPrefixDataPopShowing() {
        // Reports false when no popup has been created yet.
        return mPrefixDataPop != null ? mPrefixDataPop.isShowing() : false;
    }

    @Override
    public void onPrefixDataSelected(String cityPrefix, String districtPrefix) {
        mCurCityPrefix = cityPrefix;
        // A null or empty district becomes ""; e.g. city 沈阳市 with district null shows 沈阳市 in the
        // prefix field.
        mCurDistrictPrefix = TextUtils.isEmpty(districtPrefix)?"":districtPrefix;
        mLayInput.setEdPrefixContent(new StringBuffer().append(mCurCityPrefix).append(mCurDistrictPrefix).toString());
        if (mPrefixDataPop != null) {
            mPrefixDataPop.dismiss();
        }
        mLlDetailAddress.setVisibility(View.VISIBLE);
        // History is reloaded once a prefix is in place.
        mPresenter.setHistoryData();

        mLayInput.setEdInputRequestFocus();
        // The keyboard is shown 200 ms after detail focus is requested.
        mLayInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtil.ShowKeyboard(mLayInput.edInput);
            }
        }, 200);
    }

    private void setData() {
        setType();
        mPresenter.setHistoryData();
        mPresenter.setCommonAddr(tvHome, tvCompany);
    }

    /**
     * Icon and hint depend on the type; the common home and company row and its divider are hidden
     * for every type.
     */
    private void setType() {
        switch (mType) {
            case StartAddr:
                mLayInput.setImgIcon(R.drawable.public_icon_location_a);
                mLayInput.setHint(R.string.hint_select_start);
                break;
            case EndAddr:
                mLayInput.setImgIcon(R.drawable.public_icon_location_b);
                mLayInput.setHint(R.string.hint_select_end);
                break;
            case Home:
                mLayInput.setImgIcon(R.drawable.search_address_icon_home);
                mLayInput.setHint(R.string.hint_select_home);
                break;
            case Workplace:
                mLayInput.setImgIcon(R.drawable.search_address_icon_working);
                mLayInput.setHint(R.string.hint_select_company);
                break;
        }
        layCommon.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is torn down together with the view, not the retained fragment instance.
        mPresenter.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layHome) {
            mPresenter.selectHome();
        } else if (v.getId() == R.id.layCompany) {
            mPresenter.selectCompany();
        }
    }

    /**
     * The type is ignored; the address goes through returnData's non-save path, which finishes the
     * activity.
     */
    @Override
    public void selectAddr(AddressType type, AddressInfo addr) {
        returnData(null, addr,false);
    }
    /**
     * Start and end picks are checked against the business-district service before returning.
     * Other types return at once, with isSelectFromList used as the save flag.
     */
    public void requestIsOpen(AddressInfo info,boolean isSelectFromList)
    {
        if (mType==AddressType.StartAddr || mType==AddressType.EndAddr) {
            // Remembered so that only the reply for this address is acted on.
            mReqAddress = info.getAddress();
            HashMap<String, String> params = new HashMap<>();
            params.put("city", info.getCity());
            params.put("area", info.getDistrict());
            params.put("lng", String.valueOf(info.getLng()));
            params.put("lat", String.valueOf(info.getLat()));
            Config config = new Config(true, true);
            Intent intent = new Intent();
            intent.putExtra("PARAMS", info);
            // The address and save flag ride inside the request config, so requestSuccess can
            // recover them from the reply.
            intent.putExtra("CONFIG", isSelectFromList);
            config.setIntent(intent);
            requestData("isopen", Urls.getBusinessDistrict(), RM.GET, BusinessDistrictBean.class, params, config);
            KeyboardUtil.HideKeyboard(mLayInput);
        }else
        {
            returnData(mType,info,isSelectFromList);
        }
    }

    /**
     * Stamps the current prefixes onto addr and hides the keyboard. With ifSave true it returns
     * start and end picks at once and posts home or workplace picks. With ifSave false it finishes
     * with addr directly.
     */
    public void returnData(AddressType type, AddressInfo addr,boolean ifSave) {
       addr.setCityPrefix(mCurCityPrefix);
       addr.setDistrictPrefix(mCurDistrictPrefix);
        KeyboardUtil.HideKeyboard(mLayInput);
        if(ifSave) {
            // type must be non-null here, because switching on a null enum throws
            // NullPointerException; selectAddr passes null only with ifSave false.
            switch (type) {
                case StartAddr:
                    selectAddr(type,addr);
                    break;
                case EndAddr:
                    selectAddr(type,addr);
                    break;
                case Home:
                    // The posted type is 0 for the home save and 1 for the workplace save; the lng
                    // and lat are unboxed, so both must be set.
                    requestData("saveHomeAddr", Urls.add_address(), RM.POST, RequestBean.class, new RequestParams.Builder()
                            .putParam("type", 0L)
                            .putParam("province", addr.getProvince())
                            .putParam("city", addr.getCity())
                            .putParam("title", addr.getAddress())
                            .putParam("address", addr.getDetail())
                            .putParam("district",addr.getDistrict())
                            .putParam("lng", addr.getLng().doubleValue())
                            .putParam("lat", addr.getLat().doubleValue()).build(), true);
                    break;
                case Workplace:
                    requestData("saveCompanyAddr", Urls.add_address(), RM.POST, RequestBean.class, new RequestParams.Builder()
                            .putParam("type", 1L)
                            .putParam("province", addr.getProvince())
                            .putParam("city", addr.getCity())
                            .putParam("title", addr.getAddress())
                            .putParam("address", addr.getDetail())
                            .putParam("district", addr.getDistrict())
                            .putParam("lng", addr.getLng().doubleValue())
                            .putParam("lat", addr.getLat().doubleValue()).build(), true);
                    break;
            }
            // Kept so requestSuccess can store this address and return it once the save reply
            // arrives.
            resultAddr = addr;
        } else {
            // Non-save path: the address goes straight back to the caller and the activity
            // finishes.
            Intent data = new Intent();
            data.putExtra("PARAMS",addr);
            getActivity().setResult(Activity.RESULT_OK,data);
            getActivity().finish();
        }
    }

    @Override
    public void requestSuccess(RequestBean baseBean, Config config) {
        super.requestSuccess(baseBean, config);
        // Replies are dispatched by their request tag; each handled tag ends with the activity
        // finishing.
        if("saveHomeAddr".equals(baseBean.getRequestTag())) {
            AddrUtils.saveHomeAddr(resultAddr);
            selectAddr(null, resultAddr);
        } else if("saveCompanyAddr".equals(baseBean.getRequestTag())) {
            AddrUtils.saveCompanyAddr(resultAddr);
            selectAddr(null, resultAddr);
        }else if("isopen".equals(baseBean.getRequestTag()))
        {
            AddressInfo info=(AddressInfo) config.getIntent().getSerializableExtra("PARAMS");

            // The save flag defaults to true if the config intent lacks it.
            boolean ifSave=config.getIntent().getBooleanExtra("CONFIG",true);
            // A stale reply is dropped; e.g. after tapping A then B, mReqAddress is B, so A's
            // reply does nothing.
            if(info.getAddress().equals(mReqAddress)) {
               BusinessDistrictBean bean=(BusinessDistrictBean) baseBean;
                // The server's city and business district replace the prefixes, so the returned
                // address carries them.
                mCurCityPrefix=bean.getData().getCity();
                mCurDistrictPrefix=bean.getData().getBusinessDistrict();
                returnData(mType, info,ifSave);
            }
        }
    }

    /**
     * This only dismisses the popup; AddressAty still calls super.onBackPressed afterwards, so the
     * activity closes too.
     */
    public void onBackPressed() {
        if(isPrefixDataPopShowing()) {
            mPrefixDataPop.dismiss();
        }
    }

}
