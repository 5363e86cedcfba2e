/*
 * Serializable bank-account record for a user: phone, name, bank name, branch address, bank code,
 * card number, an edited flag and an account type. All fields are public. Phone, name, bank code,
 * the edited flag and the type also have a getter and setter working on the same field. Bank name,
 * address and card number have none, so callers reach them only directly.
 */
package com.jc.babytree.bean;

import java.io.Serializable;

public class PayCodeBean implements Serializable {
    private static final long serialVersionUID = -1833573047544830695L;
    /**
     * 手机号
     */
    public String phone;

    /**
     * 用户名
     */
    public String UserName;

    /**
     * 银行名称
     */
    public String BankName;

    /**
     * 支行地址
     */
    public String BankAddress;

    /**
     * 银行代码
     */
    public String BankCode;

    /**
     * 银行卡号
     */
    public String CardNo;

    /**
     * 是否修改(0:未修改,1:已修改)
     */
    public int IsChoose;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getBankCode() {
        return BankCode;
    }

    public void setBankCode(String bankCode) {
        BankCode = bankCode;
    }

    /**
     * A new instance returns 0, which per the field doc means not modified.
     */
    public int getIsChoose() {
        return IsChoose;
    }

    public void setIsChoose(int isChoose) {
        IsChoose = isChoose;
    }

    /**
     * 账户类型(0代表信用卡账户1、代表储蓄卡账户)
     */
    public int BankType;

    /**
     * A new instance returns 0, which per the field doc means a credit card account.
     */
    public int getBankType() {
        return BankType;
    }

    public void setBankType(int bankType) {
        BankType = bankType;
    }

    /**
     * Prints every field, including the bank code and card number.
     */
    @Override
    public String toString() {
        return "PayCodeBean [phone=" + phone + ", UserName=" + UserName
                + ", BankName=" + BankName + ", BankAddress=" + BankAddress
                + ", BankCode=" + BankCode + ", CardNo=" + CardNo
                + ", IsChoose=" + IsChoose + ", BankType=" + BankType + "]";
    }
}
