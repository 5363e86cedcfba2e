/*
 * Holds only a notice title, with toString for logs.
 */
package com.jc.babytree.bean;

public class NoticeBean {
	/** 标题*/
	public String Title;

	@Override
	public String toString() {
		return "NoticeBean [Title=" + Title + "]";
	}
	
}
