/*
 * Serializable, changeable list of ScanResult entries, created empty and kept in a public field.
 * Helpers add, remove, fetch by position or swap the whole list, and all work on that one list.
 */
package com.jc.babytree.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ScanResults implements Serializable {

	private static final long serialVersionUID = -860669329979400723L;
	
	public ArrayList<ScanResult> ScanResults = new ArrayList<ScanResult>();
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		for (ScanResult bean : ScanResults) {
			buffer.append(bean + "\n");
		}
		return "ScanResults [ScanResults=" + buffer + "]";
	}
	
	 public void setScanResults(ArrayList<ScanResult> ScanResults1)
	     {  
		 // Keeps the given list itself, so changes through either reference show in both. After
		 // null is passed, add and get throw NullPointerException.
		 ScanResults = ScanResults1;
	     }
	 
	 
	 public ArrayList<ScanResult> addScanResult(ScanResult result)

	    { 
		 ScanResults.add(result);


	        // Returns the same live list, not a copy.
	        return ScanResults;

	    }

	    public void removeScanResult(ScanResult result) {
	    	// Removes the first equal entry. ScanResult does not override equals, so only the same
	    	// instance matches.
	    	ScanResults.remove(result);
	    }
	    
	    
	    public ScanResult getScanResult(int position) {
	        // Throws IndexOutOfBoundsException when position is outside 0 to size minus 1.
	        return ScanResults.get(position);
	    }
}
