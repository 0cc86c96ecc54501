/*
 * Presenter for AddressFrg's address picker, which mixes keyword POI search from PoiSearchPr with
 * a recent-address list and home and workplace shortcuts. A keyword goes into reqMatchResult. An
 * empty keyword shows history through setHistoryData; otherwise onSearch runs either a city search
 * or a suggestion request. Results return through onSearched, where parseResult fills resultList
 * and dealWithResult hands it to the fragment's adapter on the UI thread. The shared
 * isSearchResult flag decides whether an arriving result is used. setView starts the search
 * component and onDestroy releases it.
 */
package com.cynemex.taxicommon.module.addr;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;
import com.cynemex.base.utils.AppUtil;
import com.cynemex.base.utils.GeoUtils;
import com.cynemex.base.utils.LogUtil;
import com.cynemex.base.utils.LoginUtil;
import com.cynemex.base.utils.ToastUtil;
import com.cynemex.taxicommon.data.entity.AddressInfo;
import com.cynemex.taxicommon.data.entity.AddressType;
import com.cynemex.taxicommon.module.addr.search.EPoiSearch;
import com.cynemex.taxicommon.module.addr.search.PoiSearchPr;
import com.cynemex.taxicommon.utils.AddrUtils;

import java.util.ArrayList;
import java.util.List;

public class AddressPr extends PoiSearchPr<AddressFrg> {
    List<AddressInfo> resultList = new ArrayList<>();//搜索结果
    List<AddressInfo> historyList;//历史地址，及输入地址下方一直显示的列表
    String mWord;//搜索关键词
    /**
     * Set by reqMatchResult; while false, onSearched skips parsing and dealWithResult leaves the
     * adapter alone, so a late result cannot replace the history list.
     */
    boolean isSearchResult;//是否为搜索结果

    /**
     * Null when logged out or when AddrUtils has no saved address; setCommonAddr must run before
     * selectHome or selectCompany reads these.
     */
    AddressInfo homeAddr;//家庭地址
    AddressInfo companyAddr;//公司地址

    @Override
    public void setView(AddressFrg view) {
        super.setView(view);
        onCreateSearch();
    }

    public void setCommonAddr(TextView home, TextView company) {
        if (LoginUtil.isLogin()) {
            homeAddr = AddrUtils.getHomeAddr();
            companyAddr = AddrUtils.getCompanyAddr();
        } else {
            homeAddr = null;
            companyAddr = null;
        }
        // The selected state of each shortcut view shows whether a saved address exists for it.
        home.setSelected(homeAddr != null);
        company.setSelected(companyAddr != null);
    }

    public void selectHome() {
        // There are three outcomes: a logged-out user goes to login, a logged-in user with no home
        // address opens AddressAty to set one, and a saved address goes straight to the fragment.
        if (homeAddr == null) {
            if (!LoginUtil.isLogin())
                LoginUtil.jumpToLoginAty(mFrg.getActivity());
            else {
                AddressAty.actionStart(mFrg.getContext(), AddressType.Home);
            }
        } else {
            mFrg.requestIsOpen(homeAddr, false);
        }
    }

    public void selectCompany() {
        // Same three-way choice as selectHome, using AddressType.Workplace to create the address.
        if (companyAddr == null) {
            if (!LoginUtil.isLogin())
                LoginUtil.jumpToLoginAty(mFrg.getActivity());
            else {
                AddressAty.actionStart(mFrg.getContext(), AddressType.Workplace);
            }
        } else {
            mFrg.requestIsOpen(companyAddr, false);
        }
    }


    public void reqMatchResult(AddressType type, String key) {
        LogUtil.e("搜索地址：type=" + type + ",keyword=" + key);
        // The keyword is kept even when empty.
        mWord = key;
        if (TextUtils.isEmpty(key)) {
            isSearchResult = false;
            mFrg.mLayInput.hideLoading();
            setHistoryData();
        } else {
            isSearchResult = true;
            // When offline, the spinner stops and no search runs, but isSearchResult stays true
            // and the adapter keeps whatever it showed.
            if (!AppUtil.isNetworkConnected(mFrg.getContext())) {
                ToastUtil.getInstance().toast("网络异常,请检查网络");
                mFrg.mLayInput.hideLoading();
            } else {
                mFrg.mLayInput.showLoading();
                // The search scope is the fragment's current city prefix, which is the
                // district-name argument of onSearch.
                onSearch(type, mFrg.getCurCityPrefix(), key);
            }
        }
    }

