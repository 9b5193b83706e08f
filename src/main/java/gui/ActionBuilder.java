/*
 * Main-window controller that turns user actions into editor commands. buildActions registers this
 * object on every menu item, toolbar button, format control and pop-up item, and actionPerformed
 * maps each event source to a CommandType sent through the shared CommandGateway. Font name and
 * size combo boxes are handled here directly: they edit character attributes of a JTextPane.
 * Closing the window is also routed to the EXIT command. bindHelpset can later attach a JavaHelp
 * broker to the help menu item and help button.
 */
package gui;

import commands.CommandGateway;
import commands.CommandType;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.net.URL;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextPane;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

public class ActionBuilder extends ToolBarBuilder implements ActionListener
{
	/**
	 * Created in the constructor with this frame, and used for every command this class issues,
	 * including the one sent when the window is closed.
	 */
	private CommandGateway commandGateway = null;
	
	/**
	 * Sends EXIT instead of letting Swing close the frame, so the command decides whether the
	 * window really goes away.
	 */
	private WindowListener windowListener = new WindowAdapter()
	{
		/* (non-Javadoc)
		 * @see java.awt.event.WindowAdapter#windowClosing(java.awt.event.WindowEvent)
		 */
		@Override
		public void windowClosing(WindowEvent e)
		{
			ActionBuilder.this.getCommandGateway().performCommand(CommandType.EXIT);
		}
	};
	
	public ActionBuilder()
	{
		super();
		
		// The gateway has to exist before any listener can fire, because both the window listener
		// and actionPerformed go through getCommandGateway.
		commandGateway = new CommandGateway(this);
		addWindowListener(windowListener);
		// Without this the frame would close by itself before or regardless of the EXIT command;
		// with it only the command can close the window.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
	}

	/**
	 * Loads the help set named in the settings through this class's class loader and connects its
	 * broker to miHelp and bHelp. Any exception while finding or opening the help set shows an
	 * error dialog and returns, so neither control gets a help listener.
	 */
	public void bindHelpset()
	{
        String fileName = getSettings().getHelpsetFileName();
        
        ClassLoader classLoader = ActionBuilder.class.getClassLoader();
        URL hsURL = null;
        HelpSet hs = null;
        try
        {
	        // findHelpSet resolves the file name against the class loader's resources, so the help
	        // set must be on the classpath.
	        hsURL = HelpSet.findHelpSet(classLoader, fileName);
	        hs = new HelpSet(null, hsURL);
        }
        catch (Exception ex)
        {
        	ex.printStackTrace();
        	
			JOptionPane.showMessageDialog(this, "Helpset not exists", "Error", JOptionPane.ERROR_MESSAGE);
			
        	return;
        }
        
        HelpBroker helpBroker = hs.createHelpBroker();
        
        // The listener shows the help topic tied to whichever component fired the event, so one
        // instance serves both the menu item and the button.
        ActionListener helpActionListener = new CSH.DisplayHelpFromSource(helpBroker);
        
        miHelp.addActionListener(helpActionListener);
        
        bHelp.addActionListener(helpActionListener);
	}

