/*
 * Tests the comment strip of the text editor. The insert button must add the typed text as a
 * document comment through the engine stub, hide the strip and show a toast. The back key must
 * hide the strip without inserting anything, and other keys must be left to the input method.
 */
package garlera.applications.textmaker.lite;

import static org.junit.Assert.*;

import android.view.KeyEvent;
import android.view.View;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import garlera.applications.TestApp;
import garlera.applications.allmakers.GarleRaActivity;
import garlera.applications.engine.DocumentEngine;

@RunWith(RobolectricTestRunner.class)
public class CommentStripTest {

	private GarleRaActivity activity;
	private CommentStripEdit edit;

	@Before
	public void setUp() throws Exception {
		activity = TestApp.start("").get();
		edit = (CommentStripEdit) activity.findViewById(R.id.comment_edit);
		// The engine stub keeps its comment list in a static field that outlives each test, so it
		// is emptied here to keep other tests' comments out of the assertions.
		DocumentEngine.getComments().clear();
		CommentStrip.setVisible(true);
	}

	private void insert(String text) {
		// Inserting hides the strip, so it is shown again before each insert. Without this, the
		// second call in buttonInsertsCommentAndHidesStrip would type into a hidden strip.
		CommentStrip.setVisible(true);
		edit.setText(text);
		activity.findViewById(R.id.comment_insert).performClick();
	}

	@Test
	public void buttonInsertsCommentAndHidesStrip() {
		insert("first");
		assertEquals(View.GONE, activity.findViewById(R.id.comment_strip).getVisibility());
		assertEquals("Comment added", ShadowToast.getTextOfLatestToast());
		insert("second");
		assertEquals(Arrays.asList("first", "second"), DocumentEngine.getComments());
	}

	@Test
	public void backHidesStripWithoutInsertingAndPassesOtherKeysOn() {
		edit.setText("");
		// A key other than back returns false so the input method still gets it. The text and the
		// strip's visibility stay as they were.
		assertFalse(edit.onKeyPreIme(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
		assertEquals("", edit.getText().toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.comment_strip).getVisibility());
		// Back is consumed (true) and hides the strip, but the empty text is not inserted as a
		// comment.
		assertTrue(edit.onKeyPreIme(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(View.GONE, activity.findViewById(R.id.comment_strip).getVisibility());
		assertTrue(DocumentEngine.getComments().isEmpty());
	}
}
