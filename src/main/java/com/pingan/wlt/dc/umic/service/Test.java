package com.pingan.wlt.dc.umic.service;

import com.pingan.wlt.dc.umic.rmi.BusinessException;
import com.pingan.wlt.dc.umic.rmi.UmRmiServiceFactory;

import java.io.IOException;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;

public class Test {

	/**
	 * This is a manual smoke run. It needs um-rmi-client.xml on the classpath and a reachable
	 * remote service.
	 */
	public static void main(String[] args) throws JsonGenerationException, JsonMappingException, IOException, BusinessException {
		UmRmiServiceFactory.getSecurityService();
		// Arguments go in the order systemCode, resource type (MENU), umid, systemToken, as
		// UMTestDataProvider passes them too, whatever UMSecurityService names its parameters.
		UmRmiServiceFactory.getSecurityService().getAuthMenu("SETTLE_TEST1", "MENU", "test", "YOUR_SYSTEM_TOKEN");
		
		System.out.println(112);
		
	}
}
