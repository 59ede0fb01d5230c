/*
 * Drives OperateLogAop through a hand-built Spring proxy: a pointcut on @DataOperateLog,
 * doAccessCheck as around advice bound to a RecordingLog, and a class-based proxy of Orders. The
 * tests call the proxy with a one-entry map and compare the JSON arrays recorded before and after
 * the call, or the caught exception.
 */
package com.pingan.wlt.dc.umic.aop;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertSame;
import static org.testng.Assert.expectThrows;

import com.pingan.wlt.dc.umic.annotation.DataOperateLog;
import com.pingan.wlt.dc.umic.annotation.LogAttr;

import java.util.LinkedHashMap;
import java.util.Map;

import org.aspectj.lang.ProceedingJoinPoint;
import org.springframework.aop.aspectj.AspectJAroundAdvice;
import org.springframework.aop.aspectj.AspectJExpressionPointcut;
import org.springframework.aop.aspectj.AspectJPointcutAdvisor;
import org.springframework.aop.aspectj.SingletonAspectInstanceFactory;
import org.springframework.aop.framework.ProxyFactory;
import org.springframework.aop.interceptor.ExposeInvocationInterceptor;
import org.testng.annotations.BeforeMethod;
import org.testng.annotations.Test;

/** OperateLogAop as around advice on @DataOperateLog methods, through a Spring AOP proxy. */
public class OperateLogAopTest {

	/**
	 * The class and its methods are non-final, so the class-based proxy can override each
	 * annotated method.
	 */
	public static class Orders {
		@DataOperateLog(target = "order", type = 1)
		public void save(Map<String, Object> order) {
			order.put("id", 7);
		}

		@DataOperateLog(target = "order", type = 2)
		public void move(String from, @LogAttr Map<String, Object> order) {
			order.put("owner", from);
		}

		@DataOperateLog(target = "order", type = 3)
		public void remove(Map<String, Object> order) {
			throw new IllegalStateException("locked");
		}
	}

	/**
	 * Keeps the callbacks' arguments in fields, so the tests can read them after the call.
	 */
	static class RecordingLog extends OperateLogAop {
		String before, after, target;
		int type;
		Exception caught;

		public void logAction(String beforeJsonValue, String afterJsonValue, String target, int type,
				Object retVal, String methodName) {
			this.before = beforeJsonValue;
			this.after = afterJsonValue;
			this.target = target;
			this.type = type;
		}

		public void catchException(String beforeJsonValue, String target, int type, Exception e,
				String methodName) {
			this.before = beforeJsonValue;
			this.caught = e;
		}
	}

	private RecordingLog log;
	private Orders orders;
	private Map<String, Object> order;

	@BeforeMethod
	public void setUp() throws Exception {
		log = new RecordingLog();
		AspectJExpressionPointcut pointcut = new AspectJExpressionPointcut();
		pointcut.setExpression("@annotation(com.pingan.wlt.dc.umic.annotation.DataOperateLog)");
		// The instance factory hands the advice this one RecordingLog, so its callbacks land where
		// the tests look.
		AspectJAroundAdvice advice = new AspectJAroundAdvice(
				OperateLogAop.class.getMethod("doAccessCheck", ProceedingJoinPoint.class), pointcut,
				new SingletonAspectInstanceFactory(log));
		ProxyFactory factory = new ProxyFactory(new Orders());
		// Orders implements no interface, so the proxy must subclass it; otherwise the cast below
		// would fail.
		factory.setProxyTargetClass(true);
		// Spring's AspectJ around advice needs the current invocation to be exposed, so this
		// interceptor is added ahead of the advisor.
		factory.addAdvice(ExposeInvocationInterceptor.INSTANCE);
		factory.addAdvisor(new AspectJPointcutAdvisor(advice));
		orders = (Orders) factory.getProxy();
		order = new LinkedHashMap<String, Object>();
		order.put("amount", "500");
	}

	@Test
	public void onlyArgumentIsLoggedBeforeAndAfterItsChange() {
		orders.save(order);
		assertEquals(log.before, "[{\"amount\":\"500\"}]");
		// The id added inside save shows that the after value is taken from the same map after the
		// method has run.
		assertEquals(log.after, "[{\"amount\":\"500\",\"id\":7}]");
		assertEquals(log.target, "order");
		assertEquals(log.type, 1);
	}

	@Test
	public void withSeveralArgumentsOnlyLogAttrOnesAreLogged() {
		orders.move("alice", order);
		// The "alice" argument appears nowhere; only the @LogAttr map is serialized.
		assertEquals(log.before, "[{\"amount\":\"500\"}]");
		assertEquals(log.after, "[{\"amount\":\"500\",\"owner\":\"alice\"}]");
	}

	@Test
	public void failureGoesToCatchExceptionAndIsRethrown() {
		IllegalStateException thrown = expectThrows(IllegalStateException.class, () -> orders.remove(order));
		// The very same instance, not a wrapper, is handed to catchException and then rethrown.
		assertSame(log.caught, thrown);
		assertEquals(log.before, "[{\"amount\":\"500\"}]");
	}
}
