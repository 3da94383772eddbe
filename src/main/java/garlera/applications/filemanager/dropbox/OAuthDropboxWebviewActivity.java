/*
 * Activity with no view. On create it takes the result of getApi().a().b(), saves that result's
 * fields a and b as the Dropbox key pair through writeKeyToken, and finishes, so the previous
 * activity resumes.
 */
package garlera.applications.filemanager.dropbox;

import android.app.Activity;
import android.os.Bundle;

import com.dropbox.client2.c.k;

import garlera.applications.allmakers.MainGarleRaClass;
import garlera.applications.allmakers.StorageType;

/**
 * The Dropbox sign-in screen. Signs in through the sign-in stand-in of the session, stores the
 * granted access token pair and finishes.
 */
public class OAuthDropboxWebviewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		k accessToken = DropboxFileManager.getApi().a().b();
		MainGarleRaClass.writeKeyToken(StorageType.DROPBOX, accessToken.a, accessToken.b);
		finish();
	}
}
