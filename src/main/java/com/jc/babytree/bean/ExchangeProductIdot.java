/*
 * Product-for-stamps exchange reply: message code, total stamps, stamps paid and stamps left.
 * Because Msg is a String, checking it means comparing text.
 */
package com.jc.babytree.bean;

public class ExchangeProductIdot {
	/** Msg 如果Msg为-1 正常，其他异常，具体看错误码*/
	public String Msg;
	/** 印花总数*/
	public String IdotCount;
	/**支付印花*/
	public String IdotSure;
	/** 兌換后剩余印花*/
	public String IdotChanged;
	@Override
	public String toString() {
		return "ExchangeProductIdot [Msg=" + Msg + ", IdotCount=" + IdotCount
				+ ", IdotSure=" + IdotSure + ", IdotChanged=" + IdotChanged
				+ "]";
	}
	
	
}
