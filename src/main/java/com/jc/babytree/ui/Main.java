package com.jc.babytree.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jc.babytree.base.ExitApplication;
import com.jc.babytree.base.Global;
import com.jc.babytree.base.JBaseActivity;
import com.jc.babytree.bean.AdvertBean;
import com.jc.babytree.bean.ChartListdata;
import com.jc.babytree.bean.NewsAmount;
import com.jc.babytree.bean.NoticeBean;
import com.jc.babytree.bean.UpdateBean;
import com.jc.babytree.bean.UserInfo;
import com.jc.babytree.http.WebResponse;
import com.jc.babytree.http.webservice.WebRequestType;
import com.jc.babytree.service.UpdateService;
import com.jc.babytree.utils.CommonUtil;
import com.jc.babytree.utils.SharedPrefUtil;
import com.jc.babytree.widget.AutoScrollTextView;
import com.jc.karihome.ui.R;
import com.jc.senbayashi.doe.PictureRotator;
import com.jc.senbayashi.doe.RequestManager;
import com.rentenor.material.app.Dialog;
import com.rentenor.material.app.DialogFragment;
import com.rentenor.material.app.SimpleDialog;
import com.rentenor.material.widget.RelativeLayout;
import com.rentenor.view.ioc.JIocView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 *  app主入口界面
 */
public class Main extends JBaseActivity {

	AdvertBean advert = null;

	NewsAmount bean = null;

	@JIocView(id = R.id.btn_newscount)
	Button btn_newscount;
	@JIocView(click = "onclick", id = R.id.img_logo)
	ImageView img_logo;
	@JIocView(id = R.id.tv_notify)
	AutoScrollTextView tv_notify;
	@JIocView(click = "onclick", id = R.id.ll_notify)
	LinearLayout ll_notify;
	@JIocView(click = "onclick", id = R.id.rl_vipreg)
	RelativeLayout rl_vipreg;// 积分兑换
	@JIocView(click = "onclick", id = R.id.rl_news)
	RelativeLayout rl_news;// 系统信息
	@JIocView(click = "onclick", id = R.id.rl_exchange)
	RelativeLayout rl_exchange;
	@JIocView(click = "onclick", id = R.id.rl_integral)
	RelativeLayout rl_integral;// 积分情况
	@JIocView(click = "onclick", id = R.id.rl_ff)
	RelativeLayout rl_ff;

	@JIocView(click = "onclick", id = R.id.rl_vip)
	RelativeLayout rl_vip;// 积分
	@JIocView(click = "onclick", id = R.id.rl_sao)
	RelativeLayout rl_sao;// 导购

	@JIocView(click = "onclick", id = R.id.rl_orders)
	RelativeLayout rl_orders;// 我的库存
	@JIocView(click = "onclick", id = R.id.rl_shop)
	RelativeLayout rl_shop;// 扫描
	@JIocView(click = "onclick", id = R.id.rl_setting)
	RelativeLayout rl_setting;
	@JIocView(click = "onclick", id = R.id.tv_shoper)
	TextView tv_shoper;

	@JIocView(click = "onclick", id = R.id.tv_exchange)
	TextView tv_exchange;
	@JIocView(click = "onclick", id = R.id.tv_integral)
	TextView tv_integral;

	UserInfo userInfo = null;
	boolean isClickScanView = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 如果判断是员工就显示另外一套界面
		// 默认是店员
		if (SharedPrefUtil.getInt("usertype_bhmm", 0) == 1) {
			setJContentView(R.layout.mian_lyou);
		} else {
			setJContentView(R.layout.mian);
		}
		ExitApplication.getInstance().addActivity(this);

