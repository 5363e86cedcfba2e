/*
 * Holds each server method name as a string constant and gives each one an integer request code.
 * Codes come from a static counter that is incremented in declaration order during class
 * initialization, so they are consecutive from 0. They depend only on the order of the int
 * declarations, not on the string section or the order of the map puts. SERVICES_MAP maps each
 * code to its name, and getKeyByValue searches it for the reverse lookup, which makes the pair a
 * two-way mapping between names and codes.
 */
package com.jc.babytree.http.webservice;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * 应用层请求常量
 *
 */
public class WebRequestType {

	// #### 短信
	public static final String METHOD_getSMSUserPwd = "getSMSUserPwd"; // 用户获取短信验证码服务端
	// ##### 首页 商品、订单
	public static final String METHOD_getAdvertPicture = "getAdvertPicture"; // 获取广告轮播图片
	/**
	 * Each string is the exact method name used for the service, and getKeyByValue compares
	 * against these values case-sensitively.
	 */
	public static final String METHOD_placeOrder = "placeOrder"; // 下单
	public static final String METHOD_getOrderDetails = "getOrderDetails"; // 订单详情
	public static final String METHOD_getHisOrders = "getHisOrders"; // 获取历史订单列表
	public static final String METHOD_getProducts = "getProducts"; // 获取商品列表口
	public static final String METHOD_scanWarehousing = "scanWarehousing"; // 扫一扫入库
	public static final String METHOD_getVersion = "getVersion"; // 获取当前版本号接口
	// ##### 登录、注册
	public static final String METHOD_Register = "Register"; // 注册
	/**
	 * This sits in the login group here, but its request code is 8, between Register and
	 * UserLogin; the grouping of names has no effect on the codes.
	 */
	public static final String METHOD_getBizEdition = "getBizEdition"; // 商家版本
	public static final String METHOD_UserLogin = "UserLogin"; // 登陆
	public static final String METHOD_getClerk = "getClerk"; // 获取店员信息
	public static final String METHOD_addClerk = "addClerk"; // 添加店员
	public static final String METHOD_updateClerk = "updateClerk"; // 修改店员信息
	public static final String METHOD_updateShopName = "updateShopName"; // 修改店铺名称
	public static final String METHOD_updatePwd = "updatePwd"; // 密码修改
	// ##### 积分 兑换 优惠券
	public static final String METHOD_checkVip = "checkVip"; // 查看非Vip会员资料
	public static final String METHOD_getExcashCode = "getExcashCode"; // 查询优惠券验证码
	public static final String METHOD_exchangeCash = "exchangeCash"; // 优惠券兑换
	public static final String METHOD_getExproCode = "getExproCode"; // 查询可兑换的商品
	public static final String METHOD_resetUserPwd = "resetUserPwd"; // 忘记密码，重置密码接口
	public static final String METHOD_getIdentifyingCode = "getIdentifyingCode"; // 获取手机验证码
	public static final String METHOD_getScanResult = "getScanResult"; // 查询该会员或优惠码是否存在信息
	public static final String METHOD_Integral = "Integral"; // 添加积分（会员）
	public static final String METHOD_getVipIntegral = "getVipIntegral";// 查询会员积分
	public static final String METHOD_updateVipInfo = "updateVipInfo"; // 修改会员信息接口
	public static final String METHOD_exchangeProducts = "exchangeProducts";// 产品兑换
	public static final String METHOD_getExchangeList = "getExchangeList";// 获取会员可兑换商品列表
	// ##### 店铺相关
	public static final String METHOD_getAdvert = "getAdvert"; // 获取轮播图片接口（店员查询广告图片）
	public static final String METHOD_getNotice = "getNotice"; // 获取公告
	public static final String METHOD_updateShopadress = "updateShopadress";// 更新店铺地址
	public static final String METHOD_updateInfo = "updateInfo"; // 修改商家联系方式及营业时间

