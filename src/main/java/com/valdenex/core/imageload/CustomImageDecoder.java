/*
 * Implements Fresco's ImageDecoder on top of BitmapFactory. Decode options come from the encoded
 * image's sample size and the pipeline's bitmap config. The stream is decoded once. The result is
 * wrapped as a static bitmap that the pipeline releases, with rotation data kept for display.
 */
package com.valdenex.core.imageload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.facebook.imagepipeline.bitmaps.SimpleBitmapReleaser;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.decoder.DecodeException;
import com.facebook.imagepipeline.decoder.ImageDecoder;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.image.QualityInfo;

import java.io.InputStream;

/**
 * The image pipeline's decoder: decodes the encoded image with the platform's BitmapFactory, at
 * the sample size the pipeline chose (downsampling) and in the configured bitmap format.
 */
public class CustomImageDecoder implements ImageDecoder {

    /**
     * Used when the pipeline is configured; each call returns a new decoder.
     */
    public static ImageDecoder getCustomImageDecoder(Context context) {
        return new CustomImageDecoder();
    }

    @Override
    public CloseableImage decode(EncodedImage encodedImage, int length, QualityInfo qualityInfo,
                                 ImageDecodeOptions options) {
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        // The pipeline's sample size is used, raised to at least 1 (full size); a sample size of
        // 2, for example, decodes at half the width and half the height.
        bitmapOptions.inSampleSize = Math.max(1, encodedImage.getSampleSize());
        bitmapOptions.inPreferredConfig = options.bitmapConfig;
        InputStream inputStream = encodedImage.getInputStream();
        // A missing stream and a failed decode both end in the same DecodeException.
        Bitmap bitmap = inputStream == null ? null : BitmapFactory.decodeStream(inputStream, null, bitmapOptions);
        if (bitmap == null) {
            throw new DecodeException("Could not decode the image", encodedImage);
        }
        // The releaser frees the bitmap when the last reference closes; rotation angle and EXIF
        // orientation are passed on so the image is turned when shown.
        return new CloseableStaticBitmap(bitmap, SimpleBitmapReleaser.getInstance(), qualityInfo,
                encodedImage.getRotationAngle(), encodedImage.getExifOrientation());
    }
}
