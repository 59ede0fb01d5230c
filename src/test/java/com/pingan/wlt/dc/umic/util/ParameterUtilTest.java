/*
 * Tests ParameterUtil's map of request parameters and its browser-dependent encoding of attachment
 * file names.
 */
package com.pingan.wlt.dc.umic.util;

import static org.testng.Assert.assertEquals;

import java.util.Map;

import org.springframework.mock.web.MockHttpServletRequest;
import org.testng.annotations.Test;

public class ParameterUtilTest {

	@Test
	public void parameterWithSeveralValuesStaysAnArray() {
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.addParameter("id", "1");
		request.addParameter("tag", "a", "b");

		Map<String, Object> parameters = ParameterUtil.getParameters(request);

		assertEquals(parameters.get("id"), "1");
		// A single value comes back as a String, and several values as the whole array.
		assertEquals((Object[]) parameters.get("tag"), new String[] { "a", "b" });
	}

	@Test
	public void attachNameFollowsTheBrowser() throws Exception {
		assertEquals(ParameterUtil.parseBrowerAttachName("报表 1+1.txt", "Mozilla/5.0 Chrome/120.0"),
				"%E6%8A%A5%E8%A1%A8%201%2B1.txt");
		assertEquals(ParameterUtil.parseBrowerAttachName("报表.txt", "Mozilla/5.0 Gecko/20100101 Firefox/120.0"),
				new String("报表.txt".getBytes("UTF-8"), "ISO-8859-1"));
	}
}
