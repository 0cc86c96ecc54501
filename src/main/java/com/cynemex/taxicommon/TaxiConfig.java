/*
 * Process-wide switch between passenger and driver modes, held in one static flag that starts as
 * driver and is set by one of the two init methods. Every other getter derives its answer from
 * that flag.
 */
package com.cynemex.taxicommon;

import com.cynemex.base.MyConfig;

public class TaxiConfig {

    private static boolean isPassenger = false; //默认为司机版本，由xxxAppInit()切换

    public static void passengerAppInit(){
        isPassenger = true;
    }

    public static void driverAppInit(){
        isPassenger = false;
    }

    public static boolean isPassenger(){
        return isPassenger;
    }

    public static boolean isDriver(){
        return !isPassenger;
    }

    /**
     * Returns the driver flag as text: "1" in driver mode, "0" in passenger mode.
     */
    public static String getIsDriver(){
        return isPassenger ? "0" : "1";
    }

    public static String getCustomerServicePhone(){
        return MyConfig.CONTACT_US_PHONE;
    }


}
