/*
 * Serializable wrapper around a list of ChartList entries; the list starts null until something
 * assigns it.
 */
package com.jc.babytree.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ChartListdata implements Serializable{
	private static final long serialVersionUID = 5323640904226061374L;
	public ArrayList<ChartList> ChartList;
	@Override
	public String toString() {
		// Relies on ArrayList.toString, which prints each element's own toString.
		return "ChartListdata [ChartList=" + ChartList + "]";
	}
	
}
