// Stand-in for Google Play services (com.google.android.gms.common.api, not served here): names an API a GoogleApiClient
// is built with, together with its options type.
package com.google.android.gms.common.api;

public final class Api<O extends Api.ApiOptions> {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public interface ApiOptions {
        interface HasOptions extends ApiOptions {
        }
    }
}
