package com.pingan.wlt.dc.umic.filter;

import javax.servlet.http.HttpServletRequest;

/**
 * 所有数据行为拦截器都要实现该接口<br>
 * <br>
 * 在ctx容器中实现<br>
 * 
 *
 */
public interface ValidateInterface {

	/**
	 * 校验通过返回true<br>
	 * 否则返回false<br>
	 * @param request
	 * @param name
	 * @param type
	 * @param extendAttr
	 * @return 是否通过校验
	 */
	public boolean execute(HttpServletRequest request, String name, int type, String[] extendAttr);
	
}
