/*
 * Unread message count for one activity id; Amount starts at 0.
 */
package com.jc.babytree.bean;

public class NewsAmount {
	/** 活动ID*/
	public String ID;
	/** 未读消息*/
	public int Amount;
	@Override
	public String toString() {
		return "NewsAmount [ID=" + ID + ", Amount=" + Amount + "]";
	}
	
	
}
