/*
 * Immutable wrapper handed from FileManager.browse to the plug-in and back inside its
 * DirectoryListing.
 */
package garlera.applications.filemanager;

/** A folder to list, with the plug-in's name before it, e.g. "Dropbox/docs". */
public class BrowseRequest {

	public final String path;

	public BrowseRequest(String path) {
		this.path = path;
	}
}
