/*
 * Plays a GIF by decoding one frame at a time through a Glide request and handing each finished
 * frame to a FrameCallback on the handler's thread, at the time the decoder says it is due. start
 * sets the running flag and calls loadNextFrame, which advances the decoder, computes a target
 * uptime and requests the frame into a DelayTarget. That target posts MSG_DELAY for its time, and
 * the handler then calls onFrameReady, which swaps currentTarget, notifies the callback, posts
 * MSG_CLEAR for the previous target and requests the next frame. isLoadPending allows one request
 * in flight, and isCancelled makes frames that arrive after clear be cleared instead of shown.
 */
package com.bumptech.glide.load.resource.c;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.bumptech.glide.c_2;
import com.bumptech.glide.e_2;
import com.bumptech.glide.load.b_2;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.UUID;

class GifFrameLoader
{
	private final Handler handler;
	private final com.bumptech.glide.b.a_2 gifDecoder;
	private final FrameCallback callback;
	private c_2<com.bumptech.glide.b.a_2, com.bumptech.glide.b.a_2, Bitmap, Bitmap> requestBuilder;
	private boolean isRunning = false;
	private boolean isLoadPending = false;
	private boolean isCancelled;
	private DelayTarget currentTarget;

	public GifFrameLoader(Context context, FrameCallback callback, com.bumptech.glide.b.a_2 gifDecoder, int width, int height)
	{
		// Passes a null handler, so the other constructor builds one on the main looper.
		this(callback, gifDecoder, null, buildRequestBuilder(context, gifDecoder, width, height, e_2.b(context).a()));
	}

	GifFrameLoader(FrameCallback callback, com.bumptech.glide.b.a_2 gifDecoder, Handler handler,
			c_2<com.bumptech.glide.b.a_2, com.bumptech.glide.b.a_2, Bitmap, Bitmap> requestBuilder)
	{
		// Without a handler, one is made on the main looper with FrameHandlerCallback, so frame
		// delivery runs on the main thread. A supplied handler is used as it is, so MSG_DELAY and
		// MSG_CLEAR go to whatever callback that handler has.
		if (handler == null)
		{
			handler = new Handler(Looper.getMainLooper(), new FrameHandlerCallback());
		}
		this.callback = callback;
		this.gifDecoder = gifDecoder;
		this.handler = handler;
		this.requestBuilder = requestBuilder;
	}

	public void setFrameTransformation(com.bumptech.glide.load.f<Bitmap> transformation)
	{
		if (transformation == null)
		{
			throw new NullPointerException("Transformation must not be null");
		}
		// Only frames requested after this call use the new transformation; a frame already in
		// flight keeps the old builder.
		requestBuilder = requestBuilder.c(transformation);
	}

	public void start()
	{
		// Repeated calls while running do nothing. Resetting isCancelled lets a loader that was
		// cleared run again.
		if (!isRunning)
		{
			isRunning = true;
			isCancelled = false;
			loadNextFrame();
		}
	}

	public void stop()
	{
		// A request already in flight still completes and is shown, but the loadNextFrame call
		// that follows it returns at once, so the chain ends there.
		isRunning = false;
	}

	public void clear()
	{
		stop();
		if (currentTarget != null)
		{
			e_2.a(currentTarget);
			currentTarget = null;
		}

		// A frame that arrives after this point is sent to MSG_CLEAR by onFrameReady instead of
		// becoming current.
		isCancelled = true;
	}

	public Bitmap getCurrentFrame()
	{
		// Null before the first frame arrives and after clear.
		return currentTarget != null ? currentTarget.getResource() : null;
	}

	private void loadNextFrame()
	{
		// At most one DelayTarget is outstanding, and nothing is requested while stopped.
		if (!isRunning || isLoadPending)
		{
			return;
		}
		isLoadPending = true;
		gifDecoder.a(); // 下一帧
		// The decoder's b() value is added to the uptime clock, the clock that sendMessageAtTime
		// uses. For example, an uptime of 10000 and b() of 100 give a target of 10100.
		long targetTime = SystemClock.uptimeMillis() + gifDecoder.b();
		DelayTarget next = new DelayTarget(handler, gifDecoder.d(), targetTime);
		// Each request gets a new UniqueSignature, which equals no other instance, so no two frame
		// requests compare equal by signature.
		requestBuilder.b(new UniqueSignature()).a(next);
	}

