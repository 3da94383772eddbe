/*
 * An input strip for typing a comment. insertComment sends the typed text as the TextComment
 * parameter of command 1019, then hides the strip and shows a toast, while Back only hides it.
 */
package garlera.applications.textmaker.lite;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Toast;

import garlera.applications.allmakers.EditorHelper;
import garlera.applications.allmakers.MainGarleRaClass;
import garlera.applications.allmakers.lite.StripEditBase;

public class CommentStripEdit extends StripEditBase {
 
	public CommentStripEdit(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CommentStripEdit(Context context) {
		super(context);
	}

	public CommentStripEdit(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public final void handleBack() {
		CommentStrip.setVisible(false);
	}
	
	public final void insertComment() {
		// The shared command is reset before its parameter is set and it is executed.
		EditorHelper.command.reset();
		EditorHelper.command.setParameter("TextComment",getText().toString());
		EditorHelper.command.execute(1019);
		CommentStrip.setVisible(false);
		Toast.makeText(MainGarleRaClass.thisClass.getActivity(), "Comment added", Toast.LENGTH_LONG).show();
	}

}
