/*
 * Holds one clerk's id, name, int type, stamp amount as text and a message string. It is not
 * serializable and has no accessors, so callers use the fields directly.
 */
package com.jc.babytree.bean;

public class ClerkIdot{
	/** 店员id*/
	public String ClerkID;
	/** 店员名称*/
	public String ClerkName;
	/**店员类型*/
	public int ClerkType;
	/**印花*/
	public String ClerkIdot;
	/**提示消息*/
	public String Msg;
	@Override
	public String toString() {
		return "ClerkIdot [Msg=" + Msg + ", ClerkID=" + ClerkID + ", ClerkType="
				+ ClerkType + ", ClerkName=" + ClerkName + ", ClerkIdot="
				+ ClerkIdot + "]";
	}
	
	
}
