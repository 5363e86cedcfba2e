/*
 * Customer record holding id, phone and name, plus a stamp value kept in a field named ClerkIdot,
 * all as strings.
 */
package com.jc.babytree.bean;

public class CusIdotInfo{
	/** 客户id*/
	public String CusID;
	/** 电话*/
	public String CusPhone;
	/** 姓名*/
	public String CusName;
	/**印花*/
	public String ClerkIdot;
	@Override
	public String toString() {
		return "CusIdotInfo [CusID=" + CusID + ", CusPhone=" + CusPhone
				+ ", CusName=" + CusName + ", ClerkIdot=" + ClerkIdot + "]";
	}
	
	
}
