/*
 * Stand-in for the Dropbox API, which can't be had here: see README.md. The account's files are
 * those of the folder that the system property "dropbox.folder" names.
 */
package com.dropbox.client2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/** The API of a session. Paths start at the account's root, e.g. "/docs/a.txt". */
public class a_2<T extends com.dropbox.client2.android.a_2> {

	private final T session;

	public a_2(T session) {
		this.session = session;
	}

	public T a() {
		return session;
	}

	private File file(String path) throws com.dropbox.client2.a.a_2 {
		if (!session.c()) {
			throw new com.dropbox.client2.a.k();
		}
		String root = System.getProperty("dropbox.folder", System.getProperty("java.io.tmpdir") + "/dropbox");
		return new File(root, path);
	}

	private File existing(String path) throws com.dropbox.client2.a.a_2 {
		File file = file(path);
		if (!file.exists()) {
			throw new com.dropbox.client2.a.i(404, "Path '" + path + "' not found");
		}
		return file;
	}

	/** Metadata of a path, with a folder's entries when list is set. */
	public e a(String path, int fileLimit, boolean list) throws com.dropbox.client2.a.a_2 {
		// fileLimit is never read here, so a listing is never cut short or refused. The Dropbox
		// API throws when a folder holds more entries than the limit.
		File file = existing(path);
		e metadata = new e(file);
		if (list && metadata.d) {
			File[] children = file.listFiles();
			Arrays.sort(children);
			metadata.o = new ArrayList<e>();
			for (File child : children) {
				metadata.o.add(new e(child));
			}
		}
		return metadata;
	}

	/** Downloads a file into the stream. */
	public void a(String path, OutputStream out, i listener) throws com.dropbox.client2.a.a_2 {
		try (InputStream in = new FileInputStream(existing(path))) {
			copy(in, out, listener);
		} catch (IOException ex) {
			throw new com.dropbox.client2.a.c(ex);
		}
	}

	/** An upload of length bytes of the stream to the path; h.a() makes it. */
	public h a(String path, InputStream in, long length, i listener) throws com.dropbox.client2.a.a_2 {
		return new h(file(path), in, length, listener);
	}

	/** Deletes a file or a folder with all it holds. */
	public void b(String path) throws com.dropbox.client2.a.a_2 {
		delete(existing(path));
	}

	private static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}

	/** Moves a file or folder to a path that is free. */
	public void a(String from, String to) throws com.dropbox.client2.a.a_2 {
		File source = existing(from);
		File target = file(to);
		if (target.exists()) {
			throw new com.dropbox.client2.a.i(403, "A file with that name already exists at path '" + to + "'");
		}
		if (!source.renameTo(target)) {
			throw new com.dropbox.client2.a.c(new IOException("Can't move '" + from + "' to '" + to + "'"));
		}
	}

	/** Creates a folder. */
	public void a(String path) throws com.dropbox.client2.a.a_2 {
		File folder = file(path);
		if (folder.exists()) {
			throw new com.dropbox.client2.a.i(403, "A file with that name already exists at path '" + path + "'");
		}
		if (!folder.mkdirs()) {
			throw new com.dropbox.client2.a.c(new IOException("Can't create '" + path + "'"));
		}
	}

	/**
	 * The listener is called after every buffer and must not be null here, while the Dropbox API
	 * accepts null for no progress updates.
	 */
	static long copy(InputStream in, OutputStream out, i listener) throws IOException {
		byte[] buffer = new byte[8192];
		long total = 0;
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
			total += n;
			listener.a(total);
		}
		return total;
	}
}
