package com.jc.babytree.bean;

/**
 * Order defaults to 0 and Vips to null when not assigned.
 */
public class NewVip {
	public String UserName;
	/** 身份0= 普通店员1= KA 2= 厂商业务3= 工号*/
	public int UserType;
	/**新vip的印花数*/
	public String Vips;
	/** 排名*/
	public int Order;
	@Override
	public String toString() {
		return "NewVip [UserName=" + UserName + ", UserType=" + UserType
				+ ", Vips=" + Vips + ", Order=" + Order + "]";
	}
	
}
