package com.jc.babytree.bean;

import java.io.Serializable;

/**
 * Msg defaults to 0, outside the listed codes; MarkWord is text, "0" for points gained and "1" for
 * points deducted.
 */
public class Integrals implements Serializable{
	private static final long serialVersionUID = 6292629035920898415L;
	/* 消息 */
	public int Msg; /*2:未收到识别结果3:正常识别4： 获取印花数量信息失败 5:印花数量不足
                             6:更新印花列表印花不足 7:更新印花列表失败 8:获取印花明细信息失败 9:更新印花记录印花不正确
                                 10:更新印花记录Idot不正确11:插入印花记录更新印花列表失败 12:插入印花记录失败13:修改印花列表失败
                                  14:更新印花详细明细失败 100: 无法连接服务器
 */      
	public Integral Integral;
	/*二维码类型*/
	public String MarkWord; /*markWord	为0的时候   店员获得的积分，markWord为1的时候店员扣去的积分   */    
	@Override
	public String toString() {
		return "Integrals [Msg=" + Msg + ", Integral=" + Integral
				+ ", MarkWord=" + MarkWord + "]";
	}
	
	
}
