/*
 * Stand-in for the native document engine of the full program, which is not rebuilt here: see
 * README.md. It holds the open document and executes the comment command.
 */
package garlera.applications.engine;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class DocumentEngine {

	/** Inserts the parameter "TextComment" as a comment of the document. */
	public static final int INSERT_COMMENT = 1019;

	private static String documentPath;
	private static final List<String> comments = new ArrayList<String>();

	/** Opens a document file; false where there is none. */
	public static boolean open(String path) {
		if (!new File(path).isFile()) {
			return false;
		}
		documentPath = path;
		comments.clear();
		return true;
	}

	public static String getDocumentPath() {
		return documentPath;
	}

	public static List<String> getComments() {
		return comments;
	}

	/** Executes an editor command; false for a command that it doesn't know. */
	public static boolean execute(int id, Map<String, String> parameters) {
		if (id == INSERT_COMMENT) {
			comments.add(parameters.get("TextComment"));
			return true;
		}
		return false;
	}
}
