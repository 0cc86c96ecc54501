/*
 * Holds the signed-in passenger as a process-wide singleton, cached in memory and persisted
 * through SPUtil under the "PASSENGER_BEAN" key. getPassenger restores the cache from that stored
 * bean on demand. setPassenger updates the cache, the stored token and the stored bean, then posts
 * a UserEvent on the default EventBus so subscribers can refresh.
 */
package com.cynemex.passenger.model;

import android.text.TextUtils;

import com.cynemex.base.request.RequestBean;
import com.cynemex.base.utils.LoginUtil;
import com.cynemex.base.utils.SPUtil;
import com.cynemex.taxicommon.data.bean.PassengerBean;
import com.cynemex.taxicommon.data.entity.Passenger;

import org.greenrobot.eventbus.EventBus;

public class UserModel {

    private static String TAG = "bin-->";

    private Passenger mPassenger = null;

    private static UserModel inst = null;

    private UserModel() {

    }

    /**
     * Double-checked creation: the lock is taken only while no instance exists, and the inner test
     * stops two threads that both saw null from each creating one.
     */
    public static UserModel getInstance() {
        if (null == inst) {
            synchronized (UserModel.class) {
                if (null == inst)
                    inst = new UserModel();
            }
        }
        return inst;
    }

    public Passenger getPassenger() {
        if (mPassenger == null) {
            // Reloads only while the cache is empty; once it is set, later changes to the stored
            // bean are not re-read.
            RequestBean bean = SPUtil.getInstance().getBean("PASSENGER_BEAN", PassengerBean.class);
            if (bean != null) {
                mPassenger = ((PassengerBean) bean).getData();
            }
        }

        if (mPassenger != null)
            LoginUtil.setUserName(mPassenger.getNickName());

        return mPassenger;
    }

    public void setPassenger(Passenger passenger, PassengerBean bean) {
        mPassenger = passenger;
        // A passenger with an empty token leaves the stored token unchanged; only a null passenger
        // clears it.
        if (passenger != null && !TextUtils.isEmpty(passenger.getUserToken())) {
            SPUtil.getInstance().setToken(passenger.getUserToken());
        } else if (passenger == null) {
            SPUtil.getInstance().setToken(null);
        }
        // The stored bean comes from the bean argument, not from passenger, and it is what a later
        // reload reads once the cache is empty.
        SPUtil.getInstance().setBean("PASSENGER_BEAN", bean != null ? bean.beanJson : null);

        // Posted after every call, even when nothing changed.
        EventBus.getDefault().post(new UserEvent(UserEvent.USER_DATA_CHANGED));
    }


    public static class UserEvent {
        public final static int USER_DATA_CHANGED = 1;

        private int type;

        public UserEvent(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
}
