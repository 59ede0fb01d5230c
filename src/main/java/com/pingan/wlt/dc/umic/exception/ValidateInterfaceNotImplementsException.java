/*
 * Checked exception whose fixed message says that ValidateInterface is not implemented.
 */
package com.pingan.wlt.dc.umic.exception;

/**
 * 用户自定义类没有实现接口类
 * 
 * @see com.pingan.wlt.dc.umic.filter.ValidateInterface
 *
 */
public class ValidateInterfaceNotImplementsException extends Exception{

	private static final long serialVersionUID = 1L;
	
	public ValidateInterfaceNotImplementsException(){
		super("没有实现接口ValidateInterface");
	}
	
	/**
	 * Prefixes the given name to the message; DataOperateSecurity passes the bean name here.
	 */
	public ValidateInterfaceNotImplementsException(String className){
		super(className+"类，没有实现接口ValidateInterface");
	}
	
}
