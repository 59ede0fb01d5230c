package com.pingan.wlt.dc.umic.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记需要记录操作日志的方法，由OperateLogAop处理
 * 
 * 记录的是方法参数在执行前后的数据变化
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(value = { ElementType.METHOD })
@Inherited
public @interface DataOperateLog {

	/** 对应的实体对象 */
	String target() default "";

	/** 动作定义 */
	int type() default 0;

	/** 其他的属性 */
	String[] attr() default { };
}
