package com.talletia.amp.capabilityprobe.service;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.junit.Test;

public class DataGatherTest {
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
		assertEquals(null, data.getAttributeValue("errorno"));
	}

	@Test
	public void errorsAnswerTheirNumbers() throws Exception {
		assertEquals("8001", data(DataGather.Executer("", "002005", "001001")).getAttributeValue("errorno"));
		Element unknown = data(DataGather.Executer("11", "001001", "002004"));
		assertEquals("8002", unknown.getAttributeValue("errorno"));
		assertEquals(DataGather.PROBE_NEXIST, unknown.getChildText("result"));
		assertEquals("8003", data(DataGather.Executer("11", null, "001001")).getAttributeValue("errorno"));
	}
}
