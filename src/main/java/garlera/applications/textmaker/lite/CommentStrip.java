/*
 * Inflated strip whose insert button calls insertComment on its CommentStripEdit. setVisible finds
 * the strip in the launcher's layout.
 */
package garlera.applications.textmaker.lite;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import garlera.applications.allmakers.AppUtils;

/**
 * The comment strip of the main layout: its edit field and the button that inserts the comment.
 */
public class CommentStrip extends LinearLayout {

	public CommentStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Children exist only after inflation has finished, so the listener is wired here and not
		// in the constructor.
		findViewById(R.id.comment_insert).setOnClickListener(
				view -> ((CommentStripEdit) findViewById(R.id.comment_edit)).insertComment());
	}

	public static void setVisible(boolean visible) {
		AppUtils.getMainActivity().findViewById(R.id.comment_strip)
				.setVisibility(visible ? VISIBLE : GONE);
	}
}
