/*
 * One exchangeable product: id, picture, name and stamp cost, all held as strings.
 */
package com.jc.babytree.bean;

public class ExchangePro {
	/** 產品id*/
	public String ProID;
	/** 圖片*/
	public String Picture;
	/**產品名稱*/
	public String ProName;
	/**印花*/
	public String Idot;
	@Override
	public String toString() {
		return "ExchangePro [ProID=" + ProID + ", Picture=" + Picture
				+ ", ProName=" + ProName + ", Idot=" + Idot + "]";
	}
	
	
}
