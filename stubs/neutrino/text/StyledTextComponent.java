/* Replacement of the maker's neutrino library, which can't be had: written from its callers in this project. */
package neutrino.text;

import javax.swing.JTextPane;

/**
 * A text editor's text component for styled text (RTF and HTML).
 */
public class StyledTextComponent extends JTextPane implements EditableText {

	private final TextHistory textHistory = new TextHistory(this);

	@Override
	public TextHistory getTextHistory() {
		return textHistory;
	}
}
