/*
 * Reads the configuration reply and exposes its force-update flag and resource URL from the nested
 * data object.
 */
package kr.sysalin.eggconvo.network.data_models;

import kr.sysalin.eggconvo.models.URLs;

public class ConfigurationsResponse extends BaseResponse {
    Configuration data;

    /**
     * Dereferences data directly, so the reply must have carried a data object.
     */
    public boolean isForceUpdate() {
        return data.isForceUpdate();
    }

    public String getResourceUrl() {
        return data.getResourceUrl();
    }

    public static class Configuration {
        boolean isForceUpdate;
        URLs urls;

        public boolean isForceUpdate() {
            return isForceUpdate;
        }

        /**
         * Also requires urls to be present in the JSON.
         */
        public String getResourceUrl() {
            return urls.getResources();
        }
    }
}
