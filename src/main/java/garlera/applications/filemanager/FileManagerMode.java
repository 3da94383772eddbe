/*
 * Chooses whether the file dialog opens a document or offers a field for the save name.
 */
package garlera.applications.filemanager;

public enum FileManagerMode {
	FILE_OPEN, FILE_SAVE
}
