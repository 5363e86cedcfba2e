/*
 * Serializable picture-and-link pair with the same two public fields as AdvertBean, so it can be
 * stored or sent as a whole.
 */
package com.jc.babytree.bean;

import java.io.Serializable;

public class ChartList implements Serializable{
	/**
	 * Same serialVersionUID value as ChartListdata uses.
	 */
	private static final long serialVersionUID = 5323640904226061374L;
	/**图片名*/
	public String Picture;
	/**地址*/
	public String Url;
	@Override
	public String toString() {
		return "ChartList [Picture=" + Picture + ", Url=" + Url + "]";
	}
	
}
