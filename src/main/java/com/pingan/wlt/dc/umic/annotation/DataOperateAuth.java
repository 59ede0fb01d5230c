package com.pingan.wlt.dc.umic.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记需要做数据操作权限校验的方法，由DataOperateAuthInterceptor处理
 * 
 * 校验返回false时转到配置的errorurl页面
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(value = { ElementType.METHOD })
@Inherited
public @interface DataOperateAuth {

	/** 实体名 对应的 是系统配置的一个spring容器中的ValidateInterface 实现类的bean名 */
	String name();

	/** 枚举类型值， 主要包含了动作的枚举类型 */
	int type() default 0;

	/** 放入一些其他参数,如果要设定这个属性，建议先定义一个枚举，表明该枚举中的值扩展属性 */
	String[] attr() default { };
}
