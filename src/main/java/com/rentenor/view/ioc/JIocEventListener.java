/*
 * Forwards view and list events to public methods of the handler, looked up by name with
 * reflection each time an event fires. Builder-style setters name the method per event. An empty
 * or null name leaves that event ignored. A missing method, or an exception thrown inside the
 * called method, surfaces as an unchecked exception at event time.
 */
package com.rentenor.view.ioc;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 把控件事件转给 handler 的同名 public 方法（反射调用）。
 * 点击类事件调用 name(View)；列表事件优先调用 name(AdapterView, View, int, long)，没有时调用 name(View)。
 */
public class JIocEventListener implements View.OnClickListener, View.OnLongClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
		AdapterView.OnItemSelectedListener {

	private Object handler;

	private String clickMethod;
	private String longClickMethod;
	private String itemClickMethod;
	private String itemLongClickMethod;
	private String selectMethod;
	private String noSelectMethod;

	public JIocEventListener(Object handler) {
		this.handler = handler;
	}

	public JIocEventListener click(String method) {
		this.clickMethod = method;
		return this;
	}

	public JIocEventListener longClick(String method) {
		this.longClickMethod = method;
		return this;
	}

	public JIocEventListener itemClick(String method) {
		this.itemClickMethod = method;
		return this;
	}

	public JIocEventListener itemLongClick(String method) {
		this.itemLongClickMethod = method;
		return this;
	}

	public JIocEventListener select(String method) {
		this.selectMethod = method;
		return this;
	}

	public JIocEventListener noSelect(String method) {
		this.noSelectMethod = method;
		return this;
	}

	@Override
	public void onClick(View v) {
		invokeView(clickMethod, v);
	}

	@Override
	public boolean onLongClick(View v) {
		// The long click counts as handled only when the method returns Boolean true. A void
		// method, or any other result, yields false.
		return toBoolean(invokeView(longClickMethod, v));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		invokeItem(itemClickMethod, parent, view, position, id);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		return toBoolean(invokeItem(itemLongClickMethod, parent, view, position, id));
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		invokeItem(selectMethod, parent, view, position, id);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		if (!TextUtils.isEmpty(noSelectMethod)) {
			// The parent AdapterView is the View passed to name(View).
			invokeView(noSelectMethod, parent);
		}
	}

	private Object invokeView(String name, View v) {
		if (TextUtils.isEmpty(name)) {
			return null;
		}
		return invoke(findMethod(name, View.class), v);
	}

	private Object invokeItem(String name, AdapterView<?> parent, View view, int position, long id) {
		if (TextUtils.isEmpty(name)) {
			return null;
		}
		try {
			// The signature must match exactly, with primitive int and long; parameters of Integer
			// or Long are not found. getMethod sees only public methods, inherited ones included.
			Method method = handler.getClass().getMethod(name, AdapterView.class, View.class, int.class, long.class);
			return invoke(method, parent, view, position, id);
		}
		catch (NoSuchMethodException e) {
			// The fallback receives only the item view, not the parent, position or id.
			return invoke(findMethod(name, View.class), view);
		}
	}

	private Method findMethod(String name, Class<?>... types) {
		try {
			return handler.getClass().getMethod(name, types);
		}
		catch (NoSuchMethodException e) {
			// The exception names the method and the handler class.
			throw new RuntimeException("no public method " + name + " in " + handler.getClass().getName(), e);
		}
	}

	/**
	 * Unwraps InvocationTargetException so the handler's own RuntimeException or Error propagates
	 * unchanged. Checked exceptions are wrapped once in a RuntimeException.
	 */
	private Object invoke(Method method, Object... args) {
		try {
			return method.invoke(handler, args);
		}
		catch (InvocationTargetException e) {
			// 处理方法自己抛出的异常原样抛出
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException) {
				throw (RuntimeException) cause;
			}
			if (cause instanceof Error) {
				throw (Error) cause;
			}
			throw new RuntimeException(cause);
		}
		catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	private boolean toBoolean(Object result) {
		// Null and non-Boolean results count as false.
		return result instanceof Boolean && (Boolean) result;
	}
}
