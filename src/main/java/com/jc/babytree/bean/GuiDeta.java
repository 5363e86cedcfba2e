/*
 * Wraps a list of Products entries, created empty, and prints each entry on its own line.
 */
package com.jc.babytree.bean;

import java.util.ArrayList;

public class GuiDeta {
	public ArrayList<Products> Products = new ArrayList<Products>();

	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		for (Products bean : Products) {
			buffer.append(bean + "\n");
		}
		return "GuiDeta [Products=" + buffer + "]";
	}
	
}
