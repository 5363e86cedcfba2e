/*
 * Update info: an int version number for comparison, a link and description text.
 */
package com.jc.babytree.bean;

public class UpdateBean {
	/** 版本号*/
	public int Version;
	/** 地址*/
	public String Url;
	/** 内容*/
	public String Contents;
	@Override
	public String toString() {
		return "UpdateBean [Version=" + Version + ", Url=" + Url
				+ ", Contents=" + Contents + "]";
	}
	
}
