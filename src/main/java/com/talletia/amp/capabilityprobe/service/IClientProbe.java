package com.talletia.amp.capabilityprobe.service;

/**
 * AMP 系统客户端探测Probe，为系统提供探测接口。
 * 		
 * 本接口组件 不由单独组件进行提供 而只作为职能约束。实现者为数据采集类调用故不需要部署为bean.			
 *
 */
public interface IClientProbe {
	
    /**
     * AMP系统客户端功能探测 不直接供外部访问 在单独类中把该方法包装
	 * @param watchObjId 受监控设备Id 
	 * @return 字符串的返回结果,异常结果以003XXX形式返回.
	 */
	public String getCapabilityData(String watchObjId);
}
