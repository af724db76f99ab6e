/*
 * Builds the XML reply for one probe request. Executer checks the three inputs, forms a probe key,
 * asks the shared ProbeManager for the matching IClientProbe, and wraps either the probe's value
 * or an error code and message into a copy of the CapabilityData.xml template. The template and
 * the manager are set up once in the static block.
 */
package com.talletia.amp.capabilityprobe.service;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Arrays;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

/**
* 数据采集类
* 调用者通过Executer获得包含采集数据的xml字符串。
* 
*/
public final class DataGather {
     /*  探针配置中id的格式串
     */
    public static final String PROBE_KEY_FMT="p%s-%s"; 
    /*
     * 数据协议模板文件
     */
    public static final String CAP_DATA_TPL_FILE="CapabilityData.xml";
    
    /* 输出协议中Data元素名
     * */
    public static final String ELEM_DATA="Data";
    
    /* 输出协议中Data元素属性名
     * */
    public static final String ATTR_WATCHOBJ_ID="watchobj_id";	//探测对象编号
	public static final String ATTR_WATCHOBJ_TYPE="watchobj_type"; //探测对象类型
	public static final String ATTR_WATCH_TYPE= "watch_type";		// 探测类型
    public static final String ATTR_ERRORNO="errorno";	// 错误编号
    public static final String ATTR_ERRORMSG="errormsg"; // 错误消息
    public static final String ATTR_RESULT="result";	//探测结果
    
    //模板文档
    private static Document tplDocument=null;
    /*
     * 两个异常情况过程的默认错误编号。003002为探针探测不存在的错误编号。
     * 8003为系统内部错误默认错误编号
     * */
    public static final String PROBE_NEXIST = "003002"; //未配置探针
    public static final String APP_ERROR = "003002";
    
    //探针管理器
    private static ProbeManager probemanager =null;
    
    
    
    /*静态初始化模块
     * 初始化模板文档 为了提高探针调用效率一次读取 ，每次调用时候调用模板的克隆来避免每次加载模板文档的文档。
     * 
     * */
    static{
    	// LoadXmlFile returns null instead of throwing when the template can't be read, so
    	// tplDocument may stay null. Both wrapper methods need it to be non-null.
    	try{
    		//获得模板文件并且载入。
    		tplDocument = LoadXmlFile(CAP_DATA_TPL_FILE);
    		//获得探针管理器
    		probemanager = ProbeManager.getInstance();
    	} catch(Exception ex){
    		System.out.println(ex.toString());
    	}
    }
    /*
     * 调用者调用此静态方法来实现探测
     * @param watchobjId 探测对象id号
     * @param watchobjType: 探测对象类型
     * @param watchtype: 探测类型
     * 
     * 调用步骤： 输入参数判断-->根据参数配置探针获得探测器-->返回探测值--> 拼接返回结果--->返回
     * 
     * */
    public static String Executer(String watchobjId, String watchobjType,String	watchtype ) {
    	String xmlResult = null;
    	String capData = null;
    	try {
    		String params =  String.format(
    				"参数：watchobjid=%s,watchobj_type=%s,watch_type=%s", 
    					watchobjId,watchobjType,watchtype);
    		// 1 参数判定
    		if (watchobjId.equals("")|| watchobjType.equals("")|| watchtype.equals("")) {
    			// 返回错误xml 
    			xmlResult = makeErrorXmlResult("8001",
					"错误信息：参数为空,参数详细:" + params, APP_ERROR);
    			return xmlResult;
    		}

    		// 获得探针编号
    		// 编号格式如：p001001-002001 即 p探测类型-探测对象类型
    		String probeKey =String.format(PROBE_KEY_FMT, watchtype,watchobjType );
    		// 用探针创建工厂获得探针 ，
    		IClientProbe probe = probemanager.CreateProbe(probeKey);
    		// Null means no class is configured for the key or it could not be instantiated. That
    		// case is reported as 8002, with the key in the message.
    		if (probe != null) {
    			// 获得探针采集名 值
    			capData = probe.getCapabilityData(watchobjId);
    			xmlResult = makeXmlDataResult( watchobjId,  watchobjType, watchtype , capData);
    		} else {
    			// 返回错误xml 
    			
    			xmlResult =makeErrorXmlResult("8002",
    					String.format("系统中未配置探针 id =%s 不存在",probeKey), PROBE_NEXIST);
    		}
    		//返回xmlresult
    		return xmlResult;
    	} catch (Exception ex) {
    		//返回异常错误xml
    		
    		xmlResult =makeErrorXmlResult("8003",
			"错误信息：" + Arrays.toString(ex.getStackTrace()), APP_ERROR);
    		ex.printStackTrace();
    		return xmlResult;
    	}

    }
    /**
	 * 正确探测的结果xml包装
	 * 通过模板 修改其中的属性和结果值元素文本 返回xml 文档 算法简单
	 * @return 包含探测值的xml文本.	 */
	private static String makeXmlDataResult(String watchobjId, String watchobjType,String	watchtype , String data) {

		XMLOutputter XMLOut = new XMLOutputter();
		//克隆一份 模板。
		Document tempDoc = (Document)tplDocument.clone();
		// 初始化模板中节点对象
		Element root = tempDoc.getRootElement();
		Element capData = root.getChild(ELEM_DATA);
		
		// 获得属性节点名和属性 值并 赋值
		capData.setAttribute(ATTR_WATCHOBJ_ID, watchobjId);
		capData.setAttribute(ATTR_WATCHOBJ_TYPE,watchobjType);
		capData.setAttribute(ATTR_WATCH_TYPE,watchtype);

		Element resultNode = capData.getChild(ATTR_RESULT);

	    //设置值
		resultNode.setText(data); 

		//输出模板
		return XMLOut.outputString(tempDoc);
	}
	
