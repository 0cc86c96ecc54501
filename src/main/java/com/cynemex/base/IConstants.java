package com.cynemex.base;

/**
 * Shared constants: String command keys, most of whose values equal their own names, and int codes
 * grouped in ranges. The int groups are 40 to 42, 50 to 68 for the tag codes, 100 to 116 for
 * selection and request codes, and 1000 to 1003 for login routes. Because everything sits in one
 * interface, any class that implements it can use every name without qualification.
 */
public interface IConstants {
    /**
     * 用户登录的Key
     */
    String KEY = "YOUR_KEY_HERE";
    /**
     * 获取首页消息列表
     */
    String GET_FIRST_PAGE = "GET_FIRST_PAGE";
    /**
     * 更多消息列表
     */
    String GET_NEXT_PAGE = "GET_NEXT_PAGE";
    String CONTACT = "CONTACT";
    /**
     * 取消订单
     */
    String CANCEL_ORDER = "CANCEL_ORDER";
    String CANCEL_ORDER_BY_ANCHOR = "CANCEL_ORDER_BY_ANCHOR";

    /**
     * These pair the same way as LIST_ONGOING and LIST_ONGOING_MORE: the _MORE key is for the
     * following page, the plain key for the first.
     */
    String LIST_DONE_MORE = "LIST_DONE_MORE";
    String LIST_DONE = "LIST_DONE";

    /**
     * 更多未接送的订单
     */
    String LIST_ONGOING_MORE = "LIST_ONGOING_MORE";
    /**
     * 未接送的订单
     */
    String LIST_ONGOING = "LIST_ONGOING";
    /**
     * 重新更新订单
     */
    String REFRESHDATA = "REFRESHDATA";


    /**
     * The bare keys from here on have no description; each value equals its name.
     */
    String TAG="TAG";
    String IGNORE="IGNORE";
    String ONDUTY="ONDUTY";
    String OFFDUTY="OFFDUTY";
    String SET_SURCHARGE="SET_SURCHARGE";
    String CONFIG="CONFIG";
    String IDENTIFY="IDENTIFY";
    String UPDATEPOSITION="UPDATEPOSITION";

    String FORCEONDUTY="FORCEONDUTY";
    /**
     * 设置接单常用语
     */
    String SET_WORDS="SET_WORDS";
    /**
     *更新微信信息
     */
    String UPDATE_WECHAT="UPDATE_WECHAT";
    String UPDATE_SERVER="UPDATE_SERVER";
    String UPDATE_BAR="UPDATE_BAR";
    /**
     * 更新昵称
     */
    String UPDATE_NICKNAME="UPDATE_NICKNAME";
    /**
     * 更新性别
     */
    String UPDATE_SEX="UPDATE_SEX";
    /**
     * 更新出生日期
     */
    String UPDATE_BIRTH="UPDATE_BIRTH";
    /**
     * 更新个人介绍
     */
    String UPDATE_INTRO="UPDATE_INTRO";
    /**
     * 获取司机信息
     */
     String GET_DRIVER_INFO="GET_DRIVER_INFO";
     String UPDATE="UPDATE";
    /****
     * 消息参数：新订单
     */
    String NEWORDER="NEWORDER";

    /**
     * 拒绝
     */
    String REJECT="REJECT";
    String NEEDJPUSH="NEEDJPUSH";
    /**
     * 接单
     */
    String ACCEPT="ACCEPT";
    String AGREE="AGREE";
    String INFO="INFO";
    /**更多
     *
     */
    String MORE="MORE";

    String LOADMORE="LOADMORE";
    /**
     * 申请退款
     */
    String CANCEL_APPLY="CANCEL_APPLY";
    /****系统消息****/
    String HOMEMSG="HOMEMSG";
    String EXCHANGE="EXCHANGE";
    String GET_ORDER_INFO="GET_ORDER_INFO";
    /**
     * 继续支付
     */
    String CONFIG2="CONFIG2";
    String PARAMS2="PARAMS2";
    String RECALL="RECALL";
    String TIME="TIME";
    /**
     * 订单任务
     */
    String TASK_REMIND="TASK_REMIND";
    String TASK_ORDER="TASK_ORDER";
    /**
     * 发布到广场
     */
    String ADVERTISE="ADVERTISE";
    String GRAB_ORDER="GRAB_ORDER";
    String GRAB_ORDER_FROM_LIST="GRAB_ORDER_FROM_LIST";
    String WAIT="WAIT";
    String CANCEL_WAITING="CANCEL_WAITING";
    String CALL_TAXI="CALL_TAXI";
    String CANCEL="CANCEL";
    String CREATE="CREATE";

    String CHANGE_STATUS="CHANGE_STATUS";
    /**
     * 修改价格
     */
    String PRICE="PRICE";

