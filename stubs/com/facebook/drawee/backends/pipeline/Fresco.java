// Stand-in for Fresco's entry point. The app shows no drawee view; initialize keeps the
// configuration it is given.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipelineConfig;

public class Fresco {
    private static ImagePipelineConfig config;

    public static void initialize(Context context, ImagePipelineConfig imagePipelineConfig) {
        config = imagePipelineConfig != null ? imagePipelineConfig : ImagePipelineConfig.newBuilder(context).build();
    }
}
