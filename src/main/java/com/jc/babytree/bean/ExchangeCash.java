package com.jc.babytree.bean;

/**
 * Msg and MarkWord are plain ints; an unset Msg reads 0, the not-VIP code.
 */
public class ExchangeCash {
	/** 消息*/
	public int Msg; /*  0: 用户未达到vip条件    1: 用户已達到vip條件
	   2: 觉邮条码不存在
	   3: 该觉邮条码无印花
	   4: 印花不足
	   5: Idot异常，参考错误码
	   6: 更新印花列表失败
	   7: 插入印花明细失败
	   8: 回写印花明细失败
	   9: 印花老化表更新失败
	  10: 超过4次客户请求
	  11：积分兑礼超过限定额度 */
	public int Idot;
	/*二维码类型*/
	public int MarkWord; /* Markword 标记为0  压金条码标记为1
	                                                    折现码标记为2 */
	/**二维码内的印花*/
	public int ExIdot;
}
