/*
 * Holds one advert's picture name and link as public fields, with toString showing both for logs.
 */
package com.jc.babytree.bean;

public class AdvertBean {
	/**图片名*/
	public String Picture;
	/**地址*/
	public String Url;
	@Override
	public String toString() {
		return "AdvertBean [Picture=" + Picture + ", Url=" + Url + "]";
	}
	
}
