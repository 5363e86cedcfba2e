/*
 * Points update reply: an int result code plus stamps gained, stamps exchangeable and stamps
 * payable as strings.
 */
package com.jc.babytree.bean;

public class IntegralBean {
	/** 1:印花记录已更新     2:印花记录未更新，印花不足      3:印花记录更新错误
	 *        ** 4: 用户未达到vip条件     5:对应印花规格印花数量不存在 **/
	
	/**返回alert后面金额计算需要此信息*/
	public int Msg;
	/**获取印花*/
	public String IdotCount;
	/** 可兑换印花*/
	public String IdotExchange; 
	/** 可支付印花**/
	public String IdotSure;
	@Override
	public String toString() {
		return "IntegralBean [Msg=" + Msg + ", IdotCount=" + IdotCount
				+ ", IdotExchange=" + IdotExchange + ", IdotSure=" + IdotSure
				+ "]";
	}
	
	
}
