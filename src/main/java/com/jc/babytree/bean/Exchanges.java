/*
 * Serializable envelope for an exchange reply: an int message code, a code-type marker kept as a
 * string, and the nested Exchange detail.
 */
package com.jc.babytree.bean;

import java.io.Serializable;

public class Exchanges implements Serializable{
	/**
	 * Same serialVersionUID value as ScanWarehouSing uses.
	 */
	private static final long serialVersionUID = 3552710206881586650L;
	public int Msg;
	public String MarkWord; /* Markword 标记为0  压金条码标记为1
		                                                折现码标记为2 */
	public Exchange Exchange;
	@Override
	public String toString() {
		return "Exchanges [Msg=" + Msg + ", MarkWord=" + MarkWord
				+ ", Exchange=" + Exchange + "]";
	}
	
}
