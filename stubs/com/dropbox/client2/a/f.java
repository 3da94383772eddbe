/* Stand-in for the Dropbox API, which can't be had here: see README.md. */
package com.dropbox.client2.a;

/** A file transferred only in part. */
public class f extends a_2 {
}
