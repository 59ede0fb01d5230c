/*
 * Interceptor for controller methods annotated with DataOperateAuth. It asks the subclass's
 * dataAuthOperate whether the request may proceed, passing the annotation's name, type and attr. A
 * false answer forwards to the errorurl held in the ServletContext and stops the chain. Handlers
 * that are not HandlerMethod, and methods without the annotation, pass straight through.
 */
package com.pingan.wlt.dc.umic.filter;

import com.pingan.wlt.dc.umic.annotation.DataOperateAuth;
import com.pingan.wlt.dc.umic.exception.ValidateInterfaceNotImplementsException;

import java.lang.reflect.Method;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.springframework.util.Assert;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.ModelAndView;

/**
 * 在使用DataOperateAuth需要在项目中的spring容器中申明<br>
 * 1.在application中有配置errorurl<br>
 * 
 * 需要指定一个类实现dataAuthOperate(name,...)方法<br>
 * 2.dataAuthOperate返回false的时候转到errorurl页面<br>
 */
public abstract class DataOperateAuthInterceptor implements HandlerInterceptor {

	// log4j
	private static final Logger log = Logger
			.getLogger(DataOperateAuthInterceptor.class);

	@Override
	public boolean preHandle(HttpServletRequest request,
			HttpServletResponse response, Object handler) throws Exception {


		HandlerMethod handle = null;
		// Any handler that is not a HandlerMethod fails this cast and is let through unchecked.
		try {
            handle = (HandlerMethod) handler;
        } catch (ClassCastException e) {
            return true;
        }

		Method method = handle.getMethod();

		DataOperateAuth dataOperateAuth = method
				.getAnnotation(DataOperateAuth.class);
		// 只校验带有DataOperateAuth注解的方法
		if (dataOperateAuth != null) {

			// An exception from dataAuthOperate, such as ValidateInterfaceNotImplementsException,
			// propagates out of preHandle instead of forwarding.
			boolean flag = dataAuthOperate(request,dataOperateAuth.name(),
										dataOperateAuth.type(),
										dataOperateAuth.attr());

			if(!flag){
				ServletContext application = request.getSession().getServletContext();
				// AuthInterceptor writes this attribute when it checks a request that is not
				// excluded. If the attribute is still absent, the Assert throws
				// IllegalArgumentException.
				String errorurl = (String) application.getAttribute("errorurl");
				Assert.notNull(errorurl, "application中没errorurl");

				request.getRequestDispatcher(errorurl).forward(request,response);
				return false;
			}
		}

		return true;
	}

	/**
	 * 内部抛出异常：
	 * ValidateInterfaceNotImplementsException 一个被spring管理的类，并且实现DataOperateAuth中name下的函数<br>
	 * 
	 * @see ValidateInterfaceNotImplementsException
	 * 
	 * @param request
	 * @param name
	 * @param type
	 * @param extendAttr
	 * @return
	 * @throws ValidateInterfaceNotImplementsException
	 */
	public abstract boolean dataAuthOperate(HttpServletRequest request,
			String name, int type, String[] extendAttr) throws ValidateInterfaceNotImplementsException;


	/**
	 * No-op; the check happens only in preHandle.
	 */
	@Override
	public void afterCompletion(HttpServletRequest request,
			HttpServletResponse response, Object handler, Exception ex)
			throws Exception {
		
	}

	@Override
	public void postHandle(HttpServletRequest request,
			HttpServletResponse response, Object handler,
			ModelAndView modelAndView) throws Exception {

	}

}
