/*
 * Serves as the home screen after login, and on create reads the logged-in UserInfo from the "obj"
 * extra and fires notice, advert and version requests. All server results come back through
 * CallBackSuccess, which branches on requestType to update the scrolling notice, the logo, the
 * news badge, or to offer an update dialog. Shortly after creation a Handler message opens a
 * dialog summarising the login data. Each resume re-reads the stored user type to choose between
 * the shop-owner row and the my-integral row, and re-requests the news count. Clicks route to
 * other screens, and back must be pressed twice within two seconds to exit.
 */
package com.jc.babytree.ui;

import android.annotation.SuppressLint;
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
import com.rentenor.material.app.Dialog;
import com.rentenor.material.app.DialogFragment;
import com.rentenor.material.app.SimpleDialog;
import com.rentenor.material.widget.RelativeLayout;
import com.rentenor.view.ioc.JIocView;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends JBaseActivity {
	@JIocView(id = R.id.img_logo, click = "onclick")
	ImageView img_logo;
	@JIocView(id = R.id.tv_integral, click = "onclick")
	TextView tv_integral;
	@JIocView(id = R.id.tv_exchange, click = "onclick")
	TextView tv_exchange;
	@JIocView(id = R.id.tv_shoper, click = "onclick")
	TextView tv_shoper;

	@JIocView(id = R.id.rl_vipreg, click = "onclick")
	RelativeLayout rl_vipreg;
	@JIocView(id = R.id.rl_exchange, click = "onclick")
	RelativeLayout rl_exchange;
	@JIocView(id = R.id.rl_news, click = "onclick")
	RelativeLayout rl_news;
	@JIocView(id = R.id.rl_setting, click = "onclick")
	RelativeLayout rl_setting;
	@JIocView(id = R.id.rl_shop, click = "onclick")
	RelativeLayout rl_shop;
	@JIocView(id = R.id.rl_integral, click = "onclick")
	RelativeLayout rl_integral;
	@JIocView(id = R.id.rl_myintegral, click = "onclick")
	RelativeLayout rl_myintegral;

	@JIocView(id = R.id.ll_notify, click = "onclick")
	LinearLayout ll_notify;
	@JIocView(id = R.id.tv_notify)
	AutoScrollTextView tv_notify;
	@JIocView(id = R.id.ll_shopowner, click = "onclick")
	LinearLayout ll_shopowner;
	@JIocView(id = R.id.btn_newscount)
	Button btn_newscount;

	/**
	 * advert keeps the last getAdvert result; bean keeps the last getActCount result, whose ID
	 * onclick stores as "act_id" so the next getActCount is made relative to it.
	 */
	AdvertBean advert = null;
	NewsAmount bean = null;
	UserInfo userInfo = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setJContentView(R.layout.activity_main);
		ExitApplication.getInstance().addActivity(this);
		// userInfo is read from the serialized "obj" extra; opened from the download notification
		// there is none, so an empty UserInfo stands in for the login dialog.
		userInfo = (UserInfo) this.getIntent().getSerializableExtra("obj");
		if(userInfo == null){
			userInfo = new UserInfo();
		}
		showLog(userInfo.toString());
		
		// These three requests answer asynchronously in CallBackSuccess; notice and advert are
		// both keyed by the stored "account_bhmm" value.
		service.getNotice(this, SharedPrefUtil.getString("account_bhmm"));
		service.getAdvert(this, SharedPrefUtil.getString("account_bhmm"));
		service.getVersion(this);
		
		// The login summary opens about 200 ms after onCreate, through message 1 on mHandler.
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				mHandler.sendEmptyMessage(1);
			}
		}, 200);
	}
	/**
	 * Built during field initialisation on the main thread with no Looper argument, so
	 * handleMessage runs on the UI thread; it ignores msg.what, so any message opens the login
	 * dialog.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			showLoginInfoDialog();
		}
	};
	@Override
	protected void onResume() {
		// Cleared on every resume so the scan screen can be opened again after returning from it.
		isClickScanView = false;
		// A stored usertype of 1 shows the shop-owner row and hides my-integral; any other value,
		// including the default 0 when nothing is stored, does the reverse.
		if(SharedPrefUtil
				.getInt("usertype_bhmm", 0) == 1){
			ll_shopowner.setVisibility(View.VISIBLE);
			rl_myintegral.setVisibility(View.GONE);
		}else{
			ll_shopowner.setVisibility(View.GONE);
			rl_myintegral.setVisibility(View.VISIBLE);
		}
		// Runs on each resume, so the news badge refreshes after returning from InfoActivity;
		// "act_id" falls back to "" when nothing was saved yet.
		service.getActCount(this, SharedPrefUtil.getString("act_id", ""));
		super.onResume();
	}

	public void onclick(View v) {
		switch (v.getId()) {
		case R.id.rl_myintegral:
		case R.id.tv_integral:
			CommonUtil.gotoActivity(this, MyIntegralNewActivity.class, false);
			break;
		case R.id.tv_shoper:
			CommonUtil.gotoActivity(this, MyClerkActivity.class, false);
			break;
		case R.id.rl_integral:
			// Blocks a quick double tap from opening CaptureActivity twice; onResume lifts the
			// block.
			if(!isClickScanView){
				isClickScanView = true;
				Bundle bundle0 = new Bundle();
				bundle0.putString("From", "From_VipIntegral_ToScan");
				CommonUtil.gotoActivityWithData(MainActivity.this, CaptureActivity.class,
						bundle0, false);
			}
			break;
		case R.id.rl_vipreg:
			Bundle bundle1 = new Bundle();
			bundle1.putString("From", "From_MainActivity");
			CommonUtil
					.gotoActivityWithData(this, VipRegActivity.class, bundle1, false);
			break;
		case R.id.rl_news:
			// Saving the latest ID before opening the news screen means the next onResume asks for
			// the count since that ID; with no count response yet, nothing is saved.
			if(bean != null && !TextUtils.isEmpty(bean.ID))
				SharedPrefUtil.saveString("act_id", bean.ID);
			CommonUtil.gotoActivity(this, InfoActivity.class, false);
			break;
		case R.id.rl_shop:
			CommonUtil.gotoActivity(this, ShopDataActivity.class, false);
			break;
		case R.id.rl_setting:
			CommonUtil.gotoActivity(this, SettingActivity.class, false);
			break;
		// The notice ticker opens the same screen but leaves "act_id" unchanged, unlike rl_news.
		case R.id.ll_notify:
			CommonUtil.gotoActivity(this, InfoActivity.class, false);
			break;
		default:
			break;
		}
	}

	@Override
	protected void CallBackSuccess(WebResponse response) {
		if(response.requestType == WebRequestType.getNotice){
			NoticeBean bean = (NoticeBean) response.responseObject;
			showLog("通告信息："+bean.toString());
			// The ticker is shown only for a notice with a title, and scrolls that title.
			if(!TextUtils.isEmpty(bean.Title)){
				ll_notify.setVisibility(View.VISIBLE);
				tv_notify.initScrollTextView(getWindowManager(), bean.Title);
				tv_notify.starScroll();
			}else{
				ll_notify.setVisibility(View.GONE);
			}
		}else if(response.requestType == WebRequestType.getAdvert){
			advert = (AdvertBean) response.responseObject;
			showLog("广告图片信息："+advert.toString());
			// An empty Picture hides the logo; a non-empty one leaves img_logo as the layout set
			// it.
			if(!TextUtils.isEmpty(advert.Picture)){
				CommonUtil.isUrl(advert.Picture);
			}else{
				img_logo.setVisibility(View.GONE);
			}
		}else if(response.requestType == WebRequestType.getActCount){
			bean = (NewsAmount) response.responseObject;
			showLog("最新活动信息："+bean.toString());
			// Amount 3 shows the badge reading "3"; zero or a negative amount hides it.
			if(bean.Amount > 0){
				btn_newscount.setVisibility(View.VISIBLE);
				btn_newscount.setText(bean.Amount+"");
			}else{
				btn_newscount.setVisibility(View.GONE);
			}
		}else if(response.requestType == WebRequestType.getVersion){
			final UpdateBean bean = (UpdateBean) response.responseObject;
			showLog("更新信息："+bean.toString());
			// The update is offered only when the server version is strictly greater than the
			// installed version code, so 12 against 12 shows nothing.
			if(bean.Version>CommonUtil.getVersionCode()){
				showUpdate(bean.Contents, bean.Url);
			}
		}
		super.CallBackSuccess(response);
	}
	
	private Bitmap getImg(String picture) {
		return null;
	}

	@SuppressLint("DefaultLocale")
	private void showUpdate(String content, final String url) {
		Dialog.Builder builder = new SimpleDialog.Builder(
				R.style.SimpleDialogLight) {

			@Override
			public void onPositiveActionClicked(DialogFragment fragment) {
				Intent intent = new Intent(MainActivity.this,
						UpdateService.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("url", url);
				startService(intent);
				super.onPositiveActionClicked(fragment);
			}

			@Override
			public void onNegativeActionClicked(DialogFragment fragment) {
				// Choosing cancel still starts the download in the background when the current
				// connection is Wi-Fi; on mobile data or offline nothing is started.
				if(CommonUtil.isNetConnected()){
					ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext()
							.getSystemService(Context.CONNECTIVITY_SERVICE);
					NetworkInfo activeNetInfo = connectivityManager
							.getActiveNetworkInfo();
					if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
						Intent intent = new Intent(
								MainActivity.this, UpdateService.class);
						intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("url", url);
						startService(intent);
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
	 * Returns true only when an active network exists and is of Wi-Fi type; no active network
	 * gives false.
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

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back events are consumed here without calling super; only ACTION_UP counts toward exit,
		// so one press is counted once. All other keys are dispatched normally.
		boolean result = true;

		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_UP) {
				exitBy2Click();
			}
		} else {
			result = super.dispatchKeyEvent(event);
		}
		return result;
	}

	/**
	 * True during the two-second window after a first back press.
	 */
	private boolean isExit = false;

	/**
	 * The first press sets isExit, shows a toast and schedules a Timer that clears it after 2000
	 * ms; a second press inside the window calls AppExit. With presses at 0 s and 1.5 s the app
	 * exits; at 0 s and 2.5 s the second press only shows the toast again.
	 */
	private boolean exitBy2Click() {
		if (!isExit) {
			isExit = true;

			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			Timer tExitF = new Timer();
			tExitF.schedule(new TimerTask() {
				@Override
				public void run() {
					// Runs on the Timer's own thread; cancelling ends that thread once the flag is
					// reset.
					isExit = false;
					tExitF.cancel();
				}
			}, 2000);

		} else {
			ExitApplication.getInstance().AppExit(this);
			return false;
		}
		return true;
	}
	boolean isClickScanView = false;
	/** 弹出登录完整信息 **/
	@SuppressLint("InflateParams")
	private void showLoginInfoDialog() {
		// Each line is filled only when its field is non-empty; otherwise the view keeps its
		// layout text.
		View view = Global.mInflater
				.inflate(R.layout.layout_userinfo_dialog, null);
		TextView tv_shop = (TextView) view.findViewById(R.id.tv_shop);
		TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
		TextView tv_phone = (TextView) view.findViewById(R.id.tv_phone);
		TextView tv_account = (TextView) view.findViewById(R.id.tv_account);
		TextView tv_idot = (TextView) view.findViewById(R.id.tv_idot);
		TextView tv_erro = (TextView) view.findViewById(R.id.tv_erro);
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
		// The funds account line is shown only when PayCode, BankAddress and CardNo are all
		// present and CardNo is exactly 18 characters; a 16-character CardNo, for example, shows
		// tv_erro instead.
		if(TextUtils.isEmpty(userInfo.PayCode) || TextUtils.isEmpty(userInfo.BankAddress) || TextUtils.isEmpty(userInfo.CardNo)){
			tv_erro.setVisibility(View.VISIBLE);
			tv_account.setVisibility(View.GONE);
		}else{
			if (userInfo.CardNo.length() == 18) {
				tv_account.setText("资金账号:" + userInfo.PayCode + "("
						+ userInfo.BankAddress + ")");
			}else{
				tv_erro.setVisibility(View.VISIBLE);
				tv_account.setVisibility(View.GONE);
			}
		}
		AlertDialog dialog = new AlertDialog.Builder(this).setTitle("登录完成").setView(view)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create();
		dialog.show();
	}
}
