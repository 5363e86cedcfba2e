/*
 * Read at runtime through reflection, since retention is RUNTIME. id locates the view, and each
 * string names a public handler method for that event, with empty meaning none.
 */
package com.rentenor.view.ioc;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 控件注入：JBaseActivity 按 id 找到控件赋给字段，并把事件交给同名的 public 方法。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface JIocView {
	int id();

	String click() default "";

	String longClick() default "";

	String itemClick() default "";

	String itemLongClick() default "";

	/**
	 * The default has an empty selected, which means no selection binding.
	 */
	JIocSelect select() default @JIocSelect(selected = "");
}
