/* Stand-in for the Dropbox API, which can't be had here: see README.md. */
package com.dropbox.client2.c;

/** An access token pair. */
public class k {

	public final String a;
	public final String b;

	public k(String key, String secret) {
		a = key;
		b = secret;
	}
}
