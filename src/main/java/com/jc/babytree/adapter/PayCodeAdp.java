package com.jc.babytree.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jc.babytree.base.Global;
import com.jc.babytree.bean.PayCodeBean;
import com.jc.karihome.ui.R;
import com.rentenor.material.widget.CheckBox;

/**
 * 
 * @描述:收款账号adp
 */
public class PayCodeAdp extends AdapterBase<PayCodeBean> {
    UpdatePay pay;
    /**
     * While this is true, checkbox changes never call updatePayCode.
     */
    private boolean isDeleteOne = false; // 是否删除了设为默认的数据
    
    /**
     * Set this before any checkbox can be toggled. The listener calls pay directly and does no
     * null check.
     */
    public void setUpdatePay(UpdatePay pay) {
        this.pay = pay;
    }
	@Override
	protected void onReachBottom() {
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			convertView = Global.mInflater.inflate(R.layout.item_paycode, null);
			holder = new ViewHolder();

			holder.rl_item = (RelativeLayout) convertView.findViewById(R.id.rl_item);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_bank = (TextView) convertView.findViewById(R.id.tv_bank);
			holder.tv_paycode = (TextView) convertView.findViewById(R.id.tv_paycode);
			holder.cb_sel = (CheckBox) convertView.findViewById(R.id.cb_sel);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final PayCodeBean bean = getListData().get(position);
		
		if (!TextUtils.isEmpty(bean.UserName)) {
			holder.tv_name.setText( bean.UserName);

		} else {
			holder.tv_name.setText("");
		}
		if(!TextUtils.isEmpty(bean.BankCode)) {
			holder.tv_paycode.setText(bean.BankCode);
		}
		
	    // With a bank name, the bank line reads "name ( address )" when an address exists. Without
	    // a name, the bank line is cleared and the account line gets a prefix instead: BankType 2
	    // shows "支付宝：" and any other type shows "银行卡：".
	    if(!TextUtils.isEmpty(bean.BankName)) {
	        holder.tv_bank.setText(bean.BankName);
	        if(!TextUtils.isEmpty(bean.BankAddress)) {
	            holder.tv_bank.setText(bean.BankName+" ( "+bean.BankAddress+" )");
	        }
	    }
	    else {
	        holder.tv_bank.setText("");
            if(bean.BankType == 2)
                holder.tv_paycode.setText("支付宝："+bean.BankCode);
            else
                holder.tv_paycode.setText("银行卡："+bean.BankCode);
	    }
		// Only IsChoose 1 counts as the default, and every other value leaves the box unchecked.
		// The previous bean's listener is dropped first, so this setChecked does not report it.
		holder.cb_sel.setOnCheckedChangeListener(null);
		if(1 == bean.IsChoose)
		{
			holder.cb_sel.setChecked(true);
		}else
		{
			holder.cb_sel.setChecked(false);
		}
		
		holder.cb_sel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only a row that is not already the default (IsChoose 0) reports its code and
                // user name. Toggling the current default sends nothing.
                if(0 == bean.IsChoose && !isDeleteOne)
                {
                    pay.updatePayCode(bean.BankCode, bean.UserName);
                }
                
            }
        });

		return convertView;
	}

	static class ViewHolder {
		RelativeLayout rl_item;
		TextView tv_name;
		TextView tv_bank;
		TextView tv_paycode;
		CheckBox cb_sel;
	}

	public interface UpdatePay {
	    public void updatePayCode(String code,String name);
	}
	public void hasDeleteOne(boolean b) {
	    this.isDeleteOne = b;
	}
}
