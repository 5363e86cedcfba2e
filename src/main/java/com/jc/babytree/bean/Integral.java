/*
 * Serializable points result: products that earned points, a system code, a VIP flag, stamps, an
 * amount returned for the cashier to calculate with, points earned and a points result code.
 * Everything except the product list is a string.
 */
package com.jc.babytree.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class Integral implements Serializable{
	private static final long serialVersionUID = 3329043570941227666L;
	/** 获得积分的商品*/
	public ArrayList<Product> ProList;
	/** 系统代码*/
	public String ErrorCode;
	/**
	 * VIP flag kept as text, not a boolean, so tests must compare strings.
	 */
	public String IsVip;
	/** 印花数量*/
	public String Idot;
	/**返回金额给收银系统计算*/
	public String IdotSure;
	/**获得积分*/
	public String IdotCount;
	/** 获得积分结果的系统代码*/
	public String IntegralCode;
	@Override
	public String toString() {
		return "Integral [ProList=" + ProList + ", ErrorCode=" + ErrorCode
				+ ", IsVip=" + IsVip + ", Idot=" + Idot + ", IdotSure="
				+ IdotSure + ", IdotCount=" + IdotCount + ", IntegralCode="
				+ IntegralCode + "]";
	}
	
	
}
