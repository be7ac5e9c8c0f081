package com.flurry.android;

import android.content.Context;

/**
 * Stands in for Flurry Analytics' FlurryAgent (the app's minified com.a.a.b_2): only the builder
 * the app starts the agent with. There is no analytics service here, so nothing is recorded or
 * sent.
 */
public final class FlurryAgent {

    private FlurryAgent() {
    }

    public static class Builder {

        private boolean logEnabled;

        public Builder() {
        }

        public Builder withLogEnabled(boolean logEnabled) {
            this.logEnabled = logEnabled;
            return this;
        }

        /**
         * Empty here, unlike Flurry, which starts its agent.
         */
        public void build(Context context, String apiKey) {
        }
    }
}
