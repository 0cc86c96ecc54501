/*
 * Process-wide mutable settings held in public static fields, plus checks that classify the
 * running build by comparing PACKAGE_NAME with fixed passenger and driver package names.
 * PACKAGE_NAME must be set before those checks can return true.
 */
package com.cynemex.base;

public class MyConfig {
    public static boolean DEBUG = false;
    public static boolean LOG_ENABLED = false;
    public static String DEBUG_HOST = "";
    public static String HOST = "";
    public static String PACKAGE_NAME = "";
    public static String CONTACT_US_PHONE = "";
    public static String IFLYTEK_APPID = "";
    public static String WX_APPID = "YOUR_WX_APPID";
    public static String BUGLY_APPID = "";

    /**
     * Private constructor, because only the static members are used.
     */
    private MyConfig() {
    }

    public static final boolean isHongDi() {
        return "hd.taxi.passenger".equals(PACKAGE_NAME) || "hd.taxi.driver".equals(PACKAGE_NAME);
    }

    public static final boolean isHuLian() {
        return "com.qztaxi.passenger".equals(PACKAGE_NAME) || "com.qztaxi.driver".equals(PACKAGE_NAME);
    }

    public static final boolean isHbDg() {
        return "hbdg.taxi.passenger".equals(PACKAGE_NAME) || "hbdg.taxi.driver".equals(PACKAGE_NAME);
    }
}
