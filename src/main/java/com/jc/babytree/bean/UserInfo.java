/*
 * Holds one user's account, shop, contact and bank payment details as public string fields, plus
 * an int user type and a server message. It is Serializable so a whole instance can be passed
 * between components in one piece.
 */
package com.jc.babytree.bean;

import java.io.Serializable;

/**
 * @Description: 用户信息bean类
 */
public class UserInfo implements Serializable {

    /**
     * Fixed so that serialized instances stay readable after fields are added or removed.
     */
    private static final long serialVersionUID = -5112073904572220106L;
    public String Msg;//保存查询服务器返回值
    public String GuestName;
    public String UserName;//用户名

    public String IdotCount;//顾客数
    public String UserPhone;//手机号码
    public String UserPwd;//密码 商户使用
    public String ShopName;//店铺名称
    public String ShopAddress;//店铺地址
    public String UserAddress;//顾客地址
    public String BankAddress;//开户行地址
    public String ShopOwner;//店主
    public String BankName;//开户行名称
    public String CardNo;//银行账号
    public String PayCode;//支付宝账号
    public int UserType;//用户类型
    public String Customers;


    @Override
    public String toString() {
        // Prints every field in an order that differs from the declarations, showing UserType as a
        // number and null fields as the text null.
        return "UserInfo [Msg=" + Msg + ", UserType=" + UserType
                + ", ShopName=" + ShopName + ", UserPhone=" + UserPhone
                + ", UserPwd=" + UserPwd + ", UserName=" + UserName
                + ", BankName=" + BankName + ", BankAddress=" + BankAddress
                + ", PayCode=" + PayCode + ", CardNo=" + CardNo
                + ", ShopOwner=" + ShopOwner + ", ShopAddress=" + ShopAddress
                + ", UserAddress=" + UserAddress + ", Customers=" + Customers
                + ", IdotCount=" + IdotCount + ", GuestName=" + GuestName
                + "]";
    }


}
