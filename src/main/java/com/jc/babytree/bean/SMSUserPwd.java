/*
 * Serializable SMS send reply holding a boxed success flag and error text.
 */
package com.jc.babytree.bean;

import java.io.Serializable;

public class SMSUserPwd implements Serializable{
	private static final long serialVersionUID = -3379447919347439596L;
	/**
	 * 发送结果
	 */
	public Boolean Success;
	/**
	 * 错误提示
	 */
	public String Errors;
	@Override
	public String toString() {
		// Success is a Boolean that starts null, so unboxing it in a condition before it is set
		// throws NullPointerException.
		return "SMSUserPwd [Success=" + Success + ", Errors=" + Errors + "]";
	}
	
	
}
