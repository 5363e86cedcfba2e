/*
 * Settings screen with three actions: check for a newer version, open the about screen, or log
 * out. A version check calls getVersion. When the reply's version is higher than the installed
 * version code, a dialog offers the update, and accepting it starts UpdateService with the
 * download URL.
 */
package com.jc.babytree.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.jc.babytree.base.JBaseActivity;
import com.jc.babytree.bean.UpdateBean;
import com.jc.babytree.http.WebResponse;
import com.jc.babytree.http.webservice.WebRequestType;
import com.jc.babytree.service.UpdateService;
import com.jc.babytree.utils.CommonUtil;
import com.jc.babytree.utils.SharedPrefUtil;
import com.jc.karihome.ui.R;
import com.rentenor.material.app.Dialog;
import com.rentenor.material.app.DialogFragment;
import com.rentenor.material.app.SimpleDialog;
import com.rentenor.material.widget.Button;
import com.rentenor.material.widget.RelativeLayout;
import com.rentenor.view.ioc.JIocView;

public class SettingActivity extends JBaseActivity {

	@JIocView(id = R.id.ll_update, click = "onClick")
	RelativeLayout ll_update;
	@JIocView(id= R.id.ll_about, click = "onClick")
	RelativeLayout ll_about;
	@JIocView(id = R.id.btn_exit,click = "onClick")
	Button btn_exit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setJContentView(R.layout.activity_setting);
		showTitleBar("设置");
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_update:
			Toast.makeText(this, "正在检查版本", Toast.LENGTH_SHORT).show();
			// The toast appears at once; the result comes back later in CallBackSuccess.
			service.getVersion(this);
			break;
		case R.id.ll_about:
			CommonUtil.gotoActivity(this, AboutActivity.class, false);
			break;
		case R.id.btn_exit:
			// Logout blanks the stored account and password, resets the user type to 0 and clears
			// the login screen's auto login. It then opens LoginActivity and closes the other activities.
			getSharedPreferences("user", MODE_PRIVATE).edit().clear().commit();
			SharedPrefUtil.saveString("account_bhmm", "");
			SharedPrefUtil.saveString("psw_bhmm","");
			SharedPrefUtil.saveInt("usertype_bhmm",0);
			CommonUtil.gotoActivityWithFinishOtherAll(this, LoginActivity.class, false,true);
			break;
		default:
			break;

		}
	}

	/**
	 * Passes the download URL to UpdateService as the url extra. As a started service, it keeps
	 * running apart from this screen.
	 */
	private void update(String apkUrl) {
		Intent intent = new Intent(SettingActivity.this, UpdateService.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("url", apkUrl);
		startService(intent);
	}

	@Override
	protected void CallBackSuccess(WebResponse response) {
		if (response.requestType == WebRequestType.getVersion) {
			UpdateBean bean = (UpdateBean) response.responseObject;
			showLog(bean.toString());
			// The server version must be strictly greater. Server 5 against installed 4 shows the
			// dialog, while an equal 5 shows the up-to-date toast.
			if (bean.Version>CommonUtil.getVersionCode()) {
				showLog("显示更新提示");
				showUpdate(bean.Contents,bean.Url);
			}else{
				Toast.makeText(this, "已是最新版本", Toast.LENGTH_SHORT).show();
			}
		}
		super.CallBackSuccess(response);
	}
	private void showUpdate(String content,String url) {
		// Copied into a final local so the anonymous builder can use it.
		final String apkUrl = url;
		Dialog.Builder builder = null;
		builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {

			@Override
			public void onPositiveActionClicked(DialogFragment fragment) {
				// The update starts before the base class handles the positive click.
				update(apkUrl);
				super.onPositiveActionClicked(fragment);
			}

			@Override
			public void onNegativeActionClicked(DialogFragment fragment) {
				super.onNegativeActionClicked(fragment);
			}

		};

		((SimpleDialog.Builder) builder).message("" + content)
				.title("新版本").positiveAction("更新")
				.negativeAction("取消");
		// The builder is wrapped in a DialogFragment and shown through the support fragment
		// manager, with no tag.
		DialogFragment fragment = DialogFragment.newInstance(builder);
		fragment.show(getSupportFragmentManager(), null);
	}

}
