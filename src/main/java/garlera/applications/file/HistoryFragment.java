/*
 * Shows the recent-files history as a row of entry views, built from the HistoryFile lines of the
 * settings file. loadHistory fills the shared static historyLines with those lines. refreshList
 * runs on each resume when history is enabled: it turns each line into a document path and a
 * thumbnail path and builds one HistoryEntryView per distinct document. It then loads thumbnails
 * one at a time, and each finished load in onThumbnailLoaded starts the next. removeHistoryEntries
 * empties matching entries in the file itself, and the hosting activity must implement
 * HistoryListener.
 */
package garlera.applications.file;

import android.app.Activity;
import android.app.Fragment;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

import garlera.applications.allmakers.AppContext;
import garlera.applications.allmakers.DrawableIds;
import garlera.applications.allmakers.EditorHelper;
import garlera.applications.allmakers.HistoryListener;
import garlera.applications.allmakers.MainGarleRaClass;
import garlera.applications.allmakers.GarleRaActivity;
import garlera.applications.allmakers.ViewIds;

public class HistoryFragment extends Fragment {

	public HistoryFragment() {
		Log.d("HistoryFragment","HistoryFragment()");
	}	
	
	public static final byte[] PNG_SIGNATURE = {(byte) 137, 80, 78, 71, 13, 10, 26, 10};
	

	/**
	 * Set in onAttach to the hosting activity; being static, it is shared by every instance and
	 * holds whichever activity attached last.
	 */
	public static HistoryListener callback;

	/**
	 * While false, onThumbnailLoaded ignores results and the thumbnail chain stops; onResume sets
	 * it back to true when history is enabled.
	 */
	public static boolean isActive = true;
	
	// a helper class to hold all the properties of an entry to the history  
	private Vector<HistoryEntry> entries = new Vector<HistoryEntry>();
		
	/**
	 * Static and refilled in place by every loadHistory, so refreshList and callers of
	 * getHistoryLines all see the same vector.
	 */
	private static Vector<String> historyLines = new Vector<String>();
	
	/**
	 * Matches on the exact path string, so the same document reached through a differently written
	 * path counts as new.
	 */
	private boolean isAlreadyListed(File file) {
		for(HistoryEntry entry : entries) {						
			if (entry.path.equals(file.getPath())) {
				return true;
			}			
		}
		return false;
	}

