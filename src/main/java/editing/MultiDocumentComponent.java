/*
 * Picks the editor adapter for a new document from a component class name: plain text when none is
 * given, an XML adapter for XMLComponent, and otherwise whatever the inherited factory returns.
 */
package editing;

import neutrino.multitext.MultiTextComponent;
import neutrino.multitext.PlainTextAreaEditorAdapter;
import neutrino.multitext.TextEditorAdapter;

public class MultiDocumentComponent extends MultiTextComponent
{
	/* (non-Javadoc)
	 * @see neutrino.multitext.MultiTextComponent#createTextEditorAdapterForTextComponent(java.lang.String)
	 */
	@Override
	protected TextEditorAdapter createTextEditorAdapterForTextComponent(String componentClassName)
	{
		if(componentClassName == null)
			return new PlainTextAreaEditorAdapter();
		
		// The comparison uses the canonical name, so callers must pass exactly that form for XML
		// documents to get the XML adapter.
		if(componentClassName.equals(XMLComponent.class.getCanonicalName()))
			return new XMLEditorAdapter();
		
		return super.createTextEditorAdapterForTextComponent(componentClassName);
	}
}
