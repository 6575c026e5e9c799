package com.synotra.game.sdk.task;

import java.util.Map;

/**
 * Reply of a TwitterRestClient request, on the main thread. onSuccess gets every HTTP reply
 * (check statusCode); onFailure a network failure. onFinish runs first in both cases.
 */
public class SdkAsyncHttpResponseHandler {

    public void onSuccess(int statusCode, Map<String, String> headers, byte[] body) {
    }

    public void onFailure(Throwable error) {
    }

    public void onFinish() {
    }
}
