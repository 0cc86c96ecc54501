/*
 * After login, fetches the user's saved addresses and stores the default home and company entries
 * on the device. run creates the shared request queue if needed and posts a POST request tagged
 * reqCommonAddr. requestSuccess matches that tag, turns each default entry into an AddressInfo and
 * saves it through AddrUtils according to its type. Failure and invalid-token callbacks do
 * nothing.
 */
package com.cynemex.passenger.module.login;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.cynemex.base.request.Config;
import com.cynemex.base.request.RM;
import com.cynemex.base.request.RequestBean;
import com.cynemex.base.request.RequestCallback;
import com.cynemex.base.request.RequestParams;
import com.cynemex.base.request.RequestUtil;
import com.cynemex.taxicommon.config.Urls;
import com.cynemex.taxicommon.data.bean.AddressBean;
import com.cynemex.taxicommon.data.entity.AddressInfo;
import com.cynemex.taxicommon.utils.AddrUtils;

public class ActionAfterLogin implements RequestCallback{
    /**
     * Static, so it outlives any single instance; it is built from the application context rather
     * than the caller's context.
     */
    private static RequestQueue mRequestQueue;

    /**
     * The queue is created once and shared by all instances.
     */
    public void run(Context context){
        if (mRequestQueue == null){
            mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        reqCommonAddr();
    }

    private void reqCommonAddr() {
        // Sends an empty parameter set, with this object as the callback.
        RequestUtil.requestData(mRequestQueue, Tag.reqCommonAddr, Urls.get_address(), RM.POST, AddressBean.class, new RequestParams.Builder().build(), this, new Config(false, false));
    }

    @Override
    public void requestSuccess(RequestBean baseBean, Config config) {
        if (Tag.reqCommonAddr.equals(baseBean.getRequestTag())){
            AddressBean addressBean = (AddressBean)baseBean;
            for (AddressBean.AddressData info:addressBean.getData()) {
                // Only entries with isdefault equal to 1 are kept; all others are skipped.
                if (info.getIsdefault()==1){
                    AddressInfo addressInfo=new AddressInfo();
                    addressInfo.setAddress(info.getAddress());
                    addressInfo.setCity(info.getCity());
                    // After these calls, detail holds the address text and address holds the
                    // title, because the second setAddress replaces the first.
                    addressInfo.setDetail(info.getAddress());
                    addressInfo.setAddress(info.getTitle());
                    // Type 0 maps to "1" and every other type maps to "2"; for example, type 1
                    // becomes "2".
                    addressInfo.setType(info.getType()==0?"1":"2");
                    addressInfo.setLat(info.getLat());
                    addressInfo.setLng(info.getLng());
                    // Type 0 is saved as home and type 1 as company; any other type is converted
                    // but not saved.
                    if (info.getType()==0){
                        AddrUtils.saveHomeAddr(addressInfo);
                    }else if (info.getType()==1){
                        AddrUtils.saveCompanyAddr(addressInfo);
                    }

                }
            }
        }
    }

    @Override
    public void requestFail(RequestBean baseBean, Config config) {
    }

    @Override
    public void requestTokenInvalid(String tag, Config config) {
    }
    
    public interface Tag {

        /**
         * requestSuccess compares against this tag to recognise the address response.
         */
        String reqCommonAddr = "reqCommonAddr";
    }
}
