/*
 * DROPBOX is the only constant; writeKeyToken takes it as its first argument.
 */
package garlera.applications.allmakers;

/** Cloud storages whose login keys are kept in the settings file. */
public enum StorageType {
	DROPBOX
}
