/*
 * Wraps a list of ExchangeProList records, created empty.
 */
package com.jc.babytree.bean;

import java.util.ArrayList;

public class ExgProInfo {
	/**
	 * The field shares its name with the class; toString prints each record on its own line.
	 */
	public ArrayList<ExchangeProList> ExgProInfo = new ArrayList<ExchangeProList>();

	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		for (ExchangeProList bean : ExgProInfo) {
			buffer.append(bean + "\n");
		}
		return "ExgProInfo [ExgProInfo=" + buffer + "]";
	}

}
