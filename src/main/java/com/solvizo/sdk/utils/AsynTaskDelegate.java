/*
 * Callback contract for an asynchronous task that hands its raw string result to execute when
 * finished.
 */
package com.solvizo.sdk.utils;

/***
 * 异步任务，执行完毕后，进行回调Delegate
 * 
 */
public interface AsynTaskDelegate {

	void execute(String result);

}
