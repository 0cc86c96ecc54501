/*
 * Builds every server endpoint URL the app calls from a single host. The domain and module
 * prefixes are static strings computed at class load from HOST; setHost recomputes all of them,
 * and each getter concatenates at call time. URLs fetched after setHost therefore use the new
 * host, while strings a caller already holds keep the old one. Web endpoints use https and the one
 * socket endpoint uses wss.
 */
package com.cynemex.taxicommon.config;

public class Urls {

	/***** Domain *****/
    public static final String HTTP = "https://";
    public static final String HTTPS = "https://";
    public static final String WS = "wss://";
    public static final String HOST = "203.0.113.10";
    /**
     * Built from HTTPS; HTTP holds the same prefix, so either gives https. Not final, so setHost
     * can replace it.
     */
    public static String APP_URL_DOMAIN = HTTPS + HOST;
    public static String WS_URL_DOMAIN = WS + HOST;

    /***** base url *****/
    private static String COMMON_API = APP_URL_DOMAIN + "/api/common";
    /**
     * Module prefixes are evaluated once from APP_URL_DOMAIN at class initialisation; they do not
     * follow later changes to the domain unless setHost rewrites them.
     */
    private static String ORDER_API = APP_URL_DOMAIN + "/api/order";
    private static String USERINFO_API = APP_URL_DOMAIN + "/api/userinfo";
    private static String PASSENGER_API = APP_URL_DOMAIN + "/api/passenger";
    private static String LOST_API = APP_URL_DOMAIN + "/api/lostArticle";
    private static String PAY_API = APP_URL_DOMAIN + "/api/pay";
    private static String SPECIAL_API = APP_URL_DOMAIN + "/api/special";
    private static String CARPOOLING_API = APP_URL_DOMAIN + "/api/carpooling";
    private static String INVOICE_API = APP_URL_DOMAIN + "/api/invoice";
    private static String EXPRESS_API = APP_URL_DOMAIN + "/api/express";
    private static String VERSION = APP_URL_DOMAIN + "/api/version";

    public static void setHost(String host){
        APP_URL_DOMAIN = HTTPS + host;
        WS_URL_DOMAIN = WS + host;
        COMMON_API = APP_URL_DOMAIN + "/api/common";
        ORDER_API = APP_URL_DOMAIN + "/api/order";
        USERINFO_API = APP_URL_DOMAIN + "/api/userinfo";
        PASSENGER_API = APP_URL_DOMAIN + "/api/passenger";
        LOST_API = APP_URL_DOMAIN + "/api/lostArticle";
        PAY_API = APP_URL_DOMAIN + "/api/pay";
        SPECIAL_API = APP_URL_DOMAIN + "/api/special";
        CARPOOLING_API = APP_URL_DOMAIN + "/api/carpooling";
        INVOICE_API = APP_URL_DOMAIN + "/api/invoice";
        EXPRESS_API = APP_URL_DOMAIN + "/api/express";
        VERSION = APP_URL_DOMAIN + "/api/version";
    }

    //获取幸运转盘URL
    public static final String getLotteryUrl() {
        // Built on the domain rather than a module prefix, so it follows setHost through
        // APP_URL_DOMAIN directly.
        return APP_URL_DOMAIN + "/lottery/index";
    }

    //获取幸运转盘活动是否可用
    public static final String isLotteryOpen() {
        // Same path as COMMON_API plus /activity, but spelled out against the domain.
        return APP_URL_DOMAIN + "/api/common/activity";
    }

    //获取帮助
    public static final String getHelp() {
        return APP_URL_DOMAIN + "/api/common/help";
    }

    //获取乘客协议URL
    public static final String getPassAgreementUrl() {
        return APP_URL_DOMAIN + "/passenger.htm";
    }

    //获取司机位置
    public static final String getDriverPosition() {
        // Driver endpoints have no prefix field of their own, so the /api/driver path is written
        // out here.
        return APP_URL_DOMAIN + "/api/driver/getMap";
    }

    /*****common*****/
    //获取验证码接口
    public static final String getIdentify() {
        return COMMON_API + "/newIdentify";
    }

