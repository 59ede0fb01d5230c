/*
 * Tests AuthInterceptor.preHandle with mock requests. An excluded path, a path matched by the
 * session's authList and the errorurl itself all pass, while any other path is forwarded to
 * errorurl. Each request's servletPath is set by hand, since the mock request leaves it empty
 * instead of deriving it from the URI.
 */
package com.pingan.wlt.dc.umic.filter;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertNull;
import static org.testng.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.testng.annotations.BeforeMethod;
import org.testng.annotations.Test;

public class AuthInterceptorTest {

	private AuthInterceptor interceptor;

	@BeforeMethod
	public void setUp() {
		interceptor = new AuthInterceptor();
		interceptor.setErrorurl("/error");
		// This pattern covers /login/form, which the first test uses.
		interceptor.setExclude(Collections.singletonList("/login/**"));
	}

	private MockHttpServletRequest request(String path) {
		MockHttpServletRequest request = new MockHttpServletRequest("GET", path);
		request.setServletPath(path);
		// Every helper request carries the same list that OrderController.login stores.
		request.getSession().setAttribute("authList", Arrays.asList("/orders/**", "/download"));
		return request;
	}

	@Test
	public void excludedAllowedAndErrorPathsPass() throws Exception {
		MockHttpServletRequest login = new MockHttpServletRequest("GET", "/login/form");
		login.setServletPath("/login/form");
		assertTrue(interceptor.preHandle(login, new MockHttpServletResponse(), null));

		assertTrue(interceptor.preHandle(request("/orders/save"), new MockHttpServletResponse(), null));

		MockHttpServletRequest error = new MockHttpServletRequest("GET", "/error");
		error.setServletPath("/error");
		MockHttpServletResponse response = new MockHttpServletResponse();
		assertTrue(interceptor.preHandle(error, response, null));
		// No forward is recorded: the error page passes without being sent to itself.
		assertNull(response.getForwardedUrl());
	}

	@Test
	public void pathOutsideAuthListIsForwardedToErrorurl() throws Exception {
		MockHttpServletRequest request = request("/admin");
		MockHttpServletResponse response = new MockHttpServletResponse();

		assertFalse(interceptor.preHandle(request, response, null));
		assertEquals(response.getForwardedUrl(), "/error");
		// preHandle also leaves errorurl in the servlet context; DataOperateSecurityTest sets that
		// same attribute by hand for the other interceptor.
		assertEquals(request.getServletContext().getAttribute("errorurl"), "/error");
	}
}
