/* Replacement of the maker's neutrino library, which can't be had: written from its callers in this project. */
package neutrino.text;

import java.awt.event.ActionEvent;
import java.util.function.UnaryOperator;

import javax.swing.AbstractAction;
import javax.swing.JTextArea;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultEditorKit;

/**
 * A text editor's plain text component, with the operations of the Tools menu.
 */
public class PlainTextArea extends JTextArea implements EditableText, PlainTextComponent {

	private final TextHistory textHistory = new TextHistory(this);
	private boolean autoIndentMode = false;

	public PlainTextArea() {
		// Enter starts the new line with the leading white space of the caret's line, when the
		// auto indent mode is on
		getActionMap().put(DefaultEditorKit.insertBreakAction, new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				String indent = "";
				if (autoIndentMode) {
					String line = getText().substring(getLineStart(getCaretPosition()), getCaretPosition());
					indent = line.substring(0, indentLength(line));
				}
				replaceSelection("\n" + indent);
			}
		});
	}

	@Override
	public TextHistory getTextHistory() {
		return textHistory;
	}

	public void setAutoIndentMode(boolean autoIndentMode) {
		this.autoIndentMode = autoIndentMode;
	}

	/** The caret's line, from 1. */
	public int getNumberOfCurrentLine() {
		return getDocument().getDefaultRootElement().getElementIndex(getCaretPosition()) + 1;
	}

	/** The caret's column, from 1. */
	public int getNumberOfCurrentColumn() {
		return getCaretPosition() - getLineStart(getCaretPosition()) + 1;
	}

	@Override
	public void makeUppercase() {
		replaceSelectedText(getSelectedText() == null ? null : getSelectedText().toUpperCase());
	}

	@Override
	public void makeLowercase() {
		replaceSelectedText(getSelectedText() == null ? null : getSelectedText().toLowerCase());
	}

	@Override
	public void tabifySelectedLines() {
		changeSelectedLines(line -> "\t".repeat(indentWidth(line) / getTabSize())
				+ " ".repeat(indentWidth(line) % getTabSize()) + line.substring(indentLength(line)));
	}

	@Override
	public void untabifySelectedLines() {
		changeSelectedLines(line -> " ".repeat(indentWidth(line)) + line.substring(indentLength(line)));
	}

	@Override
	public void deleteHorizontalWhiteSpace() {
		String text = getText();
		int start = getCaretPosition();
		int end = start;
		while (start > 0 && isBlank(text.charAt(start - 1))) {
			start--;
		}
		while (end < text.length() && isBlank(text.charAt(end))) {
			end++;
		}
		if (start < end) {
			replaceRange("", start, end);
		}
	}

	@Override
	public void removeTrailingWhitespaces() {
		changeLines(0, getLineCount() - 1, line -> line.replaceAll("[ \\t]+$", ""), false);
	}

	@Override
	public void shiftInLeft() {
		changeSelectedLines(line -> {
			if (line.startsWith("\t")) {
				return line.substring(1);
			}
			int spaces = 0;
			while (spaces < getTabSize() && spaces < line.length() && line.charAt(spaces) == ' ') {
				spaces++;
			}
			return line.substring(spaces);
		});
	}

	@Override
	public void shiftInRight() {
		changeSelectedLines(line -> "\t" + line);
	}

	private void replaceSelectedText(String text) {
		if (text == null) {
			return;
		}
		int start = getSelectionStart();
		textHistory.compound(() -> replaceSelection(text));
		select(start, start + text.length());
	}

	/** Changes the lines that the selection touches, or the caret's line. */
	private void changeSelectedLines(UnaryOperator<String> operation) {
		try {
			int first = getLineOfOffset(getSelectionStart());
			int last = getLineOfOffset(getSelectionEnd());
			// a selection that ends where a line starts does not take that line in
			if (last > first && getSelectionEnd() == getLineStartOffset(last)) {
				last--;
			}
			changeLines(first, last, operation, isTextSelected());
		} catch (BadLocationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Changes each line from first to last; the changed lines are then selected, or the caret kept. */
	private void changeLines(int first, int last, UnaryOperator<String> operation, boolean select) {
		try {
			int start = getLineStartOffset(first);
			int end = getLineEndOffset(last);
			// the last line's line break stays as it is
			String text = getText(start, end - start).replaceFirst("\n$", "");
			StringBuilder result = new StringBuilder();
			for (String line : text.split("\n", -1)) {
				result.append(operation.apply(line)).append('\n');
			}
			result.setLength(result.length() - 1);
			if (result.toString().equals(text)) {
				return;
			}
			int caret = getCaretPosition();
			int change = result.length() - text.length();
			textHistory.compound(() -> replaceRange(result.toString(), start, start + text.length()));
			if (select) {
				select(start, start + result.length());
			} else {
				setCaretPosition(Math.max(start, Math.min(caret + (first == last ? change : 0), getDocument().getLength())));
			}
		} catch (BadLocationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The columns that the line's leading spaces and tabs take. */
	private int indentWidth(String line) {
		int width = 0;
		for (int i = 0; i < indentLength(line); i++) {
			width = line.charAt(i) == '\t' ? (width / getTabSize() + 1) * getTabSize() : width + 1;
		}
		return width;
	}

	private static int indentLength(String line) {
		int length = 0;
		while (length < line.length() && isBlank(line.charAt(length))) {
			length++;
		}
		return length;
	}

	private int getLineStart(int offset) {
		return getDocument().getDefaultRootElement().getElement(
				getDocument().getDefaultRootElement().getElementIndex(offset)).getStartOffset();
	}

	private static boolean isBlank(char c) {
		return c == ' ' || c == '\t';
	}
}