    //获取最新版本
    public static final String version() {
        // VERSION prefix plus /getNewVersion; distinct from version_upgrade, which sits under
        // COMMON_API.
        return VERSION + "/getNewVersion";
    }

    //登陆接口
    public static final String getLogin() {
        return COMMON_API + "/login";
    }

    //登出接口
    public static final String getLogout() {
        return COMMON_API + "/logout";
    }

    //添加地址
    public static final String add_address() {
        return COMMON_API + "/newAddress";
    }

    //获取地址
    public static final String get_address() {
        return COMMON_API + "/getAddress";
    }

    //获取消息
    public static final String message() {
        return COMMON_API + "/message";
    }

    //获取消息数量
    public static final String get_message_count() {
        return COMMON_API + "/getMessageSum";
    }

    //检查更新
    public static final String version_upgrade() {
        // Lives under the common module, unlike version(), which uses the VERSION prefix.
        return COMMON_API + "/version";
    }


    /*****passenger********/

    //获取可用优惠券数量
    public static final String get_coupon_list() {
        return PASSENGER_API + "/getCouponList";
    }

    //获取可用优惠券列表
    public static final String get_using_coupon_list() {
        return PASSENGER_API + "/getCouponUsingList";
    }

    //获取优惠券订单
    public static final String getCouponOrderList() {
        return PASSENGER_API + "/getCouponOrderList";
    }

    //寄语司机
    public static final String little_words() {
        return PASSENGER_API + "/littleWords";
    }

    //获取附加费
    public static final String surcharge() {
        return PASSENGER_API + "/surcharge";
    }

    //释放优惠券
    public static final String release_coupon() {
        return PASSENGER_API + "/cancelCoupon";
    }
    /*****lost******/

    //失物列表
    public static final String lost_list() {
        return LOST_API + "/list";
    }

    //失物搜索
    public static final String lost_search() {
        return LOST_API + "/findLostByTitle";
    }

    //失物详情
    public static final String lost_info() {
        return LOST_API + "/info";
    }

    //失物个人列表
    public static final String lost_my_list() {
        return LOST_API + "/getMyList";
    }

    //失物保存
    public static final String lost_save() {
        return LOST_API + "/saveArticle";
    }

    //失物状态保存
    public static final String lost_set_status() {
        return LOST_API + "/setLostStatus";
    }

    /*******order base********/

    //订单创建
    public static final String order_create() {
        return ORDER_API + "/create";
    }

    //订单取消
    public static final String order_cancel() {
        return ORDER_API + "/cancel";
    }

    //订单详情
    public static final String order_detail() {
        return ORDER_API + "/orderDetail";
    }

    //订单设置状态
    public static final String order_set_status() {
        return ORDER_API + "/setStatus";
    }

    //订单列表
    public static final String order_list() {
        return ORDER_API + "/list";
    }

    //订单删除
    public static final String order_delete() {
        return ORDER_API + "/delOrder";
    }

    //订单保存价格
    public static final String order_save_pirce() {
        return ORDER_API + "/insFare";
    }

    //乘客获取当前行程
    public static final String order_passenger_home() {
        return ORDER_API + "/getOrderStatus";
    }

    //动态获取商圈
    public static final String getBusinessDistrict() {
        // Uses PASSENGER_API even though it is grouped with the order endpoints; the next three
        // getters do the same.
        return PASSENGER_API + "/getBusinessDistrict";
    }

    //获取余额
    public static final String getBalance() {
        return PASSENGER_API + "/getBalance";
    }

    //获取幸运券
    public static final String getHorseShoe() {
        return PASSENGER_API + "/getHorseShoe";
    }

    //返回充值优惠券列表
    public static final String getChongzhiCouponList() {
        return PASSENGER_API + "/getChongzhiCouponList";
    }

    /*******order common********/

    //订单动态推送
     public static final String order_push(){
        // Fetches an order's status by id under ORDER_API.
        return  ORDER_API + "/getStatusById";
    }

    //订单重新呼叫
    public static final String order_recall(){
        return ORDER_API + "/refreshOrder";
    }

    /******userinfo********/

    //获取用户信息
    public static final String get_userinfo_url() {
        return USERINFO_API + "/getInfo";
    }

