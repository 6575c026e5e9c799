/*
 * Share plugin contract, type code 4, taking one ShareParams argument.
 */
package com.solvizo.sdk;

public interface IShare extends IPlugin{
    int PLUGIN_TYPE = Constants.PLUGIN_TYPE_SHARE;

    void share(ShareParams shareParams);
}
