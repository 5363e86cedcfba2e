/*
 * Full-screen popup that lists products in a ListView through TestAdapter, with two buttons wired
 * to the caller's listener. The adapter gets the very list passed in. getCheckedProducts later
 * reads the isChecked flags on those same objects to collect the chosen products. A tap released
 * above the content panel dismisses the window.
 */
package com.jc.babytree.bean.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jc.babytree.adapter.TestAdapter;
import com.jc.babytree.bean.Products;
import com.jc.karihome.ui.R;

import java.util.ArrayList;
import java.util.List;

public class TakePhotoPopWin extends PopupWindow {
	private ArrayList<Products> produc=null;
	private ArrayList<Products> pr=new ArrayList<Products>();
	private View view;
	private ListView list;
	private TextView btn_pick_photo,btn_pi;
	  private Context mContext;
	public TakePhotoPopWin(Context mContext,View.OnClickListener itemsOnClick, List<Products> produc) {
		// The caller must pass an ArrayList, since any other List type makes this cast throw
		// ClassCastException; a null list makes getCheckedProducts throw NullPointerException.
		this.produc=(ArrayList<Products>) produc;
        view = LayoutInflater.from(mContext).inflate(R.layout.take_photo_pop, null);
        list=(ListView) view.findViewById(R.id.list);
        btn_pi = (TextView) view.findViewById(R.id.btn_pi);
        btn_pick_photo = (TextView) view.findViewById(R.id.btn_pick_ph);
        TestAdapter adapter=new TestAdapter(this.produc,  mContext);
        list.setAdapter(adapter);
        btn_pick_photo.setOnClickListener(itemsOnClick);
        btn_pi.setOnClickListener(itemsOnClick);
     	setOutsideTouchable(false);
     	view.setOnTouchListener(new View.OnTouchListener() {
     		public boolean onTouch(View v, MotionEvent event) {
     			int height = view.findViewById(R.id.pop_layout).getTop();
     			int y = (int) event.getY();
     			if (event.getAction() == MotionEvent.ACTION_UP) {
     				// Only a release whose y lies above the panel's top edge closes the popup.
     				if (y < height) {
     					dismiss();
     				}
     			}
     			return true;
     		}
     	});
        //设置SelectPicPopupWindow的View
        this.setContentView(view);
        
        
       
     	/* 设置弹出窗体的高和宽 */
     	this.setHeight(LayoutParams.FILL_PARENT);
     	this.setWidth(LayoutParams.FILL_PARENT);
     	/* 设置弹出窗体可点击 */
     	this.setFocusable(true);
     	/* 设置弹出窗体背景和动画效果 */
     	ColorDrawable dw = new ColorDrawable(0xB0000000);
     	this.setBackgroundDrawable(dw);
     	this.setAnimationStyle(R.style.take_photo_anim);
	}
      public ArrayList<Products> getCheckedProducts()
     {
     	// Reuses one list: each call clears it, so a list returned earlier is emptied and refilled
     	// too. Example: with three products and only the second checked, the result holds one new
     	// Products.
     	pr.clear();
     	for(Products stu: produc)//收集所有选中的商品
     	{
     		Products to=new Products();
     		if(stu.isChecked)
     		{
     			// Only name, spec and id are copied; other fields of the new Products keep their
     			// defaults.
     			to.ProName=stu.ProName;
     			to.Spec=stu.Spec;
     			to.ProID=stu.ProID;
     			
     			pr.add(to);
     		}
     	}
     	return pr;//返回选中的商品
     	
     }
}
