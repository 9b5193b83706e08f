/* Replacement of the maker's neutrino library, which can't be had: written from its callers in this project. */
package neutrino.multitext;

import java.util.EventListener;

/**
 * Told when an editor is added to, closed in, or made current in a multi text component.
 */
public interface EditorChangeListener extends EventListener {

	void editorAdded(EditorChangeEvent e);

	void editorClosed(EditorChangeEvent e);

	/** Another editor became the current one. */
	void editorChanged(EditorChangeEvent e);
}
