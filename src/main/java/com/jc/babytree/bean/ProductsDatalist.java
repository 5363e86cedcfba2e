/*
 * Serializable pair of a product id and a count, both strings, with public fields plus getters and
 * setters on those same fields.
 */
package com.jc.babytree.bean;

import java.io.Serializable;

public class ProductsDatalist implements  Serializable {

	private static final long serialVersionUID = -1946246869436907878L;
	public String proID;
	/**
	 * The count is text; parse it before any arithmetic.
	 */
	public String proCount;
	public String getProID() {
		return proID;
	}
	public void setProID(String proID) {
		this.proID = proID;
	}
	public String getProCount() {
		return proCount;
	}
	public void setProCount(String proCount) {
		this.proCount = proCount;
	}
	@Override
	public String toString() {
		return "ProductsDatalist [proID=" + proID + ", proCount=" + proCount
				+ "]";
	}
	
}
