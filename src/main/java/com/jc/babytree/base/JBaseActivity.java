/*
 * Base activity that builds a fixed frame: a hidden title bar above a content area. Subclasses
 * fill the content area with setJContentView and reveal the bar with the showTitleBar variants.
 * Every content-setting path ends in initIocView, which uses reflection to bind JIocView-annotated
 * fields of the concrete subclass to views and to wire named click, long-click, item and selection
 * handlers. It also shares a lazily built progress dialog and a member phone history kept in a
 * file plus a preference flag. Its Handler.Callback maps WebResponse states to toasts or to the
 * CallBackSuccess hook, and applyRotation runs a two-stage 3D flip on a container.
 */
package com.jc.babytree.base;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jc.babytree.http.WebResponse;
import com.jc.babytree.http.webservice.WebService;
import com.jc.babytree.utils.CommonUtil;
import com.jc.babytree.utils.FileUtil;
import com.jc.babytree.utils.JLogger;
import com.jc.babytree.utils.Rotate3D;
import com.jc.babytree.utils.SharedPrefUtil;
import com.jc.babytree.widget.CustomProgressDialog;
import com.jc.babytree.widget.JTitleBar;
import com.jc.karihome.ui.R;
import com.rentenor.view.ioc.JIocEventListener;
import com.rentenor.view.ioc.JIocSelect;
import com.rentenor.view.ioc.JIocView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class JBaseActivity extends FragmentActivity implements Handler.Callback {
	public LayoutInflater mInflater;
	public MyApplication mApplication = null;

	/**
	 * Root view passed to setContentView in onCreate; it holds the title bar and, below it,
	 * mContentLayout.
	 */
	public RelativeLayout mBaseLayout = null;
	private JTitleBar mTitleBar = null;

	/**
	 * setJContentView empties and refills this container, so it holds only one subclass content
	 * view at a time.
	 */
	protected RelativeLayout mContentLayout = null; //主内容

	protected DisplayImageOptions options;//显示图片配置

	/**
	 * Created on the first showLoading call and reused after that; it stays null until then, which
	 * isLoading and hideLoading check for.
	 */
	private CustomProgressDialog progressDialog = null;
	public WebService service = null;
	public ImageLoader imageLoader = ImageLoader.getInstance();
	public FileUtil fileUtil = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before any content is set, because Android rejects window features requested
		// after setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		fileUtil = new FileUtil(this);
		// 初始化WebService引擎
		service = WebService.getInstance();

		mInflater = LayoutInflater.from(this);
		mApplication = MyApplication.getInstance();

		mTitleBar = new JTitleBar(this);
		mBaseLayout = new RelativeLayout(this);
		mBaseLayout.setBackgroundColor(Color.rgb(242, 244, 245));

		mContentLayout = new RelativeLayout(this);
		mContentLayout.setPadding(0, 0, 0, 0);

		mBaseLayout.addView(mTitleBar, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		mTitleBar.setActivity(this);
		// Hidden by default; getTitleBar and the showTitleBar methods are what make it visible.
		mTitleBar.setVisibility(View.GONE);
		mTitleBar.setTitleBarBackground(R.color.bg_titlebar);

		RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		contentLayoutParams.addRule(RelativeLayout.BELOW, mTitleBar.getId());
		mBaseLayout.addView(mContentLayout, contentLayoutParams);

		// This goes through the overridden setContentView, so initIocView already runs here.
		// Annotated fields whose views are not attached yet stay null and get filled by a later
		// setJContentView, since injection skips only fields that are already non-null.
		setContentView(mBaseLayout, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		//图片配置信息
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.ic_launcher)
		.showImageOnFail(R.drawable.ic_launcher)
		.showImageOnLoading(R.drawable.image_loading)
		.resetViewBeforeLoading(true)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565)//防止内存溢出
		.considerExifParams(true)
		.build();
	}

	@Override
	protected void onResume() {
		// Forces portrait on every resume, before super.onResume, for this class and all of its
		// subclasses.
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		super.onResume();
	}

	public void setJContentView(View contentView) {
		// Replacing the old content instead of adding to it keeps the previous view out of the
		// hierarchy, so the injection that follows cannot find its ids.
		mContentLayout.removeAllViews();
		mContentLayout.addView(contentView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		initIocView();
	}

	public void setJContentView(int resID) {
		// Inflated without a parent, so the XML root's layout attributes are dropped; the caller's
		// MATCH_PARENT params apply instead.
		View view = mInflater.inflate(resID, null);
		setJContentView(view);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		initIocView();
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		initIocView();
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		initIocView();
	}

	public JTitleBar getTitleBar() {
		// Side effect: fetching the bar also makes it visible.
		mTitleBar.setVisibility(View.VISIBLE);
		return mTitleBar;
	}

	public void showTitleBar(String title, int rightBtnResID) {
		mTitleBar.setVisibility(View.VISIBLE);
		mTitleBar.setTitle(title);
		mTitleBar.showBackBtn();
		mTitleBar.showRightBtn();
		mTitleBar.setRightBtnDrawable(rightBtnResID);
	}

	public void setTitleBarRightListener(View.OnClickListener listener) {
		mTitleBar.setRightBtnListener(listener);
	}

	public void showTitleBar(String title) {
		mTitleBar.setVisibility(View.VISIBLE);
		mTitleBar.setTitle(title);
		mTitleBar.showBackBtn();
	}

	public void showTitleBarWithNoBack(String title) {
		mTitleBar.setVisibility(View.VISIBLE);
		mTitleBar.setTitle(title);
	}

	public void showTitleBarWithNoBack(String title, int iconID) {
		mTitleBar.setVisibility(View.VISIBLE);
		mTitleBar.setTitle(title, iconID);
	}

	public void showTitleBar() {
		mTitleBar.setVisibility(View.VISIBLE);
	}

	public void setTitleBarBg(int resid) {
		mTitleBar.setTitleBarBackground(resid);
	}

	private void initIocView() {
		// getDeclaredFields covers only the runtime class itself, so annotated fields declared in
		// an intermediate superclass are not injected.
		Field[] fields = this.getClass().getDeclaredFields();
		if (fields != null && fields.length > 0) {
			for (Field field : fields) {
				try {
					field.setAccessible(true);
					// Non-null fields are skipped, so views that are already bound are kept. A
					// field is retried on later calls only while it is still null.
					if (field.get(JBaseActivity.this) == null) {
						JIocView viewInject = field.getAnnotation(JIocView.class);
						if (viewInject != null) {
							int viewID = viewInject.id();
							// findViewById returns null when the id is not in the current
							// hierarchy. The field then stays null, and the listener steps below
							// do nothing for it.
							field.set(JBaseActivity.this, findViewById(viewID));
							// 0: click, 1: long click, 2: item click, 3: item long click
							setListener(field, viewInject.click(), 0);
							setListener(field, viewInject.longClick(), 1);
							setListener(field, viewInject.itemClick(), 2);
							setListener(field, viewInject.itemLongClick(), 3);
							JIocSelect select = viewInject.select();
							// The selection listener is attached only when a selected-handler name
							// is given; a noSelected name on its own is ignored.
							if (!TextUtils.isEmpty(select.selected())) {
								setViewSelectListener(field, select.selected(), select.noSelected());
							}
						}
					}
				}
				catch (Exception e) {
					// A failure on one field is printed, and the loop moves on to the next field.
					e.printStackTrace();
				}
			}
		}
	}

	private void setListener(Field field, String methodName, int method) throws Exception {
		// A null or blank handler name means no listener of that kind is set.
		if (methodName == null || methodName.trim().length() == 0) {
			return;
		}
		Object obj = field.get(JBaseActivity.this);
		// Type checks decide what can be wired: the click kinds need any View and the item kinds
		// need an AbsListView. Views of other types are skipped without notice.
		switch (method) {
		case 0:
			if (obj instanceof View) {
				((View) obj).setOnClickListener(new JIocEventListener(JBaseActivity.this).click(methodName));
			}
			break;
		case 1:
			if (obj instanceof View) {
				((View) obj).setOnLongClickListener(new JIocEventListener(JBaseActivity.this).longClick(methodName));
			}
			break;
		case 2:
			if (obj instanceof AbsListView) {
				((AbsListView) obj).setOnItemClickListener(new JIocEventListener(JBaseActivity.this).itemClick(methodName));
			}
			break;
		case 3:
			if (obj instanceof AbsListView) {
				((AbsListView) obj).setOnItemLongClickListener(new JIocEventListener(JBaseActivity.this).itemLongClick(methodName));
			}
			break;
		default:
			break;
		}
	}

	private void setViewSelectListener(Field field, String select, String noSelect) throws Exception {
		Object object = field.get(JBaseActivity.this);
		if (object instanceof AbsListView) {
			((AbsListView) object)
			.setOnItemSelectedListener(new JIocEventListener(JBaseActivity.this).select(select).noSelect(noSelect));
		}
	}

	public void showLoading(String msg) {
		// The dialog object is reused, so a null msg keeps whatever message an earlier call set.
		if (null == progressDialog) {
			progressDialog = CustomProgressDialog.createDialog(this);
		}
		if (msg != null) {
			progressDialog.setMessage(msg);
		}
		progressDialog.show();
	}

	public void showLoading() {
		if (null == progressDialog) {
			progressDialog = CustomProgressDialog.createDialog(this);
		}
		progressDialog.show();
	}

	public boolean isLoading() {
		return progressDialog != null && progressDialog.isShowing();
	}

	public void hideLoading() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/** 保存输入过的会员信息 */
	public void saveHistoryVIPPhone(String phone) {
		// Example: with history "111", saving "222" appends ",222" and gives "111,222", while
		// saving "111" again adds nothing because the list already contains it. The very first
		// number is written without a comma and turns on KEY_HASHISTORY. Any exception is printed
		// and the number is dropped.
		try {
			if (!getHistoryVIPPhone().isEmpty()) {
				if (!getHistoryVIPPhone().contains(phone)) {
					fileUtil.saveAppend(Global.File_HistoryVipPhone, "," + phone);
				}
			}
			else {
				fileUtil.saveAppend(Global.File_HistoryVipPhone, phone);
				SharedPrefUtil.saveBoolean(Global.KEY_HASHISTORY, true);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 读取输入过的会员信息 */
	public List<String> getHistoryVIPPhone() {
		List<String> phones = new ArrayList<String>();
		// Returns an empty, modifiable list when the flag is off or reading fails. Otherwise it
		// returns a fixed-size list backed by the split array, so callers cannot add items to it
		// or remove items from it.
		if (SharedPrefUtil.getBoolean(Global.KEY_HASHISTORY, false)) {
			try {
				String historyPhone = fileUtil.read(Global.File_HistoryVipPhone);
				showLog("历史电话：" + historyPhone);
				String[] phoneArray = historyPhone.split(",");
				phones = Arrays.asList(phoneArray);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		return phones;
	}

	public void showLog(String msg) {
		JLogger.e(msg);
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		CommonUtil.finishActivity(this, true);
	}

	//子类重写，请求成功回调
	protected void CallBackSuccess(WebResponse response) {

	}

	/**
	 * Handles each message given to this callback, and hides the loading dialog first whatever the
	 * outcome. CallBackSuccess, the hook that subclasses override, is reached only on SUCCESS with
	 * a responseObject that is neither "anyType{}" nor empty. Returning false tells Handler that
	 * the message was not consumed, so the Handler's own handleMessage still runs afterwards.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		this.hideLoading();
		WebResponse response = (WebResponse) msg.obj;
		if (response != null) {
			switch (response.state) {
			case WebResponse.SUCCESS: // 请求成功
				// A response equal to "anyType{}" is dropped with no toast and no callback.
				if (!response.responseObject.equals("anyType{}")) {

					if (response.responseObject.equals("")) {
						Toast.makeText(JBaseActivity.this, "服务器正在维护中...", Toast.LENGTH_SHORT).show();
					}
					else {
						CallBackSuccess(response);
					}

				}
				break;
			case WebResponse.FAIL:
				Toast.makeText(JBaseActivity.this, "无法连接服务器,请检查网络设置", Toast.LENGTH_SHORT).show();
				break;
			case WebResponse.XmlPullParserException:
				Toast.makeText(JBaseActivity.this, "数据异常", Toast.LENGTH_SHORT).show();
				break;
			case WebResponse.NullPointerException:
				Toast.makeText(JBaseActivity.this, "初始化异常", Toast.LENGTH_SHORT).show();
				break;
			default:
				Toast.makeText(JBaseActivity.this, "未定义的错误", Toast.LENGTH_SHORT).show();
				break;
			}
		}
		else {
			// A message whose obj is null gets this generic toast.
			Toast.makeText(JBaseActivity.this, "无法连接服务器", Toast.LENGTH_SHORT).show();
		}
		return false;
	}

	/**
	 * Setup a new 3D rotation on the container view.
	 * 
	 * @param start
	 *            the start angle at which the rotation must begin
	 * @param end
	 *            the end angle of the rotation
	 */
	public void applyRotation(float start, float end, FrameLayout flContainer, int time) {
		// Find the center of the container
		final float centerX = flContainer.getWidth() / 2.0f;
		// The first stage turns the container from start to end on an accelerating curve over time
		// ms. When it ends, DisplayNextView posts SwapViews, which turns the container from -90 to
		// 0 on a decelerating curve over another time ms. Example: applyRotation(0, 90, c, 300)
		// runs 0→90 and then -90→0, about 600 ms in all. The pivot is the container's current
		// center, which is 0 if it has not been laid out.
		final float centerY = flContainer.getHeight() / 2.0f;

		// Create a new 3D rotation with the supplied parameter
		// The animation listener is used to trigger the next animation
		final Rotate3D rotation = new Rotate3D(start, end, centerX, centerY, 500.0f, true);
		rotation.setDuration(time);
		rotation.setInterpolator(new AccelerateInterpolator());
		rotation.setAnimationListener(new DisplayNextView(flContainer, time));

		flContainer.startAnimation(rotation);
	}

	/**
	 * This class listens for the end of the first half of the animation. It then posts a new action that starts
	 * the second half of the animation.
	 */
	private final class DisplayNextView implements Animation.AnimationListener {
		private FrameLayout flContainer;
		int time;

		private DisplayNextView(FrameLayout flContainer, int time) {
			this.time = time;
			this.flContainer = flContainer;
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// Posting moves the second stage onto the view's message queue, so it starts after
			// this end callback has returned rather than inside it.
			flContainer.post(new SwapViews(flContainer, time));
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	}

	/**
	 * This class is responsible for starting the second half of the animation.
	 */
	private final class SwapViews implements Runnable {
		private FrameLayout flContainer;
		int time;

		public SwapViews(FrameLayout flContainer, int time) {
			this.flContainer = flContainer;
			this.time = time;
		}

		public void run() {
			// The second stage always runs from -90 to 0, whatever start and end were passed to
			// applyRotation.
			showView(flContainer, -90, 0, time);
		}
	}

	private void showView(FrameLayout flContainer, int startDegree, int endDegree, int time) {
		final float centerX = flContainer.getWidth() / 2.0f;
		final float centerY = flContainer.getHeight() / 2.0f;
		// A zero width or height means the container has no layout size yet. measure(0, 0) passes
		// UNSPECIFIED specs, so the measured size can serve as the pivot instead.
		if (centerX == 0 || centerY == 0) {
			flContainer.measure(0, 0);
			final float centerX2 = flContainer.getMeasuredWidth() / 2.0f;
			final float centerY2 = flContainer.getMeasuredHeight() / 2.0f;

			final Rotate3D rotation = new Rotate3D(startDegree, endDegree, centerX2, centerY2, 500.0f, false);
			rotation.setDuration(time);
			rotation.setInterpolator(new DecelerateInterpolator());
			flContainer.startAnimation(rotation);
		}
		else {
			final Rotate3D rotation = new Rotate3D(startDegree, endDegree, centerX, centerY, 500.0f, false);
			rotation.setDuration(time);
			rotation.setInterpolator(new DecelerateInterpolator());
			flContainer.startAnimation(rotation);
		}
	}

}
