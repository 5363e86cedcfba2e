/*
 * Shows IdotDetail rows whose count field can be edited, and stores what the user types in each
 * bean through setInput, so typed values survive row recycling. getExView tags the EditText with
 * the current bean, replaces its TextWatcher, and then restores the text from getInput. The bean,
 * not the view, therefore holds the edited value.
 */
package com.jc.babytree.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jc.babytree.base.Global;
import com.jc.babytree.bean.IdotDetail;
import com.jc.karihome.ui.R;

public class SubmitOrdersAdp extends AdapterBase<IdotDetail> {
	@Override
	protected void onReachBottom() {
	}

	/**
	 * Shared across calls and reassigned on each bind, so it refers to the current row only while
	 * getExView runs.
	 */
	ViewHolder holder = null;
	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			holder = new ViewHolder();
			convertView =Global.mInflater.inflate(R.layout.submtordersadp, parent, false);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_proname);
			holder.meis = (TextView) convertView.findViewById(R.id.meis);
			holder.tv_count = (EditText) convertView.findViewById(R.id.tv_count);
			
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		IdotDetail product = (IdotDetail) this.getItem(position);
		// The tag points the watcher at the bean now bound to this view. After recycling, it
		// changes to the bean at the new position.
		holder.tv_count.setTag(product);  
		// The row's earlier watcher is removed first, so setting ClerkIdot below does not store it
		// as the product's input, and each row view keeps a single watcher.
		holder.tv_count.removeTextChangedListener(holder.watcher);
		if (!TextUtils.isEmpty(product.ProName)) {
			holder.tv_name.setText(product.ProName);
		}
		if (!TextUtils.isEmpty(product.AddDate)) {
			holder.meis.setText(product.AddDate);
		}
		
		if (!TextUtils.isEmpty(product.ClerkIdot)) {
			holder.tv_count.setText(product.ClerkIdot);
		}
			
		holder.tv_count.clearFocus();

		// the watcher must read the tag of this row's own input field
		final EditText countView = holder.tv_count;
		holder.tv_count.addTextChangedListener(holder.watcher = new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
	
				// The bean is read from the tag when the text changes, so each edit goes to the
				// bean bound to the view at that moment.
				IdotDetail bean=(IdotDetail)countView.getTag();
				bean.setInput(""+s);
			}
			
			
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
	
				
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {

				
				
			}
		});
		// This runs after the new watcher is attached, so the setText here also passes the same
		// text to setInput. The field ends up showing getInput() or nothing, which replaces any
		// ClerkIdot text set earlier.
		if(!TextUtils.isEmpty(product.getInput()))
		{
		  holder.tv_count.setText(product.getInput());
		  
		}else
		{
			holder.tv_count.setText("");
		}
		return convertView; 
	}

	/**
	 * Holds the row's current watcher so the next bind can remove it before attaching a new one.
	 */
	static class ViewHolder {
		public TextView tv_name;
		 public TextView meis;
	     public EditText tv_count;
	     TextWatcher watcher;
	}


}
