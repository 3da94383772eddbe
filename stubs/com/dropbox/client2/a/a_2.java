/* Stand-in for the Dropbox API, which can't be had here: see README.md. */
package com.dropbox.client2.a;

/** Base of the Dropbox API's errors. */
public class a_2 extends Exception {

	public a_2() {
	}

	public a_2(String message, Throwable cause) {
		super(message, cause);
	}
}
