/* Stand-in for the Dropbox API, which can't be had here: see README.md. */
package com.dropbox.client2;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/** The metadata of a file or folder; o holds a listed folder's entries. */
public class e {

	/** Size in bytes. */
	public final long a;
	/** Whether it is a folder. */
	public final boolean d;
	/** Modified date, RFC 1123. */
	public final String e;
	/** Size as text. */
	public final String j;
	/** A listed folder's entries, else null. */
	public List<e> o;

	private final String name;

	e(File file) {
		name = file.getName();
		d = file.isDirectory();
		a = d ? 0 : file.length();
		SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("GMT"));
		e = format.format(new Date(file.lastModified()));
		j = a < 1024 ? a + " bytes" : a < 1 << 20 ? String.format(Locale.US, "%.1f KB", a / 1024.0)
				: String.format(Locale.US, "%.1f MB", a / 1048576.0);
	}

	/** The name of the file or folder. */
	public String a() {
		return name;
	}
}
