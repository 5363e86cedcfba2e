/*
 * Each server operation the app uses is one method here. The method gathers its arguments into an
 * ordered list of named parameters. It hands that list, the operation name, the service address
 * and a result bean class to the inherited getJsonData. A single shared instance comes from
 * getInstance and has no per-call fields, so each call builds its own list and nothing carries
 * over between calls. Most operations name the signed-in account by reading the "account_bhmm"
 * preference when they run. Nearly all end with the app version and the value of
 * CommonUtil.getOnlyKey, and any reply reaches the caller only through the Handler.Callback passed
 * on to getJsonData.
 */
package com.jc.babytree.http.webservice;

import android.os.Handler;

import com.jc.babytree.base.Global;
import com.jc.babytree.bean.AdvertBean;
import com.jc.babytree.bean.ChartListdata;
import com.jc.babytree.bean.ClerkIdot;
import com.jc.babytree.bean.CusIdotInfolist;
import com.jc.babytree.bean.ExchangeCash;
import com.jc.babytree.bean.ExchangeList;
import com.jc.babytree.bean.ExchangeProductIdot;
import com.jc.babytree.bean.Exchanges;
import com.jc.babytree.bean.ExgProInfo;
import com.jc.babytree.bean.GuiDeta;
import com.jc.babytree.bean.IdentResults;
import com.jc.babytree.bean.IdotDetaillist;
import com.jc.babytree.bean.IntegralBean;
import com.jc.babytree.bean.IntegralOfNewVips;
import com.jc.babytree.bean.IntegralOrders;
import com.jc.babytree.bean.Integrals;
import com.jc.babytree.bean.MyClerk;
import com.jc.babytree.bean.NewsAmount;
import com.jc.babytree.bean.NewsBean;
import com.jc.babytree.bean.NewsList;
import com.jc.babytree.bean.NoticeBean;
import com.jc.babytree.bean.PayCodes;
import com.jc.babytree.bean.ProList;
import com.jc.babytree.bean.Result;
import com.jc.babytree.bean.SMSUserPwd;
import com.jc.babytree.bean.ScanResult;
import com.jc.babytree.bean.ScanWarehouSing;
import com.jc.babytree.bean.ShopIdot;
import com.jc.babytree.bean.UpdateBean;
import com.jc.babytree.bean.UserInfo;
import com.jc.babytree.bean.ui.HisOrders;
import com.jc.babytree.bean.ui.OrderDetail;
import com.jc.babytree.http.BaseWebservice;
import com.jc.babytree.http.WebParameterModel;
import com.jc.babytree.utils.CommonUtil;
import com.jc.babytree.utils.SharedPrefUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

/**
 * WebService接口类
 * 
 */
public class WebService extends BaseWebservice{

	/**
	 * WebService接口时所对应的 服务器地址
	 */
	private static final String URL = "http://shop-service.example:8087/Service.asmx";

	/**
	 * The holder's static field is set when this nested class is first used. That happens inside
	 * getInstance, not when WebService itself is loaded, so no instance exists until someone asks
	 * for one.
	 */
	private static class BaseWebServiceHolder {
		/**
		 * WebService declares no constructor of its own, so any work done at creation comes from
		 * BaseWebservice. The class has no instance fields, which lets every screen share this one
		 * object without their requests interfering.
		 */
		private static final WebService instance = new WebService();
	}

	/**
	 * Returns the same object on every call. Java's class-initialization rules run the holder's
	 * initializer exactly once, even when several threads make the first call at the same moment,
	 * so no locking is needed here.
	 */
	public static WebService getInstance() {
		return BaseWebServiceHolder.instance;
	}

