/*
 * AsyncTask that reads a whole document file off the main thread and searches its bytes for
 * HistoryFragment.PNG_SIGNATURE. It decodes from that offset to the end, and the Drawable goes to
 * fragment.onThumbnailLoaded on the main thread. No signature, a null decode or a read error all
 * lead to the default drawable.
 */
package garlera.applications.file;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import garlera.applications.allmakers.AppContext;
import garlera.applications.allmakers.DrawableIds;

/**
 * Loads the preview of a document: the PNG embedded in it, found by its signature. A document
 * without one, or one that can't be read, gets the default thumbnail.
 */
public class ThumbnailLoader extends AsyncTask<String, Void, Drawable> {

	private final HistoryFragment fragment;

	public ThumbnailLoader(HistoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected Drawable doInBackground(String... paths) {
		try {
			byte[] data = Files.readAllBytes(new File(paths[0]).toPath());
			int start = indexOf(data, HistoryFragment.PNG_SIGNATURE);
			if (start != -1) {
				// A null bitmap, from bytes that don't decode, falls through to the default
				// thumbnail.
				Bitmap bitmap = BitmapFactory.decodeByteArray(data, start, data.length - start);
				if (bitmap != null) {
					return new BitmapDrawable(AppContext.getInstance().getResources(), bitmap);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return AppContext.getInstance().getResources().getDrawable(DrawableIds.defaultThumbnail);
	}

	private static int indexOf(byte[] data, byte[] pattern) {
		// A plain scan from each offset. In HistoryTest's docA the image follows a 15-byte header,
		// so 15 is returned. Data shorter than the pattern returns -1 at once.
		for (int i = 0; i + pattern.length <= data.length; i++) {
			int j = 0;
			while (j < pattern.length && data[i + j] == pattern[j]) {
				j++;
			}
			if (j == pattern.length) {
				return i;
			}
		}
		return -1;
	}

	@Override
	protected void onPostExecute(Drawable drawable) {
		fragment.onThumbnailLoaded(drawable);
	}
}
