/* Stand-in for the Dropbox API, which can't be had here: see README.md. */
package com.dropbox.client2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** An upload, made by a(). */
public class h {

	private final File target;
	private final InputStream source;
	private final long length;
	private final i listener;

	h(File target, InputStream source, long length, i listener) {
		this.target = target;
		this.source = source;
		this.length = length;
		this.listener = listener;
	}

	/** Stores the stream in the target; one shorter than its given length is a partial file. */
	public e a() throws com.dropbox.client2.a.a_2 {
		target.getParentFile().mkdirs();
		long copied;
		try (InputStream in = source; OutputStream out = new FileOutputStream(target)) {
			copied = a_2.copy(in, out, listener);
		} catch (IOException ex) {
			throw new com.dropbox.client2.a.c(ex);
		}
		if (copied != length) {
			target.delete();
			throw new com.dropbox.client2.a.f();
		}
		return new e(target);
	}
}