	/**
	 * 广告图片更新
	 * @param handler
	 */
	public void getAdvertPicture(Handler.Callback handler) {
		// Something in this block declares IOException and XmlPullParserException. Each is only
		// printed, the method returns normally, and this method itself sends nothing to the
		// handler. A caller waiting on the callback therefore cannot rely on this code to report
		// such a failure.
		try {
			List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
			// The stored account is read again on every call rather than cached in this class.
			// Switching the saved account changes what the very next request sends, with nothing
			// else to reset.
			webModels.add(new WebParameterModel("phone", SharedPrefUtil.getString("account_bhmm")));
			webModels.add(new WebParameterModel("version", Global.version));
			// The key is always the last parameter and the version comes just before it, the same
			// layout every method in this class keeps; getVersion is the one exception and omits
			// the version.
			webModels.add(new WebParameterModel("key", CommonUtil.getOnlyKey()));
			// ChartListdata is the result type given for this operation. The trailing 0 is passed
			// unchanged by every method in this class.
			getJsonData(handler, ChartListdata.class, "getAdvertPicture", URL, webModels, 0);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 提交订单
	 * @param handler
	 * @param oders
	 */
	public void placeOrder(Handler.Callback handler,String oders) {
		// The oders string is forwarded exactly as given, so it must already be in whatever form
		// the placeOrder operation expects. Nothing here rejects an empty or null value before it
		// is placed in the list.
		try {
			List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
			webModels.add(new WebParameterModel("phone", SharedPrefUtil.getString("account_bhmm")));
			webModels.add(new WebParameterModel("oders", oders));
			webModels.add(new WebParameterModel("version", Global.version));
			webModels.add(new WebParameterModel("key", CommonUtil.getOnlyKey()));
			getJsonData(handler, Result.class, "placeOrder", URL, webModels, 0);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 订单详情
	 * @param handler
	 */
	public void getOrderDetails(Handler.Callback handler,String date) {
		// The date argument goes out under "date" with no parsing or reformatting, so its format
		// is fixed entirely by the caller.
		try {
			List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
			webModels.add(new WebParameterModel("phone", SharedPrefUtil.getString("account_bhmm")));
			webModels.add(new WebParameterModel("date", date));
			webModels.add(new WebParameterModel("version", Global.version));
			webModels.add(new WebParameterModel("key", CommonUtil.getOnlyKey()));
			// OrderDetail comes from the bean.ui package, unlike most result types here, which
			// come from bean.
			getJsonData(handler, OrderDetail.class, "getOrderDetails", URL, webModels, 0);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 历史订单
	 * @param handler
	 */
	public void getHisOrders(Handler.Callback handler) {
		// Only the account, version and key are sent. The history asked for is therefore decided
		// by the stored account alone, with no paging, date range or filter passed from this side.
		try {
			List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
			webModels.add(new WebParameterModel("phone", SharedPrefUtil.getString("account_bhmm")));
			webModels.add(new WebParameterModel("version", Global.version));
			webModels.add(new WebParameterModel("key", CommonUtil.getOnlyKey()));
			getJsonData(handler, HisOrders.class, "getHisOrders", URL, webModels, 0);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 查询贵宾卡余额
	 * @param handler
	 */
	public void getProducts(Handler.Callback handler) {
		// This sends only the stored account, version and key under the operation name
		// getProducts, and GuiDeta is the result type given.
		try {
			List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
			webModels.add(new WebParameterModel("phone", SharedPrefUtil.getString("account_bhmm")));
			webModels.add(new WebParameterModel("version", Global.version));
			webModels.add(new WebParameterModel("key", CommonUtil.getOnlyKey()));
			getJsonData(handler, GuiDeta.class, "getProducts", URL, webModels, 0);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 扫描
	 * @param handler
	 * @param scancode
	 */
	public void scanWarehousing(Handler.Callback handler,String scancode) {
		// The scanned code is placed after the account and forwarded unchanged. An empty code is
		// still sent as a parameter rather than being stopped here.
		try {
			List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
			webModels.add(new WebParameterModel("phone", SharedPrefUtil.getString("account_bhmm")));
			webModels.add(new WebParameterModel("scancode", scancode));
			webModels.add(new WebParameterModel("version", Global.version));
			webModels.add(new WebParameterModel("key", CommonUtil.getOnlyKey()));
			getJsonData(handler, ScanWarehouSing.class, "scanWarehousing", URL, webModels, 0);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 版本更新
	 * @param handler
	 */
	public void getVersion(Handler.Callback handler) {
		// Unlike every other method, this one sends neither an account nor the version. It sends
		// only the fixed "android" suffix and the key, so it does not depend on any stored account
		// being present.
		try {
			List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
			webModels.add(new WebParameterModel("suffix", "android"));
			webModels.add(new WebParameterModel("key", CommonUtil.getOnlyKey()));
			getJsonData(handler, UpdateBean.class, "getVersion", URL, webModels, 0);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 登陆
	 * @param handler
	 * @param phoneNum
	 * @param pwd  MD5加密
	 */
	public void UserLogin(Handler.Callback handler,String phoneNum, String pwd) {
		// The phone here comes from the argument rather than the stored account, so it may differ
		// from whatever is saved in preferences. The password is forwarded as given; this method
		// does no hashing, so the caller must pass the already-hashed form.
		try {
			List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
			webModels.add(new WebParameterModel("phone", phoneNum));	//phone是phoneNum
			webModels.add(new WebParameterModel("pwd", pwd));  //pwd
			webModels.add(new WebParameterModel("version", Global.version));
			webModels.add(new WebParameterModel("key", CommonUtil.getOnlyKey()));
			getJsonData(handler, UserInfo.class, "UserLogin", URL, webModels, 0);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 注册新VIP
	 * @param handler
	 */
	public void Register(Handler.Callback handler, String phone, String pwd, String birthday, String name) {
		// Two numbers go out in one request: the stored account as "userphone" and the new
		// member's number as "phone". Both are Strings, so passing them the wrong way round would
		// compile and still be sent.
		try {
			List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
			webModels.add(new WebParameterModel("userphone", SharedPrefUtil.getString("account_bhmm")));  //店员注册VIP是就用当前店员所在店铺id 用作注册分店VIP
			webModels.add(new WebParameterModel("phone", phone));	//phone是phoneNum
			webModels.add(new WebParameterModel("pwd", pwd));		//MD5加密
			webModels.add(new WebParameterModel("birthday", birthday)); //yyyyMMdd
			webModels.add(new WebParameterModel("name", name));
			webModels.add(new WebParameterModel("version", Global.version));
			webModels.add(new WebParameterModel("key", CommonUtil.getOnlyKey()));
			getJsonData(handler, Result.class, "Register", URL, webModels, 0);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 查询所有分店员工
	 * @param handler
	 * @param phone
	 */
	public void getClerk(Handler.Callback handler,String phone ,int page,int row) {
		// The phone argument, not the stored account, decides whose staff are listed. Page and row
		// go out as ints with no range check, so zero or negative values reach the server
		// unchanged.
		try {
			List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
			webModels.add(new WebParameterModel("phone", phone));
			webModels.add(new WebParameterModel("page", page));
			webModels.add(new WebParameterModel("row", row));
			webModels.add(new WebParameterModel("version", Global.version));
			webModels.add(new WebParameterModel("key", CommonUtil.getOnlyKey()));
			getJsonData(handler, MyClerk.class, "getClerk", URL, webModels, 0);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 添加分店员工
	 * @param handler
	 */
	public void addClerk(Handler.Callback handler, String keeperPhone, String clerkPhone,
			String pwd, String name, int isuse) {
		// Both phone numbers come from arguments, not from preferences. Nothing here checks that
		// isuse is one of the values the existing comment lists; any int is sent.
		try {
			List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
			webModels.add(new WebParameterModel("keeperphone", keeperPhone));	//店长phone
			webModels.add(new WebParameterModel("clerkphone", clerkPhone));		//分店clerkphone
			webModels.add(new WebParameterModel("pwd", pwd));					//pwd(MD5)
			webModels.add(new WebParameterModel("name", name));					//店员名
			webModels.add(new WebParameterModel("isuse", isuse));					//1正常，2停用或禁用
			webModels.add(new WebParameterModel("version", Global.version));
			webModels.add(new WebParameterModel("key", CommonUtil.getOnlyKey()));
			getJsonData(handler, Result.class, "addClerk", URL, webModels, 0);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 修改分店员工
	 * @param handler
	 */
	public void updateClerk(Handler.Callback handler, String keeperPhone, String clerkPhone,
			String pwd, String name, int isuse) {
		// The parameters and their order match addClerk exactly, and only the operation name
		// differs. A field added to one of the two methods needs the same change in the other.
		try {
			List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
			webModels.add(new WebParameterModel("keeperphone", keeperPhone));	//店长phone
			webModels.add(new WebParameterModel("clerkphone", clerkPhone));		//分店clerkphone
			webModels.add(new WebParameterModel("pwd", pwd));					//pwd(MD5)
			webModels.add(new WebParameterModel("name", name));					//店员名
			webModels.add(new WebParameterModel("isuse", isuse));					//1正常，2停用或禁用
			webModels.add(new WebParameterModel("version", Global.version));
			webModels.add(new WebParameterModel("key", CommonUtil.getOnlyKey()));
			getJsonData(handler, Result.class, "updateClerk", URL, webModels, 0);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
	}

	/**
	 *  vip 兑换 扣减
	 * @param handler
	 * @param userphone
	 * @param phone VIP编号
	 * @param idot 兑换积分
	 */
	public void getExcashCode(Handler.Callback handler,String userphone,String phone,int idot) {
		// The userphone here comes from the caller, whereas checkVip and Integral read it from
		// preferences. The points value idot is sent as given, so zero or negative amounts are not
		// stopped here. Unlike exchangeCash, no verification code is included.
		try {
			List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
			webModels.add(new WebParameterModel("userphone",userphone));
			webModels.add(new WebParameterModel("phone", phone));
			webModels.add(new WebParameterModel("idot", idot));
			webModels.add(new WebParameterModel("version", Global.version));
			webModels.add(new WebParameterModel("key", CommonUtil.getOnlyKey()));
			getJsonData(handler, Result.class, "getExcashCode", URL, webModels, 0);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 查询会员积分结存
	 * @param handler
	 */
	public void getVipIntegral(Handler.Callback handler,int type) {
		// The argument named type goes out under the parameter name "isshop", not "type". Callers
		// must pass the isshop value the operation expects.
		try {
			List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
			webModels.add(new WebParameterModel("phone",SharedPrefUtil.getString("account_bhmm")));
			webModels.add(new WebParameterModel("isshop", type));
			webModels.add(new WebParameterModel("version", Global.version));
			webModels.add(new WebParameterModel("key", CommonUtil.getOnlyKey()));
			getJsonData(handler, IntegralBean.class, "getVipIntegral", URL, webModels, 0);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 查询现金抵用券与累计积分之间的兑换成金表
	 * @param handler
	 */
	public void getExchangeList(Handler.Callback handler,int type,int isshop) {
		// The list adds isshop before type, the reverse of the method's parameter order. Both are
		// int, so swapping them at a call site compiles silently and sends the values under the
		// wrong names.
		try {
			List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
			webModels.add(new WebParameterModel("phone", SharedPrefUtil.getString("account_bhmm")));
			webModels.add(new WebParameterModel("isshop", isshop));
			webModels.add(new WebParameterModel("type", type));
			webModels.add(new WebParameterModel("version", Global.version));
			webModels.add(new WebParameterModel("key", CommonUtil.getOnlyKey()));
			getJsonData(handler, ExchangeList.class, "getExchangeList", URL, webModels, 0);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * vip 兑换 扣减
	 * @param handler
	 * @param userPhone
	 * @param vipCode
	 * @param integral
	 * @param exchangeCode
	 */
	public void exchangeCash(Handler.Callback handler, String userPhone,String vipCode,int integral,String exchangeCode) {
		// The Java names differ from the wire names: vipCode is sent as "phone", integral as
		// "idot" and exchangeCode as "identcode". Only the userPhone argument keeps a matching
		// name.
		try {
			List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
			webModels.add(new WebParameterModel("userphone",userPhone));	//手机号
			webModels.add(new WebParameterModel("phone", vipCode));  	//会员VIP
			webModels.add(new WebParameterModel("idot", integral));  	//兑换积分数
			webModels.add(new WebParameterModel("identcode", exchangeCode));  //验证码
			webModels.add(new WebParameterModel("version", Global.version));
			webModels.add(new WebParameterModel("key", CommonUtil.getOnlyKey()));
			getJsonData(handler, ExchangeCash.class, "exchangeCash", URL, webModels, 0);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * vip 绑定手机 验证操作
	 * @param handler
	 * @param phone VIP编号
	 */
	public void checkVip(Handler.Callback handler,String phone) {
		// The phone argument is the member's number, while the current account goes out separately
		// as "userphone" from preferences.
		try {
			List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
			webModels.add(new WebParameterModel("userphone", SharedPrefUtil.getString("account_bhmm")));	//店员注册VIP是就用当前店员所在店铺id 用作注册分店VIP
			webModels.add(new WebParameterModel("phone", phone));	//vip编号
			webModels.add(new WebParameterModel("version", Global.version));
			webModels.add(new WebParameterModel("key", CommonUtil.getOnlyKey()));
			getJsonData(handler, Result.class, "checkVip", URL, webModels, 0);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Demo
	 * @param handler
	 */
	public void getScanResult(Handler.Callback handler,String code) {
		// Only the code, version and key are sent, with no account, so this request does not
		// depend on who is logged in.
		try {
			List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
			webModels.add(new WebParameterModel("code", code));
			webModels.add(new WebParameterModel("version", Global.version));
			webModels.add(new WebParameterModel("key", CommonUtil.getOnlyKey()));
			getJsonData(handler, ScanResult.class, "getScanResult", URL, webModels, 0);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 第一步验证手机号码和密码
	 * @param handler
	 * @param phone 手机号
	 */
	public void getSMSUserPwd(Handler.Callback handler,String phone) {
		// Nothing in this class records that this first step ran. Calling the three reset methods
		// in their numbered order is entirely up to the caller.
		try {
			List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
			webModels.add(new WebParameterModel("phone", phone));
			webModels.add(new WebParameterModel("version", Global.version));
			webModels.add(new WebParameterModel("key", CommonUtil.getOnlyKey()));
			getJsonData(handler, SMSUserPwd.class, "getSMSUserPwd", URL, webModels, 0);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 第二步发送验证码到手机
	 * @param handler
	 * @param phone 手机号
	 */
	public void getIdentifyingCode(Handler.Callback handler,String phone) {
		// Takes the phone from the argument, not from preferences, so it works for a number that
		// is not the saved account.
		try {
			List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
			webModels.add(new WebParameterModel("phone", phone));
			webModels.add(new WebParameterModel("version", Global.version));
			webModels.add(new WebParameterModel("key", CommonUtil.getOnlyKey()));
			getJsonData(handler, Result.class, "getIdentifyingCode", URL, webModels, 0);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 第三步重设密碼
	 * @param handler
	 * @param phone		手机号
	 * @param code		验证码
	 * @param newpwd	新密码(MD5加密的小写字符)
	 */
	public void resetUserPwd(Handler.Callback handler,String phone, String code, String newpwd) {
		// The code and new password are forwarded unchanged. The new password must already be
		// hashed in the form the existing comment describes, because no conversion happens here.
		try {
			List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
			webModels.add(new WebParameterModel("phone", phone));
			webModels.add(new WebParameterModel("code", code));
			webModels.add(new WebParameterModel("newpwd", newpwd));
			webModels.add(new WebParameterModel("version", Global.version));
			webModels.add(new WebParameterModel("key", CommonUtil.getOnlyKey()));
			getJsonData(handler, Result.class, "resetUserPwd", URL, webModels, 0);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 扫描积分
	 * @param handler
	 * @param phone
	 * @param procode
	 */
	public void Integral(Handler.Callback handler,String phone, String procode) {
		// The signature takes (phone, procode), but getExproCode takes (procode, phone). Because
		// all are Strings, mixing up the two orders at a call site compiles without error. The
		// list here adds procode before phone.
		try {
			List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
			webModels.add(new WebParameterModel("userphone", SharedPrefUtil.getString("account_bhmm")));
			webModels.add(new WebParameterModel("procode", procode));
			webModels.add(new WebParameterModel("phone", phone));
			webModels.add(new WebParameterModel("version", Global.version));
			webModels.add(new WebParameterModel("key", CommonUtil.getOnlyKey()));
			getJsonData(handler, Integrals.class, "Integral", URL, webModels, 0);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 修改vip信息
	 * @param handler
	 */
	public void updateVipInfo(Handler.Callback handler, String phoneNum, String pwd, String birthday, String name) {
		// The phone comes from the argument, not the stored account, so it names the member being
		// changed. The password is sent as given with no hashing here.
		try {
			List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
			webModels.add(new WebParameterModel("phone", phoneNum));	//phone是phoneNum
			webModels.add(new WebParameterModel("pwd", pwd));			//pwd
			webModels.add(new WebParameterModel("birthday", birthday)); //yyyyMMdd
			webModels.add(new WebParameterModel("name", name));
			webModels.add(new WebParameterModel("version", Global.version));
			webModels.add(new WebParameterModel("key", CommonUtil.getOnlyKey()));
			getJsonData(handler, Result.class, "updateVipInfo", URL, webModels, 0);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 非贵宾卡扫描获得 验证码
	 * @param handler
	 * @param procode 产品码
	 * @param phone vip
	 */
	public void getExproCode(Handler.Callback handler, String procode, String phone) {
		// The list sends phone before procode, the reverse of this signature. The stored account
		// rides along as "userphone".
		try {
			List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
			webModels.add(new WebParameterModel("userphone", SharedPrefUtil.getString("account_bhmm")));
			webModels.add(new WebParameterModel("phone", phone));	
			webModels.add(new WebParameterModel("procode", procode));
			webModels.add(new WebParameterModel("version", Global.version));
			webModels.add(new WebParameterModel("key", CommonUtil.getOnlyKey()));
			getJsonData(handler, IdentResults.class, "getExproCode", URL, webModels, 0);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 非贵宾卡兑换 
	 * @param handler
	 * @param procode
	 * @param isshop
	 * @param phone 会员手机号(自己卡币兑换时为"")
	 * @param identcode 短信验证码(自己卡币兑换时为"")
	 */
	public void exchangeProducts(Handler.Callback handler,String procode,int isshop,String phone,String identcode) {
		// For the own-card case, the empty phone and identcode are still added as parameters with
		// those names rather than being left out of the list.
		try {
			List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
			webModels.add(new WebParameterModel("userphone",SharedPrefUtil.getString("account_bhmm")));
			webModels.add(new WebParameterModel("phone", phone));  	//会员VIP
			webModels.add(new WebParameterModel("procode", procode));  	//产品码
			webModels.add(new WebParameterModel("identcode", identcode));  //验证码
			webModels.add(new WebParameterModel("isshop", isshop));
			webModels.add(new WebParameterModel("version", Global.version));
			webModels.add(new WebParameterModel("key", CommonUtil.getOnlyKey()));
			getJsonData(handler, Exchanges.class, "exchangeProducts", URL, webModels, 0);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 积分兑换查询
	 * @param handler
	 * @param starttime
	 * @param endtime
	 */
	public void getShopIdot(Handler.Callback handler, String starttime, String endtime) {
		// Start and end times are forwarded as plain strings. Nothing checks their format or that
		// the start comes before the end, and the same holds for every other date-range method
		// below.
		try {
			List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
			webModels.add(new WebParameterModel("phone", SharedPrefUtil.getString("account_bhmm")));
			webModels.add(new WebParameterModel("starttime", starttime));
			webModels.add(new WebParameterModel("endtime", endtime));
			webModels.add(new WebParameterModel("version", Global.version));
			webModels.add(new WebParameterModel("key", CommonUtil.getOnlyKey()));
			getJsonData(handler, ShopIdot.class, "getShopIdot", URL, webModels, 0);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 积分兑换查询(调整版)
	 * @param handler
	 * @param clerks
	 * @param starttime
	 * @param endtime
	 */
	public void getClerkIdot(Handler.Callback handler, String clerks, String starttime, String endtime) {
		// The clerks argument is sent under "phone" in place of the stored account, so the caller
		// chooses whose records are queried.
		try {
			List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
			webModels.add(new WebParameterModel("phone", clerks));
			webModels.add(new WebParameterModel("starttime", starttime));
			webModels.add(new WebParameterModel("endtime", endtime));
			webModels.add(new WebParameterModel("version", Global.version));
			webModels.add(new WebParameterModel("key", CommonUtil.getOnlyKey()));
			getJsonData(handler, ClerkIdot.class, "getClerkIdot", URL, webModels, 0);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 进仓单
	 * @param handler
	 * @param starttime
	 * @param endtime
	 */
	public void getCrkOrder(Handler.Callback handler, String starttime, String endtime) {
		// Same inputs as getShopIdot, but a different operation and IntegralOrders as the result
		// type.
		try {
			List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
			webModels.add(new WebParameterModel("phone", SharedPrefUtil.getString("account_bhmm")));
			webModels.add(new WebParameterModel("starttime", starttime));
			webModels.add(new WebParameterModel("endtime", endtime));
			webModels.add(new WebParameterModel("version", Global.version));
			webModels.add(new WebParameterModel("key", CommonUtil.getOnlyKey()));
			getJsonData(handler, IntegralOrders.class, "getCrkOrder", URL, webModels, 0);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 顾客积分
	 * @param handler
	 * @param starttime
	 * @param endtime
	 */
	public void getCustomerIdot(Handler.Callback handler, String clerks, String starttime, String endtime) {
		// Built exactly like getClerkIdot, including sending clerks as "phone", and differs only
		// in the operation name and its CusIdotInfolist result type.
		try {
			List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
			webModels.add(new WebParameterModel("phone", clerks));
			webModels.add(new WebParameterModel("starttime", starttime));
			webModels.add(new WebParameterModel("endtime", endtime));
			webModels.add(new WebParameterModel("version", Global.version));
			webModels.add(new WebParameterModel("key", CommonUtil.getOnlyKey()));
			getJsonData(handler, CusIdotInfolist.class, "getCustomerIdot", URL, webModels, 0);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 查看进仓单信息
	 * @param handler
	 * @param starttime
	 * @param endtime
	 */
	public void getCrkInfo(Handler.Callback handler, String clerks, String starttime, String endtime) {
		// Here the clerks argument is sent under "clerkid", not "phone" as in getCustomerIdot,
		// even though the Java parameter has the same name.
		try {
			List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
			webModels.add(new WebParameterModel("clerkid", clerks));
			webModels.add(new WebParameterModel("starttime", starttime));
			webModels.add(new WebParameterModel("endtime", endtime));
			webModels.add(new WebParameterModel("version", Global.version));
			webModels.add(new WebParameterModel("key", CommonUtil.getOnlyKey()));
			getJsonData(handler, ProList.class, "getCrkInfo", URL, webModels, 0);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 查看积分明细
	 * @param handler
	 * @param starttime
	 * @param endtime
	 */
	public void getIdotDetail(Handler.Callback handler, String guest, String starttime, String endtime) {
		// The guest argument goes out as "userid". This is the only method that uses that
		// parameter name.
		try {
			List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
			webModels.add(new WebParameterModel("userid", guest));
			webModels.add(new WebParameterModel("starttime", starttime));
			webModels.add(new WebParameterModel("endtime", endtime));
			webModels.add(new WebParameterModel("version", Global.version));
			webModels.add(new WebParameterModel("key", CommonUtil.getOnlyKey()));
			getJsonData(handler, IdotDetaillist.class, "getIdotDetail", URL, webModels, 0);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 新增贵宾查询
	 * @param handler
	 * @param starttime
	 * @param endtime
	 */
	public void getNewVips(Handler.Callback handler, String starttime, String endtime) {
		// The stored account and the time range are all that is sent; IntegralOfNewVips is the
		// result type.
		try {
			List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
			webModels.add(new WebParameterModel("phone", SharedPrefUtil.getString("account_bhmm")));
			webModels.add(new WebParameterModel("starttime", starttime));
			webModels.add(new WebParameterModel("endtime", endtime));
			webModels.add(new WebParameterModel("version", Global.version));
			webModels.add(new WebParameterModel("key", CommonUtil.getOnlyKey()));
			getJsonData(handler, IntegralOfNewVips.class, "getNewVips", URL, webModels, 0);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 查询贵宾兑换代金券
	 * @param handler
	 * @param starttime
	 * @param endtime
	 */
	public void getCashIdot(Handler.Callback handler, String starttime, String endtime) {
		// Shares the ExchangeProductIdot result type with getProIdot, so both replies are read
		// into the same bean shape.
		try {
			List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
			webModels.add(new WebParameterModel("phone", SharedPrefUtil.getString("account_bhmm")));
			webModels.add(new WebParameterModel("starttime", starttime));
			webModels.add(new WebParameterModel("endtime", endtime));
			webModels.add(new WebParameterModel("version", Global.version));
			webModels.add(new WebParameterModel("key", CommonUtil.getOnlyKey()));
			getJsonData(handler, ExchangeProductIdot.class, "getCashIdot", URL, webModels, 0);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 已兑现代金券
	 * @param handler
	 * @param starttime
	 * @param endtime
	 */
	public void getExgedCashes(Handler.Callback handler, String starttime, String endtime) {
		// Uses ExgProInfo, the same result type as getExgProducts and getExgedProducts, but sends
		// no isshop value.
		try {
			List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
			webModels.add(new WebParameterModel("phone", SharedPrefUtil.getString("account_bhmm")));
			webModels.add(new WebParameterModel("starttime", starttime));
			webModels.add(new WebParameterModel("endtime", endtime));
			webModels.add(new WebParameterModel("version", Global.version));
			webModels.add(new WebParameterModel("key", CommonUtil.getOnlyKey()));
			getJsonData(handler, ExgProInfo.class, "getExgedCashes", URL, webModels, 0);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 查询非贵宾卡兑换积分
	 * @param handler
	 * @param starttime
	 * @param endtime
	 */
	public void getProIdot(Handler.Callback handler, String starttime, String endtime) {
		// Apart from the operation name, this is identical to getCashIdot.
		try {
			List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
			webModels.add(new WebParameterModel("phone", SharedPrefUtil.getString("account_bhmm")));
			webModels.add(new WebParameterModel("starttime", starttime));
			webModels.add(new WebParameterModel("endtime", endtime));
			webModels.add(new WebParameterModel("version", Global.version));
			webModels.add(new WebParameterModel("key", CommonUtil.getOnlyKey()));
			getJsonData(handler, ExchangeProductIdot.class, "getProIdot", URL, webModels, 0);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 已兑现非贵宾卡(isshop=0)/贵宾卡(isshop=1)产品
	 * @param handler
	 * @param starttime
	 * @param endtime
	 * @param isshop
	 */
	public void getExgProducts(Handler.Callback handler, String starttime, String endtime, int isshop) {
		// The isshop value goes after the time range. Nothing limits it to the two values the
		// existing comment gives, so any int is sent.
		try {
			List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
			webModels.add(new WebParameterModel("phone", SharedPrefUtil.getString("account_bhmm")));
			webModels.add(new WebParameterModel("starttime", starttime));
			webModels.add(new WebParameterModel("endtime", endtime));
			webModels.add(new WebParameterModel("isshop", isshop));
			webModels.add(new WebParameterModel("version", Global.version));
			webModels.add(new WebParameterModel("key", CommonUtil.getOnlyKey()));
			getJsonData(handler, ExgProInfo.class, "getExgProducts", URL, webModels, 0);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 待现金非贵宾卡(isshop=0)/贵宾卡(isshop=1)产品
	 * @param handler
	 * @param starttime
	 * @param endtime
	 * @param isshop
	 */
	public void getExgedProducts(Handler.Callback handler, String starttime, String endtime, int isshop) {
		// Apart from the operation name, this matches getExgProducts, including the position of
		// isshop, so changes to one usually belong in both.
		try {
			List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
			webModels.add(new WebParameterModel("phone", SharedPrefUtil.getString("account_bhmm")));
			webModels.add(new WebParameterModel("starttime", starttime));
			webModels.add(new WebParameterModel("endtime", endtime));
			webModels.add(new WebParameterModel("isshop", isshop));
			webModels.add(new WebParameterModel("version", Global.version));
			webModels.add(new WebParameterModel("key", CommonUtil.getOnlyKey()));
			getJsonData(handler, ExgProInfo.class, "getExgedProducts", URL, webModels, 0);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取促销活动内容
	 * @param handler
	 * @param phone
	 */
	public void getAdvert(Handler.Callback handler, String phone) {
		// The phone is taken from the argument rather than preferences, so the caller decides
		// whose promotions are fetched.
		try {
			List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
			webModels.add(new WebParameterModel("phone", phone));
			webModels.add(new WebParameterModel("version", Global.version));
			webModels.add(new WebParameterModel("key", CommonUtil.getOnlyKey()));
			getJsonData(handler, AdvertBean.class, "getAdvert", URL, webModels, 0);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取系统通知内容
	 * @param handler
	 * @param phone
	 */
	public void getNotice(Handler.Callback handler, String phone) {
		// Sends the same three parameters as getAdvert, differing only in operation name and the
		// NoticeBean result type.
		try {
			List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
			webModels.add(new WebParameterModel("phone", phone));
			webModels.add(new WebParameterModel("version", Global.version));
			webModels.add(new WebParameterModel("key", CommonUtil.getOnlyKey()));
			getJsonData(handler, NoticeBean.class, "getNotice", URL, webModels, 0);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * 修改密码
	 * @param handler
	 */
	public void updatePwd(Handler.Callback handler,String oldpwd, String newpwd) {
		// Both old and new passwords are forwarded unchanged. Any hashing has to happen before
		// this call so the server receives the form it compares against.
		try {
			List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
			webModels.add(new WebParameterModel("phone", SharedPrefUtil.getString("account_bhmm")));
			webModels.add(new WebParameterModel("oldpwd", oldpwd));
			webModels.add(new WebParameterModel("newpwd", newpwd));		//pwd(MD5)
			webModels.add(new WebParameterModel("version", Global.version));
			webModels.add(new WebParameterModel("key", CommonUtil.getOnlyKey()));
			getJsonData(handler, Result.class, "updatePwd", URL, webModels, 0);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 修改门店名称
	 * @param handler
	 */
	public void updateShopName(Handler.Callback handler,String shopName) {
		// The shop name goes out under the generic "name" parameter.
		try {
			List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
			webModels.add(new WebParameterModel("phone", SharedPrefUtil.getString("account_bhmm")));
			webModels.add(new WebParameterModel("name", shopName));
			webModels.add(new WebParameterModel("version", Global.version));
			webModels.add(new WebParameterModel("key", CommonUtil.getOnlyKey()));
			getJsonData(handler, Result.class, "updateShopName", URL, webModels, 0);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 获取活动列表
	 * @param handler
	 */
	public void getActivity(Handler.Callback handler) {
		// Only the operation name separates this from getActHistory; both send the same parameters
		// and use NewsList.
		try {
			List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
			webModels.add(new WebParameterModel("phone", SharedPrefUtil.getString("account_bhmm")));
			webModels.add(new WebParameterModel("version", Global.version));
			webModels.add(new WebParameterModel("key", CommonUtil.getOnlyKey()));
			getJsonData(handler, NewsList.class, "getActivity", URL, webModels, 0);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取最近活动列表
	 * @param handler
	 */
	public void getActHistory(Handler.Callback handler) {
		// A copy of getActivity apart from the operation name.
		try {
			List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
			webModels.add(new WebParameterModel("phone", SharedPrefUtil.getString("account_bhmm")));
			webModels.add(new WebParameterModel("version", Global.version));
			webModels.add(new WebParameterModel("key", CommonUtil.getOnlyKey()));
			getJsonData(handler, NewsList.class, "getActHistory", URL, webModels, 0);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 查看活动明细内容
	 * @param handler
	 * @param id
	 */
	public void actInfo(Handler.Callback handler, String id) {
		// Only the activity id is sent, with no account, so the detail does not depend on who is
		// logged in.
		try {
			List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
			webModels.add(new WebParameterModel("id", id));
			webModels.add(new WebParameterModel("version", Global.version));
			webModels.add(new WebParameterModel("key", CommonUtil.getOnlyKey()));
			getJsonData(handler, NewsBean.class, "actInfo", URL, webModels, 0);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取扫码统计
	 * @param handler
	 * @param id 所选活动ID
	 */
	public void getActCount(Handler.Callback handler, String id) {
		// The selected activity id travels together with the stored account, so the counts come
		// back for this account and activity.
		try {
			List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
			webModels.add(new WebParameterModel("phone", SharedPrefUtil.getString("account_bhmm")));
			webModels.add(new WebParameterModel("id", id));
			webModels.add(new WebParameterModel("version", Global.version));
			webModels.add(new WebParameterModel("key", CommonUtil.getOnlyKey()));
			getJsonData(handler, NewsAmount.class, "getActCount", URL, webModels, 0);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 修改收款账号
	 * @param handler
	 * @param paycode
	 */
	public void updatePaycode(Handler.Callback handler,String paycode) {
		// The new account string is forwarded as given under "paycode" with no format check.
		try {
			List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
			webModels.add(new WebParameterModel("phone", SharedPrefUtil.getString("account_bhmm")));
			webModels.add(new WebParameterModel("paycode", paycode));
			webModels.add(new WebParameterModel("version", Global.version));
			webModels.add(new WebParameterModel("key", CommonUtil.getOnlyKey()));
			getJsonData(handler, Result.class, "updatePaycode", URL, webModels, 0);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取银行账号信息
	 */
	public void getBankCode(Handler.Callback handler) {
		// Sends no arguments beyond the stored account, version and key; PayCodes is the result
		// type.
		try {
			List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
			webModels.add(new WebParameterModel("phone", SharedPrefUtil.getString("account_bhmm")));
			webModels.add(new WebParameterModel("version", Global.version));
			webModels.add(new WebParameterModel("key", CommonUtil.getOnlyKey()));
			getJsonData(handler, PayCodes.class, "getBankCode", URL, webModels, 0);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 添加银行账号信息
	 * @param handler
	 * @param name		户主名称
	 * @param code		银行账号
	 * @param bank		开户行
	 * @param address	所在地
	 * @param card		银行卡号
	 * @param type
	 */
	public void addPaycode(Handler.Callback handler, String name, String code, String bank, String address, String card, int type) {
		// The type is last in the signature but is placed between code and bank in the list. The
		// five String arguments share one type, so their order at the call site must follow the
		// signature exactly.
		try {
			List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
			webModels.add(new WebParameterModel("phone", SharedPrefUtil.getString("account_bhmm")));
			webModels.add(new WebParameterModel("name", name));
			webModels.add(new WebParameterModel("code", code));
			webModels.add(new WebParameterModel("type", type));
			webModels.add(new WebParameterModel("bank", bank));
			webModels.add(new WebParameterModel("address", address));
			webModels.add(new WebParameterModel("card", card));
			webModels.add(new WebParameterModel("version", Global.version));
			webModels.add(new WebParameterModel("key", CommonUtil.getOnlyKey()));
			getJsonData(handler, Result.class, "addPaycode", URL, webModels, 0);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 银行账号信息
	 * @param handler
	 * @param name		户主名称
	 * @param code		银行账号
	 * @param bank		开户行
	 * @param address	所在地
	 * @param card		银行卡号
	 * @param type
	 */
	public void editPaycode(Handler.Callback handler, String name, String code, String bank, String address, String card, int type) {
		// Same parameters and order as addPaycode, differing only in the operation name. The entry
		// being edited is therefore identified only by the values sent.
		try {
			List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
			webModels.add(new WebParameterModel("phone", SharedPrefUtil.getString("account_bhmm")));
			webModels.add(new WebParameterModel("name", name));
			webModels.add(new WebParameterModel("code", code));
			webModels.add(new WebParameterModel("type", type));
			webModels.add(new WebParameterModel("bank", bank));
			webModels.add(new WebParameterModel("address", address));
			webModels.add(new WebParameterModel("card", card));
			webModels.add(new WebParameterModel("version", Global.version));
			webModels.add(new WebParameterModel("key", CommonUtil.getOnlyKey()));
			getJsonData(handler, Result.class, "editPaycode", URL, webModels, 0);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 删除银行账号信息
	 * @param handler
	 * @param code account中name
	 */
	public void deletePaycode(Handler.Callback handler,String code) {
		// Only the code, together with the stored account, tells the server which entry to remove.
		// No other field is sent.
		try {
			List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
			webModels.add(new WebParameterModel("phone", SharedPrefUtil.getString("account_bhmm")));
			webModels.add(new WebParameterModel("code", code));
			webModels.add(new WebParameterModel("version", Global.version));
			webModels.add(new WebParameterModel("key", CommonUtil.getOnlyKey()));
			getJsonData(handler, Result.class, "deletePaycode", URL, webModels, 0);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 修改门店地址
	 * @param handler
	 * @param address
	 */
	public void updateShopadress(Handler.Callback handler,String address) {
		// The address is sent alone. updateInfo sends it together with a name in one request
		// instead.
		try {
			List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
			webModels.add(new WebParameterModel("phone", SharedPrefUtil.getString("account_bhmm")));
			webModels.add(new WebParameterModel("address", address));
			webModels.add(new WebParameterModel("version", Global.version));
			webModels.add(new WebParameterModel("key", CommonUtil.getOnlyKey()));
			getJsonData(handler, Result.class, "updateShopadress", URL, webModels, 0);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 修改门店联系方式
	 * @param handler
	 */
	public void updateInfo(Handler.Callback handler,String name,String address) {
		// Sends name and address together in one request. By contrast, updateShopName and
		// updateShopadress each send a single field under their own operation names.
		try {
			List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
			webModels.add(new WebParameterModel("phone", SharedPrefUtil.getString("account_bhmm")));
			webModels.add(new WebParameterModel("name", name));
			webModels.add(new WebParameterModel("address", address));
			webModels.add(new WebParameterModel("version", Global.version));
			webModels.add(new WebParameterModel("key", CommonUtil.getOnlyKey()));
			getJsonData(handler, Result.class, "updateInfo", URL, webModels, 0);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
	}
}
