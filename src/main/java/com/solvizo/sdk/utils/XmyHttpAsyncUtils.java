package com.solvizo.sdk.utils;

import android.os.AsyncTask;

import java.util.Map;

/**
 * One POST to the union's check and report endpoints. The request runs in the background and the
 * listener gets the reply body on the main thread; a failed request (no reply, not 2xx) reaches only
 * failure(), which does nothing unless the caller must report it.
 */
public class XmyHttpAsyncUtils extends AsyncTask<Void, Void, String> {

    public interface OnRequestResultsListener {
        void success(String result);

        default void failure() {
        }
    }

    private Map<String, String> params;
    private OnRequestResultsListener listener;
    private String url;

    public void XmyHttpAsyncUtils(Map<String, String> params, OnRequestResultsListener listener, String url) {
        this.params = params;
        this.listener = listener;
        this.url = url;
    }

    @Override
    protected String doInBackground(Void... voids) {
        return _65HttpUtils.httpPost(url, params);
    }

    @Override
    protected void onPostExecute(String result) {
        if (result != null && listener != null) {
            listener.success(result);
        } else if (listener != null) {
            listener.failure();
        }
    }
}
