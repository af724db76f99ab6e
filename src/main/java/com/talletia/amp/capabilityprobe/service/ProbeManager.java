/*
 * Hands out one shared ProbeManager and, for each probe key, one cached IClientProbe instance.
 * That instance is created by reflection from the class name XmlSsbProbe finds in ssb-probe.xml.
 */
package com.talletia.amp.capabilityprobe.service;

import java.util.HashMap;
import java.util.Map;

/**
 * 探针管理器 
 * 按配置通过反射生成探针并缓存
 *
 */
public final class ProbeManager{
	
	public static ProbeManager Instance = null;
	public static Object objlock = new Object();
	//探针缓存 
	Map<String,IClientProbe> mapProbes = new HashMap<String, IClientProbe>();
	
	private ProbeManager() {

	}
	/**
	 * 获取探针的入口函数
	 * @return	单实例的探针工厂
	 */
	public static ProbeManager getInstance(){	
		
		synchronized(objlock){
			if (Instance == null){
				Instance =new ProbeManager();
			}
		}

		return Instance;
	}
	
	/**
	 * 创建一个Probe 若已经配置过这个Key，则不再创建并且直接返回一个实例。</br>
	 * @param probeKey	获得将创建的探针信息 key
	 * @return	已创建探针或则新建探针的探针引用
	 */
	public IClientProbe CreateProbe( String probeKey)
	{
		//获得探针工厂锁
		synchronized(objlock){
			// Only successful creations are cached, so an unknown key rereads ssb-probe.xml on
			// every call. All lookups and creations hold objlock, the same lock getInstance uses.
			if (mapProbes.containsKey(probeKey)){
				return mapProbes.get(probeKey);
			}
			
			IClientProbe result = null;
			try {

				//获取Probe信息类
				XmlSsbProbe xmlssb = new XmlSsbProbe();
				String className = xmlssb.getClassConfig(probeKey);
				Object bean = null;
				if (className != null) {
					// Needs a public no-argument constructor. A class that does not implement
					// IClientProbe fails the cast below, which is caught and yields null.
					Class c = Class.forName(className);
					bean = c.newInstance();
				}
				if (bean == null) {
					return result;
				}
				result = (IClientProbe) bean;
				mapProbes.put(probeKey, result);
								
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return result;
		}
	}
	

	public static void main(String[] args) {
		String xmlCapData = DataGather.Executer("11", "001001", "002004");
		System.out.println(xmlCapData);
		
	}

}
