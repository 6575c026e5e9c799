/*
 * Splits a URL at its first '?' into a base and a filtered query string, and turns a query string
 * into a key-sorted map. Only parts where split on '=' gives exactly two pieces survive dealUrl.
 */
package com.calvera.sdk.view.web;

import android.text.TextUtils;

import java.util.TreeMap;

public class DealeUrl {

    public static class DealedUrl {
        public DealedUrl(){
        }
        public String url;
        public String params;
    }

    public static DealedUrl dealUrl(String url){
        DealedUrl dealedUrl = new DealedUrl();
        if(!url.contains("?")){
            dealedUrl.url = url;
            dealedUrl.params = "";
        }else{
            String params = url.substring(url.indexOf("?") + 1);
            dealedUrl.url = url.substring(0,url.indexOf("?"));
            String[] temp = params.split("&");
            StringBuilder stringBuilder = new StringBuilder();
            for (String s :temp){
                if(s.split("=").length==2){
                    stringBuilder.append(s).append("&");
                }
            }
            // Drops the trailing '&' added after the last kept pair; with no kept pairs params is
            // "".
            if(stringBuilder.length() >0){
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            }
            dealedUrl.params = stringBuilder.toString();
        }
        return dealedUrl;
    }


    public static TreeMap<String,String> getMapFromString(String params){
        TreeMap<String,String> treeMap = new TreeMap<>();
        if(!TextUtils.isEmpty(params)){
            String[] temp = params.split("&");
            for(String s : temp){
                String[] pair = s.split("=");
                // Unlike dealUrl this accepts three or more pieces, so "a=b=c" maps a to b. A
                // repeated key keeps its last value.
                if(pair.length >= 2){
                    treeMap.put(pair[0],pair[1]);
                }
            }
        }
        return treeMap;
    }
}
