/*
 * Serializable product row that travels in Bundles, with a checked flag and an order quantity kept
 * as text.
 */
package com.jc.babytree.bean;

import java.io.Serializable;

/**
 * 进货商品：getProducts 返回的一项；isChecked 是选择框的勾选状态，input 是订货数量的文本。
 */
public class Products implements Serializable {
	private static final long serialVersionUID = 2716480370523149161L;
	/** 商品ID */
	public String ProID;
	/** 商品名称 */
	public String ProName;
	/** 规格 */
	public String Spec;
	/** 是否选中 */
	public boolean isChecked;

	/** 订货数量 */
	private String input;

	public String getInput() {
		return input;
	}

	public void setInput(String input) {
		this.input = input;
	}

	/** 以数字设定订货数量 */
	public void setNumber(int number) {
		// setNumber(12) stores "12"; getInput always returns text, whether it came from here or
		// from setInput.
		this.input = String.valueOf(number);
	}

	@Override
	public String toString() {
		return "Products [ProID=" + ProID + ", ProName=" + ProName + ", Spec="
				+ Spec + ", isChecked=" + isChecked + ", input=" + input + "]";
	}
}
