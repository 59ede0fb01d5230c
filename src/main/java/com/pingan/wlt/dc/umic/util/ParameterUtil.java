package com.pingan.wlt.dc.umic.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletRequest;

import org.springframework.beans.MutablePropertyValues;
import org.springframework.beans.PropertyValue;
import org.springframework.web.bind.ServletRequestParameterPropertyValues;

public class ParameterUtil {
	/**
	 * 获取参数
	 */
	public static Map<String, Object> getParameters(ServletRequest req) {
		MutablePropertyValues mpvs = new ServletRequestParameterPropertyValues(
				req);
		PropertyValue[] pvs = mpvs.getPropertyValues();
		Map<String, Object> parameters = new HashMap<String, Object>();
		for (PropertyValue pv : pvs) {
			// A parameter given several values is stored as its String array.
			parameters.put(pv.getName(), pv.getValue());
		}

		return parameters;
	}



    /**
     *parseBrowerAttachName 处理浏览器下载附件的问题。
     */
    public static String parseBrowerAttachName(String attachName,String agentName) throws UnsupportedEncodingException{
        String returnname = "";
        // Any agent string without "firefox", in any letter case, takes the URL-encoded branch; a
        // null agentName throws NullPointerException here.
        if (agentName.toLowerCase().indexOf("firefox") == -1) {
            /*
             * 非 Firefox：文件名按 UTF-8 进行 URL 编码
             */
            String encodedName = URLEncoder.encode(attachName, "UTF-8");
            // URLEncoder turns spaces into "+", which a browser keeps in the name; a literal "+"
            // is already "%2B", so every "+" left is a space and becomes "%20".
            returnname = encodedName.replace("+", "%20");
        } else {
            /*
             * Firefox：UTF-8 字节按 ISO-8859-1 转成字符串
             */
            String iso = new String(attachName.getBytes("UTF-8"), "ISO_8859_1");
            // Each UTF-8 byte becomes one ISO-8859-1 char, so a three-byte Chinese character
            // yields three chars.
            returnname = iso;
        }
        return returnname;
    }
}
