/*
 * Builds one Spring context from the classpath file um-rmi-client.xml when the class loads, and
 * hands out its securityService bean as SecurityService.
 */
package com.pingan.wlt.dc.umic.rmi;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class UmRmiServiceFactory {

	
	
	static ApplicationContext appContext = new ClassPathXmlApplicationContext("um-rmi-client.xml");
	
	/**
	 * 获取Api服务实例
	 */
	
	public static SecurityService getSecurityService() {
		return (SecurityService) appContext.getBean("securityService");
	}
}
