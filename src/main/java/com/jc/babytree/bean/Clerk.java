/*
 * Serializable record of one clerk: phone, name, an int type code and an int enabled flag, all
 * public fields read and written directly.
 */
package com.jc.babytree.bean;

import java.io.Serializable;

public class Clerk implements Serializable{
	
	private static final long serialVersionUID = 6816417504499599039L;
	/** 手机号码*/
	public String UserPhone;
	/** 店员名称*/
	public String UserName;
	/**店员类型*/
	public int UserType;
	/** 是否启用*/
	public int IsUse; // 0=禁用，1=启用
	@Override
	public String toString() {
		return "Clerk [UserPhone=" + UserPhone + ", UserName=" + UserName
				+ ", UserType=" + UserType
				+ ", IsUse=" + IsUse + "]";
	}
	
	
	
}
