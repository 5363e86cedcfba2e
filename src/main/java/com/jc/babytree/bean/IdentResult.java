/*
 * Serializable recognition outcome: recognized products, stamp count, and two system codes, one
 * for the points result and one general. All but the list are strings.
 */
package com.jc.babytree.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class IdentResult implements Serializable{
	private static final long serialVersionUID = 189518548275086309L;
	/**识别结果*/
	public ArrayList<Product> ProList;
	/**印花数量*/
	public String IdotCount;
	/** 获得积分结果的系统代码*/
	public String IntegralCode;
	/** 系统代码*/
	public String ErrorCode;
	@Override
	public String toString() {
		// toString prints ErrorCode before IntegralCode, the reverse of their declaration order.
		return "IdentResult [ProList=" + ProList + ", IdotCount=" + IdotCount
				+ ", ErrorCode=" + ErrorCode + ", IntegralCode=" + IntegralCode
				+ "]";
	}
	
	
}
