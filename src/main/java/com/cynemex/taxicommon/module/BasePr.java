/*
 * Abstract presenter base that holds its fragment view in mFrg and gives empty loadData, onResume
 * and onPause, leaving onDestroy to subclasses.
 */
package com.cynemex.taxicommon.module;

import com.cynemex.base.BaseFrg;

public abstract class BasePr<T extends BaseFrg> implements IPresenter {

    protected T mFrg;

    public void setView(T frg)
    {
        mFrg = frg;
    }


    @Override
    public void loadData()
    {

    }

    @Override
    public void onResume()
    {

    }

    @Override
    public void onPause()
    {

    }
}