	 /**
     * 错误xml包装
	 * @param errorno	探测错误编号
	 * @param errormsg  错误编号详细信息
	 * @param data  探测值
	 * @return	包装的xml字符串
	 */
	private static String makeErrorXmlResult(String errorno, String errormsg,String	data) {

		// Error replies set only errorno on Data and leave the three watch attributes as the
		// template has them. Data must also hold an errormsg child.
		XMLOutputter XMLOut = new XMLOutputter();
		Document tempDoc = (Document)tplDocument.clone();
		// 初始化模板中节点对象
		Element root = tempDoc.getRootElement();
		Element capData = root.getChild(ELEM_DATA);
		
		// 获得属性节点
		capData.setAttribute(ATTR_ERRORNO, errorno);
		
		Element resultNode = capData.getChild(ATTR_RESULT);
		Element errorInfoNode = capData.getChild(ATTR_ERRORMSG);
	    //设置值
		resultNode.setText(data);
		errorInfoNode.setText(errormsg);
		//输出模板
		return XMLOut.outputString(tempDoc);
	}
	
	
	/**
	 * 返回doc文档类型		
	 * @param fileName 文件名
	 * @return	解析好的Document
	 */
	private static Document LoadXmlFile(String fileName) {
		//获得绝对路径
		Document doc = null;
		try {
			// toURI().getPath() yields a decoded file path, so the template must be a plain file
			// on disk. A missing resource, or one packed in a jar, ends in the catch and null is
			// returned.
			String classpathfilename = Thread.currentThread()
					.getContextClassLoader().getResource(fileName).toURI().getPath();
			System.out.println("CapabilityData.xml绝对路径:" + classpathfilename);

			try (InputStream  inStream =new FileInputStream(classpathfilename)) {
				SAXBuilder builder = new SAXBuilder();
				//从文档获得xml对象document
				doc = builder.build(inStream);
			}

		} catch (Exception ex) {
			ex.printStackTrace();	
		}
		return doc;
	}
}
