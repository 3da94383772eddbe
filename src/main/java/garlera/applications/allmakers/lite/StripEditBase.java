package garlera.applications.allmakers.lite;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public abstract class StripEditBase extends EditText {

	public abstract void handleBack();

	public StripEditBase(Context context) {
		super(context);
	}

	public StripEditBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StripEditBase(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		// Back is caught here, before the input method handles it, so the subclass's handleBack
		// runs once, on the press, and both events are consumed. All other keys are passed on.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				handleBack();
			}
			return true;
		} else {
			return super.onKeyPreIme(keyCode, event);
		}
	}	
		
}
