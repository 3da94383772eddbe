/* Stand-in for the Dropbox API, which can't be had here: see README.md. */
package com.dropbox.client2.a;

/** FileSize error. */
public class b extends a_2 {
}
