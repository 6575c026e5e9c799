package com.calvera.sdk.interfaces;

/**
 * 插件接口
 */
public interface IPlugin {
    /**
     * 支持调用的接口
     *
     * @param funName 接口名称
     * @return 布尔
     */
    boolean isSupportMethod(String funName);
}