	public static boolean removeHistoryEntries(String remove1, String remove2) {

		File f = new File(AppContext.getInstance().getFilesDir(),GarleRaActivity.getInstance().getSettingsFileName());

		boolean success = false;

		String newHistory = "";

		String path = f.getAbsolutePath();

		try {
			InputStreamReader reader = new InputStreamReader(
					new FileInputStream(f), "UTF-8");

			// The file length in bytes is at least its UTF-8 character count, so the whole file
			// fits in this buffer; only the characters read are kept.
			char[] buffer = new char[(int) f.length()];
			int count = reader.read(buffer);
			reader.close();
			String contents = new String(buffer, 0, count);
			// Lines are split on "\r\n" and joined back with "\r\n", so unmatched lines are
			// written unchanged.
			String[] lines = contents.split("\r\n");

			for (String line : lines) {
				String modified = line;

				if (line.startsWith("HistoryFile")) {
					// A line matches if it contains either string, and the value "DELETE_ALL" in
					// remove1 empties every HistoryFile line.
					if (line.contains(remove1) || line.contains(remove2) || remove1.equals("DELETE_ALL")) {

						int index = line.indexOf("=") + 1;

						if (index == -1) {
							return false;
						}

						modified = line.substring(0, index);
					}
				}
				newHistory += modified + "\r\n";
			}

			Log.d("HistoryFragment",newHistory );

			FileWriter writer = new FileWriter(path);
			writer.write(newHistory);
			writer.close();
			success = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return success;
	}

	/**
	 * Re-reads the file first and returns the shared static vector itself, so a later load changes
	 * what the caller holds.
	 */
	public static Vector<String> getHistoryLines() {
		loadHistory();
		return historyLines;
	}

	View rootView = null;
	ImageButton actionButton = null;
	ImageButton closeButton = null;
	TextView titleView = null;
	TextView subtitleView = null;
	private LinearLayout listLayout;
	public HistoryEntryView selectedItem = null;

	/**
	 * The "pv" variant gets no layout listener; in other variants, each call adds another
	 * LayoutListener to the root view.
	 */
	private void registerLayoutListener() {
		if (!AppContext.getInstance().variant.equals("pv")) {
			rootView.getViewTreeObserver().addOnGlobalLayoutListener(
					new LayoutListener(this));

		}
	}

	// reads the HistoryFile lines of the settings file into historyLines
	private static void loadHistory() {
		historyLines.clear();

		File historyFile = new File(AppContext.getInstance().getFilesDir(),GarleRaActivity.getInstance().getSettingsFileName());
		try {
			InputStreamReader reader = new InputStreamReader(
					new FileInputStream(historyFile), "UTF-8");

			char[] buffer = new char[(int) historyFile.length()];
			int count = reader.read(buffer);
			reader.close();
			String contents = new String(buffer, 0, count);
			// Splits on the platform separator; a "\r" left from "\r\n" endings is cut off below
			// before the line is stored.
			String[] lines = contents.split(System.getProperty("line.separator"));
			for (String line : lines) {
				if (line.startsWith("HistoryFile")) {
					Log.d("HistoryFragment",line );
					int index = line.indexOf("\r");
					if (index != -1) {
						historyLines.add(line.substring(0, index));
					} else {
						historyLines.add(line);
					}
				}
			}
		} catch (UnsupportedEncodingException e) { e.printStackTrace();
		} catch (FileNotFoundException e) {	e.printStackTrace(); 
		} catch (IOException e) { e.printStackTrace(); }
	}
	
	public final void refreshList() {

		loadHistory();

		entries.clear();
		listLayout.removeAllViews();

		for (int i = 0; i < historyLines.size(); i++) {

			String line = historyLines.get(i);
			File[] histFiles = null;
			int index = line.indexOf("/");
			HistoryEntry entry = null;
			if (index != -1) {

				String hfilePath = line.substring(index);
				// A "*" that is missing or last leaves histFiles null, so that line gets no entry.
				if ((index = hfilePath.indexOf("*")) != -1 && index != hfilePath.length() - 1) {
					histFiles = new File[] { new File(hfilePath.substring(0, index)),
							new File(hfilePath.substring(index + 1, hfilePath.length()))};
				}
			}

			if (histFiles != null	&& !isAlreadyListed(histFiles[0])) {

				// The entry is named after the document's file name and starts with the default
				// thumbnail until its own loads.
				entry = new HistoryEntry(this, histFiles[0].getName(),
						histFiles[0].getPath(), histFiles[1].getPath(), 
						getResources().getDrawable(DrawableIds.defaultThumbnail));

			}

			// add newly created HistoryEntry and the corresponding layout
			if (entry != null) {
				entries.add(entry);
				HistoryEntryView item = new HistoryEntryView(this,getActivity(),entry);
				item.setFocusable(true); 

				// apply the background of the history row
				item.setBackgroundResource(DrawableIds.historyItemBackground);

				ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
				listLayout.addView(item, params);
			}
		}

		// now start loading the thumbnail
		currentIndex = 0;
		// Cancels the chain from an earlier refresh before a new one starts over the rebuilt
		// entries.
		if (thumbnailLoader != null) {
			thumbnailLoader.cancel(false);
		}
		// Only the first load starts here; onThumbnailLoaded starts each following one.
		if (entries.size() > 0) {
			HistoryEntry entry = entries.get(currentIndex);
			(thumbnailLoader = new ThumbnailLoader(this)).execute(entry.path);
		}

		registerLayoutListener();

	}

	/**
	 * Index into entries of the entry whose thumbnail is loading now.
	 */
	private int currentIndex;

	/** The pending load of the chain; refreshList cancels it, so its result is dropped. */
	private ThumbnailLoader thumbnailLoader;

	/**
	 * Puts the drawable on the entry at currentIndex, advances, and starts the next load, so the
	 * loads run strictly in list order. After the last entry, the chain ends.
	 */
	public final void onThumbnailLoaded(Drawable drawable) {
		if (!isActive) {
			return;
		}
		if (currentIndex < entries.size()) {
			entries.get(currentIndex).thumbnail.setImageDrawable(drawable);
			currentIndex++;
			if (currentIndex < entries.size()) {
				HistoryEntry entry = entries.get(currentIndex);
				(thumbnailLoader = new ThumbnailLoader(this)).execute(entry.path);

			}
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// Fails fast with a clearer message if the activity does not implement
			// HistoryListener.
			callback = (HistoryListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement HistoryListener");

		}
	}

	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
		registerLayoutListener();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Editing is disabled while the history view is created.
		EditorHelper.setEnabled(false);

		rootView = MainGarleRaClass.apc.createHistoryView(inflater, container);
		listLayout = (LinearLayout) rootView.findViewById(ViewIds.historyList);
		// The "pv" layout is not searched for the action button, title or subtitle, so those
		// fields stay null there.
		if (!AppContext.getInstance().variant.equals("pv")) {
			actionButton = (ImageButton) rootView.findViewById(ViewIds.historyActionButton);
			titleView = (TextView) rootView.findViewById(ViewIds.historyTitle);
			subtitleView = (TextView) rootView.findViewById(ViewIds.historySubtitle);
		}
		closeButton = (ImageButton) rootView.findViewById(ViewIds.historyCloseButton);
		closeButton.setOnClickListener(new CloseClickListener(this));
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();

		if (MainGarleRaClass.apc.isHistoryEnabled()) {
			refreshList();
			isActive = true;
		}
	}

	
}
