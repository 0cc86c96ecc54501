/*
 * Models a pushed message made of a type code, a raw JSON data string and a report text. Once type
 * and data are set, parseData uses fastjson to decode data into the typed public field that
 * matches the type and reports whether that worked. getStrReport then builds the report text,
 * adding details from orderInfo when one was parsed. The fare, time and distance fields and the
 * isNormal flag are plain state that parseData never touches.
 */
package com.cynemex.taxicommon.data.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cynemex.base.utils.LogUtil;
import com.cynemex.base.utils.TypeUtil;
import com.cynemex.taxicommon.data.entity.ForceDutyInfo;
import com.cynemex.taxicommon.data.entity.LostInfo;
import com.cynemex.taxicommon.data.entity.MsgArriveInfo;
import com.cynemex.taxicommon.data.entity.MsgCancelInfo;
import com.cynemex.taxicommon.data.entity.MsgClosedInfo;
import com.cynemex.taxicommon.data.entity.MsgPayInfo;
import com.cynemex.taxicommon.data.entity.MyIncomeInfo;
import com.cynemex.taxicommon.data.entity.OrderInfo;
import com.cynemex.taxicommon.data.entity.OrderPrice;

import java.io.Serializable;

/**
 * 推送的消息
 */
public class MsgBaseBean implements Serializable {
    private static final long serialVersionUID = 1609330082663588198L;

    /**
     * Package-private flag read through isNormal and its negation isUnNormal; within this class
     * only setNormal changes it.
     */
    boolean isNormal;
    private String type;//类型
    private String data;//数据
    private String report;//语音

    /**
     * These public fields are filled by parseData according to type; each call sets only the field
     * for its type and leaves the others as they were, so reusing a bean can leave earlier results
     * in place.
     */
    public MsgArriveInfo arriveInfo; //类型4
    public OrderInfo orderInfo;  //类型1、3、8、10 订单
    public MsgCancelInfo cancelInfo; //类型2 取消订单
    public MyIncomeInfo.PaymentListEntity payInfo; //类型5 支付订单
    public ForceDutyInfo dutyInfo; //类型9 强制值班
    public String orderId; //类型11和100
    public LostInfo lostInfo; // 类型6
    public String message; //类型7
    public String url; //类型7
    public MsgClosedInfo closedInfo; //类型12

    private double fare;
    private long time;
    private double distance;

    public double getFare() {
        return fare;
    }

    public void setFare(double fare) {
        this.fare = fare;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public OrderPrice mOrderPrice;//类型100 预估金额

    public void setNormal(boolean normal) {
        isNormal = normal;
    }

    public boolean isNormal() {
        return isNormal;
    }

    public boolean isUnNormal() {
        return !isNormal;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getReport() {
        return TypeUtil.getValue(report);
    }

    public void setReport(String report) {
        this.report = report;
    }

    /**
     * Returns false when data is null or empty for any type except "300", or when decoding throws;
     * otherwise true.
     */
    public boolean parseData() {
        if (TextUtils.isEmpty(data) && !"300".equals(type)) {
            LogUtil.e("MsgBaseBean --- data为空！");
            return false;
        }
        try {
            switch (TypeUtil.getValue(type)) {
                case "1":
                case "3":
                case "10":
                case "8": {
                    orderInfo = JSON.parseObject(data, OrderInfo.class);
                    break;
                }
                case "2": {
                    cancelInfo = JSON.parseObject(data, MsgCancelInfo.class);
                    break;
                }
                case "4": {
                    arriveInfo = JSON.parseObject(data, MsgArriveInfo.class);
                    break;
                }
                case "5": {
                    // Type "5" is not stored as decoded: the MsgPayInfo is copied into a new
                    // PaymentListEntity with its order id turned into an Integer, and any
                    // exception from that step is caught below.
                    MsgPayInfo msgPayInfo = JSON.parseObject(data, MsgPayInfo.class);
                    payInfo = new MyIncomeInfo.PaymentListEntity();
                    payInfo.setOrderId(Integer.valueOf(msgPayInfo.getOrderId()));
                    payInfo.setMessage(msgPayInfo.getMessage());
                    payInfo.setMoney(msgPayInfo.getMoney());
                    break;
                }
                case "9": {
                    dutyInfo = JSON.parseObject(data, ForceDutyInfo.class);
                    break;
                }
                // Type "300" has no payload to decode, which is why the empty-data check above
                // lets it through.
                case "300":
                    break;
                case "6": {
                    lostInfo = JSON.parseObject(data, LostInfo.class);
                    break;
                }
                case "7": {
                    JSONObject dataObject = JSON.parseObject(data);
                    message = dataObject.getString("message");
                    url = dataObject.getString("url");
                    break;
                }
                case "100": {
                    // Type "100" parses the same string twice, once into mOrderPrice and once as a
                    // raw object to pull orderId, which lands in the orderId field also used by
                    // type "11".
                    mOrderPrice = JSON.parseObject(data, OrderPrice.class);
                    JSONObject dataObject = JSON.parseObject(data);
                    orderId = dataObject.getString("orderId");
                    break;
                }
                case "11": {
                    JSONObject dataObject = JSON.parseObject(data);
                    orderId = dataObject.getString("orderId");
                    break;
                }
                case "12": {
                    closedInfo = JSON.parseObject(data, MsgClosedInfo.class);
                    break;
                }
                // Unknown types are only logged and still end in return true, so a true result
                // does not mean any field was filled.
                default: {
                    LogUtil.e("MsgBaseBean --- 其它类型：type = " + type);
                }
            }
        } catch (Exception e) {
            LogUtil.e("MsgBaseBean --- 解析出现异常：\n" + e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Without an orderInfo, or for an appointment order, returns TypeUtil.getValue(report) as is.
     * Otherwise prefixes it: with distance string "D" and report "R" the result is "实时,距您D,R", and
     * with an empty distance it is "实时,R". Relies on parseData having filled orderInfo first.
     */
    public String getStrReport() {
        if (orderInfo == null || orderInfo.isAppoint()) {
            return TypeUtil.getValue(report);
        } else {
            String distance = orderInfo.getStrDistance();
            if (TextUtils.isEmpty(distance)) {
                return "实时," + TypeUtil.getValue(report);
            } else {
                return "实时,距您" + distance + "," + TypeUtil.getValue(report);
            }
        }
    }

    @Override
    public String toString() {
        // Leaves out fare, time, distance and mOrderPrice.
        return "MsgBaseBean{" +
                "isNormal=" + isNormal +
                ", type='" + type + '\'' +
                ", data='" + data + '\'' +
                ", report='" + report + '\'' +
                ", arriveInfo=" + arriveInfo +
                ", orderInfo=" + orderInfo +
                ", cancelInfo=" + cancelInfo +
                ", payInfo=" + payInfo +
                ", dutyInfo=" + dutyInfo +
                ", orderId='" + orderId + '\'' +
                ", lostInfo=" + lostInfo +
                ", message='" + message + '\'' +
                ", url='" + url + '\'' +
                ", closedInfo=" + closedInfo +
                '}';
    }
}
