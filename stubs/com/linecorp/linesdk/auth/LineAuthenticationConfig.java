// Stand-in for LINE's login SDK (not served; no LINE app here): the channel to log in to.
package com.linecorp.linesdk.auth;

public class LineAuthenticationConfig {
    public final String channelId;

    private LineAuthenticationConfig(String channelId) {
        this.channelId = channelId;
    }

    public static class Builder {
        private final String channelId;

        public Builder(String channelId) {
            this.channelId = channelId;
        }

        public LineAuthenticationConfig build() {
            return new LineAuthenticationConfig(channelId);
        }
    }
}
