/*
 * Holds the parameters for a BestPay order as plain strings. They are filled through setters and
 * read back through getters, with no validation, conversion, defaults or derived values. So every
 * identifier, amount, time and text field stays exactly as the caller or parser supplied it. A
 * field whose setter never ran stays null, and nothing here notices that.
 */
package com.cynemex.taxicommon.data.entity;

/**
 * 翼支付下单参数
 */
public class BestPayInfo {
    /**
     * Merchant identity fields; none of them is checked for null or emptiness before the getters
     * hand them out.
     */
    private String merchantId;
    private String subMerchantId;
    private String merchantPwd;
    private String orderSeq;
    private String orderReqtrnSeq;
    /**
     * orderTime and orderValidityTime are free text: this class enforces no format, so any layout
     * the payment request needs must already be applied by whoever sets them.
     */
    private String orderTime;
    private String orderValidityTime;
    private String productDesc;
    private String customerId;
    /**
     * Amounts are kept as text, so no parsing, rounding or arithmetic happens here. A malformed
     * value such as "12,5" passes through unchanged, and any consistency between orderAmount,
     * productAmount and attachAmount is not checked in this class.
     */
    private String orderAmount;
    private String productAmount;
    private String attachAmount;
    /**
     * Currency type is stored as given, with no default when unset.
     */
    private String curType;
    /**
     * Stored exactly as set; no URL parsing or encoding is done in this class.
     */
    private String backMerchantUrl;
    private String attach;
    private String productId;
    /**
     * Opaque text passed through unchanged by the getter and setter.
     */
    private String divDetails;
    private String key;
    private String accountId;
    /**
     * Like every other field, stays null until its setter runs, because the class has no
     * constructor that fills defaults.
     */
    private String busiType;

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getSubMerchantId() {
        return subMerchantId;
    }

    public void setSubMerchantId(String subMerchantId) {
        this.subMerchantId = subMerchantId;
    }

    public String getMerchantPwd() {
        return merchantPwd;
    }

    public void setMerchantPwd(String merchantPwd) {
        this.merchantPwd = merchantPwd;
    }

    public String getOrderSeq() {
        return orderSeq;
    }

    public void setOrderSeq(String orderSeq) {
        this.orderSeq = orderSeq;
    }

    public String getOrderReqtrnSeq() {
        return orderReqtrnSeq;
    }

    public void setOrderReqtrnSeq(String orderReqtrnSeq) {
        this.orderReqtrnSeq = orderReqtrnSeq;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getOrderValidityTime() {
        return orderValidityTime;
    }

    public void setOrderValidityTime(String orderValidityTime) {
        this.orderValidityTime = orderValidityTime;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getProductAmount() {
        return productAmount;
    }

    public void setProductAmount(String productAmount) {
        this.productAmount = productAmount;
    }

    public String getAttachAmount() {
        return attachAmount;
    }

    public void setAttachAmount(String attachAmount) {
        this.attachAmount = attachAmount;
    }

    public String getCurType() {
        return curType;
    }

    public void setCurType(String curType) {
        this.curType = curType;
    }

    public String getBackMerchantUrl() {
        return backMerchantUrl;
    }

    public void setBackMerchantUrl(String backMerchantUrl) {
        this.backMerchantUrl = backMerchantUrl;
    }

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getDivDetails() {
        return divDetails;
    }

    public void setDivDetails(String divDetails) {
        this.divDetails = divDetails;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getBusiType() {
        return busiType;
    }

    public void setBusiType(String busiType) {
        this.busiType = busiType;
    }
}