    /**
     * 设置历史数据
     */
    public void setHistoryData() {
        // The same list instance is reused and cleared, so repeated calls replace the history
        // instead of adding to it.
        if (historyList == null)
            historyList = new ArrayList<AddressInfo>();
        historyList.clear();
        List<AddressInfo> all = AddrUtils.getRecentAddress();
        // Only start and end addresses are filtered by city; other types get every recent address.
        if (mFrg.getAddressType() == AddressType.StartAddr || mFrg.getAddressType() == AddressType.EndAddr) {
            for (AddressInfo a : all) {
                // With no city prefix, all records are copied once and the loop stops. With an
                // empty recent list, nothing is added either way.
                if (TextUtils.isEmpty(mFrg.getCurCityPrefix())) {
                    historyList.addAll(all);
                    break;
                }
                /**筛选该城市的历史记录*/
                if (a.getCity() != null && (mFrg.getCurCityPrefix().equals(a.getCity()) || mFrg.getCurCityPrefix().startsWith(a.getCity())))
                    historyList.add(a);
            }
        } else {
            historyList.addAll(all);
        }
        mFrg.mAdapter.setHistoryData(historyList);
    }


    @Override
    public void onDestroy() {
        onDestorySearch();
    }

    public void onSearch(AddressType type, String districtName, String keyword) {
        // Start and end addresses search inside the chosen prefix area. Home and workplace ask for
        // suggestions in the located city from GeoUtils.
        if (type == AddressType.StartAddr || type == AddressType.EndAddr) {
            searchInCity(districtName, keyword);
        } else {//如果是工作地点和家庭地址
            String city = GeoUtils.getInstance().getCity();
            requestSuggestion(city, keyword);
        }
    }

    @Override
    public void onSearched(final PoiResult result, EPoiSearch state) {
        // On failure resultList is cleared, so an empty list reaches the adapter. dealWithResult
        // runs in every case, so the loading indicator always stops.
        if (isSearchResult) {
            if (state == EPoiSearch.SUCCESS) {
                parseResult(result);
            } else {
                resultList.clear();
            }
        }
        dealWithResult();
    }


    private void parseResult(PoiResult result) {
        // A null POI list leaves resultList empty, so the previous results are not shown again.
        List<PoiInfo> list = result.getAllPoi();
        resultList.clear();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                PoiInfo info = list.get(i);
                // The city test matches setHistoryData: the prefix must equal the POI city or
                // begin with it. Entries with no location are dropped in both branches.
                if (mFrg.getAddressType() == AddressType.StartAddr || mFrg.getAddressType() == AddressType.EndAddr) {
                    if (mFrg.getCurCityPrefix() != null && info.city != null && (mFrg.getCurCityPrefix().equals(info.city)
                            || mFrg.getCurCityPrefix().startsWith(info.city))) {
                        AddressInfo bean = new AddressInfo();
                        bean.setUid(info.uid);
                        bean.setAddress(info.name);
                        bean.setDetail(info.address);
                        bean.setCity(info.city);
                        LatLng latLng = info.location;
                        if (latLng != null) {
                            bean.setLat(latLng.latitude);
                            bean.setLng(latLng.longitude);
                            resultList.add(bean);
                        }
                    }
                } else {
                    AddressInfo bean = new AddressInfo();
                    bean.setUid(info.uid);
                    bean.setAddress(info.name);
                    bean.setDetail(info.address);
                    bean.setCity(info.city);
                    LatLng latLng = info.location;
                    if (latLng != null) {
                        bean.setLat(latLng.latitude);
                        bean.setLng(latLng.longitude);
                        resultList.add(bean);
                    }
                }
            }
        }
    }


    private void dealWithResult() {
        if (mFrg != null) {
            Activity aty = mFrg.getActivity();
            if (aty != null) {
                // The search callback is not assumed to be on the main thread, so adapter and
                // toast work is posted to the UI thread.
                aty.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The fragment is checked again because the runnable runs later and may
                        // find it gone.
                        if (mFrg != null) {
                            mFrg.mLayInput.hideLoading();
                            if (isSearchResult){
                                // An empty result still goes to the adapter after the toast,
                                // clearing the previous search rows.
                                if (resultList.isEmpty()) {
                                    ToastUtil.getInstance().toast("没有搜索到结果");
                                }
                                mFrg.mAdapter.setSearchData(resultList);
                            }
                        }
                    }
                });
            }
        }
    }

}
