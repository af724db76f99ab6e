/*
 * Drives the servlet's GET handler with mocked request and response objects and checks the XML it
 * writes back. The request offers three parameters, and the captured output must hold the probe
 * result and echo each parameter as an attribute.
 */
package com.talletia.amp.capabilityprobe;

import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.Collections;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.Test;

public class AmpProbeServletTest {
	@Test
	public void doGetAnswersTheProbeResultAsXml() throws Exception {
		HttpServletRequest req = mock(HttpServletRequest.class);
		HttpServletResponse resp = mock(HttpServletResponse.class);
		// The names come from a one-shot enumeration, and each value is a one-element array, so
		// the servlet sees a single value per parameter.
		when(req.getParameterNames()).thenReturn(Collections.enumeration(
				Arrays.asList("watchobj_id", "watchobj_type", "watch_type")));
		when(req.getParameterValues("watchobj_id")).thenReturn(new String[] { "p001001-002005" });
		when(req.getParameterValues("watchobj_type")).thenReturn(new String[] { "002005" });
		when(req.getParameterValues("watch_type")).thenReturn(new String[] { "001001" });
		StringWriter out = new StringWriter();
		// The response writer wraps a StringWriter, so everything the servlet prints can be read
		// back after the call.
		when(resp.getWriter()).thenReturn(new PrintWriter(out));

		new AmpProbeServlet().doGet(req, resp);

		String xml = out.toString();
		// The output is passed as the failure message so that a failed check shows the whole XML.
		// The checks use contains, so attribute order and spacing are not fixed.
		assertTrue(xml, xml.contains("<result>003001</result>"));
		assertTrue(xml, xml.contains("watchobj_id=\"p001001-002005\""));
		assertTrue(xml, xml.contains("watchobj_type=\"002005\""));
		assertTrue(xml, xml.contains("watch_type=\"001001\""));
	}
}
