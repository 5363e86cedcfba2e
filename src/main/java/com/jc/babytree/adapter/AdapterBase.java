/*
 * Keeps a list adapter's rows in a private list that only this class fills, and leaves row
 * building to subclasses through getExView and onReachBottom. updateData and clear replace the
 * contents and refresh the list view. getView checks whether the last row is being bound, then
 * hands the work to getExView. Subclasses can use imageLoader and options for row pictures.
 */
package com.jc.babytree.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jc.karihome.ui.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类。数据保存在自己的列表中：updateData 复制传入的列表，调用方之后改动自己的列表不影响显示。
 * 显示到最后一行时回调 onReachBottom。
 */
public abstract class AdapterBase<T> extends BaseAdapter {

	private final List<T> mList = new ArrayList<T>();

	/**
	 * The loader is a shared singleton, so every adapter uses the same memory and disk caches.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	//图片配置信息
	protected DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.ic_launcher)
			.showImageOnFail(R.drawable.ic_launcher)
			.showImageOnLoading(R.drawable.image_loading)
			.resetViewBeforeLoading(true)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565)//防止内存溢出
			.considerExifParams(true)
			.build();

	/**
	 * Returns the live internal list, not a copy. A caller that changes it must call
	 * notifyDataSetChanged itself.
	 */
	public List<T> getListData() {
		return mList;
	}

	/** 用传入列表的副本替换数据并刷新 */
	public void updateData(List<T> list) {
		// The copy is taken before clearing so that passing getListData() itself still works.
		// Clearing first would empty the source before addAll read it. A null list leaves the
		// adapter empty.
		List<T> copy = list == null ? new ArrayList<T>() : new ArrayList<T>(list);
		mList.clear();
		mList.addAll(copy);
		notifyDataSetChanged();
	}

	/** 清空数据并刷新 */
	public void clear() {
		mList.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they change whenever rows are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// This runs every time the last row is bound, including rebinds while scrolling. With one
		// row, every redraw of row 0 fires it, so onReachBottom must tolerate repeat calls. An
		// empty list never calls getView, so the callback never fires.
		if (position == getCount() - 1) {
			onReachBottom();
		}
		return getExView(position, convertView, parent);
	}

	protected abstract View getExView(int position, View convertView, ViewGroup parent);

	/** 显示到最后一行 */
	protected abstract void onReachBottom();
}
