/*
 * Wraps a list of Product entries in a field named ProInfo, created empty; toString prints one per
 * line.
 */
package com.jc.babytree.bean;

import java.util.ArrayList;

public class ProList {
	public ArrayList<Product> ProInfo = new ArrayList<Product>();

	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		for (Product bean : ProInfo) {
			buffer.append(bean + "\n");
		}
		return "ProInfo [ProInfo=" + buffer + "]";
	}
	
	
}
