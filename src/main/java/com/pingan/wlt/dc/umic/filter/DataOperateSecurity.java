/*
 * Implements dataAuthOperate by looking up the Spring bean named in DataOperateAuth and handing
 * the decision to that bean's ValidateInterface.execute.
 */
package com.pingan.wlt.dc.umic.filter;

import com.pingan.wlt.dc.umic.exception.ValidateInterfaceNotImplementsException;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.springframework.util.Assert;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

public class DataOperateSecurity extends DataOperateAuthInterceptor{

	public static Logger logger = Logger.getLogger(DataOperateSecurity.class);
	
	private WebApplicationContext ctx;
	
	public boolean dataAuthOperate(HttpServletRequest request,
			String name, int type, String[] extendAttr) throws ValidateInterfaceNotImplementsException{
		
		// The web application context is fetched from the request's ServletContext on first use
		// and cached in this field.
		if(ctx == null)
			ctx = WebApplicationContextUtils.getWebApplicationContext(request.getServletContext());   
		
		ValidateInterface validateInterface =null;
		
		// Any lookup failure, including a missing bean or a bean that is not a ValidateInterface,
		// becomes a ValidateInterfaceNotImplementsException that carries the name.
		try{
			validateInterface = (ValidateInterface)ctx.getBean(name);
		}catch(Exception e){
			throw new ValidateInterfaceNotImplementsException(name);
		}
		
		Assert.notNull(validateInterface,"DataOperateAuth注解中name指向的类不存在，或者没在spring容器中");
		
		if(!validateInterface.execute(request, name, type, extendAttr))
			return false;
		
		return true;
	}
}
