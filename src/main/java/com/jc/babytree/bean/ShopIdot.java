/*
 * Shop stamp summary: shop id, name, stamp total and a return message, all strings.
 */
package com.jc.babytree.bean;

public class ShopIdot {
	/** 店铺id*/
	public String ShopID;
	/** 店铺名称*/
	public String ShopName;
	/** 印花*/
	public String Idot;
	/**返回值*/
	public String Msg;
	@Override
	public String toString() {
		return "ShopIdot [Msg=" + Msg + ", ShopID=" + ShopID + ", ShopName="
				+ ShopName + ", Idot=" + Idot + "]";
	}
	
	
}
