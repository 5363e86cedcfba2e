/*
 * Wraps a list of ExchangePro items, created empty.
 */
package com.jc.babytree.bean;

import java.util.ArrayList;

public class ExchangeList {
	public ArrayList<ExchangePro> ExchangeList = new ArrayList<ExchangePro>();

	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		for (ExchangePro bean : ExchangeList) {
			// Each item is printed on its own line, so the output grows with the list size.
			buffer.append(bean + "\n");
		}
		return "ExchangeList [ExchangeList=" + buffer + "]";
	}
	
}
