/*
 * Checks that the probe answers 003001 for the configured identifier and 003002 for any other
 * string.
 */
package com.talletia.amp.capabilityprobe;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class JavaWebClientProbeTest {
	private final JavaWebClientProbe probe = new JavaWebClientProbe();

	@Test
	public void checkedLoginAnswers003001() {
		assertEquals("003001", probe.getCapabilityData("p001001-002005"));
	}

	@Test
	public void otherCredentialsOrUnknownIdAnswer003002() {
		// Both a wrong credential and an unknown id fall into the same 003002 answer.
		assertEquals("003002", probe.getCapabilityData("wrong-password"));
		assertEquals("003002", probe.getCapabilityData("no-such-id"));
	}
}
