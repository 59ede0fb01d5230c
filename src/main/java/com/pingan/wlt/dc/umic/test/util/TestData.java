/*
 * Gives each test method of a subclass the cases from an XML file beside that class, making one
 * invocation for each case that has an element for the method.
 */
package com.pingan.wlt.dc.umic.test.util;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.testng.annotations.DataProvider;

/**
 * 测试类的基类：测试用例放在与测试类同名的xml中（与类同包），<br>
 * 每个以测试方法名命名的元素是该方法的一组用例
 */
public class TestData {

	@DataProvider(name = "providerMethod")
	public Object[][] providerMethod(Method method) throws URISyntaxException {
		// getClass() is the subclass at run time, so the file is looked up by that class's name
		// within its own package.
		URL url = getClass().getResource(getClass().getSimpleName() + ".xml");
		if (url == null)
			throw new IllegalStateException("没有找到测试用例文件 " + getClass().getSimpleName() + ".xml");
		List<Object> cases = new ParserXml().parser3Xml(new File(url.toURI()).getPath());
		List<Object[]> rows = new ArrayList<Object[]>();
		for (Object c : cases) {
			Object fields = ((Map<?, ?>) c).get(method.getName());
			if (fields != null)
				rows.add(new Object[] { fields });
		}
		return rows.toArray(new Object[rows.size()][]);
	}
}
