/* Replacement of the maker's neutrino library, which can't be had: written from its callers in this project. */
package neutrino.multitext;

import neutrino.text.PlainTextArea;
import neutrino.text.TextEditor;

/**
 * An editor of plain text.
 */
public class PlainTextAreaEditorAdapter extends TextEditorAdapter {

	private final TextEditor textEditor = new TextEditor(new PlainTextArea());

	public PlainTextAreaEditorAdapter() {
		showInScrollPane(textEditor.getTextComponent());
	}

	@Override
	public TextEditor getTextEditor() {
		return textEditor;
	}
}
