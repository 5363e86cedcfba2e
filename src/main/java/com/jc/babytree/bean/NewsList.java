/*
 * Holds NewsBean items in a list named Activity, created empty; toString prints one item per line.
 */
package com.jc.babytree.bean;

import java.util.ArrayList;

public class NewsList {
	public ArrayList<NewsBean> Activity = new ArrayList<NewsBean>();

	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		for (NewsBean bean : Activity) {
			buffer.append(bean + "\n");
		}
		return "Activity [Activity=" + buffer + "]";
	}
	
}
