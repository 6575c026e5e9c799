/*
 * Download plugin contract, tagged with type code 6 from Constants.
 */
package com.solvizo.sdk;

public interface IDownload extends IPlugin{
    int PLUGIN_TYPE = Constants.PLUGIN_TYPE_DOWNLOAD;

    void download(String url, boolean isForce, boolean isBackground);
}
