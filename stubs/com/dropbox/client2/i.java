/* Stand-in for the Dropbox API, which can't be had here: see README.md. */
package com.dropbox.client2;

/** Told the count of bytes transferred so far. */
public abstract class i {

	public abstract void a(long bytes);
}
