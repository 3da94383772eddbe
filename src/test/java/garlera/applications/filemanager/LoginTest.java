/*
 * Tests the file dialog's Dropbox login and logout against the stub API, whose account root is a
 * temporary folder holding one subfolder, "docs". login() clicks the account button as a user
 * would and checks that the OAuth web view activity is started. It then runs that activity, which
 * must finish on its own, and pauses and resumes the main activity to imitate coming back from
 * sign-in. The tests then check the settings text, the button label, the root listing, the
 * no-network path and reading the keys again at a later start.
 */
package garlera.applications.filemanager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import garlera.applications.TestApp;
import garlera.applications.allmakers.GarleRaActivity;
import garlera.applications.allmakers.MainGarleRaClass;
import garlera.applications.filemanager.dropbox.OAuthDropboxWebviewActivity;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	/**
	 * A new folder is made for each test and removed after it, so every test starts from an
	 * account that holds only "docs".
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Before
	public void setUp() throws Exception {
		File root = folder.newFolder("dropbox");
		// The stub API reads "dropbox.folder" each time it resolves a path, so setting it here
		// points every Dropbox path at this test's folder. The one entry, "docs", is what the root
		// listing must show in row 0.
		System.setProperty("dropbox.folder", root.getPath());
		new File(root, "docs").mkdir();
	}

	/** Logs in from the file dialog's account button, as a user does. */
	private FileManager login() throws Exception {
		// The settings checks below expect the settings text to begin with this same
		// "HistoryFile1=" line, with the key lines added after it.
		FileManager dialog = FileDialogTest.open("HistoryFile1=\r\n", FileManagerMode.FILE_OPEN);
		assertEquals("Dropbox login", dialog.accountButton.getText().toString());
		dialog.accountButton.performClick();
		GarleRaActivity activity = MainGarleRaClass.thisClass.getActivity();
		Intent signIn = shadowOf(activity).getNextStartedActivity();
		assertEquals(OAuthDropboxWebviewActivity.class.getName(), signIn.getComponent().getClassName());
		// setup() takes the activity through create, start and resume, and the sign-in must
		// already be finishing by then, with no user input.
		assertTrue(Robolectric.buildActivity(OAuthDropboxWebviewActivity.class, signIn).setup().get().isFinishing());
		// Pausing and resuming the main activity imitates the return from the sign-in screen, and
		// idling lets the dialog show the result before the caller checks it.
		TestApp.controller.pause().resume();
		TestApp.idle();
		return dialog;
	}

	@Test
	public void loginStoresKeysAndListsRoot() throws Exception {
		FileManager dialog = login();
		// matches() needs the whole text to fit, so there must be exactly these three lines, Ukey
		// before Skey. \w+ accepts the hex keys the stub session makes.
		assertTrue(TestApp.settings().matches("HistoryFile1=\r\nDropboxUkey=\\w+\r\nDropboxSkey=\\w+\r\n"));
		assertTrue(TestApp.settings().contains("DropboxUkey=" + MainGarleRaClass.mDropboxUkey + "\r\n"));
		// The first line of a row's text is the entry name.
		assertEquals("docs", FileDialogTest.row(dialog, 0).split("\n")[0]);
		assertEquals("Dropbox logout", dialog.accountButton.getText().toString());
		assertTrue(dialog.isShowing());
	}

	@Test
	public void loginWithoutNetworkStartsNothing() throws Exception {
		FileManager dialog = FileDialogTest.open("", FileManagerMode.FILE_OPEN);
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is what makes the button report no connection.
		shadowOf(manager).setActiveNetworkInfo(null);
		dialog.accountButton.performClick();
		assertEquals("No network connection", ShadowToast.getTextOfLatestToast());
		// null here means that no sign-in activity was started.
		assertNull(shadowOf(MainGarleRaClass.thisClass.getActivity()).getNextStartedActivity());
	}

	@Test
	public void logoutEmptiesKeys() throws Exception {
		FileManager dialog = login();
		dialog.accountButton.performClick();
		// Logout keeps both key lines but leaves their values empty.
		assertEquals("HistoryFile1=\r\nDropboxUkey=\r\nDropboxSkey=\r\n", TestApp.settings());
		assertEquals("Dropbox login", dialog.accountButton.getText().toString());
		dialog.browse("Dropbox");
		// After logout, browsing Dropbox gives this hint instead of a listing.
		assertEquals("open Menu -> Dropbox Account to login", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void storedKeysAreReadAtNextStart() throws Exception {
		login();
		// Unlike the other tests, this one passes null. It expects the settings that login() wrote
		// to be read again, so the button and the listing must come from the stored keys.
		FileManager dialog = FileDialogTest.open(null, FileManagerMode.FILE_OPEN);
		assertEquals("Dropbox logout", dialog.accountButton.getText().toString());
		assertEquals("docs", FileDialogTest.row(dialog, 0).split("\n")[0]);
	}
}
