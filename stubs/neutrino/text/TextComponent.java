/* Replacement of the maker's neutrino library, which can't be had: written from its callers in this project. */
package neutrino.text;

import javax.swing.JEditorPane;

/**
 * A text editor's general text component, for any editor kit.
 */
public class TextComponent extends JEditorPane implements EditableText {

	private final TextHistory textHistory = new TextHistory(this);

	@Override
	public TextHistory getTextHistory() {
		return textHistory;
	}

	/** Whether edits are kept for undo. */
	public void setUndoable(boolean undoable) {
		textHistory.setUndoable(undoable);
	}
}
