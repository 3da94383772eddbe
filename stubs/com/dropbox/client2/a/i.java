/* Stand-in for the Dropbox API, which can't be had here: see README.md. */
package com.dropbox.client2.a;

/** An error answer of the server: its status code b and its body a. */
public class i extends a_2 {

	/** The body of an error answer: the error a and the text for the user b, which may be null. */
	public static class Body {
		public final String a;
		public final String b;

		Body(String error, String userError) {
			a = error;
			b = userError;
		}
	}

	public final Body a;
	public final int b;

	public i(int status, String error) {
		a = new Body(error, null);
		b = status;
	}

	@Override
	public String getMessage() {
		return b + " " + a.a;
	}
}
