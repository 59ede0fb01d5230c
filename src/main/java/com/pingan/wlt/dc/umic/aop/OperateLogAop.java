/*
 * Around-advice body that records how a logged method's arguments change. It serializes the chosen
 * arguments to JSON with Jackson before and after the call and hands both strings to the subclass.
 * Subclasses supply logAction for the normal path and catchException for a failed call. Methods
 * without DataOperateLog just proceed.
 */
package com.pingan.wlt.dc.umic.aop;

import com.pingan.wlt.dc.umic.annotation.DataOperateLog;
import com.pingan.wlt.dc.umic.annotation.LogAttr;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * 记录行为的日志
 * 
 * 如果要添加的话前后的添加对应的aop
 */
public abstract class OperateLogAop {

	public Object doAccessCheck(ProceedingJoinPoint pjp) throws Throwable {
		Object retVal = null;
		MethodSignature signature = (MethodSignature) pjp.getSignature();
		Method method = signature.getMethod();
		DataOperateLog dataOperateLog = method.getAnnotation(DataOperateLog.class);

		if (dataOperateLog != null) {
			Object[] args = pjp.getArgs();
			List<Object> params = new ArrayList<Object>();

			// 通过解析注解拿出对应的标志的信息
			// 用于判断添加的时候是否是一个，如果是一个的话则参数为其参数；否则就是标有注解的属性
			Annotation[][] paramsAnnotations = method.getParameterAnnotations();
			// Exactly one argument is logged as it is, whether or not it carries LogAttr.
			// Otherwise only LogAttr-marked parameters count, so foo(a, @LogAttr b, c) logs [b],
			// and a call with no arguments logs [].
			if (args.length == 1) {
				params.add(args[0]);
			} else {
				for (int i = 0; i < paramsAnnotations.length; i++) {
					Annotation[] annotations = paramsAnnotations[i];
					for (int j = 0; j < annotations.length; j++) {
						Annotation annotation = annotations[j];
						if (annotation!=null && annotation instanceof LogAttr) {
							params.add(args[i]);
						}
					}
				}
			}

			ObjectMapper mapper = new ObjectMapper();
			// Serializing the same list again after proceed() captures the changes the method made
			// to those argument objects.
			String beforeJsonValue = mapper.writeValueAsString(params);
			// The try also covers the second serialization and logAction, so an exception from
			// either of them also reaches catchException. Errors and other throwables that are not
			// Exception skip it.
			try {
				retVal = pjp.proceed();

				String afterJsonValue = mapper.writeValueAsString(params);
				logAction(beforeJsonValue, afterJsonValue, 
						dataOperateLog.target(), dataOperateLog.type(), 
						retVal, method.toString());
			} catch (Exception e) {
				catchException(beforeJsonValue, dataOperateLog.target(), 
						dataOperateLog.type(), e, method.toString());
				throw e;
			}
		} else {
			retVal = pjp.proceed();
		}
		return retVal;
	}

	/**
	 * 如果catchException执行的时候是异常的时候，除了原始的异常不能捕获，其他都要捕获<br>
	 * 
	 * 这里最好放在一个线程里面完成，非阻塞型
	 * 
	 * @param beforeJsonValue
	 * @param target
	 * @param type
	 * @param e
	 * @param methodName
	 */
	public abstract void catchException(String beforeJsonValue, String target,
			int type, Exception e, String methodName);

	/**
	 * logAction执行的时候是异常的时候，需要捕获一切异常<br>如果返回信息异常很大<br>
	 * 这个时候就要对retVal进行不一样的记录，而不能直接完整的记录（或者记录其中的一部分，这个时候则类型可能为
	 * Collection，Object摘要，其摘要对应的方法则怎么在注解中指定）
	 * 
	 * 这里最好放在一个线程里面完成,逻辑放到一个非阻塞线程中
	 * 
	 * @param beforeJsonValue
	 * @param afterJsonValue
	 * @param target
	 * @param type
	 * @param retVal
	 * @param methodName
	 */
	public abstract void logAction(String beforeJsonValue,String afterJsonValue,
			String target, int type, Object retVal, String methodName);

}
