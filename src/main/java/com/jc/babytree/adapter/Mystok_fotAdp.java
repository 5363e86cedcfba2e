/*
 * Shows Products in the same row layout as the editable quantity list, but read-only: the minus
 * and plus buttons are hidden and the quantity field is disabled. The field's tag still tracks the
 * row's current position. The text watcher added once per inflated row stores the displayed text
 * as the item's input. Binding shows the stored input or "1", so an item with no input gets "1"
 * stored through that watcher.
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

public class Mystok_fotAdp extends AdapterBase<Products> {
	Context context;
	int num = 1;
	private Integer index = -1;
	public Mystok_fotAdp(Context context) {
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
			// Both buttons still get click listeners below but cannot be tapped while gone.
			holder.downbtn.setVisibility(View.GONE);
			holder.downbtn.setFocusableInTouchMode(false);
			holder.upbtn = (TextView) convertView.findViewById(R.id.btn_no);
			holder.upbtn.setVisibility(View.GONE);
			holder.upbtn.setFocusable(false);
			holder.upbtn.setFocusableInTouchMode(false);
			holder.numEdit = (EditText) convertView.findViewById(R.id.tv_count);
			// Disabled so the quantity cannot be typed; it changes only when binding sets the
			// text.
			holder.numEdit.setEnabled(false);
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
						final int position = (Integer) mHolder.numEdit.getTag();
						// Position comes from the tag at change time, since one watcher serves
						// every item this row view is reused for. Empty text is not stored.
						getListData().get(position).setInput(""+s);
					}
				}
			}
			
			holder.numEdit.addTextChangedListener(new MyTextWatcher(holder));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			// The tag is updated before the text is set below, so the watcher writes into the item
			// now shown, not the one this view held before.
			holder.numEdit.setTag(position);
		}

		final ViewHolder capturedHolder = holder;
		// Both click listeners are replaced on every bind so they act on the product now shown in
		// this row.
		final Products product = (Products) getItem(position);
		holder.downbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(android.view.View v) {
				final int position = (Integer) capturedHolder.numEdit.getTag();
				Log.d("tester", "clickposition = " + position);
				String edittextStr = capturedHolder.numEdit.getText().toString();
				// Parses the field text directly, without the digit check the editable list
				// applies before parsing.
				int num = Integer.parseInt(edittextStr);
				// Stops at 0 and shows a toast instead of going lower; otherwise the new value
				// goes to the product and back into the field.
				if (num > 0) {
					num--;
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
				int num = Integer.parseInt(edittextStr);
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
            // Shows the stored input when present; otherwise writes "1", which the watcher then
            // stores as the item's input.
            if(product.getInput()!=null&&!"".equals(product.getInput())){
        	holder.numEdit.setText(product.getInput());
		}else{
			holder.numEdit.setText("1");
		}
		// Focus is cleared on every bind and requested again only for the row whose position
		// equals index.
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
