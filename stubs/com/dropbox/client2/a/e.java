/* Stand-in for the Dropbox API, which can't be had here: see README.md. */
package com.dropbox.client2.a;

/** Parse error. */
public class e extends a_2 {
}
