/*
 * Names the selection handlers for a @JIocView field. selected goes to onItemSelected, and
 * noSelected goes to onNothingSelected, where JIocEventListener skips it when empty.
 */
package com.rentenor.view.ioc;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 列表选中事件：selected 为空时不绑定。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface JIocSelect {
	String selected();

	String noSelected() default "";
}
