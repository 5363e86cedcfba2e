package com.jc.babytree.bean;

import java.io.Serializable;

public class IdentResults implements Serializable{
	private static final long serialVersionUID = 3971769348350043668L;
	/*消息*/
	public int Msg; /*  0： 未识别     1 都识别出来了
	  2： 所有商品无法识别
	  3： 印花库存不足
	  4： Idot 异常
	  5：获得Idot失败
	  6：Idot插入印花库失败
	  7：回写印花库失败 */
	public IdentResult IdentResult;
	@Override
	public String toString() {
		return "IdentResults [Msg=" + Msg + ", IdentResult=" + IdentResult
				+ "]";
	}
	
	
}