	void onFrameReady(DelayTarget delayTarget)
	{
		// After clear, the finished frame is only queued for clearing, and no further frame is
		// requested.
		if (isCancelled)
		{
			handler.obtainMessage(FrameHandlerCallback.MSG_CLEAR, delayTarget).sendToTarget();
			return;
		}
		DelayTarget previous = currentTarget;
		// currentTarget is replaced before the callback runs, so getCurrentFrame inside the
		// callback already returns the new bitmap.
		currentTarget = delayTarget;
		callback.onFrameReady(delayTarget.index);
		if (previous != null)
		{
			// The previous frame is cleared through a queued message, so it is handled only after
			// this message returns.
			handler.obtainMessage(FrameHandlerCallback.MSG_CLEAR, previous).sendToTarget();
		}
		// The flag must drop before loadNextFrame, or its guard would end the chain.
		isLoadPending = false;
		loadNextFrame();
	}

	private static c_2<com.bumptech.glide.b.a_2, com.bumptech.glide.b.a_2, Bitmap, Bitmap> buildRequestBuilder(Context context, com.bumptech.glide.b.a_2 gifDecoder, int width, int height,
			com.bumptech.glide.load.engine.a.c bitmapPool)
	{
		// The decoder is chained in as the request's model, the output is Bitmap,
		// DiskCacheStrategy.NONE is set and the size is the given width and height.
		h frameResourceDecoder = new h(bitmapPool);
		g frameLoader = new g();
		com.bumptech.glide.load.a_2 sourceEncoder = com.bumptech.glide.load.resource.a_2.b();
		return e_2.c(context).a(frameLoader, com.bumptech.glide.b.a_2.class).a(gifDecoder).a(Bitmap.class).b(sourceEncoder)
				.b(frameResourceDecoder).b(true).b(DiskCacheStrategy.NONE).b(width, height);
	}

	/**
	 * Equality and hash come only from the UUID. The default constructor draws a random one, while
	 * the package-private constructor lets two instances share a UUID and compare equal.
	 */
	static class UniqueSignature implements b_2
	{
		private final UUID uuid;

		public UniqueSignature()
		{
			this(UUID.randomUUID());
		}

		UniqueSignature(UUID uuid)
		{
			this.uuid = uuid;
		}

		@Override
		public boolean equals(Object o)
		{
			if (o instanceof UniqueSignature)
			{
				UniqueSignature other = (UniqueSignature) o;
				return other.uuid.equals(uuid);
			}
			return false;
		}

		@Override
		public int hashCode()
		{
			return uuid.hashCode();
		}

		@Override
		public void a(MessageDigest messageDigest) throws UnsupportedEncodingException
		{
			throw new UnsupportedOperationException("Not implemented");
		}
	}

	/**
	 * Holds the decoded bitmap and its frame index until the handler delivers it.
	 */
	static class DelayTarget extends com.bumptech.glide.request.b.g<Bitmap>
	{
		private final Handler handler;
		private final int index;
		private final long targetTime;
		private Bitmap resource;

		public DelayTarget(Handler handler, int index, long targetTime)
		{
			this.handler = handler;
			this.index = index;
			this.targetTime = targetTime;
		}

		public Bitmap getResource()
		{
			return resource;
		}

		@Override
		public void a(Bitmap resource, com.bumptech.glide.request.a.c<? super Bitmap> glideAnimation)
		{
			this.resource = resource;
			// Posting at targetTime keeps a frame that decoded early from showing before it is
			// due. If decoding ran late, the time has already passed and the message is handled as
			// soon as the queue reaches it.
			Message msg = handler.obtainMessage(FrameHandlerCallback.MSG_DELAY, this);
			handler.sendMessageAtTime(msg, targetTime);
		}
	}

	private class FrameHandlerCallback implements Handler.Callback
	{
		public static final int MSG_DELAY = 1;
		public static final int MSG_CLEAR = 2;

		public FrameHandlerCallback()
		{
		}

		@Override
		public boolean handleMessage(Message msg)
		{
			// MSG_DELAY advances playback and reports handled. MSG_CLEAR passes the target to
			// e_2.a, the same call clear uses, and returns false.
			if (msg.what == MSG_DELAY)
			{
				DelayTarget target = (DelayTarget) msg.obj;
				onFrameReady(target);
				return true;
			} else if (msg.what == MSG_CLEAR)
			{
				DelayTarget target = (DelayTarget) msg.obj;
				e_2.a(target);
			}
			return false;
		}
	}

	/**
	 * Receives the decoder index of the frame just made current; the bitmap itself comes from
	 * getCurrentFrame.
	 */
	public interface FrameCallback
	{
		public void onFrameReady(int index);
	}
}
