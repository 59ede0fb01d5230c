/*
 * Runs TestDataProvider and UMTestDataProvider as nested TestNG runs, each fed by its XML cases.
 * The test fails if any case fails or is skipped, or if a class runs no case at all.
 */
package com.pingan.wlt.dc.umic.test;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import org.testng.TestListenerAdapter;
import org.testng.TestNG;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

import umstub.UmStubServer;

/** Runs both data-driven classes, fed by their XML cases, against the UM stand-in in this JVM. */
public class DataProvidersTest {

	@BeforeClass
	public void startStandIn() {
		UmStubServer.start();
	}

	@Test
	public void everyCaseOfBothClassesPasses() {
		for (Class<?> c : new Class<?>[] { TestDataProvider.class, UMTestDataProvider.class }) {
			// Passing false turns off the default reporters, so the nested run writes no report
			// files.
			TestNG testng = new TestNG(false);
			testng.setTestClasses(new Class[] { c });
			TestListenerAdapter results = new TestListenerAdapter();
			testng.addListener(results);
			testng.run();
			assertEquals(results.getFailedTests().size() + results.getSkippedTests().size(), 0,
					c.getSimpleName() + ": " + results.getFailedTests());
			// Zero failures alone would also hold if no case ran at all.
			assertTrue(results.getPassedTests().size() > 0, c.getSimpleName() + " ran no case");
		}
	}
}