	// ##### 活动
	public static final String METHOD_getActivity = "getActivity"; // 获取进行中活动列表
	public static final String METHOD_getActHistory = "getActHistory";// 获取历史活动列表
	public static final String METHOD_actInfo = "actInfo"; // 活动信息
	public static final String METHOD_getActCount = "getActCount"; // 根据提交的参选码查找活动

	// ##### 收款码
	public static final String METHOD_updatePaycode = "updatePaycode"; // 修改收款码号码
	public static final String METHOD_editPaycode = "editPaycode"; // 编辑收款码
	public static final String METHOD_addPaycode = "addPaycode"; // 添加收款码
	public static final String METHOD_deletePaycode = "deletePaycode"; // 删除收款码
	public static final String METHOD_getBankCode = "getBankCode"; // 查询银行编码

	// ##### 积分商城、兑余额
	public static final String METHOD_getShopIdot = "getShopIdot"; // 获取店员积分或店铺积分
	public static final String METHOD_getCrkOrder = "getCrkOrder"; // 查看供货单
	public static final String METHOD_getCrkInfo = "getCrkInfo"; // 查看供货商信息
	public static final String METHOD_getNewVips = "getNewVips"; // 获取新增会员接口（店员）
	public static final String METHOD_getProIdot = "getProIdot"; // 获取可兑换商品列表
	public static final String METHOD_getExgProducts = "getExgProducts"; // 查询商家可兑换商品列表及所需积分值
	public static final String METHOD_getExgedProducts = "getExgedProducts"; // 获取已兑换商品列表
	public static final String METHOD_getExgedCashes = "getExgedCashes"; // 获取已兑换优惠券列表
	public static final String METHOD_getCashIdot = "getCashIdot"; // 查询商家可兑换优惠券列表及所需积分值

	public static final String METHOD_getClerkIdot = "getClerkIdot"; // 店员积分
	public static final String METHOD_getCustomerIdot = "getCustomerIdot"; // 客户积分列表
	public static final String METHOD_getIdotDetail = "getIdotDetail"; // 查询积分明细

	/**
	 * Must be declared above the int constants, because reading it by simple name before its
	 * declaration does not compile. It starts at 0 and holds 53 after initialization, one past the
	 * last code.
	 */
	private static int counter = 0;
	/**
	 * Declared before the static block so that it exists when the block fills it. It ends with 53
	 * entries, one per code, and no two codes share a name.
	 */
	public static final HashMap<Integer, String> SERVICES_MAP = new HashMap<Integer, String>();

	// 请求编号，按声明顺序依次递增
	public static final int getAdvertPicture = counter++;
	/**
	 * getAdvertPicture took 0, so this is 1.
	 */
	public static final int placeOrder = counter++;
	public static final int getOrderDetails = counter++;
	public static final int getHisOrders = counter++;
	public static final int getProducts = counter++;
	public static final int scanWarehousing = counter++;
	public static final int getVersion = counter++;
	/**
	 * Register is 7.
	 */
	public static final int Register = counter++;
	public static final int getBizEdition = counter++;
	public static final int UserLogin = counter++;
	public static final int getClerk = counter++;
	public static final int addClerk = counter++;
	public static final int updateClerk = counter++;
	public static final int updateShopName = counter++;
	public static final int updatePwd = counter++;
	public static final int checkVip = counter++;
	public static final int getExcashCode = counter++;
	public static final int exchangeCash = counter++;
	public static final int getExproCode = counter++;
	/**
	 * The name of getSMSUserPwd is declared first among the strings, but its code is 19 because
	 * only this sequence counts.
	 */
	public static final int getSMSUserPwd = counter++;
	public static final int getIdentifyingCode = counter++;
	public static final int resetUserPwd = counter++;
	public static final int getScanResult = counter++;
	public static final int Integral = counter++;
	public static final int updateVipInfo = counter++;
	public static final int exchangeProducts = counter++;
	public static final int getVipIntegral = counter++;
	public static final int getExchangeList = counter++;
	public static final int getAdvert = counter++;
	public static final int getNotice = counter++;
	/**
	 * The activity group starts at code 30.
	 */
	public static final int getActivity = counter++;
	public static final int getActHistory = counter++;
	public static final int actInfo = counter++;
	public static final int getActCount = counter++;
	public static final int updatePaycode = counter++;
	public static final int editPaycode = counter++;
	public static final int addPaycode = counter++;
	public static final int deletePaycode = counter++;
	public static final int getBankCode = counter++;
	public static final int getShopIdot = counter++;
	public static final int getCrkOrder = counter++;
	public static final int getCrkInfo = counter++;
	public static final int getNewVips = counter++;
	public static final int getProIdot = counter++;
	public static final int getExgProducts = counter++;
	public static final int getExgedProducts = counter++;
	/**
	 * getCashIdot is 46 and getExgedCashes is 47, the reverse of their order among the strings.
	 */
	public static final int getCashIdot = counter++;
	public static final int getExgedCashes = counter++;
	/**
	 * updateShopadress is 48 even though its name is listed in the shop group.
	 */
	public static final int updateShopadress = counter++;
	public static final int updateInfo = counter++;
	public static final int getClerkIdot = counter++;
	public static final int getCustomerIdot = counter++;
	/**
	 * getIdotDetail is 52, the last code. A new code added below it keeps every existing value,
	 * while inserting one higher up shifts every later code by one.
	 */
	public static final int getIdotDetail = counter++;

