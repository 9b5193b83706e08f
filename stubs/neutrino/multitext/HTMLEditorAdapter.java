/* Replacement of the maker's neutrino library, which can't be had: written from its callers in this project. */
package neutrino.multitext;

import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.text.html.HTMLEditorKit;

import neutrino.text.StyledTextComponent;
import neutrino.text.TextEditor;

/**
 * An editor of styled text that reads and writes HTML.
 */
public class HTMLEditorAdapter extends TextEditorAdapter {

	/** Its own class, so that a reopened session tells an HTML editor from an RTF one. */
	public static class HTMLTextComponent extends StyledTextComponent {
	}

	private final TextEditor textEditor;

	public HTMLEditorAdapter() {
		HTMLTextComponent textComponent = new HTMLTextComponent();
		textComponent.setEditorKit(new HTMLEditorKit());
		textEditor = new TextEditor(textComponent);
		textEditor.setFileFilter(new FileNameExtensionFilter("HTML Documents (HTML)", "html", "htm"));
		showInScrollPane(textComponent);
	}

	@Override
	public TextEditor getTextEditor() {
		return textEditor;
	}
}
