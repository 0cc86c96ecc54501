/*
 * Callback through which a list reports the lost-item notice that was picked.
 */
package com.cynemex.taxicommon.module.lostcenter;

import com.cynemex.taxicommon.data.entity.LostInfo;

public interface OnLostListListener {

    void onItem(LostInfo lostInfo);
}
