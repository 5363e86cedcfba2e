/*
 * Serializable warehouse scan reply: a success flag, error text, then a count and list for
 * accepted codes and a count and list for failed codes. Counts start at 0 and lists start null.
 * The counts are separate fields, not derived from the list sizes, so they can differ from them.
 */
package com.jc.babytree.bean;

import java.io.Serializable;
import java.util.List;

public class ScanWarehouSing implements Serializable {
	private static final long serialVersionUID = 3552710206881586650L;
	/**
	 * 操作结果
	 */
	public Boolean Success;
	/**
	 * 错误信息
	 */
	public String Errors;
	/**
	 * 条码正确数量
	 */
	public int SucceedCount=0;
	/**
	 * 条码列表
	 */
	public List<ScanWarehouSingDatalist> SucceedCode;
	/**
	 * 错误信息提示数量
	 */
	public int FailCount =0;
	/**
	 * 错误条码
	 */
	public List<ScanWarehouSingData> FailCode;
	@Override
	public String toString() {
		return "ScanWarehouSing [Success=" + Success + ", Errors=" + Errors
				+ ", SucceedCount=" + SucceedCount + ", SucceedCode="
				+ SucceedCode + ", FailCount=" + FailCount + ", FailCode="
				+ FailCode + "]";
	}
	

	
	
	
}
