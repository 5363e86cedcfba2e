/*
 * Wraps a list of IdotDetail rows, created empty.
 */
package com.jc.babytree.bean;

import java.util.ArrayList;

public class IdotDetaillist {
	public ArrayList<IdotDetail> IdotDetail = new ArrayList<IdotDetail>();

	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		for (IdotDetail bean : IdotDetail) {
			buffer.append(bean + "\n");
		}
		// The label uses the field name IdotDetail, not the class name IdotDetaillist.
		return "IdotDetail [IdotDetail=" + buffer + "]";
	}
	
	
}