		userInfo = (UserInfo) getIntent().getSerializableExtra("obj");
		if (userInfo == null) {
			userInfo = new UserInfo();
		}
		showLog(userInfo.toString());
		service.getNotice(this, SharedPrefUtil.getString("account_bhmm"));
		service.getVersion(this);

		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mHandler.sendEmptyMessage(1);
			}
		}, 200);
		// Must be set before init(), because the advert response handler builds the PictureRotator
		// with this inflater.
		inflater = LayoutInflater.from(this);
		RequestManager.init(this);
		init();
	}

	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			showLoginInfoDialog();
		}
	};
	private LayoutInflater inflater;
	private LinearLayout ll_board_viewpager;

	private void init() {
		service.getAdvertPicture(this);
	}

	@Override
	protected void onResume() {
		// Cleared on every resume so the rl_vip tile can open the scanner again after returning.
		// Until then, repeated taps cannot launch a second scanner.
		isClickScanView = false;
		// Re-read on every resume rather than once in onCreate, so the tile follows the stored
		// user type. Only type 1 shows rl_setting.
		if (SharedPrefUtil.getInt("usertype_bhmm", 0) == 1) {
			rl_setting.setVisibility(View.VISIBLE);
		} else {
			rl_setting.setVisibility(View.GONE);
		}
		service.getActCount(this, SharedPrefUtil.getString("act_id", ""));
		super.onResume();

	}

	public void onclick(View v) {
		switch (v.getId()) {
			case R.id.ll_notify:
				CommonUtil.gotoActivity(this, InfoActivity.class, false);
				break;
			case R.id.tv_integral:
				// Type 1 opens MyIntegralNewActivity directly. Every other type opens the data
				// screen with psw_bhmm set to "0".
				if (SharedPrefUtil.getInt("usertype_bhmm", 0) == 1) {
					// 如果是员工
					CommonUtil.gotoActivity(this,
							MyIntegralNewActivity.class, false);
				} else {
					Bundle b = new Bundle();
					b.putString("psw_bhmm", "0");
					CommonUtil.gotoActivityWithData(this,
							MyIntegralNewDataActivity.class, b, false);
				}

				break;
			case R.id.tv_shoper:
				CommonUtil.gotoActivity(this,
						MyClerkActivity.class, false);
				break;


			case R.id.rl_myintegral:
				CommonUtil.gotoActivity(this,
						MyIntegralNewActivity.class, false);


				break;
			case R.id.rl_integral:
				if (SharedPrefUtil.getInt("usertype_bhmm", 0) == 1) {
					// 如果是员工
					CommonUtil.gotoActivity(this,
							MyIntegralNewActivity.class, false);
				} else {
					Bundle b = new Bundle();
					b.putString("psw_bhmm", "0");
					CommonUtil.gotoActivityWithData(this,
							MyIntegralNewDataActivity.class, b, false);
				}

				break;
			case R.id.rl_vipreg:// 积分兑换
				CommonUtil.gotoActivity(this, CiExDetailActivity.class, false);

				break;

			case R.id.rl_exchange:
				// 商品列表
				CommonUtil.gotoActivity(this, ShopDataActivity.class, false);
				break;

			case R.id.rl_news:
				if (bean != null && !TextUtils.isEmpty(bean.ID))
					SharedPrefUtil.saveString("act_id", bean.ID);
				CommonUtil.gotoActivity(this, InfoActivity.class, false);
                break;

			case R.id.rl_shop:// 扫码兑换界面
				Bundle b = new Bundle();
				// The "From" value tells CaptureActivity which flow started the scan. rl_vip
				// passes a different value.
				b.putString("From", "From_VipExchange_ToScan");
				CommonUtil.gotoActivityWithData(this, CaptureActivity.class, b,
						false);
                break;

			case R.id.rl_setting:// 我的员工
				CommonUtil.gotoActivity(this,
						MyClerkActivity.class, false);
				break;

			case R.id.rl_vip:
				// 会员管理
				if (!isClickScanView) {
					isClickScanView = true;
					Bundle t = new Bundle();
					t.putString("From", "From_VipIntegral_ToScan");
					CommonUtil.gotoActivityWithData(this, CaptureActivity.class,
							t, false);
				}

				break;
			case R.id.rl_ff:
				Bundle dd = new Bundle();
				dd.putString("From", "From_MainActivity");
				CommonUtil.gotoActivityWithData(this, VipRegActivity.class, dd, false);
				break;

			case R.id.rl_sao:
				CommonUtil.gotoActivity(this, ShopAssidardActivity.class, false);
				break;

			case R.id.rl_orders:
				CommonUtil.gotoActivity(this, MyStockActivity.class, false);
				break;
		}
	}

	@SuppressWarnings({"unchecked", "static-access"})
	@Override
	protected void CallBackSuccess(WebResponse response) {
		// Each request type carries a different responseObject class, so the cast must match the
		// branch. super is called after every branch.
		if (response.requestType == WebRequestType.getNotice) {
			NoticeBean t = (NoticeBean) response.responseObject;
			showLog("通告信息：" + t.toString());
			if (!TextUtils.isEmpty(t.Title)) {
				ll_notify.setVisibility(View.VISIBLE);
				tv_notify.initScrollTextView(getWindowManager(), t.Title);
				tv_notify.starScroll();
			} else {
				ll_notify.setVisibility(View.GONE);
			}

		} else if (response.requestType == WebRequestType.getActCount) {
			bean = (NewsAmount) response.responseObject;
			if (bean.Amount > 0) {
				btn_newscount.setVisibility(View.VISIBLE);
				btn_newscount.setText(bean.Amount + "");
			} else {
				btn_newscount.setVisibility(View.GONE);
			}
		} else if (response.requestType == WebRequestType.getVersion) {
			UpdateBean t = (UpdateBean) response.responseObject;
			showLog("更新信息：" + t.toString());
			// The update dialog appears only when the server version is strictly greater than the
			// local version code. An equal version shows nothing.
			if (t.Version > CommonUtil.getVersionCode())
				showUpdate(t.Contents, t.Url);
		}
		else if (response.requestType == WebRequestType.getAdvertPicture) {
			ChartListdata adverts = (ChartListdata) response.responseObject;
			showLog("+++++++++++++：" + adverts.toString());
			// Looked up on each response rather than injected. Every successful advert response
			// adds another rotator to this layout.
			ll_board_viewpager = (LinearLayout)findViewById(R.id.ll_board_viewpager);
			List<String> datas = new ArrayList<String>();
			List<String> urls = new ArrayList<String>();
			// datas and urls are kept as parallel lists, so the picture at index i pairs with the
			// url at index i.
			for(int i=0 ; i<adverts.ChartList.size(); i++){
				datas.add(adverts.ChartList.get(i).Picture);
				urls.add(adverts.ChartList.get(i).Url);
			}
			ll_board_viewpager.addView(new PictureRotator(this, inflater, 3500).initView(datas, urls));

		}

		super.CallBackSuccess(response);
	}

	private Bitmap getImg(String picture) {
		return null;
	}


	private void showUpdate(String content, final String url) {
		final Dialog.Builder builder = new SimpleDialog.Builder(
				R.style.SimpleDialogLight) {
			@Override
			public void onPositiveActionClicked(DialogFragment fragment) {
				Intent upservice = new Intent(Main.this, UpdateService.class);
				upservice.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				upservice.putExtra("url", url);
				startService(upservice);

				super.onPositiveActionClicked(fragment);
			}

			@Override
			public void onNegativeActionClicked(DialogFragment fragment) {
				// 判断网络状态
				if (CommonUtil.isNetConnected()) {
					ConnectivityManager cm = (ConnectivityManager) getApplicationContext()
							.getSystemService(CONNECTIVITY_SERVICE);
					NetworkInfo info = cm.getActiveNetworkInfo();
					if (info.getType() == ConnectivityManager.TYPE_WIFI) // WIFI
					{
						Intent upservice = new Intent(Main.this,
								UpdateService.class);
						upservice.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						upservice.putExtra("url", url);
						startService(upservice);
					}
				}

				super.onNegativeActionClicked(fragment);
			}
		};

		((SimpleDialog.Builder) builder).message(content).title("新版本")
				.positiveAction("更新").negativeAction("取消");

		DialogFragment fragment = DialogFragment.newInstance(builder);
		fragment.show(getSupportFragmentManager(), null);
	}

	/**
	 * Returns false when there is no active network at all, and true only for a Wi-Fi connection.
	 */
	public static boolean isWifi(Context mContext) {
		ConnectivityManager connectivityManager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		if (activeNetInfo != null
				&& activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
			return true;
		}
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
		}

		return super.onKeyDown(keyCode, event);

	}

	/**
	 * Back events are consumed on both press and release so the system never handles back here.
	 * Only the release calls exitBy2Click, so one press counts once. Every other key goes to the
	 * default handling.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// 是否触发按键为back键
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// 没有按住的操作
			if (event.getAction() == KeyEvent.ACTION_UP) {
				exitBy2Click();
				return true;

			} else {

				return true;
			}
		} else {
			return super.dispatchKeyEvent(event);
		}
	}

	private boolean isExit = false;

	/**
	 * The first call arms isExit and shows the toast. A second call within 2000 ms exits the whole
	 * app through ExitApplication. Returns true when it only armed, false when it exited.
	 */
	private boolean exitBy2Click() {
		boolean flag = true;
		if (isExit == false) {
			isExit = true; // 准备退出
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			Timer tExitF = new Timer();
			// The reset runs on the Timer's own thread after 2000 ms. Each arming press creates a
			// new Timer.
			tExitF.schedule(new TimerTask() {

				@Override
				public void run() {
					isExit = false; // 取消退出
					tExitF.cancel();
				}
			}, 2000); // 如果2秒钟内没有按下返回键，则启动定时器取消掉刚才执行的任务

		} else {
			flag = false;
			ExitApplication.getInstance().AppExit(this);

		}
		return flag;
	}

	/**
	 * Each field is filled only when its value is non-empty, otherwise the layout's own text
	 * stays.
	 */
	private void showLoginInfoDialog() {
		View dView = Global.mInflater.inflate(R.layout.layout_userinfo_dialog,
				null);
		TextView tv_shop = (TextView) dView.findViewById(R.id.tv_shop);
		TextView tv_name = (TextView) dView.findViewById(R.id.tv_name);
		TextView tv_phone = (TextView) dView.findViewById(R.id.tv_phone);
		TextView tv_account = (TextView) dView.findViewById(R.id.tv_account);
		TextView tv_idot = (TextView) dView.findViewById(R.id.tv_idot);
		TextView tv_erro = (TextView) dView.findViewById(R.id.tv_erro);
		if (!TextUtils.isEmpty(userInfo.ShopName)) {

			tv_shop.setText("门店名称:" + userInfo.ShopName);
		}
		if (!TextUtils.isEmpty(userInfo.UserName)) {

			tv_name.setText("账号姓名:" + userInfo.UserName);
		}
		if (!TextUtils.isEmpty(userInfo.UserPhone)) {

			tv_phone.setText("账号:" + userInfo.UserPhone);
		}
		if (!TextUtils.isEmpty(userInfo.IdotCount)) {
			tv_idot.setText("当月销售积分:" + userInfo.IdotCount);
		}
		// The account line needs PayCode, BankAddress and CardNo all present and CardNo exactly 18
		// characters long. A 16-character CardNo, or any missing field, hides the account line and
		// shows the error text instead.
		if (!TextUtils.isEmpty(userInfo.PayCode)
				&& !TextUtils.isEmpty(userInfo.BankAddress)
				&& !TextUtils.isEmpty(userInfo.CardNo)) {

			if (userInfo.CardNo.length() == 18) {
				tv_account.setText("资金账号:" + userInfo.PayCode + "("
						+ userInfo.BankAddress + ")");
			} else {
				tv_erro.setVisibility(View.VISIBLE);
				tv_account.setVisibility(View.GONE);
			}
		} else {
			tv_erro.setVisibility(View.VISIBLE);
			tv_account.setVisibility(View.GONE);
		}

		AlertDialog LoginDialog = new AlertDialog.Builder(this)
				.setTitle("登录完成").setView(dView)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

					}
				}) .create();

		LoginDialog.show();
	}
}
