/* Replacement of the maker's neutrino library, which can't be had: written from its callers in this project. */
package neutrino.multitext;

import java.io.File;
import java.io.Serializable;

/**
 * What is kept of an open file to open it again: the file, the caret and the kind of editor.
 */
public class TextInfo implements Serializable {

	private final File file;
	private final int caretPosition;
	private final String componentClassName;

	public TextInfo(File file, int caretPosition, String componentClassName) {
		this.file = file;
		this.caretPosition = caretPosition;
		this.componentClassName = componentClassName;
	}

	public File getFile() {
		return file;
	}

	public int getCaretPosition() {
		return caretPosition;
	}

	/** The canonical name of the editor's text component class. */
	public String getComponentClassName() {
		return componentClassName;
	}
}
