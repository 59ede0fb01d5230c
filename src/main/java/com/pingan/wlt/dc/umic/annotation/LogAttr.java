package com.pingan.wlt.dc.umic.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记在有多个参数的DataOperateLog方法中需要记录到日志里的参数
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(value = { ElementType.PARAMETER })
@Inherited
public @interface LogAttr {

	/** 在注解上指定属性的时候的前后对比时候指定的key */
	String value() default "";
}
