/*
 * Serializable product line: name, quantity and stamps needed, each held as a string, so
 * arithmetic needs parsing first.
 */
package com.jc.babytree.bean;

import java.io.Serializable;

public class Product implements Serializable{
	private static final long serialVersionUID = -6972123356438326070L;
	/** 产品名*/
	public String ProName;
	/** 数量*/
	public String Amount;
	/**需要印花*/
	public String NeedIdot;
	@Override
	public String toString() {
		return "Product [ProName=" + ProName + ", Amount=" + Amount
				+ ", NeedIdot=" + NeedIdot + "]";
	}
	
}
