/*
 * Gson writes the private fields directly, while other code reads them through the getters and
 * writes a subset of them through setters. A key missing from the JSON leaves its field at the
 * Java default: null for the strings, 0 for the two int counts and 0.0 for the withdrawal limit.
 * Renaming a field without its getter, or the reverse, makes saved history read back with that
 * property null, because the writer and the reader then look at different names.
 */
package com.ixverex.nfc.bean;

/**
 * The one item/data bean of every response, and of the rows HomeFragment builds locally. Field
 * names equal the property names: search history is written by fastjson (getters) and read back
 * by Gson (fields).
 */
public class DataBean {
    private String token;
    private String id;
    private String residueTime;
    /**
     * A primitive int, so an absent key reads as 0 and a caller cannot tell it from a real zero
     * count.
     */
    private int todayExportCount;
    private int todayDeleteCount;
    private String exportPassword;
    private String success;
    private String totalInviteNum;
    private String totalPayPeopleNum;
    private String returnedMoney;
    private String totalReturnedMoney;
    private String inviteGiveTimes;
    private String returnedMoneyPercent;
    private String alipayAccount;
    private String realName;
    /**
     * The only floating-point field; the other money amounts here (returnedMoney,
     * totalReturnedMoney, price, payAmount, money) are strings and need parsing before any
     * arithmetic or comparison with this limit.
     */
    private double withdrawMoneyLimit;
    /**
     * These five values stay strings as sent, timestamp included, so no number conversion or
     * rounding happens on the way in.
     */
    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String packageValue;
    private String sign;
    private String time;
    private String price;
    private String question;
    private String answer;
    /**
     * From supplierId to position most fields also have setters, so rows can be filled without
     * JSON; idNumber and creditCardDateStr sit in this run with getters only.
     */
    private String supplierId;
    private String supplierName;
    private String companyId;
    private String companyName;
    private String name;
    private String idNumber;
    private String creditCardDateStr;
    private String remark;
    private String sex;
    private String nation;
    private String address;
    private String boss;
    private String company;
    private String date;
    /**
     * An item-level code, separate from the code of the envelope that wraps this object; the two
     * never overwrite each other.
     */
    private String code;
    private String position;
    private String inviteePhone;
    private String loginStatus;
    private String phoneNumber;
    private String payAmount;
    private String money;
    private String statusStr;
    /**
     * createTime, date and time are all unparsed strings, and this class does no date handling.
     */
    private String createTime;

    public String getToken() {
        return token;
    }

    public String getId() {
        return id;
    }

    public String getResidueTime() {
        return residueTime;
    }

    public int getTodayExportCount() {
        return todayExportCount;
    }

    public int getTodayDeleteCount() {
        return todayDeleteCount;
    }

    public String getExportPassword() {
        return exportPassword;
    }

    public String getSuccess() {
        return success;
    }

    public String getTotalInviteNum() {
        return totalInviteNum;
    }

    public String getTotalPayPeopleNum() {
        return totalPayPeopleNum;
    }

    public String getReturnedMoney() {
        return returnedMoney;
    }

    public String getTotalReturnedMoney() {
        return totalReturnedMoney;
    }

    public String getInviteGiveTimes() {
        return inviteGiveTimes;
    }

    public String getReturnedMoneyPercent() {
        return returnedMoneyPercent;
    }

    public String getAlipayAccount() {
        return alipayAccount;
    }

    public String getRealName() {
        return realName;
    }

    /**
     * Returns 0.0 when the response carried no limit, so a caller comparing an amount against it
     * sees a limit of zero.
     */
    public double getWithdrawMoneyLimit() {
        return withdrawMoneyLimit;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getSign() {
        return sign;
    }

    public String getTime() {
        return time;
    }

    public String getPrice() {
        return price;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    public String getSupplierId() {
        return supplierId;
    }

    /**
     * Setters store the given reference as is: null and empty strings are accepted, and nothing is
     * trimmed or checked.
     */
    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getCreditCardDateStr() {
        return creditCardDateStr;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBoss() {
        return boss;
    }

    public void setBoss(String boss) {
        this.boss = boss;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getInviteePhone() {
        return inviteePhone;
    }

    /**
     * loginStatus, like success, is a string, so a check against it compares text rather than a
     * boolean.
     */
    public String getLoginStatus() {
        return loginStatus;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public String getMoney() {
        return money;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public String getCreateTime() {
        return createTime;
    }
}
