/*
 * Stands in for the camera kit's native video decoder and renderer (com.p2p.core.MediaPlayer),
 * which cannot run here. Started on a P2PView, it fills the view with one plain frame (the device
 * sends no real picture), drawn on its surface where there is one and shown as the view's
 * background, since this host's surfaces give no canvas. It reports the start and mute changes
 * to the view's callback, saves the frame as a PNG named with the called device's id when asked
 * for a capture, and keeps the local video frames and the playback control it is given.
 */
package com.p2p.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.SurfaceHolder;

import com.landalia.util.AreaNames;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class MediaPlayer {

	/** The colour of the plain frame. */
	static final int FRAME_COLOR = 0xFF2E7D32;

	private static MediaPlayer instance;

	volatile P2PView display;
	volatile Bitmap frame;
	volatile boolean muted;
	private volatile CaptureListener captureListener;
	/** The last local video frame given. */
	static volatile byte[] localFrame;
	/** The last playback control: command and value. */
	static volatile int recCommand, recValue;

	public static synchronized MediaPlayer getInstance() {
		if (instance == null) {
			instance = new MediaPlayer();
		}
		return instance;
	}

	/** A new stream: no frame and no local video yet. */
	public static void nativeInit(MediaPlayer player) {
		player.frame = null;
		localFrame = null;
	}

	public void setDisplay(P2PView view) {
		display = view;
	}

	/** Draws the frame once; it never changes, so the frame rate has nothing to pace. */
	public void start(int frameRate) {
		P2PView view = display;
		int width = view.getWidth() > 0 ? view.getWidth() : 320;
		int height = view.getHeight() > 0 ? view.getHeight() : 240;
		Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		picture.eraseColor(FRAME_COLOR);
		frame = picture;
		SurfaceHolder holder = view.getHolder();
		// No canvas while the view has no surface.
		Canvas canvas = holder.lockCanvas();
		if (canvas != null) {
			canvas.drawBitmap(picture, 0, 0, null);
			holder.unlockCanvasAndPost(canvas);
		}
		view.post(() -> view.setBackground(new BitmapDrawable(view.getResources(), picture)));
		if (view.callback != null) {
			view.callback.onStarted();
		}
	}

	public void _SetMute(boolean mute) {
		muted = mute;
		P2PView view = display;
		if (view != null && view.callback != null) {
			view.callback.onMuteChanged(mute);
		}
	}

	public void setCaptureListener(CaptureListener listener) {
		captureListener = listener;
	}

	/** Saves the shown frame; nothing is saved before a frame was drawn. */
	public void _CaptureScreen() {
		Bitmap picture = frame;
		P2PView view = display;
		boolean saved = false;
		if (picture != null && view != null) {
			File dir = AreaNames.getImageDirectory(view.getContext());
			dir.mkdirs();
			File file = new File(dir, P2PCore.getInstance().getCallId() + "_" + System.currentTimeMillis() + ".png");
			try (FileOutputStream out = new FileOutputStream(file)) {
				saved = picture.compress(Bitmap.CompressFormat.PNG, 100, out);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		CaptureListener listener = captureListener;
		if (listener != null) {
			listener.onCaptured(saved);
		}
	}

	/** A frame of the phone's own camera, to be sent to the device. */
	public void _FillVideoRawFrame(byte[] data, int length, int width, int height, int format) {
		byte[] copy = new byte[length];
		System.arraycopy(data, 0, copy, 0, length);
		localFrame = copy;
	}

	/**
	 * 0: is local video on (frames are being given); 1: is its preview shown (local video on and
	 * a stream drawn). 1 for yes, 0 for no.
	 */
	public static int iLocalVideoControl(int what) {
		boolean local = localFrame != null;
		if (what == 0) {
			return local ? 1 : 0;
		}
		return what == 1 && local && getInstance().frame != null ? 1 : 0;
	}

	public static void iRecFilePlayingControl(int command, int value, byte[] data) {
		recCommand = command;
		recValue = value;
	}
}
