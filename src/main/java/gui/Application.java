/*
 * Abstract base frame that owns the properties manager and the current settings, and declares the
 * editor, command and toolbar accessors that subclasses supply. It also keeps the caret at the
 * same offset when the look and feel changes.
 */
package gui;

import commands.CommandGateway;

import neutrino.multitext.MultiTextComponent;
import neutrino.text.TextEditor;

import properties.PropertiesManager;
import properties.Settings;

public abstract class Application extends Window
{
	private PropertiesManager propertiesManager = null;
	private Settings settings = null;
	
	public Application()
	{
		super();
		
		setTitle(PROGRAM_NAME);
		
		propertiesManager = new PropertiesManager(this);
		settings = new Settings();
	}
	
	public Settings getSettings()
	{
		return settings;
	}
	
	/**
	 * Null is ignored, so settings, first created in the constructor, never becomes null.
	 */
	public void setSettings(Settings settings)
	{
		if(settings == null)
			return;
		
		this.settings = settings;
	}
	
	public abstract TextEditor getTextEditor();
	
	public abstract MultiTextComponent getMultiTextComponent();
	
	public abstract CommandGateway getCommandGateway();
	
	public abstract void rebuildMenuBar();
	
	public PropertiesManager getPropertiesManager()
	{
		return propertiesManager;
	}
	
	public abstract void setToolBarVisible(boolean visible);
	
	public abstract boolean isToolBarVisible();
	
	/* (non-Javadoc)
	 * @see gui.Window#setLookAndFeel(java.lang.String)
	 */
	@Override
	public void setLookAndFeel(String plaf)
	{
		// The offset is saved before the switch and set again afterwards on the same text
		// component, so the caret stays where it was.
		int caretPosition = getTextEditor().getTextComponent().getCaretPosition();
		
		super.setLookAndFeel(plaf);
		
		getTextEditor().getTextComponent().setCaretPosition(caretPosition);
	}
}
