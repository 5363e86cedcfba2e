/*
 * Bottom-anchored dialog with two wheel pickers, province and city, filled from the city.json
 * asset. onCreate reads and parses the asset, flattens it into a province array and a
 * province-to-cities map, then builds the wheels from currentProvince and currentCity. Turning the
 * province wheel rebuilds the city adapter from the map, and both wheels keep the current* fields
 * in step and enlarge the selected text. The sure button reports the pair to the listener, and any
 * click dismisses. setAddress only affects the initial selection if called before the first show,
 * because onCreate reads the fields then.
 */
package com.rentenor.view.citypicker;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.jc.babytree.utils.JLogger;
import com.jc.karihome.ui.R;
import com.rentenor.view.wheelview.OnWheelChangedListener;
import com.rentenor.view.wheelview.OnWheelScrollListener;
import com.rentenor.view.wheelview.WheelView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityPickerDialog extends Dialog implements View.OnClickListener {
	public interface OnAddressClickListener {
		public void onAddressClick(String province, String city);
	}

	private OnAddressClickListener onAddressClickListener;
	private Button btn_sure, btn_cancel;
	private JSONObject mJsonObj;
	private WheelView vCity, vProvince;
	private Context context;
	/**
	 * Backing lists for the wheel adapters. mCitys is cleared and refilled on each province change
	 * rather than replaced.
	 */
	private ArrayList<String> mProvinces = new ArrayList<String>();
	private ArrayList<String> mCitys = new ArrayList<String>();
	private String mProvinceDatas[];
	/**
	 * Maps a province name to its city names. A province without a "c" array gets no entry.
	 */
	private Map<String, String[]> mCityDatasMap = new HashMap<String, String[]>();
	private AddressTextAdapter cityAdapter, provinceAdapter;
	/**
	 * Default selection, also used as the fallback by getProvinceItem, getCityItem and initCitys
	 * when a name is missing.
	 */
	private String currentProvince = "北京";
	private String currentCity = "通州区";

	/**
	 * Text sizes applied by setTextViewSize: the item matching the selection gets maxSize, and
	 * every other visible item gets minSize.
	 */
	private int maxSize = 24;
	private int minSize = 14;

	public CityPickerDialog(Context context) {
		super(context, R.style.Theme_Dialog_Alert);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		JLogger.i("CityPickerDialog create");
		setContentView(R.layout.dialog_picker_city);
		addDialogStyle();
		// Order matters: initData reads mJsonObj set by getProvinceAndCity, and initView needs the
		// mProvinceDatas and mCityDatasMap that initData fills.
		getProvinceAndCity();
		initData();
		initView();
	}

	private void addDialogStyle() {
		Window window = this.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.DialogWinAnim);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(lp);
	}

	private void getProvinceAndCity() {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// On an IOException or JSONException the stack trace is printed and mJsonObj is left null.
		try {
			InputStream is = context.getAssets().open("city.json");
			byte[] buf = new byte[1024];
			int len = 0;
			while ((len = is.read(buf)) != -1) {
				bos.write(buf, 0, len);
			}
			is.close();
			// decode once so multi-byte characters are not split at buffer boundaries
			mJsonObj = new JSONObject(bos.toString("gbk"));
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	private void initData() {
		try {
			// Expected shape: citylist is an array of objects with a province name "p" and a city
			// array "c", and each city has a name "n" and an optional area array "a".
			JSONArray jsonArray = mJsonObj.getJSONArray("citylist");
			mProvinceDatas = new String[jsonArray.length()];
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonP = jsonArray.getJSONObject(i);// 每个省的json对象
				String province = jsonP.getString("p");// 省名字
				mProvinceDatas[i] = province;
				JSONArray jsonCs = null;
				try {
					jsonCs = jsonP.getJSONArray("c");
				} catch (Exception e1) {
					// The province stays in mProvinceDatas but gets no map entry, so selecting it
					// makes initCitys fall back to the 北京 list.
					continue;
				}
				String[] mCitiesDatas = new String[jsonCs.length()];
				for (int j = 0; j < jsonCs.length(); j++) {
					JSONObject jsonCity = jsonCs.getJSONObject(j);
					String city = jsonCity.getString("n");// 市名字
					mCitiesDatas[j] = city;
					JSONArray jsonAreas = null;
					try {
						jsonAreas = jsonCity.getJSONArray("a");
					} catch (Exception e) {
						// A city without "a" keeps its name in mCitiesDatas; only its areas are
						// skipped.
						continue;
					}
					String[] mAreasDatas = new String[jsonAreas.length()];// 当前市的所有区
					for (int k = 0; k < jsonAreas.length(); k++) {
						String area = jsonAreas.getJSONObject(k).getString("s");// 区域的名称
						mAreasDatas[k] = area;
					}
				}
				// A repeated province name overwrites the earlier entry's city list.
				mCityDatasMap.put(province, mCitiesDatas);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The parsed tree is dropped; only the extracted array and map are kept.
		mJsonObj = null;
	}

	private void initView() {
		btn_sure = (Button) findViewById(R.id.btn_sure);
		btn_sure.setOnClickListener(this);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(this);
		initProvinceView();
		// The province view goes first because getProvinceItem may reset currentProvince to 北京,
		// and initCityView then loads the cities for that province.
		initCityView();
	}

	/**
	 * 初始化滚轮省视
	 */
	private void initProvinceView() {
		vProvince = (WheelView) findViewById(R.id.view_select_province);
		/** 设置省滚轮视图属性 */
		initProvinces();
		provinceAdapter = new AddressTextAdapter(context, mProvinces,
				getProvinceItem(currentProvince), maxSize, minSize);
		vProvince.setVisibleItems(5);
		vProvince.setViewAdapter(provinceAdapter);
		vProvince.setCurrentItem(getProvinceItem(currentProvince));

		vProvince.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onItemChanged(WheelView wheel, int oldValue,
					int newValue) {
				String currentText = (String) provinceAdapter
						.getItemText(wheel.getCurrentItem());
				currentProvince = currentText;
				setTextViewSize(currentText, provinceAdapter);
				String[] citys = mCityDatasMap.get(currentText);
				// initCitys refills mCitys and, if the previous currentCity is not in the new
				// list, switches it to the first city, which matches setCurrentItem(0) below.
				initCitys(citys);
				cityAdapter = new AddressTextAdapter(context, mCitys, 0,
						maxSize, minSize);
				vCity.setVisibleItems(5);
				vCity.setViewAdapter(cityAdapter);
				vCity.setCurrentItem(0);
			}
		});

		// Reapplies the text sizes once the wheel comes to rest on an item.
		vProvince.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {

			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				String currentText = (String) provinceAdapter
						.getItemText(wheel.getCurrentItem());
				setTextViewSize(currentText, provinceAdapter);
			}
		});

	}

	/**
	 * 初始化滚轮城市视图
	 */
	private void initCityView() {
		vCity = (WheelView) findViewById(R.id.view_select_city);

		/** 设置默认的市 */
		initCitys(mCityDatasMap.get(currentProvince));
		// getCityItem may reset currentCity to 通州区 and return 0 when the requested city is not in
		// this province's list.
		cityAdapter = new AddressTextAdapter(context, mCitys,
				getCityItem(currentCity), maxSize, minSize);
		vCity.setVisibleItems(5);
		vCity.setViewAdapter(cityAdapter);
		vCity.setCurrentItem(getCityItem(currentCity));

		vCity.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onItemChanged(WheelView wheel, int oldValue,
					int newValue) {
				String currentText = (String) cityAdapter.getItemText(wheel
						.getCurrentItem());
				currentCity = currentText;
				setTextViewSize(currentText, cityAdapter);
			}
		});

		vCity.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {

			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				String currentText = (String) cityAdapter.getItemText(wheel
						.getCurrentItem());
				setTextViewSize(currentText, cityAdapter);
			}
		});

	}

	public void setAddress(String province, String city) {
		// Empty or null arguments keep the current defaults.
		if (!TextUtils.isEmpty(province)) {
			currentProvince = province;
		}
		if (!TextUtils.isEmpty(city)) {
			currentCity = city;
		}
	}

	private void initProvinces() {
		int length = mProvinceDatas.length;
		for (int i = 0; i < length; i++) {
			mProvinces.add(mProvinceDatas[i]);
		}
	}

	private void initCitys(String[] citys) {
		if (citys != null) {
			mCitys.clear();
			int length = citys.length;
			for (int i = 0; i < length; i++) {
				mCitys.add(citys[i]);
			}
		} else {
			// Fallback when the province has no map entry; it needs a 北京 entry in the asset, or
			// tempCitys is null here.
			String[] tempCitys = mCityDatasMap.get("北京");
			mCitys.clear();
			int length = tempCitys.length;
			for (int i = 0; i < length; i++) {
				mCitys.add(tempCitys[i]);
			}
		}
		// Example: switching from 北京 to a province whose list lacks 通州区 sets currentCity to that
		// province's first city.
		if (mCitys != null && mCitys.size() > 0) {
			if (!mCitys.contains(currentCity)) {
				currentCity = mCitys.get(0);
			}
		}
	}

	/**
	 * Linear scan that returns the index of province in mProvinces; province must be non-null. If
	 * it is absent, currentProvince is reset to 北京 and 0 is returned.
	 */
	public int getProvinceItem(String province) {
		int pItem = 0;
		boolean hasProvince = false;
		int size = mProvinces.size();
		for (int i = 0; i < size; i++) {
			if (province.equals(mProvinces.get(i))) {
				return pItem;
			}
			pItem++;
		}
		if (!hasProvince) {
			currentProvince = "北京";
			pItem = 0;
		}
		return pItem;
	}

	/**
	 * 获取城市在wheel中的位置
	 */
	public int getCityItem(String city) {
		// Same scan over mCitys; an unknown city resets currentCity to 通州区 and gives index 0.
		int cItem = 0;
		boolean hasCity = false;
		int size = mCitys.size();
		for (int i = 0; i < size; i++) {
			if (city.equals(mCitys.get(i))) {
				return cItem;
			}
			cItem++;
		}
		if (!hasCity) {
			currentCity = "通州区";
			cItem = 0;
		}
		return cItem;
	}

	/**
	 * 设置字体大小
	 */
	private void setTextViewSize(String curriteItemText,
			AddressTextAdapter adapter) {
		// Compares every text view the adapter reports against the selected text, so all items
		// sharing that name are enlarged.
		ArrayList<View> arrayList = adapter.getTextViews();
		int size = arrayList.size();
		TextView textvew = null;
		for (int i = 0; i < size; i++) {
			textvew = (TextView) arrayList.get(i);
			String currentText = textvew.getText().toString();
			if (curriteItemText.equals(currentText)) {
				textvew.setTextSize(maxSize);
			} else {
				textvew.setTextSize(minSize);
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		JLogger.i("CityPickerDialog start");
	}

	@Override
	protected void onStop() {
		super.onStop();
		JLogger.i("CityPickerDialog stop");
	}

	@Override
	public void onClick(View v) {
		// Only the sure button reports the selection; every click, including cancel, falls through
		// to dismiss.
		if (v == btn_sure) {
			if (onAddressClickListener != null) {
				onAddressClickListener.onAddressClick(currentProvince,
						currentCity);
			}
		}
		this.dismiss();
	}

	public void setAddressClickListener(
			OnAddressClickListener onAddressClickListener) {
		this.onAddressClickListener = onAddressClickListener;
	}
}
