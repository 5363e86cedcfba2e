/*
 * One past exchange record: product name, quantity, stamps spent, image and date added, all
 * strings, so any sums or date sorting need parsing first.
 */
package com.jc.babytree.bean;

public class ExchangeProList {
	/** 產品名称*/
	public String ProName;
	/** 兌換數量*/
	public String Amount;
	/**兌換印花*/
	public String Idot;
	/** 圖片*/
	public String ProImage;
	/**兌換時間*/
	public String AddDate;
	@Override
	public String toString() {
		return "ExchangeProList [ProName=" + ProName + ", Amount=" + Amount
				+ ", Idot=" + Idot + ", ProImage=" + ProImage + ", AddDate="
				+ AddDate + "]";
	}
	
	
}
