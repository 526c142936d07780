/*
 * Builds Fresco's image pipeline configuration for the given context, with every builder option
 * left at its default.
 */
package com.pelraria.lib.common.image.config;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipelineConfig;

/**
 * Fresco 图片管线配置。
 */
public class ImageLoaderConfig {

    public static ImagePipelineConfig create(Context context) {
        return ImagePipelineConfig.newBuilder(context).build();
    }
}
