/*
 * Immutable message object holding an int kind and up to three untyped payload slots, posted on
 * EventBus by widgets such as StartOrderView. The static constants are the kinds placed in type,
 * and the sender and receiver must agree per kind on what each slot holds.
 */
package com.cynemex.passenger.view;

public class UIEvent {
    public static final int CLOSE_MENU = 1;
    public static final int CREATE_TAXI_ORDER = 2;
    public static final int CREATE_SPECIAL_ORDER = 3;
    public static final int CREATE_CATPOOL_ORDER = 4;
    public static final int CREATE_XIAOJIAN_ORDER = 5;
    public static final int GET_SPECIAL_SUGGEST_PRICE = 5;
    public static final int CHANGE_CAR_TYPE = 6;
    public static final int CANCEL = 24;
    /*点击中心开车*/
    public static final int CENTER_START_CAR = 7;
    /*到达了home页*/
    public static final int ON_HOME_PAGE = 9;
    public static final int ON_START_PAGE = 8;
    /*选择地址*/
    public static final int SELECT_ADDRESS = 10;
    public static final int REQ_ROTATE_FOR_SPECIAL = 11;
    public static final int UPDATE_SPECIAL_CAR_INFO = 12;
    /*carpool already pay*/
    public static final int CARPOOL_ALREADY_PAY = 13;
    public static final int INIT_START_TIME = 14;
    /*服务器设置的startAddressInfo*/
    public static final int SERVER_START_ADDRESS_INFO = 15;
    public static final int REFVAL = 100;
    /**
     * Not checked against the constants; any int is stored as given.
     */
    public final int type;
    /**
     * Untyped, so receivers must cast: SELECT_ADDRESS puts an AddressType here, while
     * CREATE_CATPOOL_ORDER fills all three slots.
     */
    public final Object obj1;
    public final Object obj2;
    public final Object obj3;

    /**
     * The shorter constructors set unused slots to null, so a receiver must not assume a slot is
     * filled.
     */
    public UIEvent(int type) {
        this.type = type;
        this.obj1 = null;
        this.obj2 = null;
        this.obj3 = null;
    }

    public UIEvent(int type, Object obj1) {
        this.type = type;
        this.obj1 = obj1;
        this.obj2 = null;
        this.obj3 = null;
    }

    public UIEvent(int type, Object obj1, Object obj2) {
        this.type = type;
        this.obj1 = obj1;
        this.obj2 = obj2;
        this.obj3 = null;
    }

    public UIEvent(int type, Object obj1, Object obj2, Object obj3) {
        this.type = type;
        this.obj1 = obj1;
        this.obj2 = obj2;
        this.obj3 = obj3;
    }

}
