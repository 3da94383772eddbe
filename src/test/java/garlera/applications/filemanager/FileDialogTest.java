/*
 * Robolectric tests of the file dialog and its Dropbox plug-in. They run against a temporary
 * folder named by the dropbox.folder property, which the tests treat as the Dropbox root. They
 * cover listing, error toasts, opening and saving, upload with backup, and folder changes. Each
 * test starts the app afresh through open, mostly with TestApp.KEYS so that a key pair is stored.
 */
package garlera.applications.filemanager;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import garlera.applications.TestApp;
import garlera.applications.allmakers.GarleRaActivity;
import garlera.applications.allmakers.MainGarleRaClass;
import garlera.applications.engine.DocumentEngine;
import garlera.applications.filemanager.dropbox.DropboxFileManager;

@RunWith(RobolectricTestRunner.class)
public class FileDialogTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private File root;

	@Before
	public void setUp() throws Exception {
		root = folder.newFolder("dropbox");
		// The root holds folder docs with a.txt ("hello", 5 bytes) and the file b.txt ("world!", 6
		// bytes); those sizes appear in the rows.
		System.setProperty("dropbox.folder", root.getPath());
		new File(root, "docs").mkdir();
		Files.write(new File(root, "docs/a.txt").toPath(), "hello".getBytes());
		Files.write(new File(root, "b.txt").toPath(), "world!".getBytes());
	}

	/** Starts the app and opens the file dialog at the Dropbox root. */
	static FileManager open(String settings, FileManagerMode mode) throws Exception {
		TestApp.start(settings);
		// openFileDialog lists the Dropbox root, and idle lets that listing arrive before the
		// dialog is returned.
		MainGarleRaClass.thisClass.openFileDialog(mode);
		TestApp.idle();
		return MainGarleRaClass.thisClass.fileManager;
	}

	static String row(FileManager dialog, int position) {
		return (String) dialog.listView.getAdapter().getItem(position);
	}

	private static void click(FileManager dialog, int position) {
		// Passes the position as the id too; FileManager's listener uses only the position.
		dialog.listView.performItemClick(null, position, position);
		TestApp.idle();
	}

	@Test
	public void browseListsFoldersThenFiles() throws Exception {
		FileManager dialog = open(TestApp.KEYS, FileManagerMode.FILE_OPEN);
		assertEquals(2, dialog.listView.getCount());
		assertTrue(row(dialog, 0).startsWith("docs\n"));
		// The extra column reads "6 bytes | " followed by text containing a digit.
		assertTrue(row(dialog, 1).matches("b\\.txt\n6 bytes \\| .*\\d.*"));
		click(dialog, 0);
		assertEquals(1, dialog.listView.getCount());
		assertTrue(row(dialog, 0).startsWith("a.txt\n5 bytes"));
	}

	@Test
	public void browseShowsServerErrorAndLoginHint() throws Exception {
		FileManager dialog = open(TestApp.KEYS, FileManagerMode.FILE_OPEN);
		dialog.browse("Dropbox/missing");
		TestApp.idle();
		assertEquals("Error(404)\nPath '/missing' not found", ShadowToast.getTextOfLatestToast());
		// The failed listing leaves the root's two rows in place.
		assertEquals(2, dialog.listView.getCount());

		// An empty settings file means no stored key pair, so opening shows the login hint
		// instead.
		open("", FileManagerMode.FILE_OPEN);
		assertEquals("open Menu -> Dropbox Account to login", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void fileRowOpensLocalCopyOrTakesSaveName() throws Exception {
		FileManager dialog = open(TestApp.KEYS, FileManagerMode.FILE_OPEN);
		click(dialog, 1);
		GarleRaActivity activity = MainGarleRaClass.thisClass.getActivity();
		File copy = new File(DocumentEngine.getDocumentPath());
		// In open mode the remote b.txt is copied into the cache folder, and that copy is opened
		// with the remote name as the title.
		assertTrue(copy.getPath().startsWith(activity.getCacheDir().getPath()));
		assertEquals("world!", new String(Files.readAllBytes(copy.toPath())));
		assertEquals("b.txt", activity.getTitle().toString());
		assertFalse(dialog.isShowing());

		dialog = open(TestApp.KEYS, FileManagerMode.FILE_SAVE);
		click(dialog, 1);
		// In save mode the same click only fills the name field.
		assertEquals("b.txt", dialog.nameField.getText().toString());
	}

	@Test
	public void downloadWithRevokedTokenReportsItAndClosesDialog() throws Exception {
		FileManager dialog = open(TestApp.KEYS, FileManagerMode.FILE_OPEN);
		// After this call on the API object, the download fails with the toast below and the
		// dialog still closes.
		DropboxFileManager.getApi().a().a();
		click(dialog, 1);
		assertEquals("Error\nThis app wasn't authenticated properly.", ShadowToast.getTextOfLatestToast());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void uploadKeepsFormerFileAsBakAndReportsFailure() throws Exception {
		FileManager dialog = open(TestApp.KEYS, FileManagerMode.FILE_SAVE);
		File local = folder.newFile("a.txt");
		Files.write(local.toPath(), "new text".getBytes());
		dialog.plugin.upload("Dropbox/docs/a.txt", local, true);
		TestApp.idle();
		assertEquals("new text", new String(Files.readAllBytes(new File(root, "docs/a.txt").toPath())));
		// The former content survives as docs/a.bak, the same name AppUtils.getBackupPath gives
		// for a.txt.
		assertEquals("hello", new String(Files.readAllBytes(new File(root, "docs/a.bak").toPath())));
		assertFalse(dialog.isShowing());

		dialog = open(TestApp.KEYS, FileManagerMode.FILE_SAVE);
		dialog.plugin.logout();
		// After logout the upload fails: an error toast appears, b.txt keeps its content, and the
		// dialog closes anyway.
		dialog.plugin.upload("Dropbox/b.txt", local, false);
		TestApp.idle();
		assertEquals("Error\nThis app wasn't authenticated properly.", ShadowToast.getTextOfLatestToast());
		assertEquals("world!", new String(Files.readAllBytes(new File(root, "b.txt").toPath())));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void deleteRenameAndNewFolderChangeTheFolder() throws Exception {
		FileManager dialog = open(TestApp.KEYS, FileManagerMode.FILE_OPEN);
		dialog.plugin.rename(null, "Dropbox/b.txt", "Dropbox/docs/c.txt");
		TestApp.idle();
		assertTrue(new File(root, "docs/c.txt").exists());
		// b.txt has left the root, so only docs remains listed.
		assertEquals(1, dialog.listView.getCount());

		dialog.plugin.delete(null, "Dropbox/docs");
		TestApp.idle();
		assertFalse(new File(root, "docs").exists());
		assertEquals(0, dialog.listView.getCount());

		// The parent x does not exist yet, and createFolder makes both levels.
		assertTrue(dialog.plugin.createFolder("Dropbox/x", "new"));
		TestApp.idle();
		assertTrue(new File(root, "x/new").isDirectory());
	}

	@Test
	public void fileExistsIgnoresCase() throws Exception {
		FileManager dialog = open(TestApp.KEYS, FileManagerMode.FILE_OPEN);
		Vector<String[]> files = new Vector<String[]>();
		files.add(new String[] { "Report.TXT", "", null });
		assertTrue(dialog.plugin.fileExists("report.txt", files, "/"));
		// Case is ignored but the extension is not, so "report" finds no match.
		assertFalse(dialog.plugin.fileExists("report", files, "/"));
	}
}
