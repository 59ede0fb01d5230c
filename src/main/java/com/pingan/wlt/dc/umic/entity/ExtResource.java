/*
 * Serializable resource bean whose code, name, type and systemCode are all Strings. Unlike the
 * dcds ExtResource, its type is a String and it has no type id, so a property copy between the two
 * carries only name.
 */
package com.pingan.wlt.dc.umic.entity;

import java.io.Serializable;

/**
 * 用户拥有的资源（菜单、按钮）
 */
public class ExtResource implements Serializable {

	private static final long serialVersionUID = 1L;

	private String code;
	private String name;
	private String type;
	private String systemCode;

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

	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}

	public String getSystemCode() {
		return systemCode;
	}
	public void setSystemCode(String systemCode) {
		this.systemCode = systemCode;
	}
}