	static {
		// Runs after all the int fields because it comes after them in the text, so every key is
		// already final. The order of the puts does not matter, and since the keys are distinct
		// none overwrites another. A code added without a put here has no name, so getKeyByValue
		// cannot find it and SERVICES_MAP.get returns null for it.
		SERVICES_MAP.put(getSMSUserPwd, METHOD_getSMSUserPwd);// #### 短信
		SERVICES_MAP.put(getAdvertPicture, METHOD_getAdvertPicture); // 获取广告图片
		SERVICES_MAP.put(placeOrder, METHOD_placeOrder); // 下订单
		SERVICES_MAP.put(getOrderDetails, METHOD_getOrderDetails); // 订单详情
		SERVICES_MAP.put(getHisOrders, METHOD_getHisOrders); // 历史订单列表
		SERVICES_MAP.put(getProducts, METHOD_getProducts); // 获取商品列表
		SERVICES_MAP.put(scanWarehousing, METHOD_scanWarehousing); // 扫一扫入库
		SERVICES_MAP.put(getVersion, METHOD_getVersion); // 获取当前版本号
		SERVICES_MAP.put(Register, METHOD_Register); // 注册
		SERVICES_MAP.put(UserLogin, METHOD_UserLogin); // 登录
		SERVICES_MAP.put(getClerk, METHOD_getClerk); // 获取店员信息
		SERVICES_MAP.put(addClerk, METHOD_addClerk); // 添加店员
		SERVICES_MAP.put(updateClerk, METHOD_updateClerk); // 修改店员信息
		SERVICES_MAP.put(checkVip, METHOD_checkVip); // 查看非vip
		SERVICES_MAP.put(getExcashCode, METHOD_getExcashCode); // 查询优惠券验证码
		SERVICES_MAP.put(exchangeCash, METHOD_exchangeCash); // 优惠券兑换
		SERVICES_MAP.put(getExproCode, METHOD_getExproCode); // 查询可兑换的商品
		SERVICES_MAP.put(getScanResult, METHOD_getScanResult); // 查询该会员或优惠码是否存在信息
		SERVICES_MAP.put(Integral, METHOD_Integral); // 添加积分
		SERVICES_MAP.put(updateVipInfo, METHOD_updateVipInfo); // 更新vip信息
		SERVICES_MAP.put(getShopIdot, METHOD_getShopIdot); // 获取店员积分或店铺积分
		SERVICES_MAP.put(getCrkOrder, METHOD_getCrkOrder); // 查看供货单
		SERVICES_MAP.put(getCrkInfo, METHOD_getCrkInfo); // 查看供货商信息
		SERVICES_MAP.put(getNewVips, METHOD_getNewVips); // 获取新增会员接口（店员）
		SERVICES_MAP.put(getCashIdot, METHOD_getCashIdot); // 查询商家可兑换优惠券列表及所需积分值
		SERVICES_MAP.put(getAdvert, METHOD_getAdvert); // 获取广告
		SERVICES_MAP.put(getNotice, METHOD_getNotice); // 获取公告
		SERVICES_MAP.put(updateShopName, METHOD_updateShopName); // 修改店铺名称
		SERVICES_MAP.put(getActivity, METHOD_getActivity); // 获取进行中活动列表
		SERVICES_MAP.put(getActHistory, METHOD_getActHistory); // 获取历史活动列表
		SERVICES_MAP.put(actInfo, METHOD_actInfo); // 活动信息
		SERVICES_MAP.put(getActCount, METHOD_getActCount); // 根据提交的参选码查找活动
		SERVICES_MAP.put(getVipIntegral, METHOD_getVipIntegral); // 查询会员积分
		SERVICES_MAP.put(getExchangeList, METHOD_getExchangeList); // 获取会员可兑换商品列表
		SERVICES_MAP.put(getIdentifyingCode, METHOD_getIdentifyingCode); // 获取手机验证码
		SERVICES_MAP.put(resetUserPwd, METHOD_resetUserPwd); // 忘记密码，重置密码接口
		SERVICES_MAP.put(exchangeProducts, METHOD_exchangeProducts); // 产品兑换
		SERVICES_MAP.put(updatePwd, METHOD_updatePwd); // 修改密码
		SERVICES_MAP.put(updatePaycode, METHOD_updatePaycode); // 修改收款码
		SERVICES_MAP.put(editPaycode, METHOD_editPaycode); // 编辑收款码
		SERVICES_MAP.put(addPaycode, METHOD_addPaycode); // 添加收款码
		SERVICES_MAP.put(deletePaycode, METHOD_deletePaycode); // 删除收款码
		SERVICES_MAP.put(getBankCode, METHOD_getBankCode); // 账户类型对应的银行编码
		SERVICES_MAP.put(getProIdot, METHOD_getProIdot); // 获取可兑换商品列表
		SERVICES_MAP.put(getExgProducts, METHOD_getExgProducts); // 查询商家可兑换商品列表及所需积分值
		SERVICES_MAP.put(getExgedProducts, METHOD_getExgedProducts); // 获取已兑换商品列表
		SERVICES_MAP.put(getExgedCashes, METHOD_getExgedCashes); // 获取已兑换优惠券列表
		SERVICES_MAP.put(updateShopadress, METHOD_updateShopadress);// 更新店铺地址
		SERVICES_MAP.put(updateInfo, METHOD_updateInfo);// 修改商家联系方式及营业时间
		SERVICES_MAP.put(getBizEdition, METHOD_getBizEdition);// 获取商家版本等级
		SERVICES_MAP.put(getClerkIdot, METHOD_getClerkIdot);// 店员积分
		SERVICES_MAP.put(getCustomerIdot, METHOD_getCustomerIdot);// 客户积分列表
		SERVICES_MAP.put(getIdotDetail, METHOD_getIdotDetail);// 查询积分明细
	}

	/**
	 * 功能：根据服务名获取对应的请求编号
	 * 
	 * @param value 服务名
	 * @return 请求编号，找不到时返回-1
	 */
	public static int getKeyByValue(String value) {
		// -1 can never clash with a real code, since codes start at 0.
		int kk = -1;
		// Null or empty input returns -1 without scanning.
		if (TextUtils.isEmpty(value)) {
			return kk;
		}
		// A linear scan over all 53 entries. Each name appears once, so the result does not depend
		// on the map's iteration order.
		Set<Integer> keys = SERVICES_MAP.keySet();
		Iterator<Integer> it = keys.iterator();

		while (it.hasNext()) {
			Integer k = it.next();
			String vs = SERVICES_MAP.get(k);
			// The match is exact and case-sensitive: "UserLogin" returns 9, while "userlogin"
			// returns -1.
			if (value.equals(vs)) {
				return k;
			}
		}
		return kk;
	}
}
