/*
 * Serializable scan outcome: an int message code, picture, product name, barcode and stamps. Only
 * BarCode has a getter and setter; the other fields are read and set directly.
 */
package com.jc.babytree.bean;

import java.io.Serializable;

public class ScanResult implements  Serializable {

	private static final long serialVersionUID = 1537930230404339725L;
	/**
	 * Msg
	 */
	public int Msg;
	/**
	 * Picture
	 */
	public String Picture;
	/**
	 * ProName
	 */
	public String ProName;
	/**
	 * BarCode
	 */
	public String BarCode;
	/**
	 * Idot
	 */
	public String Idot;
	public String getBarCode() {
		return BarCode;
	}
	public void setBarCode(String barCode) {
		BarCode = barCode;
	}
	@Override
	public String toString() {
		return "ScanResult [Msg=" + Msg + ", Picture=" + Picture + ", ProName="
				+ ProName + ", BarCode=" + BarCode + ", Idot=" + Idot + "]";
	}
	
}
