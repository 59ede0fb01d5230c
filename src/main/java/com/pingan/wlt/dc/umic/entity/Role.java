/*
 * Serializable role bean with a Long rid, which may be null, and three Strings. None of its
 * property names match the dcds Role's rolename and roledesc, so a property copy between the two
 * types sets nothing.
 */
package com.pingan.wlt.dc.umic.entity;

import java.io.Serializable;

/**
 * 角色：rid 为角色ID，code 为角色编码，name 为角色名称，systemCode 为系统来源
 */
public class Role implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long rid;
	private String code;
	private String name;
	private String systemCode;

	public Long getRid() {
		return rid;
	}
	public void setRid(Long rid) {
		this.rid = rid;
	}

	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	public String getSystemCode() {
		return systemCode;
	}
	public void setSystemCode(String systemCode) {
		this.systemCode = systemCode;
	}
}
