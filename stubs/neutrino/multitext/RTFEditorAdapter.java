/* Replacement of the maker's neutrino library, which can't be had: written from its callers in this project. */
package neutrino.multitext;

import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.text.rtf.RTFEditorKit;

import neutrino.text.StyledTextComponent;
import neutrino.text.TextEditor;

/**
 * An editor of styled text that reads and writes RTF.
 */
public class RTFEditorAdapter extends TextEditorAdapter {

	private final TextEditor textEditor;

	public RTFEditorAdapter() {
		StyledTextComponent textComponent = new StyledTextComponent();
		textComponent.setEditorKit(new RTFEditorKit());
		textEditor = new TextEditor(textComponent);
		textEditor.setFileFilter(new FileNameExtensionFilter("Rich Text Format (RTF)", "rtf"));
		showInScrollPane(textComponent);
	}

	@Override
	public TextEditor getTextEditor() {
		return textEditor;
	}
}
