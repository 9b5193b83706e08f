/* Replacement of the maker's neutrino library, which can't be had: written from its callers in this project. */
package neutrino.multitext;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import neutrino.text.TextEditor;

/**
 * The panel that shows one editor in a tab of a multi text component.
 */
public abstract class TextEditorAdapter extends JPanel {

	public abstract TextEditor getTextEditor();

	/** Shows the text component in a scroll pane that fills the panel. */
	protected void showInScrollPane(JComponent textComponent) {
		setLayout(new BorderLayout());
		add(new JScrollPane(textComponent), BorderLayout.CENTER);
	}
}
