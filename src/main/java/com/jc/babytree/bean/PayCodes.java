/*
 * Serializable list of PayCodeBean accounts kept in a field named BankCode and created empty.
 */
package com.jc.babytree.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class PayCodes implements Serializable{
	private static final long serialVersionUID = -2141950840034805481L;
	public ArrayList<PayCodeBean> BankCode = new ArrayList<PayCodeBean>();

	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		for (PayCodeBean bean : BankCode) {
			buffer.append(bean + "\n");
		}
		// Prints one account per line; an empty list prints "BankCode [BankCode=]".
		return "BankCode [BankCode=" + buffer + "]";
	}
	
}
