/*
 * Stand-in for the Dropbox session on Android, with a stand-in for the Dropbox sign-in: see
 * README.md.
 */
package com.dropbox.client2.android;

import com.dropbox.client2.c.k;
import com.dropbox.client2.c.l;
import com.dropbox.client2.c.n;

import java.security.SecureRandom;

/** A session of the app: linked while it holds an access token pair. */
public class a_2 {

	private k accessToken;

	public a_2(l appKeys, n accessType) {
		this(appKeys, accessType, null);
	}

	/**
	 * appKeys and accessType are ignored here, unlike the Dropbox session, which keeps them.
	 */
	public a_2(l appKeys, n accessType, k accessToken) {
		this.accessToken = accessToken;
	}

	/** Unlinks the session: drops its access token pair. */
	public void a() {
		accessToken = null;
	}

	/** The sign-in stand-in: grants this session a new access token pair. */
	public k b() {
		SecureRandom random = new SecureRandom();
		accessToken = new k(Long.toHexString(random.nextLong()), Long.toHexString(random.nextLong()));
		return accessToken;
	}

	/** Whether the session is linked. */
	public boolean c() {
		return accessToken != null && !accessToken.a.isEmpty();
	}
}
