/*
 * Checks the XML that DataGather.Executer builds from an object id, an object type and a watch
 * type, both for a successful probe and for each error number. A further test loads the class
 * afresh under a context class loader that sees only a folder whose path has a space, so that its
 * static template load runs against that folder.
 */
package com.talletia.amp.capabilityprobe.service;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.StringReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DataGatherTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Parses the text and returns the root's Data child; the checks assume this child is present.
	 */
	private static Element data(String xml) throws Exception {
		return new SAXBuilder().build(new StringReader(xml)).getRootElement().getChild("Data");
	}

	@Test
	public void configuredProbeResultCarriesTheRequest() throws Exception {
		Element data = data(DataGather.Executer("p001001-002005", "002005", "001001"));
		assertEquals("003001", data.getChildText("result"));
		assertEquals("p001001-002005", data.getAttributeValue("watchobj_id"));
		assertEquals("002005", data.getAttributeValue("watchobj_type"));
		assertEquals("001001", data.getAttributeValue("watch_type"));
		// On success no errorno attribute is written, so its lookup yields null.
		assertEquals(null, data.getAttributeValue("errorno"));
	}

	@Test
	public void errorsAnswerTheirNumbers() throws Exception {
		// An empty object id yields error 8001.
		assertEquals("8001", data(DataGather.Executer("", "002005", "001001")).getAttributeValue("errorno"));
		// The id "11" with these types yields 8002, and the result element holds the PROBE_NEXIST
		// constant.
		Element unknown = data(DataGather.Executer("11", "001001", "002004"));
		assertEquals("8002", unknown.getAttributeValue("errorno"));
		assertEquals(DataGather.PROBE_NEXIST, unknown.getChildText("result"));
		// A null object type yields 8003.
		assertEquals("8003", data(DataGather.Executer("11", null, "001001")).getAttributeValue("errorno"));
	}

	@Test
	public void templateLoadsFromAFolderWithASpace() throws Exception {
		File dir = folder.newFolder("with space");
		Files.copy(getClass().getResourceAsStream("/CapabilityData.xml"), dir.toPath().resolve("CapabilityData.xml"));
		URL classes = DataGather.class.getProtectionDomain().getCodeSource().getLocation();
		URL jdom = Element.class.getProtectionDomain().getCodeSource().getLocation();
		Thread thread = Thread.currentThread();
		ClassLoader old = thread.getContextClassLoader();
		// A null parent means this loader sees only the folder, so the template resource can come
		// only from the path with a space.
		thread.setContextClassLoader(new URLClassLoader(new URL[] { dir.toURI().toURL() }, null));
		try {
			// A fresh DataGather class, so that its static block loads the template from the folder.
			Class<?> fresh = new URLClassLoader(new URL[] { classes, jdom }, null).loadClass(DataGather.class.getName());
			String xml = (String) fresh.getMethod("Executer", String.class, String.class, String.class)
					.invoke(null, "", "002005", "001001");
			// Getting 8001 back shows that the fresh class loaded its template and built a normal
			// error answer.
			assertEquals("8001", data(xml).getAttributeValue("errorno"));
		} finally {
			// Restoring the old context loader keeps the temporary folder from leaking into later
			// tests.
			thread.setContextClassLoader(old);
		}
	}
}
