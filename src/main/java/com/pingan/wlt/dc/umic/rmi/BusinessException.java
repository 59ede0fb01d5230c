/*
 * Checked exception, so callers must catch or declare it; it carries only a message.
 */
package com.pingan.wlt.dc.umic.rmi;

/**
 * 安全服务拒绝请求时抛出的业务异常
 */
public class BusinessException extends Exception {

	private static final long serialVersionUID = 1L;

	public BusinessException(String message) {
		super(message);
	}
}
