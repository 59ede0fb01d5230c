/*
 * Tests DataOperateSecurity.preHandle, which finds the validator bean named in a handler method's
 * @DataOperateAuth in the root web context and forwards to the servlet context's errorurl when the
 * validator refuses. setUp builds that context around a MockServletContext with one lambda
 * validator, and every request is built on the same servlet context.
 */
package com.pingan.wlt.dc.umic.filter;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;
import static org.testng.Assert.expectThrows;

import com.pingan.wlt.dc.umic.annotation.DataOperateAuth;
import com.pingan.wlt.dc.umic.exception.ValidateInterfaceNotImplementsException;

import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletContext;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.GenericWebApplicationContext;
import org.springframework.web.method.HandlerMethod;
import org.testng.annotations.BeforeMethod;
import org.testng.annotations.Test;

public class DataOperateSecurityTest {

	/**
	 * save names the registered bean with type 2 and a limit of 1000; remove names a bean that is
	 * not registered.
	 */
	public static class Handler {
		@DataOperateAuth(name = "limitValidator", type = 2, attr = { "1000" })
		public void save() {
		}

		@DataOperateAuth(name = "missingValidator")
		public void remove() {
		}
	}

	private MockServletContext servletContext;
	private DataOperateSecurity security;

	@BeforeMethod
	public void setUp() {
		servletContext = new MockServletContext();
		// Set by hand, as AuthInterceptor would store it, because this interceptor forwards to the
		// value found here.
		servletContext.setAttribute("errorurl", "/error");
		GenericWebApplicationContext root = new GenericWebApplicationContext(servletContext);
		// passes when the amount parameter does not exceed the limit in attr
		root.registerBean("limitValidator", ValidateInterface.class, () -> (request, name, type, attr) ->
				type == 2 && Integer.parseInt(request.getParameter("amount")) <= Integer.parseInt(attr[0]));
		// Beans can be fetched only after refresh.
		root.refresh();
		// This is the key under which Spring looks up the root web context of a servlet context.
		servletContext.setAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE, root);
		security = new DataOperateSecurity();
	}

	private MockHttpServletRequest request(String amount) {
		MockHttpServletRequest request = new MockHttpServletRequest(servletContext);
		request.setParameter("amount", amount);
		return request;
	}

	@Test
	public void validatorDecides() throws Exception {
		HandlerMethod save = new HandlerMethod(new Handler(), "save");
		assertTrue(security.preHandle(request("500"), new MockHttpServletResponse(), save));

		MockHttpServletResponse refused = new MockHttpServletResponse();
		// 5000 is above attr[0] = 1000, so the validator returns false and the request is
		// forwarded.
		assertFalse(security.preHandle(request("5000"), refused, save));
		assertEquals(refused.getForwardedUrl(), "/error");
	}

	@Test
	public void missingValidatorBeanIsReported() throws Exception {
		HandlerMethod remove = new HandlerMethod(new Handler(), "remove");
		expectThrows(ValidateInterfaceNotImplementsException.class,
				() -> security.preHandle(request("1"), new MockHttpServletResponse(), remove));
	}

	@Test
	public void handlerThatIsNoHandlerMethodPasses() throws Exception {
		// Handlers that are not a HandlerMethod are not checked, so even an amount of 5000 passes.
		assertTrue(security.preHandle(request("5000"), new MockHttpServletResponse(), new Object()));
	}
}
