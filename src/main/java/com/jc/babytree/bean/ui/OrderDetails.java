/*
 * Serializable record of one ordered product: its name, spec and count, all kept as strings.
 */
package com.jc.babytree.bean.ui;

import java.io.Serializable;

public class OrderDetails implements Serializable {
	private static final long serialVersionUID = 4289764433210712110L;
	public String ProName;
	public String Spec;
	public  String ProCount;
	@Override
	public String toString() {
		return "OrderDetails [ProName=" + ProName + ", Spec=" + Spec
				+ ", ProCount=" + ProCount + "]";
	}
}
