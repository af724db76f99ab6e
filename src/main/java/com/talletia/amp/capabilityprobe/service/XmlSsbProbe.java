/*
 * Looks up the implementation class for a probe key in ssb-probe.xml, read from the classpath with
 * dom4j on each call. The first probe element whose id attribute equals the key supplies its class
 * attribute.
 */
package com.talletia.amp.capabilityprobe.service;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * ssb-probe.xml文件 不介绍 使用dom4j读取
 * 
 */
public class XmlSsbProbe {
	/**
	 * 使用xml形式读取xml数据
	 * 
	 * @throws DocumentException
	 * @throws FileNotFoundException
	 */
	private Document parseXml(String filePath, String encode)
			throws DocumentException, FileNotFoundException {
		// Errors while opening or parsing are printed and turned into null. That makes
		// getRootElement in getClassConfig throw, so it returns null.
		try (FileInputStream inStream = new FileInputStream(filePath)) {
			SAXReader reader = new SAXReader();
			reader.setEncoding(encode);
			return reader.read(inStream);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * 取xml配置类
	 * 
	 * @param probeKey 探针编号
	 * @return 配置的探针类名，未找到或出错时为null
	 */
	public String getClassConfig(String probeKey) {
		try {
			String returnValue = null;
			String realPath = Thread.currentThread().getContextClassLoader()
					.getResource("ssb-probe.xml").toURI().getPath();
			System.out.println("ssb-probe文件的绝对路径:" + realPath);
			Document document = parseXml(realPath, "UTF-8");
			Element root = document.getRootElement();
			Iterator i = root.elementIterator("probe");
			while (i.hasNext()) {
				Element probe = (Element) i.next();
				String elementId = probe.attributeValue("id");
				// A probe element without an id, or a matching one without a class attribute,
				// throws here. That ends the whole search with null, even if a later element would
				// match.
				if (elementId.equals(probeKey)) {
					returnValue = probe.attribute("class").getValue();
					break;
				}
			}
			return returnValue;
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.print("读取xml文件失败：" + ex.getMessage());
			return null;
		}
	}

	public static void main(String[] args) {
		XmlSsbProbe probe = new XmlSsbProbe();
		String result = probe.getClassConfig("p001001-002005");
		System.out.print(result);
	}

}
