package com.solvizo.sdk.utils;

import android.os.AsyncTask;

import java.util.Map;

/**
 * POSTs the params in the background, then hands the reply (null on failure) to the delegate on
 * the main thread.
 */
public class ReqTask extends AsyncTask<Void, Void, String> {

    private AsynTaskDelegate delegate;
    private Map<String, String> params;
    private String url;

    public ReqTask(AsynTaskDelegate delegate, Map<String, String> params, String url) {
        this.delegate = delegate;
        this.params = params;
        this.url = url;
    }

    @Override
    protected String doInBackground(Void... voids) {
        return _65HttpUtils.httpPost(url, params);
    }

    @Override
    protected void onPostExecute(String result) {
        delegate.execute(result);
    }
}
