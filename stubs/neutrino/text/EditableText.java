/* Replacement of the maker's neutrino library, which can't be had: written from its callers in this project. */
package neutrino.text;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;

import javax.swing.text.JTextComponent;

/**
 * What the plain, the general and the styled text components share. Cut, copy and paste are
 * JTextComponent's own.
 */
public interface EditableText {

	/** The undo history and the text last read or saved. */
	TextHistory getTextHistory();

	default boolean canRevert() {
		return getTextHistory().isModified();
	}

	/** Goes back to the text last read or saved. */
	default void revert() {
		getTextHistory().revert();
	}

	default boolean canPrint() {
		return !isTextEmpty();
	}

	default boolean canUndo() {
		return getTextHistory().getUndoManager().canUndo();
	}

	default void undo() {
		if (canUndo()) {
			getTextHistory().getUndoManager().undo();
			getTextHistory().setModified(true);
		}
	}

	default boolean canRedo() {
		return getTextHistory().getUndoManager().canRedo();
	}

	default void redo() {
		if (canRedo()) {
			getTextHistory().getUndoManager().redo();
			getTextHistory().setModified(true);
		}
	}

	default boolean canCut() {
		return textComponent().isEditable() && isTextSelected();
	}

	default boolean canCopy() {
		return isTextSelected();
	}

	default boolean canPaste() {
		try {
			return textComponent().isEditable()
					&& Toolkit.getDefaultToolkit().getSystemClipboard().isDataFlavorAvailable(DataFlavor.stringFlavor);
		} catch (IllegalStateException e) {
			// the clipboard is busy
			return false;
		}
	}

	default boolean isTextEmpty() {
		return textComponent().getDocument().getLength() == 0;
	}

	default boolean canSelectAll() {
		return !isTextEmpty();
	}

	default boolean isTextSelected() {
		return textComponent().getSelectionStart() != textComponent().getSelectionEnd();
	}

	private JTextComponent textComponent() {
		return (JTextComponent) this;
	}
}
