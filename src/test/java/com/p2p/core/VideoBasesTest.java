package com.p2p.core;

import static com.p2p.core.LiveViewTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class VideoBasesTest {

	public static class VideoScreen extends BaseVideoActivity {
		boolean started, failed;

		@Override
		protected void onCreate(Bundle bundle) {
			super.onCreate(bundle);
			videoView = new P2PView(this, null);
			setContentView(videoView);
			playChannel(1);
		}

		@Override
		protected void onVideoStarted() {
			started = true;
		}

		@Override
		protected void onStreamFailed() {
			failed = true;
		}

		@Override
		protected void onStreamStopped() {
		}

		@Override
		public int getTimeout() {
			return 10;
		}
	}

	public static class PlaybackScreen extends BasePlayBackActivity {
		boolean started;

		@Override
		protected void onCreate(Bundle bundle) {
			super.onCreate(bundle);
			playbackView = new P2PView(this, null);
			setContentView(playbackView);
			seekTo(0);
		}

		@Override
		protected void onPlaybackStarted() {
			started = true;
		}

		@Override
		protected void onStreamFailed() {
		}

		@Override
		protected void onStreamStopped() {
		}

		@Override
		public int getTimeout() {
			return 10;
		}
	}

	@Test
	public void screensStartOnReadyAndPassControlsToPlayer() throws Exception {
		assertTrue(P2PCore.getInstance().call("3100002", "123456"));
		ActivityController<VideoScreen> video = Robolectric.buildActivity(VideoScreen.class).setup();
		waitFor(() -> video.get().started);
		MediaPlayer player = MediaPlayer.getInstance();
		assertSame(video.get().videoView, player.display);
		BaseVideoActivity.setMute(true);
		assertTrue(player.muted);
		assertFalse(BaseVideoActivity.isLocalVideoEnabled());
		BaseVideoActivity.fillVideoFrame(new byte[6], 3, 2, 0);
		assertTrue(BaseVideoActivity.isLocalVideoEnabled());
		assertTrue(BaseVideoActivity.isLocalVideoPreview());
		video.pause().stop().destroy();

		PlaybackScreen playback = Robolectric.buildActivity(PlaybackScreen.class).setup().get();
		waitFor(() -> playback.started);
		assertSame(playback.playbackView, player.display);
		BasePlayBackActivity.controlRecordPlayback(30);
		assertEquals(4, MediaPlayer.recCommand);
		assertEquals(30, MediaPlayer.recValue);
	}

	@Test
	public void refusedCallFailsTheStream() throws Exception {
		assertFalse(P2PCore.getInstance().call("3100002", "654321"));
		VideoScreen video = Robolectric.buildActivity(VideoScreen.class).setup().get();
		waitFor(() -> video.failed);
		assertFalse(video.started);
	}
}
