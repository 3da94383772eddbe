/*
 * Passes each byte count given to a(long) to the owning FileUploadTask's updateProgress for
 * publishing.
 */
package garlera.applications.filemanager.dropbox;

final class UploadProgressListener extends com.dropbox.client2.i {
	final FileUploadTask uploadTask;

	UploadProgressListener(FileUploadTask owner) {
		this.uploadTask = owner;
	}

	@Override
	public void a(long bytes) {
		uploadTask.updateProgress(bytes);
	}
}
