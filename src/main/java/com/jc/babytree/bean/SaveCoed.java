/*
 * Holds two private strings, a product code and a second value named produce, each written by its
 * setter and read by its getter.
 */
package com.jc.babytree.bean;

public class SaveCoed {
	 private String produce;  
	
		private String productcode;

	     public void setProductCode( String productCode)
	     {  
	    	productcode =productCode;
	     }
	     
	     public void setProduce(String Produce)
	     {
	    	produce = Produce;  
	     }


	public String getProductCode() {  
	     return productcode;   
	    }  
	public String getProduce() {
	    return produce;   
	   }  
	     
	     
	     
	     @Override
		public String toString() {
	    	 // Returns only the product code, so it returns null until setProductCode has run.
	    	 return productcode;
		}
	     
}
