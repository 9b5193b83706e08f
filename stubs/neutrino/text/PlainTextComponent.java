/* Replacement of the maker's neutrino library, which can't be had: written from its callers in this project. */
package neutrino.text;

/**
 * The operations of the Tools menu on a plain text.
 */
public interface PlainTextComponent {

	/** Makes the selected text upper case. */
	void makeUppercase();

	/** Makes the selected text lower case. */
	void makeLowercase();

	/** Turns the leading spaces of the selected lines into tabs, by the tab size. */
	void tabifySelectedLines();

	/** Turns the leading tabs of the selected lines into spaces, by the tab size. */
	void untabifySelectedLines();

	/** Deletes the spaces and tabs on both sides of the caret. */
	void deleteHorizontalWhiteSpace();

	/** Deletes the spaces and tabs at the end of every line. */
	void removeTrailingWhitespaces();

	/** Takes one level of indent from the selected lines, or from the caret's line. */
	void shiftInLeft();

	/** Gives one level of indent to the selected lines, or to the caret's line. */
	void shiftInRight();
}
