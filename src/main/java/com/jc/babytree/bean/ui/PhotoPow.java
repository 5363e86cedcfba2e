/*
 * Full-screen popup that shows one line of caller-supplied text and two buttons whose clicks go to
 * the caller's listener. The caller builds it and then shows it. A tap that lifts above the
 * content panel closes it.
 */
package com.jc.babytree.bean.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jc.babytree.bean.Products;
import com.jc.karihome.ui.R;

import java.util.ArrayList;

public class PhotoPow extends PopupWindow {
	private ArrayList<Products> pr=new ArrayList<Products>();
	private  String produc;
	  private Context mContext;
	  private View view;
	  private ListView list;
	  private TextView btn_pick_photo,btn_pi,tb;
	  
    /**
     * Inflates with a null parent, so root layout params from the XML are not applied; the window
     * size is set explicitly further down.
     */
    @SuppressLint("InflateParams")
	public PhotoPow(Context mContext,View.OnClickListener itemsOnClick,String produc) {
    	this.produc=produc;
       view = LayoutInflater.from(mContext).inflate(R.layout.fo_dialog, null);
       
       btn_pi = (TextView) view.findViewById(R.id.btn_pi);
       btn_pick_photo = (TextView) view.findViewById(R.id.btn_pick_ph);
       tb = (TextView) view.findViewById(R.id.tb);
       tb.setText(produc);
       
       //设置按钮监听
       btn_pick_photo.setOnClickListener(itemsOnClick);
       // Both buttons share one listener, so the caller must tell them apart by view id.
       btn_pi.setOnClickListener(itemsOnClick);
       //设置SelectPicPopupWindow的View
       this.setContentView(view);
       
   	setOutsideTouchable(false);
   	view.setOnTouchListener(new View.OnTouchListener() {
   		public boolean onTouch(View v, MotionEvent event) {
   			// Recomputed on each touch from the panel's current top. Example: with the top at 600,
   			// lifting at y 300 dismisses and lifting at 700 does not.
   			int height = view.findViewById(R.id.pop_layout).getTop();
   			int y = (int) event.getY();
   			if (event.getAction() == MotionEvent.ACTION_UP) {
   				if (y < height) {
   					dismiss();
   				}
   			}
   			// Returns true for every event so the root view keeps receiving the gesture through
   			// ACTION_UP.
   			return true;
   		}
   	});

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
}
