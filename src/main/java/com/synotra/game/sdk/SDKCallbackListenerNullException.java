/*
 * Checked exception that carries only a message and adds no fields of its own.
 */
package com.synotra.game.sdk;

public class SDKCallbackListenerNullException extends Exception {
    public SDKCallbackListenerNullException(String message) {
        super(message);
    }
}
