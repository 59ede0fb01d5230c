/*
 * Spring MVC interceptor that allows a request only when its servlet path matches an Ant pattern
 * from the configured exclude list or from the session's authList. Otherwise it forwards to
 * errorurl and stops the chain. Exclude patterns are checked first and bypass the session
 * entirely. It also publishes errorurl in the ServletContext, where DataOperateAuthInterceptor
 * reads it.
 */
package com.pingan.wlt.dc.umic.filter;

import java.util.List;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.util.AntPathMatcher;
import org.springframework.util.Assert;
import org.springframework.util.PathMatcher;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.ModelAndView;

/**
 * a)在容器中有配置一个参数叫errorurl<br>
 * b) session中有一key 叫authList 是一个List<String>存放的是允许访问的url模式；<br>
 * 
 * 这里都已/开始<br>
 * <br>
 * 以下的exclude的过滤优先于authList的机制<br>
 */
public class AuthInterceptor implements HandlerInterceptor {

	private static final Logger log = Logger.getLogger(AuthInterceptor.class);

	private PathMatcher matcher = new AntPathMatcher();

	private String errorurl;

	private List<String> exclude;
	
	@Override
	public boolean preHandle(HttpServletRequest request,
			HttpServletResponse response, Object handler) throws Exception {

		String servletPath = request.getServletPath();
		// An unset errorurl makes every request fail here with IllegalArgumentException.
		Assert.notNull(errorurl, "拦截器中没配置errorurl");

		if (exclude != null && exclude.size() > 0) {
			for (String e : exclude) {
				if (matcher.match(e, servletPath))
					return true;
			}
		}

		// The error page itself is let through, so the forward below is not denied again.
		if (!servletPath.equals(errorurl)) {
			boolean auth = false;
			HttpSession session = request.getSession();
			ServletContext application = session.getServletContext();

			String url = (String) application.getAttribute("errorurl");

			// The attribute is set only when it is missing or empty, so the first checked request
			// fixes its value.
			if (StringUtils.isEmpty(url))
				application.setAttribute("errorurl", errorurl);

			@SuppressWarnings("unchecked")
			List<String> authList = (List<String>) session
					.getAttribute("authList");
			if (authList != null && authList.size() > 0) {
				for (String a : authList) {
					if (matcher.match(a, servletPath))
						auth = true;
				}
			}

			if (!auth) {
				log.error("url" + servletPath + "没权限,跳转的url为：" + errorurl);
				request.getRequestDispatcher(errorurl).forward(request,
						response);
				return false;
			}
		}
		log.info(servletPath);
		return true;
	}

	/**
	 * No-op; all checks happen in preHandle.
	 */
	@Override
	public void postHandle(HttpServletRequest request,
			HttpServletResponse response, Object handler,
			ModelAndView modelAndView) throws Exception {

	}

	@Override
	public void afterCompletion(HttpServletRequest request,
			HttpServletResponse response, Object handler, Exception ex)
			throws Exception {

	}

	public List<String> getExclude() {
		return exclude;
	}

	public void setExclude(List<String> exclude) {
		this.exclude = exclude;
	}

	public String getErrorurl() {
		return errorurl;
	}

	public void setErrorurl(String errorurl) {
		this.errorurl = errorurl;
	}

}
