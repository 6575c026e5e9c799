/*
 * Analytics plugin contract covering payment, item purchase and use, rewards, level and task
 * progress, and login state; its PLUGIN_TYPE is 5, taken from Constants.
 */
package com.solvizo.sdk;

public interface IAnalytics extends IPlugin{
    int PLUGIN_TYPE = Constants.PLUGIN_TYPE_ANALYTICS;

    void use(String goods, int number, double price);

    void pay(double amt, int payType);

    void login(String uid);

    void logout();

    void bonus(String coinType, int num, double price, int bonusReason);

    void buy(String goods, int num, double price);

    void startLevel(String level);

    void finishLevel(String level);

    void failLevel(String level);

    void levelup(int level);

    void startTask(String taskid, String taskname);

    void finishTask(String taskid);

    void failTask(String taskid);
}
