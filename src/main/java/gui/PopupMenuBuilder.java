/*
 * Builds two context menus for the multi-document editor: one over the text inside an editor
 * (undo, redo, clipboard, select all) and one over the tab area (new editor by type, close
 * variants). The constructor hands both empty menus to the multi text component and attaches
 * listeners that refresh item enabled states from the command gateway just before each menu
 * appears. Items are only added, and given mnemonics and accelerators, when buildPopupMenu is
 * called, so until then both menus are empty. The items are protected, so subclasses can reach
 * them.
 */
package gui;

import commands.CommandType;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Prepares the popup menu of the application.
 *
 * 
 */
abstract class PopupMenuBuilder extends MenuBarBuilder
{
	// the two popup menus
	private JPopupMenu textComponentPopupMenu = new JPopupMenu();
	/**
	 * Shown over the tab pane; the other menu is shown over the text of an editor.
	 */
	private JPopupMenu multiTextComponentPopupMenu = new JPopupMenu();

	// popup menu items (for text components)
	protected JMenuItem pmiUndo = new JMenuItem("Undo",iconUndo);
	protected JMenuItem pmiRedo = new JMenuItem("Redo",iconRedo);
	protected JMenuItem pmiCut = new JMenuItem("Cut",iconCut);
	protected JMenuItem pmiCopy = new JMenuItem("Copy",iconCopy);
	protected JMenuItem pmiPaste = new JMenuItem("Paste",iconPaste);
	protected JMenuItem pmiSelectAll = new JMenuItem("Select all",iconSelectAll);

	// popup menu items (for multi text component)
	protected JMenu	pmNewEditor = new JMenu("New Editor");
	/**
	 * The four items below go inside the New Editor submenu, not directly into the tab menu.
	 */
	protected JMenuItem pmiPlainText = new JMenuItem("Plain Text");
	protected JMenuItem pmiXML = new JMenuItem("XML");
	protected JMenuItem pmiRTF = new JMenuItem("RTF");
	protected JMenuItem pmiHTML = new JMenuItem("HTML");
	protected JMenuItem pmiClose = new JMenuItem("Close");
	protected JMenuItem pmiCloseOthers = new JMenuItem("Close Others");
	protected JMenuItem pmiCloseAll = new JMenuItem("Close All");

	/**
	 * getMultiTextComponent must already return a component here, since both menus are handed to
	 * it before any item exists.
	 */
	public PopupMenuBuilder()
	{
		// "register" the popup menu for text components
		getMultiTextComponent().setPopupMenuForTextComponents(textComponentPopupMenu);
		textComponentPopupMenu.addPopupMenuListener(new PopupMenuListener()
		{
			public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
			{ }

			public void popupMenuCanceled(PopupMenuEvent e)
			{ }

			// Refreshing on each opening rather than once makes Undo, Cut and the rest match the
			// editor's state at the moment of the right click.
			public void popupMenuWillBecomeVisible(PopupMenuEvent e)
			{
				updateTextComponentPopupMenuState();
			}
		});
		// "register" the popup menu for the multi document component (tab pane)
		getMultiTextComponent().setPopupMenu(multiTextComponentPopupMenu);
		multiTextComponentPopupMenu.addPopupMenuListener(new PopupMenuListener()
		{
			public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
			{ }

			public void popupMenuCanceled(PopupMenuEvent e)
			{ }

			public void popupMenuWillBecomeVisible(PopupMenuEvent e)
			{
				// Only the three close items are refreshed; the New Editor submenu and its items
				// keep their current state.
				updateMultiDocumentComponentPopupMenuState();
			}
		});
	}
	
	// update the state of the items in the popup menu (text component)
	private void updateTextComponentPopupMenuState()
	{
		// Each item is enabled exactly when the gateway reports that its command can run now, and
		// disabled otherwise.
		pmiUndo.setEnabled(getCommandGateway().canPeformCommand(CommandType.UNDO));
        pmiRedo.setEnabled(getCommandGateway().canPeformCommand(CommandType.REDO));
        pmiCut.setEnabled(getCommandGateway().canPeformCommand(CommandType.CUT));
        pmiCopy.setEnabled(getCommandGateway().canPeformCommand(CommandType.COPY));
        pmiPaste.setEnabled(getCommandGateway().canPeformCommand(CommandType.PASTE));
        pmiSelectAll.setEnabled(getCommandGateway().canPeformCommand(CommandType.SELECT_ALL));
	}
	
