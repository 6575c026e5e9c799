/*
 * Push plugin contract with type code 3; the tag methods are varargs, so they accept any number of
 * tags, including none.
 */
package com.solvizo.sdk;

public interface IPush extends IPlugin{

    int PLUGIN_TYPE = Constants.PLUGIN_TYPE_PUSH;

    void startPush();

    void stopPush();

    void addTags(String... tags);

    void removeTags(String... tags);

    void scheduleNotification(String payload);

    void addAlias(String userid);

    void removeAlias(String userid);

}
