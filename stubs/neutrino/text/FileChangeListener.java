/* Replacement of the maker's neutrino library, which can't be had: written from its callers in this project. */
package neutrino.text;

import java.util.EventListener;

/**
 * Told when a text editor clears, opens, saves or restores its text.
 */
public interface FileChangeListener extends EventListener {

	void fileChanged(FileChangeEvent e);
}
