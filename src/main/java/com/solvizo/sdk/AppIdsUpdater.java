/*
 * Single-method callback interface that receives an oaid string.
 */
package com.solvizo.sdk;

public interface AppIdsUpdater {
    void OnIdsAvalid(String oaid);
}
