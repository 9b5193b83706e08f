/* Replacement of the maker's neutrino library, which can't be had: written from its callers in this project. */
package neutrino.text;

import java.util.EventObject;

/**
 * What a text editor did with its text and file.
 */
public class FileChangeEvent extends EventObject {

	public enum Type { CLEARING, OPENING, SAVING, RESTORING }

	private final Type type;

	public FileChangeEvent(TextEditor source, Type type) {
		super(source);
		this.type = type;
	}

	public Type getType() {
		return type;
	}

	/** The editor that fired the event. */
	@Override
	public TextEditor getSource() {
		return (TextEditor) super.getSource();
	}
}
