/*
 * Gson target for app/update, holding a status and the version data. Gson leaves data null when
 * the answer has no such field.
 */
package com.ralmeza.shoppingguide.model.response;

/**
 * Answer of app/update: the newest version of the app and where to download it.
 */
public class ResponseAppUpdate {

    /**
     * Kept exactly as the server sends it; no value is checked here.
     */
    private int status;
    private Data data;

    public int getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        private int version_code;
        private String version_name;
        private String url;

        public int getVersion_code() {
            return version_code;
        }

        public String getVersion_name() {
            return version_name;
        }

        public String getUrl() {
            return url;
        }
    }
}
