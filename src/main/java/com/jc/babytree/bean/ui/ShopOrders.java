/*
 * Serializable record of one history entry: the date orders were added and their count, both
 * strings.
 */
package com.jc.babytree.bean.ui;

import java.io.Serializable;

public class ShopOrders implements Serializable {
	private static final long serialVersionUID = 4289764433210712110L;
	public String AddDate;
	public  String OrderCount;
	@Override
	public String toString() {
		return "ShopOrders [AddDate=" + AddDate + ", OrderCount=" + OrderCount
				+ "]";
	}
	
	
}
