/*
 * Builds the parameter table for a payment through the bestpay Plugin and starts it. pay copies
 * each BestPayInfo field into a Hashtable under upper-case keys and adds the device address from
 * getPsdnIp as USERIP. It then signs four fields plus the key with CryptTool.md5Digest, stores
 * that under MAC, and passes the table to Plugin.pay.
 */
package com.cynemex.passenger.bestpay;

import android.content.Context;

import com.bestpay.plugin.Plugin;
import com.cynemex.taxicommon.data.entity.BestPayInfo;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * 翼支付
 */
public class BestPayUtils {

    /**
     * Does nothing when content is null. Hashtable rejects null values, so any getter that returns
     * null throws a NullPointerException before the plugin is reached.
     */
    public static void pay(Context content, BestPayInfo info) {
        if (content != null) {
            Hashtable<String, String> data = new Hashtable<>();
            data.put("MERCHANTID", info.getMerchantId()); // 商户号
            data.put("SUBMERCHANTID", info.getSubMerchantId()); // 子单商户号
            data.put("MERCHANTPWD", info.getMerchantPwd()); // 商户密码
            data.put("ORDERSEQ", info.getOrderSeq());// 商户订单号
            data.put("ORDERREQTRANSEQ", info.getOrderReqtrnSeq());// 商户订单流水号
            data.put("ORDERTIME", info.getOrderTime());// 商户生成订单时间
            data.put("ORDERVALIDITYTIME",info.getOrderValidityTime());// 支付有效时间
            data.put("PRODUCTDESC", info.getProductDesc()); // 商品描述
            data.put("CUSTOMERID", info.getCustomerId());// 会员（买家）编号
            data.put("ORDERAMOUNT", info.getOrderAmount());// 支付金额
            data.put("PRODUCTAMOUNT", info.getProductAmount());// 商品金额
            data.put("ATTACHAMOUNT", info.getAttachAmount());// 附加金额
            data.put("CURTYPE", info.getCurType()); // 交易币种
            data.put("BACKMERCHANTURL", info.getBackMerchantUrl());// 平台通知商户地址
            data.put("ATTACH", info.getAttach()); // 附加参数
            data.put("PRODUCTID", info.getProductId()); // 商品代码
            data.put("USERIP", getPsdnIp());// 终端IP来源
            data.put("DIVDETAILS", info.getDivDetails());// 分账明细
            data.put("KEY", info.getKey());// 支付密钥
            data.put("ACCOUNTID", info.getAccountId());// 翼支付账号
            data.put("BUSITYPE", info.getBusiType());// 业务类型

            // Pairs are joined with & and KEY comes last, so merchant M, order O, sequence S and
            // time T give MERCHANTID=M&ORDERSEQ=O&ORDERREQTRNSEQ=S&ORDERTIME=T&KEY= followed by
            // the key.
            String mac = "MERCHANTID=" + data.get("MERCHANTID") + "&"
                    + "ORDERSEQ=" + data.get("ORDERSEQ") + "&"
                    + "ORDERREQTRNSEQ=" + data.get("ORDERREQTRANSEQ") + "&"
                    + "ORDERTIME=" + data.get("ORDERTIME") + "&KEY="
                    + info.getKey();

            try {
                mac = CryptTool.md5Digest(mac);
            } catch (Exception e) {
                e.printStackTrace();
            }

            data.put("MAC", mac); // mac验证码 MD5（商户号plus订单号plus订单请求流水号plus订单提交时间plus支付密钥key）
            Plugin.pay(content, data);
        }
    }
    /**
     * Returns the text form of the first non-loopback address, IPv4 or IPv6, taking interfaces and
     * then their addresses in enumeration order. It returns an empty string if there is no such
     * address or any step throws, including a null from getNetworkInterfaces.
     */
    public static String getPsdnIp() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
                 en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                     enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (Exception ex) {

        }
        return "";
    }
}
