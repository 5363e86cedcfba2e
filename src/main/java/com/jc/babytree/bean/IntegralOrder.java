package com.jc.babytree.bean;

/**
 * An Order of 0 means no ranking yet, which is also the default when unset.
 */
public class IntegralOrder {
	/** 店员手机号*/
	public String UserPhone;
	/** 店员姓名*/
	public String UserName;
	/** 身份0= 普通店员1= KA 2= 厂商业务3= 工号*/
	public int UserType;
	/** 印花数*/
	public int Idot;
	/** 排名  0： 暂无排名*/
	public int Order;
	@Override
	public String toString() {
		return "IntegralOrder [UserPhone=" + UserPhone + ", UserName="
				+ UserName + ", UserType=" + UserType + ", Idot=" + Idot
				+ ", Order=" + Order + "]";
	}
	
	
}
