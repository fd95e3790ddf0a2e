/*
 * Response type of APIInterface.getXdtApk; the raw results text is parsed on request into nested
 * objects that expose only the Android URL.
 */
package com.taldatec.cfzy.sell_android_app.result;

import com.google.gson.Gson;

public class XdtApkResult extends BaseResult {
    private String results;

    public XdtApk getResults() {
        // Parses anew on each call, returning a fresh object each time. Null results yields null,
        // and malformed text makes Gson throw.
        return new Gson().fromJson(results, XdtApk.class);
    }


    public class XdtApk {

        private Xdt content;

        public Xdt getContent() {
            return content;
        }

        public class Xdt {
            private String androidDownloadUrl;
            private String iosDownloadUrl;

            public String getAndroidDownloadUrl() {
                return androidDownloadUrl;
            }

        }

    }
}