    /**
     * 改变支付状态
     */
    String ALREADY_PAY="ALREADY_PAY";

    /**
     * 现金支付
     */
    String PAY_OFFLINE="PAY_OFFLINE";
    /**
     * 微信支付
     */
    String PAY_WECHAT="PAY_WECHAT";
    /**
     * PAY_WECHAT and PAY_WEIXIN are two separate keys with different values, so code matching one
     * will not match the other.
     */
    String PAY_WEIXIN="PAY_WEIXIN";
    /**
     * 支付宝支付
     */
    String PAY_ALIPAY="PAY_ALIPAY";
    /**
     * 易支付
     */
    String PAY_YIZHIFU="PAY_YIZHIFU";
    /**
     * 余额支付
     */
    String PAY_YE="PAY_YE";
    /**
     * 优惠券支付
     */
    String PAY_COUPON="PAY_COUPON";
    /**
     * 保存价格
     */
    String SAVE_PRICE="SAVE_PRICE";
    String PARAMS="PARAMS";
    /**
     * 取消支付
     */
    String CANCEL_PAY="CANCEL_PAY";

    /**
     * 申请中心
     */
    String SUBMIT="SUBMIT";

    /**
     * 判断是否申请过了
     */
    String JUDGE="JUDGE";
    String ALLEGEDLY="ALLEGEDLY";
    String DELETE="DELETE";
    /**
     * 重置密码
     */
    String RESET_PWD="RESET_PWD";

    // 选择时间dialog
    int SelectTime = 101;
    int SelectPlace = 102;
    int SelectArea = 103;
    // 选择市
    int SelectCity = 104;
    // 设定微信号
    int SetWeixinCount = 105;
    // 设定备注
    int SetNote = 106;
    // 选择开始地点
    int SelectStartAddr = 107;
    // 选择结束地点
    int SelectEndAddr = 108;
    // 选择家
    int SelectHomeAddr = 109;
    // 选择公司
    int SelectWorkAddr = 110;
    // 切换到轮子requestCode
    int WHEEL_REQUEST_CODE = 111;

    /**
     * Placed out of numeric order: 116 follows Refresh (115), but it sits next to
     * WHEEL_REQUEST_CODE.
     */
    int WHEEL_REQUEST_PERSON = 116;
    // 选择优惠券
    int SelectCoupon = 112;
    // 选择加价
    int SelectSurcharge = 113;
    int ConnectClosed = 114;
    /**
     * An int code, separate from the String Refresh key in BaseRefreshFrg that shares its name.
     */
    int Refresh = 115;
    /**
     * 重新投诉
     */
    String COMPLAINT="COMPLAINT";
    String REPORT="REPORT";
    String REQUEST="REQUEST";
    String LOGIN="LOGIN";
    String EVALUATE="EVALUATE";
    /**
     * 取消呼叫
     */
    String CANCELCALL="CANCELCALL";

    String SHARE_CONTENT="SHARE_CONTENT";

    String RELEASECOUPON="RELEASECOUPON";

    String LOGOUT="LOGOUT";
    /**
     * Nested classes of an interface are implicitly public and static, so these constants are
     * reached as Action.loaction and Command.NAME.
     */
    class Action {
        /**
         * 100 sits just below the 101 to 116 selection codes.
         */
        public static final int loaction = 100;
    }


    class Command {
        public static final String IMGURL = "IMGURL";
        /**
         * The value is "NICKNAME", not "NAME", so use the constant rather than its name.
         */
        public static final String NAME = "NICKNAME";

    }
    /**
     * Login routing codes occupy 1000 to 1003, well apart from the other int groups.
     */
    int LoginFail = 1000; // 跳转到手机登录界面
    int LoginWechat = 1001; // 微信登录
    int LoginQq = 1002; // QQ登录
    int LoginWeibo = 1003; // 微博登录
    /**
     * 40 to 42 form their own small group, below the 50 to 68 tags.
     */
    int Sort = 40; // 分类
    int NewMsg = 41;
    int Insert = 42;
    // ------ 标签 ------
    int Cancel = 50; // 取消
    int Confirm = 51; // 确定
    int Select = 52; // 选择
    int Start = 53; // 开始
    int End = 54; // 结束
    int Geo = 55; // 获取地理位置
    int Error = 56; // 错误
    int Success = 57; // 成功
    int Delete = 58; // 删除
    int Edit = 59; // 编辑
    int Skip = 60; // 跳过
    int Complain= 61;//重新投诉
    int Cancel_Apply = 62;//取消申请
    int Cancel_Order = 63;
    /**
     * Submit and Apply are declared out of numeric order (65, then 64); the 50 to 68 range has no
     * gaps.
     */
    int Submit= 65;
    int Apply = 64;
    int Reject_Apply = 66; // 拒绝申请
    int Evaluate = 67; // 点评
    int Pay=68;
}
