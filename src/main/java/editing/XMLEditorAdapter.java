/*
 * Builds an editing panel for XML documents. An undoable XMLComponent is wrapped in a TextEditor
 * whose file chooser offers only .xml files. The component sits in a scrolling panel with a row
 * header that holds a folding margin on the right and line numbers on the left.
 */
package editing;

import java.awt.BorderLayout;
import java.io.IOException;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.filechooser.FileNameExtensionFilter;

import neutrino.multitext.TextEditorAdapter;
import neutrino.text.TextEditor;

import org.bounce.text.LineNumberMargin;
import org.bounce.text.ScrollableEditorPanel;
import org.bounce.text.xml.XMLFoldingMargin;

public class XMLEditorAdapter extends TextEditorAdapter
{
	private XMLComponent textComponent = null;
	private TextEditor textEditor = null;
	
	public XMLEditorAdapter()
	{
		super();
		
		textComponent = new XMLComponent();
		textComponent.setUndoable(true);
		
		textEditor = new TextEditor(textComponent);
		textEditor.setAcceptAllFileFilterUsed(false);
		// Turning off the accept-all filter first leaves the XML filter as the chooser's only
		// choice.
		textEditor.setFileFilter(new FileNameExtensionFilter("XML Documents (XML)", "xml"));
		
		ScrollableEditorPanel scrollablePanel = new ScrollableEditorPanel(textComponent);
		
		JScrollPane scrollPane = new JScrollPane(scrollablePanel);
		JPanel marginPanel = new JPanel(new BorderLayout());
		
		// If the folding margin cannot be built, the trace is printed and the panel is shown
		// without folding, but still with line numbers.
		try
		{
			marginPanel.add(new XMLFoldingMargin(textComponent), BorderLayout.EAST);
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
		}
		
		marginPanel.add(new LineNumberMargin(textComponent), BorderLayout.WEST);
		
		scrollPane.setRowHeaderView(marginPanel);
		
		setLayout(new BorderLayout());
		add(scrollPane, BorderLayout.CENTER);
	}
	
	public TextEditor getTextEditor()
	{
		return textEditor;
	}
}
