/* Stand-in for the Dropbox API, which can't be had here: see README.md. */
package com.dropbox.client2.c;

/** An app key pair. */
public class l {

	public final String a;
	public final String b;

	public l(String key, String secret) {
		a = key;
		b = secret;
	}
}
