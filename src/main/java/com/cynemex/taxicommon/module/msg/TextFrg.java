/*
 * Shows a plain text page whose body comes from the PARAMS argument and whose header title comes
 * from CONFIG, each defaulting to an empty string.
 */
package com.cynemex.taxicommon.module.msg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynemex.base.BaseFrg;
import com.cynemex.passenger.R;
import com.cynemex.taxicommon.view.HeaderView;

public class TextFrg extends BaseFrg {
    HeaderView mHeaderView;
    TextView mTvContent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.frg_text, container, false);
        mHeaderView = (HeaderView) mView.findViewById(R.id.headerView);
        mHeaderView.initHeadView(this);
        mTvContent = (TextView) mView.findViewById(R.id.tvContent);
        // getArguments() must not be null, so this fragment has to be created with an arguments
        // Bundle or this call throws a NullPointerException.
        String content = getArguments().getString("PARAMS", "");
        mTvContent.setText(content);
        String title = getArguments().getString("CONFIG", "");
        mHeaderView.setTitle(title);
        return mView;
    }


}