	/**
	 * Runs the inherited action setup first, then makes this object the listener for each control.
	 * A control left out here fires no command, even if actionPerformed has a branch for it.
	 */
	@Override
	protected void buildActions()
	{
		super.buildActions();
		
		//file
		miNew.addActionListener(this);
		miOpen.addActionListener(this);
		miRestore.addActionListener(this);
		miSave.addActionListener(this);
		miSaveAs.addActionListener(this);
		miSaveAll.addActionListener(this);
		miReload.addActionListener(this);
		miRevert.addActionListener(this);
		miChangeDir.addActionListener(this);
		miPrint.addActionListener(this);
		miExit.addActionListener(this);
		//edit
		miUndo.addActionListener(this);
		miRedo.addActionListener(this);
		miCut.addActionListener(this);
		miCopy.addActionListener(this);
		miPaste.addActionListener(this);
		miGoTo.addActionListener(this);
		miFind.addActionListener(this);
		miReplace.addActionListener(this);
		miSelectAll.addActionListener(this);
		miOptions.addActionListener(this);
		//tools
		miMakeUppercase.addActionListener(this);
		miMakeLowercase.addActionListener(this);
		miTabifySelectedLines.addActionListener(this);
		miUntabifySelectedLines.addActionListener(this);
		miDeleteHorizontalWhiteSpace.addActionListener(this);
		miRemoveTrailingWhitespaces.addActionListener(this);
		miShiftInLeft.addActionListener(this);
		miShiftInRight.addActionListener(this);
		miPerformComplexOperation.addActionListener(this);
		//format
		miParagraph.addActionListener(this);
		miStyle.addActionListener(this);
		miStyledBackground.addActionListener(this);
		miInsertImage.addActionListener(this);
		miForeground.addActionListener(this);
		miBackgound.addActionListener(this);
		miFont.addActionListener(this);
		miEncoding.addActionListener(this);
        miAdvanced.addActionListener(this);
        //editor
        miPlainText.addActionListener(this);
		miXML.addActionListener(this);
		miRTF.addActionListener(this);
		miHTML.addActionListener(this);
		miClose.addActionListener(this);
		miCloseOthers.addActionListener(this);
		miCloseAll.addActionListener(this);
		//help
		miAbout.addActionListener(this);

		//tool bar
		bNew.addActionListener(this);
		bOpen.addActionListener(this);
		bReload.addActionListener(this);
        bSave.addActionListener(this);
		bSaveAll.addActionListener(this);
        bRevert.addActionListener(this);
        bPrint.addActionListener(this);
        bUndo.addActionListener(this);
        bRedo.addActionListener(this);
        bCut.addActionListener(this);
        bCopy.addActionListener(this);
        bPaste.addActionListener(this);
		bFind.addActionListener(this);
        bReplace.addActionListener(this);
        bMakeUpperCase.addActionListener(this);
        bMakeLowerCase.addActionListener(this);
		bDeleteHorizontalWhiteSpace.addActionListener(this);
        bIncreaseLineIndent.addActionListener(this);
        bDecreaseLineIndent.addActionListener(this);
        bPerformComplexOperation.addActionListener(this);
        bHelp.addActionListener(this);
        bExit.addActionListener(this);
        //format
        cbFontNames.addActionListener(this);
		cbFontSizes.addActionListener(this);
		bBold.addActionListener(this);
		bItalic.addActionListener(this);
		bUnderline.addActionListener(this);
		bLeft.addActionListener(this);
		bCenter.addActionListener(this);
		bRight.addActionListener(this);
		bForeground.addActionListener(this);
		bBackground.addActionListener(this);
		bParagraph.addActionListener(this);
		bStyle.addActionListener(this);
		
		//pop-up menu
		pmiUndo.addActionListener(this);
		pmiRedo.addActionListener(this);
		pmiCut.addActionListener(this);
		pmiCopy.addActionListener(this);
		pmiPaste.addActionListener(this);
		pmiSelectAll.addActionListener(this);
        //editors
        pmiPlainText.addActionListener(this);
		pmiXML.addActionListener(this);
		pmiRTF.addActionListener(this);
		pmiHTML.addActionListener(this);
		pmiClose.addActionListener(this);
		pmiCloseOthers.addActionListener(this);
		pmiCloseAll.addActionListener(this);
	}
	
