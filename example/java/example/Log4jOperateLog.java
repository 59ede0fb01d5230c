/*
 * Example web app (example/): the host's OperateLogAop, writing the operation log to log4j.
 */
package example;

import com.pingan.wlt.dc.umic.aop.OperateLogAop;

import org.apache.log4j.Logger;

/**
 * Receives the aspect's two callbacks and writes each one as a single log4j line.
 */
public class Log4jOperateLog extends OperateLogAop {

	private static final Logger log = Logger.getLogger(Log4jOperateLog.class);

	public void logAction(String beforeJsonValue, String afterJsonValue, String target, int type,
			Object retVal, String methodName) {
		// For example "order/1 save before [...] after [...]"; retVal is not written.
		log.info(target + "/" + type + " " + methodName + " before " + beforeJsonValue + " after " + afterJsonValue);
	}

	public void catchException(String beforeJsonValue, String target, int type, Exception e,
			String methodName) {
		// Passing e as the last argument makes log4j print its stack trace as well.
		log.error(target + "/" + type + " " + methodName + " failed, before " + beforeJsonValue, e);
	}
}
