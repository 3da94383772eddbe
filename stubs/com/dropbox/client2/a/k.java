/* Stand-in for the Dropbox API, which can't be had here: see README.md. */
package com.dropbox.client2.a;

/** Unlinked error. */
public class k extends a_2 {
}
