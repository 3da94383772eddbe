/* Stand-in for the Dropbox API, which can't be had here: see README.md. */
package com.dropbox.client2.a;

import java.io.IOException;

/** An input or output error. */
public class c extends a_2 {

	public c(IOException cause) {
		super(cause.getMessage(), cause);
	}
}
