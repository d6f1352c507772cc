// Stand-in for Mapbox Search (not served): details of the request a search answered.
package com.mapbox.search;

public final class ResponseInfo {
    private final String query;

    public ResponseInfo(String query) { this.query = query; }
    public String getQuery() { return query; }
}
