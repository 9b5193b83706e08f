package editing;

import neutrino.text.TextComponent;

import org.bounce.text.xml.XMLEditorKit;

/**
 * The text component of the XML editor, highlighting XML through bounce's editor kit.
 */
public class XMLComponent extends TextComponent
{
	public XMLComponent()
	{
		super();
		
		setEditorKit(new XMLEditorKit());
	}
}
