/*
 * Wraps a list of CusIdotInfo records, created empty so callers can add to it without a null
 * check.
 */
package com.jc.babytree.bean;

import java.util.ArrayList;

public class CusIdotInfolist {
	public ArrayList<CusIdotInfo> CusIdotInfo = new ArrayList<CusIdotInfo>();

	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		for (CusIdotInfo bean : CusIdotInfo) {
			// Each entry goes on its own line, so an empty list prints "CusIdotInfo
			// [CusIdotInfo=]".
			buffer.append(bean + "\n");
		}
		return "CusIdotInfo [CusIdotInfo=" + buffer + "]";
	}

}
