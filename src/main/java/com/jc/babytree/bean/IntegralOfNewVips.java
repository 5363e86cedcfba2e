/*
 * A store's new-VIP total as a string, plus a NewVip list that starts null until assigned.
 */
package com.jc.babytree.bean;

import java.util.ArrayList;

public class IntegralOfNewVips {
	public String ShopVips;
	public ArrayList<NewVip> NewVips;
	@Override
	public String toString() {
		return "IntegralOfNewVips [ShopVips=" + ShopVips + ", NewVips="
				+ NewVips + "]";
	}
	
}
