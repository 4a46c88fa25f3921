// Stand-in for the unserved video SDK: settings for a request to the playback server (the authorization token
// that the catalog sends).
package com.brightcove.player.network;

public class HttpRequestConfig {
    private final String brightcoveAuthorizationToken;

    HttpRequestConfig(Builder builder) {
        this.brightcoveAuthorizationToken = builder.token;
    }

    public String getBrightcoveAuthorizationToken() {
        return brightcoveAuthorizationToken;
    }

    public static class Builder {
        String token;

        public Builder setBrightcoveAuthorizationToken(String token) {
            this.token = token;
            return this;
        }

        public HttpRequestConfig build() {
            return new HttpRequestConfig(this);
        }
    }
}
