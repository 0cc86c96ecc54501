/*
 * Static helpers that read device identifiers and network addresses; on the failures they catch,
 * each returns an empty string instead of throwing.
 */
package com.cynemex.passenger.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * 登录、下单时上报的设备信息；取不到时返回空串
 */
public class TelephonyUtils {

    public static String getIMEI(Context context) {
        try {
            // getDeviceId needs phone-state permission; without it a SecurityException is thrown
            // and turned into "" below, as is a null result on a device with no such id.
            String imei = getTelephonyManager(context).getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getIMSI(Context context) {
        try {
            // Same pattern as getIMEI: a missing SIM gives null and a missing permission gives a
            // SecurityException, and both map to "".
            String imsi = getTelephonyManager(context).getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * 第一个非回环的 IPv4 地址（WiFi 或移动网络）
     */
    public static String getIPAddress(Context context) {
        try {
            // Walks the interfaces and their addresses in the order the system lists them and
            // returns the first IPv4 address that isn't loopback; IPv6 addresses are skipped, so
            // an IPv6-only device yields "".
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * wlan0 的 MAC 地址，如 "a1:b2:c3:d4:e5:f6"
     */
    public static String getMacAddress() {
        try {
            NetworkInterface ni = NetworkInterface.getByName("wlan0");
            // getByName returns null when no interface is named wlan0, and getHardwareAddress can
            // return null too; both cases give "".
            byte[] mac = ni == null ? null : ni.getHardwareAddress();
            if (mac == null) return "";
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                if (sb.length() > 0) sb.append(':');
                // b & 0xff turns the signed byte into 0–255 before formatting, e.g. -95 becomes
                // 161 and prints as a1, and %02x pads 5 to 05.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (SocketException e) {
            return "";
        }
    }

    private static TelephonyManager getTelephonyManager(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
