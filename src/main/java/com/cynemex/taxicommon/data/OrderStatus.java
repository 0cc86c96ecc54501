package com.cynemex.taxicommon.data;

public interface OrderStatus {
    /**
     * Codes are not contiguous: no constant here uses 6 to 9 or 12 to 20, so states cannot be
     * derived by arithmetic.
     */
    int ERROR          = 0;     //错误
    int WAITING        = 1; //等待应答
    int MAKE_SURE = 2;//  已接单
    int ARRIVE_START = 3;//  已到达
    int BEGIN    = 4; //  出发
    int ARRIVE_END = 5;//   到达目的地
    int PAYED = 10; // 已支付
    int COMPLETE     = 11;//  完成
    int CANCEL_BEFORE   = 21;//  司机取消
    int CANCEL_AFTER   = 22;//  乘客取消
    int CLOSED = 23; //订单取消
    int CLOSEDDRIVER = 24; // 乘客抢单后之后司机取消
}
