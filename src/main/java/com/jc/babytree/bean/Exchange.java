/*
 * Serializable exchange result holding the product list, exchangeable stamps, total stamps and a
 * system code, all as strings except the list.
 */
package com.jc.babytree.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class Exchange implements Serializable{
	private static final long serialVersionUID = 3014111658188420380L;
	
	/**
	 * Starts null until assigned, unlike the list wrappers that create an empty list.
	 */
	public ArrayList<Product> ProList;
	/**可兑换印花*/
	public String ExIdot;
	/**印花总数*/
	public String Idot;
	/**系统代码*/
	public String ErrorCode;
	@Override
	public String toString() {
		return "Exchange [ProList=" + ProList + ", ExIdot=" + ExIdot
				+ ", Idot=" + Idot + ", ErrorCode=" + ErrorCode + "]";
	}
	
	
}
