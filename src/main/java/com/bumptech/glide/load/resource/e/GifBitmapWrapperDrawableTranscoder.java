/*
 * Turns a wrapper resource into one drawable resource. When the wrapper holds a bitmap resource,
 * that resource goes through the injected bitmap transcoder; otherwise the wrapper's c() resource
 * is returned unchanged. The string from a() names this transcoder.
 */
package com.bumptech.glide.load.resource.e;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.i;
import com.bumptech.glide.load.resource.bitmap.j;

/**
 * An {@link c} that converts {@link com.bumptech.glide.load.resource.d.a_2} into
 * {@link com.bumptech.glide.load.resource.a.b}.
 */
public class GifBitmapWrapperDrawableTranscoder implements c<com.bumptech.glide.load.resource.d.a_2, com.bumptech.glide.load.resource.a.b>
{
	private final c<Bitmap, j> bitmapDrawableResourceTranscoder;

	public GifBitmapWrapperDrawableTranscoder(c<Bitmap, j> bitmapDrawableResourceTranscoder)
	{
		this.bitmapDrawableResourceTranscoder = bitmapDrawableResourceTranscoder;
	}

	@Override
	public i<com.bumptech.glide.load.resource.a.b> a(i<com.bumptech.glide.load.resource.d.a_2> toTranscode)
	{
		com.bumptech.glide.load.resource.d.a_2 gifBitmap = toTranscode.b();
		i<Bitmap> bitmapResource = gifBitmap.b();
		i result;
		// A null result from b() selects the other branch. The raw result type lets either
		// resource be returned.
		if (bitmapResource != null)
		{
			result = bitmapDrawableResourceTranscoder.a(bitmapResource);
		} else
		{
			result = gifBitmap.c();
		}
		return result;
	}

	@Override
	public String a()
	{
		return "GifBitmapWrapperDrawableTranscoder.com.bumptech.glide.load.resource.transcode";
	}
}
