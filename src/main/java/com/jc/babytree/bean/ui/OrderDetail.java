/*
 * Holds a list of OrderDetails entries and prints them one per line.
 */
package com.jc.babytree.bean.ui;

import java.util.ArrayList;

public class OrderDetail {
	public ArrayList<OrderDetails> OrderDetails=new ArrayList<OrderDetails>();

	@Override
	public String toString() {
		// With an empty list this yields OrderDetail [OrderDetails=].
		StringBuffer sb=new StringBuffer();
		for(OrderDetails bean:OrderDetails){
			sb.append(bean+"\n");
		}
		return "OrderDetail [OrderDetails=" + sb + "]";
	}
}
