/*
 * Holds a list of ShopOrders entries and prints them one per line.
 */
package com.jc.babytree.bean.ui;

import java.util.ArrayList;

public class HisOrders {
	/**
	 * Initialised empty, so toString works before anything is added.
	 */
	public ArrayList<ShopOrders> ShopOrders=new ArrayList<ShopOrders>();

	@Override
	public String toString() {
		StringBuffer sb=new StringBuffer();
		for(ShopOrders bean:ShopOrders){
			sb.append(bean+"\n");
		}
		return "HisOrders [ShopOrders=" + sb + "]";
	}
}
