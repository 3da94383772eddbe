/*
 * A static flag shared by the login flow and the file dialog.
 */
package garlera.applications.filemanager;

public final class LoginState {
	/** When set, the next finished login does not list the plug-in's root. */
	public static boolean skipOpenAfterLogin = false;
}
