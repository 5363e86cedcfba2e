/*
 * Wraps a list of Clerk records, created empty; toString prints one clerk per line.
 */
package com.jc.babytree.bean;

import java.util.ArrayList;

public class MyClerk {
	public ArrayList<Clerk> MyClerk = new ArrayList<Clerk>();

	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		for (Clerk bean : MyClerk) {
			buffer.append(bean + "\n");
		}
		return "MyClerk [MyClerk=" + buffer + "]";
	}

}
