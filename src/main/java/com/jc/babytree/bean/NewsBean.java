/*
 * Serializable news item with a picture, title, subtitle and body text, all strings and all set
 * directly through public fields.
 */
package com.jc.babytree.bean;

import java.io.Serializable;

public class NewsBean implements Serializable{
	private static final long serialVersionUID = -6374617462692793356L;
	/** 图片*/
	public String Picture;
	/** 标题*/
	public String Title;
	/** 小标题*/
	public String SmallTitle;
	/** 内容*/
	public String Contents;
	@Override
	public String toString() {
		return "NewsBean [Picture=" + Picture + ", Title=" + Title
				+ ", SmallTitle=" + SmallTitle + ", Contents=" + Contents + "]";
	}
	
	
}
