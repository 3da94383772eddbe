/*
 * Collects named string parameters for one engine command. Callers reset it, set parameters and
 * then execute it with the command id.
 */
package garlera.applications.allmakers;

import java.util.HashMap;
import java.util.Map;

import garlera.applications.engine.DocumentEngine;

/**
 * An editor command: its parameters, handed with the command id to the document engine.
 */
public final class EditorCommand {

	private final Map<String, String> parameters = new HashMap<String, String>();

	public void reset() {
		parameters.clear();
	}

	public void setParameter(String name, String value) {
		parameters.put(name, value);
	}

	public boolean execute(int id) {
		// Hands over a copy, so a later reset or setParameter on this shared object leaves the map
		// already passed unchanged.
		return DocumentEngine.execute(id, new HashMap<String, String>(parameters));
	}
}
