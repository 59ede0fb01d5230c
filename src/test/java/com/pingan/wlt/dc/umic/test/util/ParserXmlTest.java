/*
 * Checks the structure parser3Xml builds from a temporary file: one map per case element, keyed by
 * the element's name, whose value maps each child element to its text.
 */
package com.pingan.wlt.dc.umic.test.util;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNull;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.testng.annotations.Test;

public class ParserXmlTest {

	@Test
	public void caseElementsBecomeFieldMaps() throws Exception {
		File xml = File.createTempFile("cases", ".xml");
		xml.deleteOnExit();
		Files.write(xml.toPath(), ("<cases><save>"
				+ "<umid>u1</umid>"
				+ "<entity name=\"user\"><umid>u2</umid></entity>"
				+ "<list name=\"roles\"><entity><code>R1</code></entity><code>R2</code></list>"
				+ "</save><save><umid>u3</umid></save></cases>").getBytes(StandardCharsets.UTF_8));

		List<Object> cases = new ParserXml().parser3Xml(xml.getPath());

		assertEquals(cases.size(), 2);
		Map<?, ?> fields = (Map<?, ?>) ((Map<?, ?>) cases.get(0)).get("save");
		assertEquals(fields.get("umid"), "u1");
		// An entity element becomes a nested map stored under its name attribute.
		assertEquals(((Map<?, ?>) fields.get("user")).get("umid"), "u2");
		// A list element becomes an Object array: an entity child gives a map, and a text child
		// gives its string.
		Object[] roles = (Object[]) fields.get("roles");
		// The array has length 10 even though only two items were given; the remaining slots hold
		// null.
		assertEquals(roles.length, 10);
		assertEquals(((Map<?, ?>) roles[0]).get("code"), "R1");
		assertEquals(roles[1], "R2");
		assertNull(roles[2]);
		assertEquals(((Map<?, ?>) ((Map<?, ?>) cases.get(1)).get("save")).get("umid"), "u3");
	}
}
