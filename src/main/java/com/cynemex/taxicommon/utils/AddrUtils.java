/*
 * Keeps the home, company and recently used addresses as JSON strings in SPUtil, and maps address
 * types to request codes and back. Home and company are single objects loaded through read(). The
 * recent list is read, edited and written back whole by saveRecentAddress, which updateStamp
 * reuses, and isSame decides which old entries count as the same place. An empty stored string
 * reads as no address.
 */
package com.cynemex.taxicommon.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cynemex.base.utils.SPUtil;
import com.cynemex.taxicommon.data.entity.AddressInfo;
import com.cynemex.taxicommon.data.entity.AddressType;

import java.util.ArrayList;
import java.util.List;

/**
 * 家、公司与最近使用地址的本地存储(SPUtil中的JSON)，以及地址类型与选址请求码的对应
 */
public class AddrUtils {

    private static final String K_HOME_ADDR = "K_HOME_ADDR";
    private static final String K_COMPANY_ADDR = "K_COMPANY_ADDR";
    private static final String K_RECENT_ADDR = "K_RECENT_ADDR";
    private static final int MAX_RECENT = 10;
    /**
     * 107起点 108终点 109家 110公司，按AddressType的顺序
     */
    private static final int REQUEST_CODE_BASE = 107;

    /**
     * The code is the base plus the enum ordinal, e.g. ordinal 2 gives 109; getType inverts it.
     */
    public static int getRequestCode(AddressType type) {
        return REQUEST_CODE_BASE + type.ordinal();
    }

    /**
     * Only codes made by getRequestCode map back; any other value indexes outside values() and
     * throws ArrayIndexOutOfBoundsException.
     */
    public static AddressType getType(int requestCode) {
        return AddressType.values()[requestCode - REQUEST_CODE_BASE];
    }

    public static AddressInfo getHomeAddr() {
        return read(K_HOME_ADDR);
    }

    public static void saveHomeAddr(AddressInfo info) {
        SPUtil.getInstance().setData(K_HOME_ADDR, JSON.toJSONString(info));
    }

    public static AddressInfo getCompanyAddr() {
        return read(K_COMPANY_ADDR);
    }

    public static void saveCompanyAddr(AddressInfo info) {
        SPUtil.getInstance().setData(K_COMPANY_ADDR, JSON.toJSONString(info));
    }

    public static void clearHomeAndCompany() {
        // An empty string, not a removed key, marks "no address"; read() turns it into null.
        SPUtil.getInstance().setData(K_HOME_ADDR, "");
        SPUtil.getInstance().setData(K_COMPANY_ADDR, "");
    }

    /**
     * 最近使用的地址，最新的在前；没有时为空列表
     */
    public static List<AddressInfo> getRecentAddress() {
        String json = SPUtil.getInstance().getData(K_RECENT_ADDR);
        List<AddressInfo> list = TextUtils.isEmpty(json) ? null : JSON.parseArray(json, AddressInfo.class);
        return list == null ? new ArrayList<AddressInfo>() : list;
    }

    /**
     * 放到最前面，去掉同一地址的旧记录，最多保留MAX_RECENT条
     */
    public static void saveRecentAddress(AddressInfo info) {
        List<AddressInfo> list = getRecentAddress();
        // Walks backwards so removing an entry doesn't shift the entries still to be checked.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (isSame(list.get(i), info)) list.remove(i);
        }
        // Example: with ten stored and a new distinct address, the list holds eleven after this
        // insert, and the loop below drops the oldest one at the end.
        list.add(0, info);
        while (list.size() > MAX_RECENT) list.remove(list.size() - 1);
        SPUtil.getInstance().setData(K_RECENT_ADDR, JSON.toJSONString(list));
    }

    /**
     * 再次使用历史地址：移到最前面
     */
    public static void updateStamp(AddressInfo info) {
        saveRecentAddress(info);
    }

    private static AddressInfo read(String key) {
        String json = SPUtil.getInstance().getData(key);
        return TextUtils.isEmpty(json) ? null : JSON.parseObject(json, AddressInfo.class);
    }

    private static boolean isSame(AddressInfo a, AddressInfo b) {
        // A uid on either side decides alone, so one entry with a uid and one without never match;
        // only when both lack a uid must the address and detail texts agree.
        if (!TextUtils.isEmpty(a.getUid()) || !TextUtils.isEmpty(b.getUid())) {
            return TextUtils.equals(a.getUid(), b.getUid());
        }
        return TextUtils.equals(a.getAddress(), b.getAddress()) && TextUtils.equals(a.getDetail(), b.getDetail());
    }
}
