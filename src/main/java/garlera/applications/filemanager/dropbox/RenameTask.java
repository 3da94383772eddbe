package garlera.applications.filemanager.dropbox;

import android.os.AsyncTask;

final class RenameTask extends AsyncTask<String, Integer, Long> {
	/**
	 * Reads DropboxFileManager's assertion status, so the length check below runs only when
	 * assertions are enabled for that class.
	 */
	private static final boolean assertionsDisabled = !DropboxFileManager.class
			.desiredAssertionStatus();
	final DropboxFileManager owner;

	RenameTask(DropboxFileManager owner2) {
		super();
		this.owner = owner2;
	}

	/**
	 * Expects exactly the old and new path, both still carrying the displayName prefix, which is
	 * stripped here. Failures are only printed, and onPostExecute still refreshes the list.
	 */
	private static Long moveFiles(String... files) {
		if (!assertionsDisabled && files.length != 2) {
			throw new AssertionError();
		}
		try {
			DropboxFileManager.getApi().a(
					files[0].substring(DropboxFileManager.displayName.length()),
					files[1].substring(DropboxFileManager.displayName.length()));
		} catch (com.dropbox.client2.a.a_2 e) {
			e.printStackTrace();
		}
		return 0L;
	}

	@Override
	protected Long doInBackground(String... params) {
		return moveFiles(params);
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
	}

	@Override
	protected void onPostExecute(Long bytes) {
		owner.host.refreshList(true, null);
	}
}
