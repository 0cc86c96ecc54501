/*
 * Activity that hosts AddressFrg so the user can pick an address of a given AddressType, and
 * returns the pick through startActivityForResult. The actionStart overloads put the type
 * (PARAMS), a city prefix (CONFIG) and optionally isTaxi into the intent, with the request code
 * taken from AddrUtils.getRequestCode(type). onCreate adds the fragment only on first creation;
 * after recreation, onAttachFragment fills mFrg again. Results for request codes 107 to 110 are
 * passed to the fragment's selectAddr, and a back press first lets AddressFrg dismiss its prefix
 * popup.
 */
package com.cynemex.taxicommon.module.addr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.cynemex.base.BaseAty;
import com.cynemex.base.utils.TypeUtil;
import com.cynemex.passenger.R;
import com.cynemex.taxicommon.data.entity.AddressInfo;
import com.cynemex.taxicommon.data.entity.AddressType;
import com.cynemex.taxicommon.utils.AddrUtils;

public class AddressAty extends BaseAty {

    Fragment mFrg;
    private boolean isTaxi;

    public static void actionStart(Context context,AddressType type) {
        // Starts with an empty city prefix and no isTaxi extra, which the activity reads as false.
        actionStart(context, type, "") ;
    }

    public static void actionStart(Context context,AddressType type , boolean isTaxi){
        actionStart(context, type, "" ,isTaxi) ;
    }

    /**
     * context must be an Activity, since it is cast to start the activity for a result.
     */
    public static void actionStart(Context context,AddressType type,String cityPefix) {
        Intent intent = new Intent(context, AddressAty.class);
        intent.putExtra("PARAMS",type);
        intent.putExtra("CONFIG",TypeUtil.getValue(cityPefix));
        ((Activity)context).startActivityForResult(intent, AddrUtils.getRequestCode(type));
    }


    public static void actionStart(Context context,AddressType type,String cityPefix,boolean isTaxi)
    {
        Intent intent = new Intent(context, AddressAty.class);
        intent.putExtra("PARAMS",type);
        intent.putExtra("CONFIG",TypeUtil.getValue(cityPefix));
        intent.putExtra("isTaxi",isTaxi);
        ((Activity)context).startActivityForResult(intent, AddrUtils.getRequestCode(type));
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_address);
        AddressType mType = (AddressType) getIntent().getSerializableExtra("PARAMS");
        isTaxi = getIntent().getBooleanExtra("isTaxi",false);
        String mCurCityPrefix=getIntent().getStringExtra("CONFIG");
        // On recreation the fragment manager restores the existing fragment, so adding another
        // here would stack two copies.
        if(savedInstanceState == null) {
            mFrg = AddressFrg.newInstance(mType,mCurCityPrefix,isTaxi);
            addFragment(R.id.frgContainer,mFrg,"AddressFrg");
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // After recreation mFrg starts out null; the reattached fragment is captured here, so
        // result and back-press forwarding still reach it.
        if(mFrg == null)
            mFrg = fragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only these four request codes are forwarded, and AddrUtils.getType maps each code back
        // to its address type.
        if(requestCode == 107||requestCode == 108||requestCode == 109||requestCode == 110) {
            if(resultCode == RESULT_OK) {
                if(mFrg instanceof ISelectAddrCallback) {
                    // With RESULT_OK, data is expected to carry the chosen address under PARAMS.
                    AddressInfo addr = (AddressInfo) data.getSerializableExtra("PARAMS");
                    ((ISelectAddrCallback)mFrg).selectAddr(AddrUtils.getType(requestCode),addr);
                }
            }

        }
    }

    @Override
    public void onBackPressed() {
        if(mFrg != null && mFrg instanceof AddressFrg) {
            ((AddressFrg)mFrg).onBackPressed();
        }
        // super always runs after the fragment's handler, so the activity still closes even when a
        // popup was only being dismissed.
        super.onBackPressed();
    }
}
