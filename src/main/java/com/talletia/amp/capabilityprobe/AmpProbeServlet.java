/*
 * Serves a GET request by taking three query parameters, passing them to DataGather.Executer, then
 * reparsing the XML string it returns with readFromString and writing it back pretty-printed as
 * UTF-8.
 */
package com.talletia.amp.capabilityprobe;

import com.talletia.amp.capabilityprobe.service.DataGather;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.util.Enumeration;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.jdom.Document;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * 能力探针servlet，请求参数：watchobj_id、watchobj_type、watch_type
 */
public class AmpProbeServlet extends HttpServlet {
	protected void doGet(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {
		String watchobj_id = null;
		String watchobj_type = null;
		String watch_type = null;
		String xmlCapData = null;
		// Set before getWriter is called, so the writer encodes its output as UTF-8.
		resp.setContentType("text/xml;charset=UTF-8"); // 输出类型
		Enumeration enums = req.getParameterNames();
		while (enums.hasMoreElements()) {
			String name = (String) enums.nextElement();
			String[] values = req.getParameterValues(name);
			// Matching by suffix also accepts prefixed names such as form.watchobj_id. Only the
			// first value is kept, and a later matching name overwrites an earlier one. A
			// parameter that never appears stays null, which makes Executer throw on equals and
			// return its 8003 error XML.
			if (name.endsWith("watchobj_id")) {
				watchobj_id = values[0];
			}
			if (name.endsWith("watchobj_type")) {
				watchobj_type = values[0];
			}
			if (name.endsWith("watch_type")) {
				watch_type = values[0];
			}

		}
		
		//调用探针
		xmlCapData = DataGather.Executer(watchobj_id, watchobj_type, watch_type);
		//xmlCapData data to xml document//
		Document doc = readFromString(xmlCapData);
		PrintWriter outs = resp.getWriter();
		Format format = Format.getPrettyFormat();
		format.setEncoding("UTF-8");
		try {
			XMLOutputter outp = new  XMLOutputter();
			outp.setFormat(format);
			outp.output(doc, outs);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		System.out.print(xmlCapData);
	}

	/**
	 * 从字符串导入 xml 。 返回doc 类型；
	 */
	public Document readFromString(String xmlString) {
		try {
			// 创建解析器
			SAXBuilder builder = new SAXBuilder();
			// 获得XML文档到Document文档
			return builder.build(new StringReader(xmlString));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
