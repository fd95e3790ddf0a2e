/*
 * Response type of APIInterface.getVersion. results keeps the reply as raw text behind a getter
 * only, while nested Versioninfo is a separate holder of four String fields with getters and
 * setters.
 */
package com.taldatec.cfzy.sell_android_app.result;

public class VersionUpdateResult extends BaseResult {

    /**
     * No setter exists and nothing here parses this value, so any structure inside it must be
     * parsed by the caller.
     */
    private String results;

    public String getResults() {
        return results;
    }

    public class Versioninfo {

        public String versionName;
        public String tfUpgrade;
        public String appLink;
        public String versionDesc;

        public String getVersionName() {
            return versionName;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public String getTfUpgrade() {
            return tfUpgrade;
        }

        public void setTfUpgrade(String tfUpgrade) {
            this.tfUpgrade = tfUpgrade;
        }

        public String getAppLink() {
            return appLink;
        }

        public void setAppLink(String appLink) {
            this.appLink = appLink;
        }

        public String getVersionDesc() {
            return versionDesc;
        }

        public void setVersionDesc(String versionDesc) {
            this.versionDesc = versionDesc;
        }
    }

}
