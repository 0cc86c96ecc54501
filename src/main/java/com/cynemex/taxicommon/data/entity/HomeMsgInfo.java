/*
 * Wraps a raw message string and a numeric type. When set through setDataType, it parses the
 * string with fastjson into the typed object that matches the type and records a timestamp in
 * createTime. The two-argument constructor delegates to setDataType. The no-argument constructor
 * and the plain setters leave the parsed fields and createTime untouched. getOrderId reads
 * orderInfo, which this class fills only for types 1 and 2.
 */
package com.cynemex.taxicommon.data.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cynemex.base.utils.TypeUtil;

import java.io.Serializable;

public class HomeMsgInfo implements Serializable{
    private static final long serialVersionUID = 6012055073476455926L;

    private String data;
    private Integer type;
    public Long createTime;
    public OrderInfo orderInfo;
    public MyIncomeInfo.PaymentListEntity payMsgInfo;
    public LostInfo lostInfo;
    public SysMsgInfo sysMsgInfo;

    public HomeMsgInfo() {
        super();
    }

    /**
     * type is unboxed into setDataType's int parameter, so a null type throws NullPointerException
     * here.
     */
    public HomeMsgInfo( Integer type, String data) {
        setDataType(type, data);
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setDataType(int type, String data){
        setType(type);
        setData(data);
        // Null or empty data skips parsing, leaving the typed fields and createTime as they were;
        // a type outside 1 to 5 also parses nothing.
        if(!TextUtils.isEmpty(data))
            switch (type){
                case 1: // order, timed by creation
                    // Every case swallows any exception from parsing or the getter, so malformed
                    // data leaves createTime unchanged. A parsed object whose getter returns null
                    // sets createTime to null.
                    try{
                        orderInfo = JSON.parseObject(data, OrderInfo.class);
                        createTime = orderInfo.getCreatedOn();
                    }catch (Exception e){}
                    break;
                case 2: // order, timed 30 minutes before departure
                    try {
                        orderInfo = JSON.parseObject(data, OrderInfo.class);
                        // Uses getPreTime(30), for example departTime 10,000,000 ms gives
                        // createTime 10,000,000 minus 1,800,000, which is 8,200,000.
                        createTime = orderInfo.getPreTime(30);
                    }catch (Exception e){}
                    break;
                case 3: // payment
                    try {
                        payMsgInfo = JSON.parseObject(data, MyIncomeInfo.PaymentListEntity.class);
                        createTime = payMsgInfo.getCreatedOn();
                    }catch (Exception e){}
                    break;
                case 4: // lost item
                    try {
                        lostInfo = JSON.parseObject(data, LostInfo.class);
                        createTime = lostInfo.getCreatedOn();
                    }catch (Exception e){}
                    break;
                case 5: // system message
                    try {
                        sysMsgInfo = JSON.parseObject(data, SysMsgInfo.class);
                        createTime = sysMsgInfo.getCreatedOn();
                    }catch (Exception e){}
                    break;
            }
    }

    public String getOrderId(){
        // Null when orderInfo was never set; otherwise the id is passed through TypeUtil.getValue.
        return orderInfo == null ? null : TypeUtil.getValue(orderInfo.getId());
    }

    @Override
    public String toString() {
        return "HomeMsgInfo{" +
                "type=" + type +
                ", data='" + data + '\'' +
                ", createTime=" + createTime +
                ", orderInfo=" + orderInfo +
                ", payMsgInfo=" + payMsgInfo +
                ", lostInfo=" + lostInfo +
                ", sysMsgInfo=" + sysMsgInfo +
                '}';
    }
}
