/*
 * One failed code entry holding an error code and message text, the element type of
 * ScanWarehouSing's failed list.
 */
package com.jc.babytree.bean;

import java.io.Serializable;

public class ScanWarehouSingData implements Serializable {

	private static final long serialVersionUID = -5280894422669385415L;
	/**
	 * 错误码
	 */
	public String errCode;
	/**
	 * 错误提示信息
	 */
	public String errMsg;
	@Override
	public String toString() {
		return "ScanWarehouSingData [errCode=" + errCode + ", errMsg="
				+ errMsg + "]";
	}
	
	
}
