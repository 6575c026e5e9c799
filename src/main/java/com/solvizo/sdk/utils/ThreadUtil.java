package com.solvizo.sdk.utils;

/**
 * Runs each task on a thread of its own: some tasks loop a Looper for good, so tasks must never
 * wait for one another.
 */
public enum ThreadUtil {
    INST;

    public void excute(Runnable task) {
        new Thread(task, "solvizo-task").start();
    }
}