	// update the state of the items in the popup menu (multi document component)
	private void updateMultiDocumentComponentPopupMenuState()
	{
		pmiClose.setEnabled(getCommandGateway().canPeformCommand(CommandType.CLOSE));
        pmiCloseOthers.setEnabled(getCommandGateway().canPeformCommand(CommandType.CLOSE_OTHERS));
        pmiCloseAll.setEnabled(getCommandGateway().canPeformCommand(CommandType.CLOSE_ALL));
	}
	
	// build the popup menu for text components
	private void buildPopupMenuForTextComponent()
	{
		textComponentPopupMenu.add(pmiUndo);
		textComponentPopupMenu.add(pmiRedo);
		textComponentPopupMenu.addSeparator();
		textComponentPopupMenu.add(pmiCut);
		textComponentPopupMenu.add(pmiCopy);
		textComponentPopupMenu.add(pmiPaste);
		textComponentPopupMenu.addSeparator();
		textComponentPopupMenu.add(pmiSelectAll);
	}

	// build the popup menu (multi text component)
	private void buildPopupMenuForMultiTextComponent()
	{
		// The submenu is added before its items are filled in; it shows whatever it holds when
		// opened.
		multiTextComponentPopupMenu.add(pmNewEditor);
		pmNewEditor.add(pmiPlainText);
		pmNewEditor.add(pmiXML);
		pmNewEditor.add(pmiRTF);
		pmNewEditor.add(pmiHTML);
		multiTextComponentPopupMenu.addSeparator();
		multiTextComponentPopupMenu.add(pmiClose);
		multiTextComponentPopupMenu.add(pmiCloseOthers);
		multiTextComponentPopupMenu.add(pmiCloseAll);
	}
	
	// build the mnemonics of the menu items
	private void buildMnemonics()
	{
		// Mnemonics need only be unique within one menu. C serves Cut in the text menu and Close
		// in the tab menu, and P serves Paste and, inside the New Editor submenu, Plain Text.
		pmiUndo.setMnemonic(KeyEvent.VK_U);
		pmiRedo.setMnemonic(KeyEvent.VK_R);
		pmiCut.setMnemonic(KeyEvent.VK_C);
		pmiCopy.setMnemonic(KeyEvent.VK_O);
		pmiPaste.setMnemonic(KeyEvent.VK_P);
		pmiSelectAll.setMnemonic(KeyEvent.VK_S);
		pmNewEditor.setMnemonic(KeyEvent.VK_N);
		pmiPlainText.setMnemonic(KeyEvent.VK_P);		
		pmiXML.setMnemonic(KeyEvent.VK_X);
		pmiRTF.setMnemonic(KeyEvent.VK_R);
		pmiHTML.setMnemonic(KeyEvent.VK_H);
		pmiClose.setMnemonic(KeyEvent.VK_C);
		pmiCloseOthers.setMnemonic(KeyEvent.VK_O);
		pmiCloseAll.setMnemonic(KeyEvent.VK_A);
	}

	// build the accelerators of the menu items
	private void buildAccelerators()
	{
		// Only the text menu items get shortcuts; the tab menu items get mnemonics alone.
		pmiUndo.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_DOWN_MASK));
		pmiRedo.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Y, InputEvent.CTRL_DOWN_MASK));
		pmiCut.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_DOWN_MASK));
		pmiCopy.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK));
		pmiPaste.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_DOWN_MASK));
		pmiSelectAll.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_DOWN_MASK));
	}

	// build the whole popup menu
	protected void buildPopupMenu()
	{
		// Each step works on the item fields directly, so the order of these four calls does not
		// change the result.
		buildPopupMenuForTextComponent();
		buildPopupMenuForMultiTextComponent();
		buildMnemonics();
		buildAccelerators();
	}

}
