/*
 * Reads the activity's callId on every accept call, so a change to it applies from the next
 * listing on.
 */
package com.landalia.activity;

import java.io.File;
import java.io.FileFilter;

/**
 * The files of the image directory; when the viewer has a call id, only those named with it.
 */
public class ImageFileFilter implements FileFilter {

	private final QyImageSeeActivity activity;

	public ImageFileFilter(QyImageSeeActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean accept(File pathname) {
		// Directories are always rejected; a null callId accepts every file, otherwise a name
		// matches if it contains callId anywhere, e.g. callId "123" accepts "a_123.jpg".
		return pathname.isFile() && (activity.callId == null || pathname.getName().contains(activity.callId));
	}
}
