/*
 * Answers a capability probe for one login entry by reading Login-probe.xml from the classpath
 * root directory and finding the login elements whose id equals the watched object id. It returns
 * 003001 when such an entry's name and password equal fixed values, and 003002 otherwise,
 * including on any read or parse error.
 */
package com.talletia.amp.capabilityprobe;

import com.talletia.amp.capabilityprobe.service.IClientProbe;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.net.URLDecoder;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * AMP 能力探针实现
 */
public class JavaWebClientProbe implements IClientProbe {
	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.talletia.amp.capabilityprobe.service.IClientProbe#getCapabilityData(String)
	 */
	public String getCapabilityData(String watch_objid) {
		try {
			String name = null, password = null;
			// Turns the root URL into a file path. For example, file:/opt/app/classes/ loses
			// "file" here and the colon next, giving /opt/app/classes/Login-probe.xml, and then
			// escapes such as %20 are decoded.
			String realPath = getClass().getResource("/").toString().substring(4);
			realPath = realPath.substring(1)
					+ "Login-probe.xml";
			realPath = URLDecoder.decode(realPath);

			Document document = parseXml(realPath, "UTF-8");
			Element root = document.getRootElement();
			Iterator i = root.elementIterator("login");
			while (i.hasNext()) {
				Element login = (Element) i.next();
				String elementId = login.attributeValue("id");
				// A login element without an id throws here, and the caught exception yields
				// 003002. An entry whose credentials don't match lets the loop go on to later
				// entries with the same id.
				if (elementId.equals(watch_objid)) {
					name = login.attribute("name").getValue();
					password = login.attribute("password").getValue();
					System.out.println("name=" + name + ";password=******");
					if (name.equals("100001") && password.equals("********")) {
						return "003001";
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.print("读取xml文件失败：" + ex.getMessage());
		}
		return "003002";
	}

	private Document parseXml(String filePath, String encode)
			throws DocumentException, FileNotFoundException {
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
	 * @param args
	 */
	public static void main(String[] args) {
		JavaWebClientProbe probe = new JavaWebClientProbe();
		String result = probe.getCapabilityData("p001001-002005");
		System.out.print(result);
	}

}
