package com.solvizo.sdk.utils;

import android.os.AsyncTask;

import java.util.Map;

/**
 * One POST to the union's check and report endpoints. The request runs in the background and the
 * listener gets the reply body on the main thread; a failed request never reaches the listener.
 */
public class XmyHttpAsyncUtils extends AsyncTask<Void, Void, String> {

    public interface OnRequestResultsListener {
        void success(String result);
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
        }
    }
}