    //获取历史聊天记录中需要的Token
    public static final String getMemberToken() {
        // Uses COMMON_API, not USERINFO_API, although it sits among the user-info endpoints.
        return COMMON_API + "/getMemberToken";
    }

    //设置用户信息
    public static final String set_userinfo_url() {
        return USERINFO_API + "/setInfo";
    }

    //设置头像
    public static final String set_avatar_url() {
        return USERINFO_API + "/avatar";
    }

    //获取评论信息
    public static final String get_commentmsg_url() {
        return USERINFO_API + "/getCommentMsg";
    }

    //司机评价乘客
    public static final String add_comment_url() {
        return USERINFO_API + "/comment";
    }

    //获取投诉信息
    public static final String get_complaintmsg_url() {
        return USERINFO_API + "/getComplaintMsg";
    }

    //投诉司机
    public static final String add_complaint_url() {
        return USERINFO_API + "/complaint";
    }

    //意见反馈
    public static final String feed_back() {
        return USERINFO_API + "/feedback";
    }

    /*****WebSocket*****/

    //WebSocket请求
    public static final String websocket_url() {
        // The only endpoint built on WS_URL_DOMAIN, so it is the only one with the wss scheme;
        // setHost updates that domain too.
        return WS_URL_DOMAIN + "/api/webSocketServer";
    }

    /**
     * ***********PAY***********
     */

    //翼支付支付
    public static final String pay_yizhifu() {
        // Each payment channel differs only in the path segment before /tradeUrl, all under
        // PAY_API.
        return PAY_API + "/bestpay/tradeUrl";
    }

    //支付宝支付
    public static final String pay_alipay() {
        return PAY_API + "/alipay/tradeUrl";
    }

    //余额支付
    public static final String pay_ban() {
        return PAY_API + "/balance/tradeUrl";
    }

    //微信支付
    public static final String pay_weixin() {
        return PAY_API + "/wx/tradeUrl";
    }

    //充值回调
    public static final String pay_coupon() {
        return PAY_API + "/coupon";
    }

    /**
     * 配置
     */
    public static final String android_config() {
        // Built on the domain, not a prefix, at /api/download/config/android.
        return APP_URL_DOMAIN + "/api/download/config/android";
    }

    //订单结束
    public static final String order_end(){
        return ORDER_API + "/endOrder";
    }

    //更新快递订单
    public static final String updateExpressOrder(){
        // Under ORDER_API rather than EXPRESS_API, even though it updates express orders.
        return ORDER_API + "/updateExpressOrder";
    }

    /**
     * 专车/拼车/发票模块
     */

    //估价/专车
    public static final String special_valuation(){
        // The special-car and carpool modules share the suffixes /valuation, /create and /getMap,
        // differing only in prefix.
        return SPECIAL_API + "/valuation";
    }
    
    //创建订单/专车
    public static final String order_create_special(){
        return SPECIAL_API + "/create";
    }

    //获取司机位置/专车
    public static final String get_special_position(){
        return SPECIAL_API + "/getMap";
    }

    //获取司机位置/拼车
    public static final String get_carpool_position(){
        return CARPOOLING_API + "/getMap";
    }

    //估价/拼车
    public static String car_pool_valuation(){
        // Not declared final, unlike its neighbours; the URL is built the same way.
        return CARPOOLING_API + "/valuation";
    }

    //创建订单/拼车
    public static final String order_create_car_pool(){
        return CARPOOLING_API + "/create";
    }

    //获取城市
    public static final String get_carpool_city(){
        return CARPOOLING_API + "/getCity";
    }

    //获取区域
    public static final String get_carpool_district(){
        return CARPOOLING_API + "/getPlateByCity";
    }

    //获取发票信息
    public static final String invoice_list(){
        // Invoice endpoints share INVOICE_API and differ only in the final segment.
        return INVOICE_API + "/list";
    }

    //创建发票
    public static final String invoice_save(){
        return INVOICE_API + "/save";
    }

    //获取发票记录
    public static final String invoice_getInvoiceHistory(){
        return INVOICE_API + "/getInvoiceHistory";
    }


    /**
     * 快递模块
     */
    //创建订单/快递
    public static final String express_create(){
        // The only getter built on EXPRESS_API.
        return EXPRESS_API + "/create";
    }

}
