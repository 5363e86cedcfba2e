/*
 * Central holder of process-wide static state and constants shared by the activities.
 * MyApplication.onCreate fills mContext, mInflater, version and the path fields, so those keep
 * their initial null or empty values until the Application has been created. The string constants
 * are fixed keys and values. KEY_HASHISTORY and File_HistoryVipPhone are used together by
 * JBaseActivity to keep the list of entered member phone numbers. The message strings and every
 * field below them are non-final, so any code can reassign them at run time.
 */
package com.jc.babytree.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

public class Global {

	/**
	 * Holds the Application object, not an Activity, once MyApplication.onCreate has run; it is
	 * null before that.
	 */
	public static Context mContext;
	/**
	 * Created from the Application context in MyApplication.onCreate; JBaseActivity keeps its own
	 * per-activity inflater instead.
	 */
	public static LayoutInflater mInflater;

	// =================文件=====================//
	public static final String KEY_SHOW_INTEGRAL_TIP = "tip_integral";//去积分页面，是否要显示提示
	public static final String KEY_ACCOUNT = "account_bhmm";
	public static final String KEY_PSW = "psw_bhmm";
	public static final String KEY_USERTYPE = "usertype_bhmm";
	/**
	 * Preference flag set to true by JBaseActivity.saveHistoryVIPPhone when the first number is
	 * saved; getHistoryVIPPhone reads the history file only while it is true.
	 */
	public static final String KEY_HASHISTORY = "hasHistoryVip";
	public static final String KEY_SCREEN_WIDTH = "screen_width";
	public static final String KEY_SCREEN_HEIGHT = "screen_height";
	public static final String KEY_SCREEN_TOPBAR = "screen_topbar";
	public static final String KEY_ACTID = "act_id";
	public static final String KEY_START = "start_time";
	public static final String KEY_END = "end_time";

	// =================返回值=====================//

	public static final String UserName = "UserName";//微信昵称
	public static final String UserAddress = "UserAddress";//微信城市
	public static final String UserPhone = "UserPhone";

	public static final String GuestName = "GuestName";//手动输入客人名
	public static final String Customers = "Customers";//手动输入人数
	public static final String PayCode = "PayCode";//付款码
	public static final String ShopName = "ShopName";//店名
	public static final String ShopAddress = "ShopAddress";//店地址
	public static final String BankName = "BankName";//金融行

	// =================页面跳转=====================//
	public static final String KEY_OBJECTS = "objs";
	public static final String KEY_OBJECT = "obj";
	public static final String KEY_FROM = "From";
	public static final String KEY_TYPE = "type";
	public static final String KEY_Name = "key_name";
	public static final String KEY_Address = "key_address";
	public static final String FROM_EXCHANGE_TOSCAN = "From_VipExchange_ToScan";//来自积分兑换界面的扫码
	public static final String FROM_EXCHANGE_TOMANUAL = "From_VipExchange_ToManual";//来自积分兑换界面的手动输入
	public static final String FROM_EXCHANGE_TOREG = "From_VipExchange_ToReg";//来自积分兑换界面的会员注册
	public static final String FROM_MANUAL_EXCHANGETOSCAN = "From_VipExchange_ManualToScan";//来自兑换界面手动输入的扫码
	public static final String FROM_EXCHANGE_SUCCESS = "From_VipExchange_Success";//来自兑换界面的扣款成功

	public static final String FROM_VIPINFO_UPDATE = "From_VipUpdate";//来自会员信息更新界面

	public static final String FROM_INTEGRAL_TOSCAN = "From_VipIntegral_ToScan";//来自添加积分界面的扫码输入
	public static final String FROM_INTEGRAL_TOMANUAL = "From_VipIntegral_ToManual";//来自添加积分界面的手动输入
	public static final String FROM_INTEGRAL_FOR = "From_VipIntegral_for";//来自添加积分界面的for输入
	public static final String FROM_MANUAL_INTEGRALTOSCAN = "From_VipIntegral_ManualToScan";//来自添加积分界面手动输入的扫码

	public static final String FROM_INTEGRAL_SUCCESS = "From_VipIntegral_Success";//来自积分界面的加款成功

	public static final String FROM_MAIN = "From_MainActivity";//返回主界面
	public static final String FROM_VIPREG_TOSCAN = "From_VipReg_ToScan";//会员注册的扫码

	/* 无网络时输出的提示信息 */
	//无法连接到网络
	public static String CONNECT_EXCEPTION = "无法连接到网络";
	// 连接远程地址失败
	public static String UNKNOWN_HOST_EXCEPTION = "连接远程地址失败";
	// 网络连接出错
	public static String SOCKET_EXCEPTION = "网络连接出错，请重试";
	// 连接超时
	public static String SOCKET_TIMEOUT_EXCEPTION = "连接超时，请重试";
	// 抱歉，远程服务出错了
	public static String NULL_POINTER_EXCEPTION = "抱歉，远程服务出错了";
	// 抱歉，程序出错了
	public static String NULL_MESSAGE_EXCEPTION = "抱歉，程序出错了";
	// Http请求参数错误
	public static String CLIENT_PROTOCOL_EXCEPTION = "Http请求参数错误";
	// 参数没有包含足够的值
	public static String MISSING_PARAMETERS = "参数没有包含足够的值";
	// 抱歉，远程服务出错了
	public static String REMOTE_SERVICE_EXCEPTION = "抱歉，远程服务出错了";
	// 页面未找到
	public static String NOT_FOUND_EXCEPTION = "页面未找到";
	// 未处理的异常
	public static String UNTREATED_EXCEPTION = "未处理的异常";

	// =================LayoutParams=====================//
	/** MP_WC */
	public static LinearLayout.LayoutParams PARAM_MP_WC = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	/** WC_WC */
	public static LinearLayout.LayoutParams PARAM_WC_WC = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	/** MP_MP */
	public static LinearLayout.LayoutParams PARAM_MP_MP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

	/**
	 * Plain static flag with no synchronization; it starts as false again whenever the process
	 * restarts.
	 */
	public static boolean hadChangedClerkData = false;//是否更改了员工数据

	/**
	 * MyApplication.onCreate replaces this with the app's version code as a decimal string, e.g.
	 * code 12 becomes "12"; "1" is only seen before that.
	 */
	public static String version = "1";

	public static String key = "";

	/**
	 * Root folder for the paths below. All of these stay empty strings until
	 * MyApplication.initFileData sets them, and the others are built as subfolders of this one.
	 */
	public static String fileSavePath = "";
	public static String exceptionSavePath = "";
	public static String userSavePath = "";
	public static String apkSavePath = "";
	public static String apkSaveFileName = "";
	public static String tempFilePath = "";

	/**
	 * File name handed to FileUtil for the member phone history, which is stored as
	 * comma-separated text such as "a,b,c".
	 */
	public static String File_HistoryVipPhone = "historyVip";//历史会员手机号
}
