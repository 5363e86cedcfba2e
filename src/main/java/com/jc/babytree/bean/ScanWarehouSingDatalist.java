/*
 * One accepted code entry holding product id, product barcode and product name, the element type
 * of ScanWarehouSing's accepted list.
 */
package com.jc.babytree.bean;

import java.io.Serializable;

public class ScanWarehouSingDatalist implements Serializable {
	private static final long serialVersionUID = 4224723202222319046L;

	/**
	 * 产品id
	 */
	public String proID;
	/**
	 * 产品条码
	 */
	public String proCode;
	/**
	 * 产品名称
	 */
	public String proName;

	@Override
	public String toString() {
		return "ScanWarehouSingDatalist [proID=" + proID + ", proCode="
				+ proCode + ", proName=" + proName + "]";
	}
	
}
