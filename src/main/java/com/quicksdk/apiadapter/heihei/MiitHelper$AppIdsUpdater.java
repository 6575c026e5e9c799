package com.quicksdk.apiadapter.heihei;

/**
 * 获取ID回调接口
 */
public interface MiitHelper$AppIdsUpdater {
    /**
     * Receives the three ids read from the supplier.
     */
    void OnIdsAvalid(String _oaid, String _vaid, String _aaid);
}
