/*
 * Result of a plug-in's listDirectory, shown by FileManager.showListing. The request is kept so
 * that row clicks build child paths from the folder actually listed.
 */
package garlera.applications.filemanager;

import java.util.Vector;

/**
 * A folder's listing. Items are entries of <user-visible name, extra column text, internal path>.
 */
public class DirectoryListing {

	public final Vector<String[]> folders;
	public final Vector<String[]> files;
	public final FileSystemPlugin plugin;
	public final BrowseRequest request;

	public DirectoryListing(Vector<String[]> folders, Vector<String[]> files,
			FileSystemPlugin plugin, BrowseRequest request) {
		this.folders = folders;
		this.files = files;
		this.plugin = plugin;
		this.request = request;
	}
}