	/**
	 * Returns the gateway made in the constructor; it is never null after construction.
	 */
	public CommandGateway getCommandGateway()
	{
		return commandGateway;
	}
	
	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent e)
	{
		// Compares the event source by identity, and most branches accept the menu item, the
		// toolbar button and the pop-up item that share a meaning. Some pairs do not share names:
		// miOptions leads to ADVANCED, and miShiftInLeft and miShiftInRight lead to
		// DECREASE_LINE_INDENT and INCREASE_LINE_INDENT. Only the first matching branch of this
		// else-if chain runs.
		if(e.getSource() == miNew || e.getSource() == bNew)
			getCommandGateway().performCommand(CommandType.NEW);
		else if(e.getSource() == miOpen || e.getSource() == bOpen)
			getCommandGateway().performCommand(CommandType.OPEN);
		else if(e.getSource() == miRestore)
			getCommandGateway().performCommand(CommandType.RESTORE);
		else if(e.getSource() == miSave || e.getSource() == bSave)
			getCommandGateway().performCommand(CommandType.SAVE);
		else if(e.getSource() == miSaveAs)
			getCommandGateway().performCommand(CommandType.SAVE_AS);
		else if(e.getSource() == miSaveAll || e.getSource() == bSaveAll)
			getCommandGateway().performCommand(CommandType.SAVE_ALL);
		else if(e.getSource() == miRevert || e.getSource() == bRevert)
			getCommandGateway().performCommand(CommandType.REVERT);
		else if(e.getSource() == miReload || e.getSource() == bReload)
			getCommandGateway().performCommand(CommandType.RELOAD);
		else if(e.getSource() == miChangeDir)
			getCommandGateway().performCommand(CommandType.CHANGE_DIR);
		else if(e.getSource() == miPrint || e.getSource() == bPrint)
			getCommandGateway().performCommand(CommandType.PRINT);
		else if(e.getSource() == miExit || e.getSource() == bExit)
			getCommandGateway().performCommand(CommandType.EXIT);
		else if(e.getSource() == miUndo || e.getSource() == bUndo || e.getSource() == pmiUndo)
			getCommandGateway().performCommand(CommandType.UNDO);
		else if(e.getSource() == miRedo || e.getSource() == bRedo || e.getSource() == pmiRedo)
			getCommandGateway().performCommand(CommandType.REDO);
		else if(e.getSource() == miCut || e.getSource() == bCut || e.getSource() == pmiCut)
			getCommandGateway().performCommand(CommandType.CUT);
		else if(e.getSource() == miCopy || e.getSource() == bCopy || e.getSource() == pmiCopy)
			getCommandGateway().performCommand(CommandType.COPY);
		else if(e.getSource() == miPaste || e.getSource() == bPaste || e.getSource() == pmiPaste)
			getCommandGateway().performCommand(CommandType.PASTE);
		else if(e.getSource() == miGoTo)
			getCommandGateway().performCommand(CommandType.GO_TO);
		else if(e.getSource() == miFind || e.getSource() == bFind)
			getCommandGateway().performCommand(CommandType.FIND);
		else if(e.getSource() == miReplace || e.getSource() == bReplace)
			getCommandGateway().performCommand(CommandType.REPLACE);
		else if(e.getSource() == miSelectAll || e.getSource() == pmiSelectAll)
			getCommandGateway().performCommand(CommandType.SELECT_ALL);
		else if(e.getSource() == miMakeUppercase || e.getSource() == bMakeUpperCase)
			getCommandGateway().performCommand(CommandType.MAKE_UPPERCASE);
		else if(e.getSource() == miMakeLowercase || e.getSource() == bMakeLowerCase)
			getCommandGateway().performCommand(CommandType.MAKE_LOWERCASE);
		else if(e.getSource() == miTabifySelectedLines)
			getCommandGateway().performCommand(CommandType.TABIFY_SELECTED_LINES);
		else if(e.getSource() == miUntabifySelectedLines)
			getCommandGateway().performCommand(CommandType.UNTABIFY_SELECTED_LINES);
		else if(e.getSource() == miDeleteHorizontalWhiteSpace || e.getSource() == bDeleteHorizontalWhiteSpace)
			getCommandGateway().performCommand(CommandType.DELETE_HORIZONTAL_WHITE_SPACE);
		else if(e.getSource() == miRemoveTrailingWhitespaces)
			getCommandGateway().performCommand(CommandType.REMOVE_TRAILING_WHITESPACES);
		else if(e.getSource() == miShiftInLeft || e.getSource() == bDecreaseLineIndent)
			getCommandGateway().performCommand(CommandType.DECREASE_LINE_INDENT);
		else if(e.getSource() == miShiftInRight || e.getSource() == bIncreaseLineIndent)
			getCommandGateway().performCommand(CommandType.INCREASE_LINE_INDENT);
		else if(e.getSource() == miPerformComplexOperation || e.getSource() == bPerformComplexOperation)
			getCommandGateway().performCommand(CommandType.PERFORM_COMPLEX_OPERATION);
		else if(e.getSource() == miParagraph || e.getSource() == bParagraph)
			getCommandGateway().performCommand(CommandType.PARAGRAPH);
		else if(e.getSource() == miStyle || e.getSource() == bStyle)
			getCommandGateway().performCommand(CommandType.STYLE);
		else if(e.getSource() == miStyledBackground)
			getCommandGateway().performCommand(CommandType.STYLED_BACKGROUND);
		else if(e.getSource() == miInsertImage)
			getCommandGateway().performCommand(CommandType.INSERT_IMAGE);
		else if(e.getSource() == miForeground)
			getCommandGateway().performCommand(CommandType.FOREGROUND);
		else if(e.getSource() == miBackgound)
			getCommandGateway().performCommand(CommandType.BACKGROUND);
		else if(e.getSource() == miFont)
			getCommandGateway().performCommand(CommandType.FONT);
		else if(e.getSource() == miEncoding)
			getCommandGateway().performCommand(CommandType.ENCODING);
		else if(e.getSource() == miAdvanced || e.getSource() == miOptions)
		    getCommandGateway().performCommand(CommandType.ADVANCED);
		else if(e.getSource() == miAbout)
			getCommandGateway().performCommand(CommandType.ABOUT);
		else if(e.getSource() == miPlainText || e.getSource() == pmiPlainText)
		    getCommandGateway().performCommand(CommandType.NEW_PLAIN_TEXT_EDITOR);
		else if(e.getSource() == miXML || e.getSource() == pmiXML)
			getCommandGateway().performCommand(CommandType.NEW_XML_EDITOR);
		else if(e.getSource() == miRTF || e.getSource() == pmiRTF)
			getCommandGateway().performCommand(CommandType.NEW_RTF_EDITOR);
		else if(e.getSource() == miHTML || e.getSource() == pmiHTML)
			getCommandGateway().performCommand(CommandType.NEW_HTML_EDITOR);
		else if(e.getSource() == miClose || e.getSource() == pmiClose)
			getCommandGateway().performCommand(CommandType.CLOSE);
		else if(e.getSource() == miCloseOthers || e.getSource() == pmiCloseOthers)
			getCommandGateway().performCommand(CommandType.CLOSE_OTHERS);
		else if(e.getSource() == miCloseAll || e.getSource() == pmiCloseAll)
			getCommandGateway().performCommand(CommandType.CLOSE_ALL);
		else if(e.getSource() == bBold)
			getCommandGateway().performCommand(CommandType.TOGGLE_BOLD);
		// From here on, each check is a separate if rather than part of the chain above. For the
		// styling buttons the result is the same because each source matches only one check, and
		// an event from one of these sources has not matched any earlier branch.
		if(e.getSource() == bItalic)
			getCommandGateway().performCommand(CommandType.TOGGLE_ITALIC);
		if(e.getSource() == bUnderline)
			getCommandGateway().performCommand(CommandType.TOGGLE_UNDERLINE);
		if(e.getSource() == bLeft)
			getCommandGateway().performCommand(CommandType.ALIGN_LEFT);
		if(e.getSource() == bCenter)
			getCommandGateway().performCommand(CommandType.ALIGN_CENTER);
		if(e.getSource() == bRight)
			getCommandGateway().performCommand(CommandType.ALIGN_RIGHT);
		if(e.getSource() == bForeground)
			getCommandGateway().performCommand(CommandType.SET_STYLE_FOREGROUND);
		if(e.getSource() == bBackground)
			getCommandGateway().performCommand(CommandType.SET_STYLE_BACKGROUND);
		// While showingCaretAttributes is set, events from the font combo boxes are ignored, so
		// changing their selection then does not restyle the text. Otherwise the chosen family or
		// size is applied right away.
		if(e.getSource() == cbFontNames && !showingCaretAttributes)
			changeFontFamily();
		if(e.getSource() == cbFontSizes && !showingCaretAttributes)
			changeFontSize();
		
		// Runs after every event, including ones with no matching branch such as bHelp, so focus
		// returns to the current document's text component after any click.
		getTextEditor().getTextComponent().grabFocus();
	}
	
	/**
	 * Applies the selected family to the current JTextPane. Other text components carry no
	 * character attributes, so the method does nothing for them.
	 */
	private void changeFontFamily()
	{
		if((getTextEditor().getTextComponent() instanceof JTextPane) == false)
			return;
		
		JTextPane textPane = (JTextPane)getTextEditor().getTextComponent();

        SimpleAttributeSet attributeSet = new SimpleAttributeSet();
        // getSelectedItem is converted with toString, so the combo box must have an item selected
        // when this runs.
        StyleConstants.setFontFamily(attributeSet, cbFontNames.getSelectedItem().toString());
        
	    // Passing false merges the family into the existing attributes, so bold, size and other
	    // settings on the selection stay as they were.
	    textPane.setCharacterAttributes(attributeSet, false);
	}
	
	/**
	 * Applies the size typed or picked in cbFontSizes to the current JTextPane. If the entry is
	 * not a positive integer, the size already at the caret is used instead, and that size is
	 * written back into the combo box.
	 */
	private void changeFontSize()
	{
		if((getTextEditor().getTextComponent() instanceof JTextPane) == false)
			return;
		
		JTextPane textPane = (JTextPane)getTextEditor().getTextComponent();

		// Read before parsing so there is a fallback for bad input. For example, if the caret text
		// is 12 and the user types "abc", size stays 12.
		int defaultSize = StyleConstants.getFontSize(textPane.getCharacterAttributes());
        int size = defaultSize;
        
        try
        {
	        size = Integer.parseInt(cbFontSizes.getSelectedItem().toString());
	        
	        // Zero or negative sizes are treated like unreadable text: size returns to the caret's
	        // size, and the throw sends control to the same catch. For example, "0" becomes 12
	        // when the caret text is 12.
	        if(size <= 0)
	        {
	        	size = defaultSize;
	        
	        	throw new NumberFormatException();
	        }
        }
        catch(NumberFormatException ex)
        {
        	// Replaces the rejected entry in the editable combo with the size that will actually
        	// be applied, such as "12" after "abc" or "-3".
        	cbFontSizes.getEditor().setItem(Integer.toString(size));
        }
        
        SimpleAttributeSet attributeSet = new SimpleAttributeSet();
        StyleConstants.setFontSize(attributeSet, size);
        
	    // Runs in every case, so bad input still re-applies the caret's current size, merged
	    // without touching other attributes.
	    textPane.setCharacterAttributes(attributeSet, false);
	}
}
