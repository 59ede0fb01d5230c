/*
 * Turns an XML test-data file into a list with one entry per child of the root element. Each entry
 * maps the case's tag name to a map of its parameters. buildMap converts each parameter element
 * recursively: "entity" gives a map of child tag to text, "list" gives an Object array, and other
 * elements give a tag-to-text pair. A file that cannot be read or parsed yields an empty list.
 */
package com.pingan.wlt.dc.umic.test.util;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class ParserXml {
	/**
	 * For example, <cases><getRoles><appCode>A</appCode></getRoles></cases> gives
	 * [{getRoles={appCode=A}}].
	 */
	public List<Object> parser3Xml(String fileName) {
		File inputXml = new File(fileName);
		List<Object> list = new ArrayList<Object>();
		SAXReader saxReader = new SAXReader();
		// external entities and DTDs are resolved to nothing
		saxReader.setEntityResolver(new EntityResolver() {
			public InputSource resolveEntity(String publicId, String systemId)
					throws SAXException, IOException {
				return new InputSource(new StringReader(""));
			}
		});
		try {
			Document document = saxReader.read(inputXml);
			Element root = document.getRootElement();
			for (Iterator<?> i = root.elementIterator(); i.hasNext();) {
				Element caseElement = (Element) i.next();
				Map<String, Object> map = new HashMap<String, Object>();
				// 用于寄存每一队测试用例的数用
				Map<String, Object> tempMap = new HashMap<String, Object>();
				for (Iterator<?> j = caseElement.elementIterator(); j.hasNext();) {
					Element node = (Element) j.next();
					Object built = buildMap(node);
					// A list without a name attribute comes back bare, so it is kept under its tag.
					if (built instanceof Map)
						tempMap.putAll((Map<String, Object>) built);
					else
						tempMap.put(node.getName(), built);
				}
				map.put(caseElement.getName(), tempMap);
				// Repeated case tags each get their own list entry, because every case builds a
				// fresh map.
				list.add(map);
			}
			return list;
		} catch (DocumentException e) {

		}
		return list;
	}

	private Object buildMap(Element element) {
		Map<String, Object> map = new HashMap<String, Object>();
		if (element.getName().equals("entity")) {
			Map<String, Object> entityMap = new HashMap<String, Object>();
			for (Iterator<?> i = element.elementIterator(); i.hasNext();) {
				Element child = (Element) i.next();
				entityMap.put(child.getName(), child.getText());
			}
			if (!StringUtils.isEmpty(element.attributeValue("name")))
				map.put(element.attributeValue("name"), entityMap);
			else
				return entityMap;
			return map;
		}
		if (element.getName().equals("list")) {
			// Math.max keeps the array at least 10 long while still fitting longer lists, and
			// slots past the last child stay null.
			Object[] listArray = new Object[Math.max(10, element.elements().size())];
			int t = 0;
			for (Iterator<?> i = element.elementIterator(); i.hasNext();) {
				Element child = (Element) i.next();
				listArray[t] = buildMap(child);
				t++;
			}
			if (!StringUtils.isEmpty(element.attributeValue("name")))
				map.put(element.attributeValue("name"), listArray);
			else
				return listArray;
			return map;
		}
		// Plain elements inside a list become bare text, not one-entry maps.
		if ("list".equals(element.getParent().getName())) {
			return element.getText();
		}
		map.put(element.getName(), element.getText());
		return map;
	}
}
