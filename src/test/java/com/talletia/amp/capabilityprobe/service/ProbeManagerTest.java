package com.talletia.amp.capabilityprobe.service;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.talletia.amp.capabilityprobe.JavaWebClientProbe;

import org.junit.Test;

public class ProbeManagerTest {
	@Test
	public void createsTheConfiguredProbeOnceAndNullForUnknownKeys() {
		ProbeManager manager = ProbeManager.getInstance();
		IClientProbe probe = manager.CreateProbe("p001001-002005");
		assertTrue(probe instanceof JavaWebClientProbe);
		assertSame(probe, manager.CreateProbe("p001001-002005"));
		assertNull(manager.CreateProbe("p999999-999999"));
	}
}
