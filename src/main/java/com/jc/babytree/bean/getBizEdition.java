/*
 * Carries an end date and a server message returned by one request.
 */
package com.jc.babytree.bean;

public class getBizEdition {
	public String EndDate;
	public String Msg;
	
	@Override
	public String toString() {
		return "GetBizEdition [Msg=" + Msg + ", EndDate=" + EndDate+ "]";
	}

}
