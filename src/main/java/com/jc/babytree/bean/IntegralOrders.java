/*
 * Wraps a list of IntegralOrder ranking entries, created empty.
 */
package com.jc.babytree.bean;

import java.util.ArrayList;

public class IntegralOrders {
	public ArrayList<IntegralOrder> OrdInfo = new ArrayList<IntegralOrder>();

	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		for (IntegralOrder bean : OrdInfo) {
			buffer.append(bean + "\n");
		}
		// The label is OrdInfo, matching the field rather than the class name.
		return "OrdInfo [OrdInfo=" + buffer + "]";
	}
	
	
}
