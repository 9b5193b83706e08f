/* Replacement of the maker's neutrino library, which can't be had: written from its callers in this project. */
package neutrino.text;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import javax.swing.JEditorPane;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.EditorKit;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;
import javax.swing.text.rtf.RTFEditorKit;
import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoManager;

/**
 * The undo history of a text component and the content it last read or saved, with reading and
 * writing through the component's editor kit. A new document counts as read.
 */
public class TextHistory implements UndoableEditListener, PropertyChangeListener {

	private final JTextComponent textComponent;
	private final UndoManager undoManager = new UndoManager();
	private CompoundEdit compoundEdit = null;
	private boolean undoable = true;
	private boolean modified = false;
	private byte[] savedContent = null;

	public TextHistory(JTextComponent textComponent) {
		this.textComponent = textComponent;
		textComponent.getDocument().addUndoableEditListener(this);
		textComponent.addPropertyChangeListener("document", this);
		markSaved();
	}

	@Override
	public void undoableEditHappened(UndoableEditEvent e) {
		modified = true;
		if (compoundEdit != null) {
			compoundEdit.addEdit(e.getEdit());
		} else if (undoable) {
			undoManager.addEdit(e.getEdit());
		}
	}

	@Override
	public void propertyChange(PropertyChangeEvent e) {
		((Document) e.getOldValue()).removeUndoableEditListener(this);
		((Document) e.getNewValue()).addUndoableEditListener(this);
		undoManager.discardAllEdits();
		markSaved();
	}

	public UndoManager getUndoManager() {
		return undoManager;
	}

	public void setUndoable(boolean undoable) {
		this.undoable = undoable;
		undoManager.discardAllEdits();
	}

	/** Runs the change as one edit to undo. */
	public void compound(Runnable change) {
		compoundEdit = new CompoundEdit();
		try {
			change.run();
		} finally {
			compoundEdit.end();
			if (undoable) {
				undoManager.addEdit(compoundEdit);
			}
			compoundEdit = null;
		}
	}

	/** Whether the text changed since it was last read or saved. */
	public boolean isModified() {
		return modified;
	}

	void setModified(boolean modified) {
		this.modified = modified;
	}

	/** Takes the present text as the one last read or saved. */
	void markSaved() {
		ByteArrayOutputStream content = new ByteArrayOutputStream();
		try {
			write(content, StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		savedContent = content.toByteArray();
		modified = false;
	}

	void revert() {
		int caretPosition = textComponent.getCaretPosition();
		try {
			read(new ByteArrayInputStream(savedContent), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		textComponent.setCaretPosition(Math.min(caretPosition, textComponent.getDocument().getLength()));
	}

	/** Shows an empty document of the component's kind. */
	void clear() {
		setDocument(getEditorKit().createDefaultDocument());
	}

	/** Reads a new document from the stream; RTF is read as bytes, other kinds in the charset. */
	void read(InputStream in, Charset charset) throws IOException {
		EditorKit kit = getEditorKit();
		Document document = kit.createDefaultDocument();
		// an HTML page's own charset does not override the chosen one
		document.putProperty("IgnoreCharsetDirective", Boolean.TRUE);
		try {
			if (kit instanceof RTFEditorKit) {
				kit.read(in, document, 0);
			} else {
				kit.read(new InputStreamReader(in, charset), document, 0);
			}
		} catch (BadLocationException e) {
			throw new IOException(e);
		}
		setDocument(document);
	}

	/** Writes the document; RTF as bytes, other kinds in the charset. */
	void write(OutputStream out, Charset charset) throws IOException {
		EditorKit kit = getEditorKit();
		Document document = textComponent.getDocument();
		try {
			if (kit instanceof RTFEditorKit) {
				kit.write(out, document, 0, document.getLength());
			} else {
				Writer writer = new OutputStreamWriter(out, charset);
				kit.write(writer, document, 0, document.getLength());
				writer.flush();
			}
		} catch (BadLocationException e) {
			throw new IOException(e);
		}
	}

	private void setDocument(Document document) {
		// a plain text area keeps its tab size in the document
		document.putProperty(PlainDocument.tabSizeAttribute,
				textComponent.getDocument().getProperty(PlainDocument.tabSizeAttribute));
		textComponent.setDocument(document);
	}

	private EditorKit getEditorKit() {
		if (textComponent instanceof JEditorPane) {
			return ((JEditorPane) textComponent).getEditorKit();
		}
		return textComponent.getUI().getEditorKit(textComponent);
	}
}
