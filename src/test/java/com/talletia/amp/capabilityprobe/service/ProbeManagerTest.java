/*
 * Checks that the ProbeManager singleton maps a configured id to a JavaWebClientProbe, returns the
 * same instance on repeated calls and returns null for unknown ids. A second test writes a
 * one-entry configuration into a folder with a space and points the context class loader at it.
 */
package com.talletia.amp.capabilityprobe.service;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;

import com.talletia.amp.capabilityprobe.JavaWebClientProbe;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ProbeManagerTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void createsTheConfiguredProbeOnceAndNullForUnknownKeys() {
		ProbeManager manager = ProbeManager.getInstance();
		IClientProbe probe = manager.CreateProbe("p001001-002005");
		assertTrue(probe instanceof JavaWebClientProbe);
		// The second call for the same id must return the identical object, not a new probe.
		assertSame(probe, manager.CreateProbe("p001001-002005"));
		assertNull(manager.CreateProbe("p999999-999999"));
	}

	@Test
	public void readsTheConfigurationFromAFolderWithASpace() throws Exception {
		File dir = folder.newFolder("with space");
		// The file maps one id, p000000-000000, to the probe class by its full name.
		Files.write(dir.toPath().resolve("ssb-probe.xml"), ("<probes><probe id=\"p000000-000000\" class=\""
				+ JavaWebClientProbe.class.getName() + "\"/></probes>").getBytes("UTF-8"));
		Thread thread = Thread.currentThread();
		ClassLoader old = thread.getContextClassLoader();
		// With a null parent the loader finds ssb-probe.xml only in the spaced folder.
		thread.setContextClassLoader(new URLClassLoader(new URL[] { dir.toURI().toURL() }, null));
		try {
			// The id is listed only in the written file, so finding it shows the configuration was
			// read from that folder.
			assertTrue(ProbeManager.getInstance().CreateProbe("p000000-000000") instanceof JavaWebClientProbe);
		} finally {
			thread.setContextClassLoader(old);
		}
	}
}
