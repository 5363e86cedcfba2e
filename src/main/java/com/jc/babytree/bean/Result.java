/*
 * Carries only an int operation result code, 0 until set.
 */
package com.jc.babytree.bean;

public class Result {
	/** 操作结果*/
	public int Msg;

	@Override
	public String toString() {
		return "Result [Msg=" + Msg + "]";
	}
	
}
