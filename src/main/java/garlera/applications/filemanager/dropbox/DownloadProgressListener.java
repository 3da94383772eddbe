/*
 * Forwards each byte count passed to a(long) to the owning FileDownloadTask's updateProgress.
 */
package garlera.applications.filemanager.dropbox;

final class DownloadProgressListener extends com.dropbox.client2.i {
	final FileDownloadTask downloadTask;

	DownloadProgressListener(FileDownloadTask owner) {
		this.downloadTask = owner;
	}

	@Override
	public void a(long bytes) {
		downloadTask.updateProgress(bytes);
	}
}
