// Stand-in for Fresco's ImagePipelineConfig (the configuration handed to Fresco.initialize).
package com.facebook.imagepipeline.core;

import android.content.Context;

public class ImagePipelineConfig {
    private final Context context;

    private ImagePipelineConfig(Context context) {
        this.context = context;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * This builder takes no pipeline settings, unlike Fresco's, which offers many.
     */
    public static class Builder {
        private final Context context;

        private Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public ImagePipelineConfig build() {
            return new ImagePipelineConfig(context);
        }
    }
}
