/*
 * Binds one AddressInfo to a recycler row, putting its address name and detail text into the two
 * text views after passing each through TypeUtil.getValue.
 */
package com.cynemex.taxicommon.module.addr;

import android.view.View;
import android.widget.TextView;

import com.cynemex.base.utils.TypeUtil;
import com.cynemex.base.widget.Recycler.MySimpleHolder;
import com.cynemex.passenger.R;
import com.cynemex.taxicommon.data.entity.AddressInfo;

public class AddressHolder extends MySimpleHolder {
    View layBottom, divider;
    TextView tvAddr,tvDetail;

    /**
     * isNormal goes straight to MySimpleHolder, and the lookups below expect the row layout to
     * contain tvAddr, tvDetail, divider and layBottom.
     */
    public AddressHolder(View view,boolean isNormal) {
        super(view,isNormal);
        tvAddr=(TextView)view.findViewById(R.id.tvAddr);
        tvDetail=(TextView)view.findViewById(R.id.tvDetail);
        divider=view.findViewById(R.id.divider);
        layBottom=view.findViewById(R.id.layBottom);
    }

    public void setDisplay(AddressInfo item) {
        tvAddr.setText(TypeUtil.getValue(item.getAddress()));
        tvDetail.setText(TypeUtil.getValue(item.getDetail()));
    }
}
