/*
 * Robolectric tests of the history screen shown at launch, which is built from HistoryFile lines
 * in the settings file. They cover rows, thumbnails, selection and closing, and HistoryFragment's
 * static helpers that edit and read those lines. Each test starts the app on four history lines
 * followed by the key pair.
 */
package garlera.applications.file;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import garlera.applications.TestApp;
import garlera.applications.allmakers.GarleRaActivity;
import garlera.applications.engine.DocumentEngine;
import garlera.applications.textmaker.lite.R;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private File docA;
	private File docB;
	private GarleRaActivity activity;

	@Before
	public void setUp() throws Exception {
		docA = folder.newFile("a.tmd");
		docB = folder.newFile("b.tmd");
		ByteArrayOutputStream preview = new ByteArrayOutputStream();
		preview.write("document header".getBytes());
		// docA holds a 15-byte header followed by a 3 × 2 PNG, so the thumbnail search must find
		// the signature past offset 0. docB holds no image.
		Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, preview);
		Files.write(docA.toPath(), preview.toByteArray());
		Files.write(docB.toPath(), "no preview".getBytes());
		activity = TestApp.start("HistoryFile1=" + docA + "*" + docA + ".tmp\r\nHistoryFile2=" + docB + "*"
				+ docB + ".tmp\r\nHistoryFile3=\r\nHistoryFile4=" + docA + "*x\r\n" + TestApp.KEYS).get();
	}

	private ViewGroup list() {
		return (ViewGroup) activity.findViewById(R.id.history_list);
	}

	private HistoryEntryView row(int index) {
		return (HistoryEntryView) list().getChildAt(index);
	}

	@Test
	public void startShowsHistoryOverDisabledEditor() {
		assertNotNull(activity.getFragmentManager().findFragmentById(R.id.history_container));
		assertFalse(activity.findViewById(R.id.editor).isEnabled());
	}

	@Test
	public void listsEachDocumentOnceWithItsPreview() {
		// Four lines give two rows, because the empty value and the second docA line add none.
		assertEquals(2, list().getChildCount());
		assertEquals("a.tmd", row(0).nameView.getText().toString());
		assertEquals("b.tmd", row(1).nameView.getText().toString());
		assertEquals(3, ((BitmapDrawable) row(0).entry.thumbnail.getDrawable()).getBitmap().getWidth());
		// docB falls back to the default thumbnail, whose bitmap width the test fixes.
		assertEquals(16, ((BitmapDrawable) row(1).entry.thumbnail.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void clickOnRowOpensDocumentAndClosesHistory() {
		// Row 1 is b.tmd, and idle lets the queued fragment removal run.
		row(1).performClick();
		TestApp.idle();
		assertEquals(docB.getPath(), DocumentEngine.getDocumentPath());
		assertEquals("b.tmd", activity.getTitle().toString());
		assertNull(activity.getFragmentManager().findFragmentById(R.id.history_container));
	}

	@Test
	public void closeButtonClosesHistoryAndEnablesEditor() {
		activity.findViewById(R.id.history_close_button).performClick();
		TestApp.idle();
		assertNull(activity.getFragmentManager().findFragmentById(R.id.history_container));
		assertTrue(activity.findViewById(R.id.editor).isEnabled());
		assertFalse(HistoryFragment.isActive);
	}

	@Test
	public void removeHistoryEntriesEmptiesMatchingValuesAndKeepsOtherLines() throws Exception {
		assertTrue(HistoryFragment.removeHistoryEntries(docA.getPath(), "none"));
		assertEquals("HistoryFile1=\r\nHistoryFile2=" + docB + "*" + docB + ".tmp\r\nHistoryFile3=\r\nHistoryFile4=\r\n"
				+ TestApp.KEYS, TestApp.settings());
		// DELETE_ALL empties every HistoryFile value but keeps the key lines.
		assertTrue(HistoryFragment.removeHistoryEntries("DELETE_ALL", ""));
		assertEquals("HistoryFile1=\r\nHistoryFile2=\r\nHistoryFile3=\r\nHistoryFile4=\r\n" + TestApp.KEYS,
				TestApp.settings());
		// Checks that UTF-8 text with no match comes back byte for byte.
		Files.write(TestApp.settingsFile().toPath(), "HistoryFile1=/Größe.tmd*/x\r\n".getBytes(StandardCharsets.UTF_8));
		assertTrue(HistoryFragment.removeHistoryEntries("none", "none"));
		assertEquals("HistoryFile1=/Größe.tmd*/x\r\n", TestApp.settings());
		TestApp.settingsFile().delete();
		// With no settings file, removal reports false.
		assertFalse(HistoryFragment.removeHistoryEntries("DELETE_ALL", ""));
	}

	@Test
	public void getHistoryLinesReadsCurrentLines() throws Exception {
		// Only the four HistoryFile lines count, not the two key lines.
		assertEquals(4, HistoryFragment.getHistoryLines().size());
		HistoryFragment.removeHistoryEntries(docB.getPath(), "none");
		assertEquals("HistoryFile2=", HistoryFragment.getHistoryLines().get(1));
		// With no trailing CRLF the last line is still returned whole.
		Files.write(TestApp.settingsFile().toPath(), "HistoryFile1=/Größe.tmd*/x".getBytes(StandardCharsets.UTF_8));
		assertEquals("HistoryFile1=/Größe.tmd*/x", HistoryFragment.getHistoryLines().get(0));
	}
}
