package com.valdenex.common.fresco;

import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;

/**
 * The image pipeline's cache keys: the default ones, so an image's disk cache entry is found under
 * its URL (new SimpleCacheKey(url)) as the share code looks it up.
 */
public class MyCacheKeyFactory extends DefaultCacheKeyFactory {
}
