/*
 * Serializable stamp-detail row: product name, code, date added, customer stamps and clerk stamps
 * as public strings, plus one private input string. Each public field also has a getter and setter
 * that read and write that same field, so direct access and the accessors always agree.
 */
package com.jc.babytree.bean;

import java.io.Serializable;

public class IdotDetail implements Serializable{
	private static final long serialVersionUID = 1613947806441584848L;
	public String ProName;
	public String ProCode;
	public String AddDate;
	public String CusIdot;
	public String ClerkIdot;
	
	/**
	 * The only private field, reachable just through getInput and setInput, yet still printed by
	 * toString.
	 */
	private String input;

	@Override
	public String toString() {
		return "IdotDetail [ProName=" + ProName + ", ProCode=" + ProCode
				+ ", AddDate=" + AddDate + ", CusIdot=" + CusIdot
				+ ", ClerkIdot=" + ClerkIdot + ", input=" + input + "]";
	}

	
	public String getInput() {
		return input;
	}
	
	/**
	 * Overwrites any earlier value; passing null clears it.
	 */
	public void setInput(String input) {
		this.input = input;
	}


	public String getProName() {
		return ProName;
	}

	public void setProName(String proName) {
		ProName = proName;
	}

	public String getProCode() {
		return ProCode;
	}

	public void setProCode(String proCode) {
		ProCode = proCode;
	}

	public String getAddDate() {
		return AddDate;
	}

	public void setAddDate(String addDate) {
		AddDate = addDate;
	}

	public String getCusIdot() {
		return CusIdot;
	}

	public void setCusIdot(String cusIdot) {
		CusIdot = cusIdot;
	}

	public String getClerkIdot() {
		return ClerkIdot;
	}

	public void setClerkIdot(String clerkIdot) {
		ClerkIdot = clerkIdot;
	}

	
	
	
	
	
	
}
