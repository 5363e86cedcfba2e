/*
 * Lists Products with an editable quantity field and minus and plus buttons on each row, writing
 * quantities back into the items. The quantity field's tag holds the row's current position. A
 * text watcher added once per inflated row uses that tag to store the field's text as the item's
 * input. The buttons change the field's text, which in turn fires that watcher. Binding shows the
 * stored input, or "1" when there is none, so a quantity survives scrolling and view recycling.
 */
package com.jc.babytree.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jc.babytree.base.Global;
import com.jc.babytree.bean.Products;
import com.jc.karihome.ui.R;

public class MystokAdp extends AdapterBase<Products> {
	Context context;
	int num = 1;
	/**
	 * Position whose quantity field gets focus after binding; -1 means no row.
	 */
	private Integer index = -1;
	public MystokAdp(Context context) {
		this.context=context;
	}
	@Override
	protected View getExView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = Global.mInflater.inflate(R.layout.submtordersadp, parent, false);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_proname);
			holder.meis = (TextView) convertView.findViewById(R.id.meis);
			
			holder.downbtn = (TextView) convertView.findViewById(R.id.btn_ko);
			holder.downbtn.setFocusable(false);
			holder.downbtn.setFocusableInTouchMode(false);
			holder.upbtn = (TextView) convertView.findViewById(R.id.btn_no);
			holder.upbtn.setFocusable(false);
			holder.upbtn.setFocusableInTouchMode(false);
			holder.numEdit = (EditText) convertView.findViewById(R.id.tv_count);
			holder.numEdit.setTag(position);
			holder.numEdit.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					event.getAction();
					return false;
				}
			});

			// Stores the typed quantity back into the item at the position held in the tag
			class MyTextWatcher implements TextWatcher {
				private ViewHolder mHolder;

				public MyTextWatcher(ViewHolder holder) {
					mHolder = holder;
				}

				public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

				public void onTextChanged(CharSequence s, int start, int before, int count) {}

				public void afterTextChanged(Editable s) {
					if (s != null && !"".equals(s.toString())) {
						// Reads the position from the tag at change time, since one watcher serves
						// every item this row view is recycled for. Empty text is not stored, so
						// clearing the field leaves the item's previous input.
						final int position = (Integer) mHolder.numEdit.getTag();
						getListData().get(position).setInput(""+s);
					}
				}
			}
			
			holder.numEdit.addTextChangedListener(new MyTextWatcher(holder));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			// The tag must be updated before setText below; otherwise the watcher would store this
			// row's text into the item at the old position.
			holder.numEdit.setTag(position);
		}

		final ViewHolder capturedHolder = holder;
		// Both click listeners are replaced on every bind so they update the product now shown in
		// this row.
		final Products product = (Products) getItem(position);
		holder.downbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(android.view.View v) {
				final int position = (Integer) capturedHolder.numEdit.getTag();
				Log.d("tester", "clickposition = " + position);
				String edittextStr = capturedHolder.numEdit.getText().toString();
				// An empty field, or one that is not a decimal integer, counts as 0. The minus button
				// stops at 0 and shows a toast instead of going lower.
				int num = edittextStr.matches("\\d{1,9}") ? Integer.parseInt(edittextStr) : 0;
				if (num > 0) {
					num--;
					// setNumber records the new value on the product, and setText then fires the
					// watcher, which also stores it as the item's input.
					product.setNumber(num);
					capturedHolder.numEdit.setText("" + num);

				} else {
					Toast.makeText(context, "数量不能小于0！", Toast.LENGTH_SHORT).show();
				}

			}
		});

		holder.upbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(android.view.View v) {
				final int position = (Integer) capturedHolder.numEdit.getTag();
				String edittextStr = capturedHolder.numEdit.getText().toString();
				// Parsed the same way as the minus button: one to nine digits always fit in an
				// int. An empty field, "abc" or "1000000000" counts as 0, and a single tap makes
				// it 1.
				int num = edittextStr.matches("\\d{1,9}") ? Integer.parseInt(edittextStr) : 0;
				num++;
				product.setNumber(num);
				capturedHolder.numEdit.setText("" + num);

			}
		});
		
		if(!TextUtils.isEmpty(product.ProName)){
			holder.tv_name.setText(product.ProName);
		}
		if(!TextUtils.isEmpty(product.Spec)){
			holder.meis.setText(product.Spec);
		}
        if(product.getInput()!=null&&!"".equals(product.getInput())){
        	holder.numEdit.setText(product.getInput());
		}else{
		
			// Setting the default "1" also fires the watcher, so an item with no input gets "1"
			// stored as its input.
			holder.numEdit.setText("1");
		}
		
		// Focus is cleared on each bind and requested again only when index matches this position.
		holder.numEdit.clearFocus();
		if (index != -1 && index == position) {
			holder.numEdit.requestFocus();
		}
		return convertView;
	}

	@Override
	protected void onReachBottom() {

	}

	static class ViewHolder {
		public TextView tv_name;
		public TextView meis;
		TextView upbtn;
		TextView downbtn;
		EditText numEdit;
	}
}
