// Stand-in for the Facebook SDK 4.x (com.facebook, not served here): the answer to a GraphRequest (empty: no Graph API here).
package com.facebook;

public class GraphResponse {
    GraphResponse() {
    }
}
