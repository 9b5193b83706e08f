/* Replacement of the maker's neutrino library, which can't be had: written from its callers in this project. */
package neutrino.multitext;

import java.util.EventObject;

import neutrino.text.TextEditor;

/**
 * An editor added, closed or made current.
 */
public class EditorChangeEvent extends EventObject {

	private final TextEditor textEditor;

	public EditorChangeEvent(MultiTextComponent source, TextEditor textEditor) {
		super(source);
		this.textEditor = textEditor;
	}

	public TextEditor getTextEditor() {
		return textEditor;
	}
}
