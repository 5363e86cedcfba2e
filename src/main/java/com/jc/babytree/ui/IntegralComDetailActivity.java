/*
 * Lists point-detail records for the type id and date range passed in the intent. onCreate shows
 * the range in two fields and sends the first query. changeType lets the user pick a new start or
 * end date and sends the query again whenever StringUtil.isNormalTime accepts the pair.
 * CallBackSuccess loads the records into the adapter or shows a toast when none come back.
 */
package com.jc.babytree.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jc.babytree.adapter.IntegralComDetailAdp;
import com.jc.babytree.base.JBaseActivity;
import com.jc.babytree.bean.IdotDetail;
import com.jc.babytree.bean.IdotDetaillist;
import com.jc.babytree.http.WebResponse;
import com.jc.babytree.http.webservice.WebRequestType;
import com.jc.babytree.utils.StringUtil;
import com.jc.karihome.ui.R;
import com.rentenor.view.ioc.JIocView;

import java.util.ArrayList;
import java.util.List;

import net.simonvt.datepicker.DatePickDialog;

/*积分明细
 */
public class IntegralComDetailActivity extends JBaseActivity {
	@JIocView(id = R.id.lv_content)
	ListView lv_content;
	@JIocView(click = "changeType", id = R.id.tv_start_time)
	TextView tv_start_time;
	@JIocView(click = "changeType", id = R.id.tv_endtime)
	TextView tv_endtime;
	@JIocView(id = R.id.ed_start_time)
	EditText ed_start_time;
	@JIocView(id = R.id.ed_endtime)
	EditText ed_endtime;

	IntegralComDetailAdp adapter;
	/**
	 * The type extra, sent with every query.
	 */
	String id;
	/**
	 * The current range as text. The picker overwrites one end at a time, and the other end keeps
	 * its last value.
	 */
	String starttime, endtime;

	List<IdotDetail> products = new ArrayList<IdotDetail>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setJContentView(R.layout.activity_datail);
		showTitleBar("卡币明细");
		adapter = new IntegralComDetailAdp();
		lv_content.setAdapter(adapter);

		id = getIntent().getStringExtra("type");
		starttime = getIntent().getStringExtra("start_time");
		endtime = getIntent().getStringExtra("end_time");
		ed_start_time.setText(starttime);
		ed_endtime.setText(endtime);
		showLoading();
		service.getIdotDetail(this, id, starttime, endtime);

	}

	/*
	 * 选择开始/结束日期后重新查询
	 */
	public void changeType(View v) {
		// Both date labels share this handler, and the clicked id decides which end of the range
		// the picked date replaces.
		final boolean isStartTime = v.getId() == R.id.tv_start_time;
		DatePickDialog datePickDialog = new DatePickDialog(this, new DatePickDialog.IgetDate() {

			@Override
			public void getDate(int year, int month, int day) {
				// The +1 turns the picker's zero-based month into a calendar month, so month index
				// 2 is written as 3. Nothing is zero-padded.
				String time = year + "-" + (month + 1) + "-" + day;
				if (isStartTime) {
					starttime = time;
					ed_start_time.setText(time);
				} else {
					endtime = time;
					ed_endtime.setText(time);
				}
				// An accepted pair reloads the list. Otherwise the new date stays in the field and
				// the variable, and only a toast is shown.
				if (StringUtil.isNormalTime(starttime, endtime)) {
					showLoading();
					service.getIdotDetail(IntegralComDetailActivity.this, id, starttime, endtime);
				} else {
					Toast.makeText(IntegralComDetailActivity.this, "时间选择错误", Toast.LENGTH_SHORT).show();
				}
			}
		}, "日期选择", "确定", "取消");
		datePickDialog.show();
	}

	@Override
	protected void CallBackSuccess(WebResponse response) {
		if (response.requestType == WebRequestType.getIdotDetail) {
			products = ((IdotDetaillist) response.responseObject).IdotDetail;
			showLog(String.valueOf(products));
			// A null list leaves the earlier rows on screen, while an empty list clears them.
			if (products != null) {
				if (!products.isEmpty()) {
					adapter.updateData(products);
				} else {
					// No records in this range: the rows of the previous range go too.
					adapter.clear();
					Toast.makeText(this, "该账号没有积分记录", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this, "该账号数据为空", Toast.LENGTH_SHORT).show();
			}

		}
		// Runs for every response type, matched or not.
		super.CallBackSuccess(response);
	}

	


}
