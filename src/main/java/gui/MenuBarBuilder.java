/*
 * Builds the frame's menu bar from menus and items held in fields, and keeps the enabled state of
 * 29 of those items in step with the command gateway. Field initializers create the icons, menus
 * and items. The constructor only records which command each gated item stands for. buildMenuBar
 * later empties and refills each menu and sets mnemonics and accelerators. buildActions attaches
 * one listener to six top-level menus: on opening, a menu's gated items take the gateway's answer,
 * and on closing they are all enabled again. Rebuilding the bar reuses the same item and menu
 * objects, so the table and the listeners stay valid.
 */
package gui;

import commands.CommandType;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * Prepares the menu bar of the application, and the icons that the menus and the tool bar share.
 *
 */
abstract class MenuBarBuilder extends ContentBuilder
{
	// icons (field initializers, so they are set before the subclasses' fields use them)
	protected ImageIcon iconNew = createIcon("new.gif");
	protected ImageIcon iconOpen = createIcon("open.gif");
	protected ImageIcon iconReload = createIcon("reload.gif");
	protected ImageIcon iconSave = createIcon("save.gif");
	protected ImageIcon iconSaveAll = createIcon("saveAll.gif");
	protected ImageIcon iconRevert = createIcon("revert.gif");
	protected ImageIcon iconPrint = createIcon("print.gif");
	protected ImageIcon iconUndo = createIcon("undo.gif");
	protected ImageIcon iconRedo = createIcon("redo.gif");
	protected ImageIcon iconCut = createIcon("cut.gif");
	protected ImageIcon iconCopy = createIcon("copy.gif");
	protected ImageIcon iconPaste = createIcon("paste.gif");
	protected ImageIcon iconSelectAll = createIcon("selectAll.gif");
	protected ImageIcon iconFind = createIcon("find.gif");
	protected ImageIcon iconReplace = createIcon("replace.gif");
	protected ImageIcon iconUpperCase = createIcon("upperCase.gif");
	protected ImageIcon iconLowerCase = createIcon("lowerCase.gif");
	protected ImageIcon iconDeleteHorizontalWhiteSpace = createIcon("deleteHorizontalWhiteSpace.gif");
	protected ImageIcon iconShiftRight = createIcon("shiftRight.gif");
	protected ImageIcon iconShiftLeft = createIcon("shiftLeft.gif");
	protected ImageIcon iconComplexOperation = createIcon("complexOperation.gif");
	protected ImageIcon iconHelp = createIcon("help.gif");
	protected ImageIcon iconExit = createIcon("exit.gif");
	protected ImageIcon iconBold = createIcon("bold.gif");
	protected ImageIcon iconItalic = createIcon("italic.gif");
	protected ImageIcon iconUnderline = createIcon("underline.gif");
	protected ImageIcon iconLeft = createIcon("left.gif");
	protected ImageIcon iconCenter = createIcon("center.gif");
	protected ImageIcon iconRight = createIcon("right.gif");
	protected ImageIcon iconForeground = createIcon("foreground.gif");
	protected ImageIcon iconBackground = createIcon("background.gif");
	protected ImageIcon iconParagraph = createIcon("paragraph.gif");
	protected ImageIcon iconStyle = createIcon("style.gif");

	// menus
	protected JMenu mFile = new JMenu("File");
	protected JMenu mEdit = new JMenu("Edit");
	protected JMenu mTools = new JMenu("Tools");
	protected JMenu mFormat = new JMenu("Format");
	protected JMenu mEditor = new JMenu("Editor");
	/**
	 * mNewEditor never goes on the bar itself; buildMenuBar nests it inside mEditor as a submenu.
	 */
	protected JMenu mNewEditor = new JMenu("New Editor");
	protected JMenu mHelp = new JMenu("Help");

	// menu items (file)
	protected JMenuItem miNew = new JMenuItem("New", iconNew);
	/**
	 * Each item that shows an icon reads an icon field declared above it. Initializers run in
	 * declaration order, so moving an icon field below its item would hand that item a null icon
	 * and it would show none.
	 */
	protected JMenuItem miOpen = new JMenuItem("Open...", iconOpen);
	protected JMenuItem miRestore = new JMenuItem("Restore...");
	protected JMenuItem miSave = new JMenuItem("Save", iconSave);
	protected JMenuItem miSaveAs = new JMenuItem("Save As...");
	protected JMenuItem miSaveAll = new JMenuItem("Save All", iconSaveAll);
	protected JMenuItem miReload = new JMenuItem("Reload", iconReload);
	protected JMenuItem miRevert = new JMenuItem("Revert", iconRevert);
	protected JMenuItem miChangeDir = new JMenuItem("Change Directory...");
	protected JMenuItem miPrint = new JMenuItem("Print...", iconPrint);
	protected JMenuItem miExit = new JMenuItem("Exit", iconExit);

	// menu items (edit)
	protected JMenuItem miUndo = new JMenuItem("Undo", iconUndo);
	protected JMenuItem miRedo = new JMenuItem("Redo", iconRedo);
	protected JMenuItem miCut = new JMenuItem("Cut", iconCut);
	protected JMenuItem miCopy = new JMenuItem("Copy", iconCopy);
	protected JMenuItem miPaste = new JMenuItem("Paste", iconPaste);
	protected JMenuItem miGoTo = new JMenuItem("Go To Line...");
	protected JMenuItem miFind = new JMenuItem("Find...", iconFind);
	protected JMenuItem miReplace = new JMenuItem("Replace...", iconReplace);
	protected JMenuItem miSelectAll = new JMenuItem("Select All", iconSelectAll);
	protected JMenuItem miOptions = new JMenuItem("Options...");

	// menu items (tools)
	protected JMenuItem miMakeUppercase = new JMenuItem("Make Uppercase", iconUpperCase);
	protected JMenuItem miMakeLowercase = new JMenuItem("Make Lowercase", iconLowerCase);
	protected JMenuItem miTabifySelectedLines = new JMenuItem("Tabify Selected Lines");
	protected JMenuItem miUntabifySelectedLines = new JMenuItem("Untabify Selected Lines");
	protected JMenuItem miDeleteHorizontalWhiteSpace = new JMenuItem("Delete Horizontal White Space", iconDeleteHorizontalWhiteSpace);
	protected JMenuItem miRemoveTrailingWhitespaces = new JMenuItem("Remove Trailing Whitespaces");
	protected JMenuItem miShiftInLeft = new JMenuItem("Shift Left", iconShiftLeft);
	protected JMenuItem miShiftInRight = new JMenuItem("Shift Right", iconShiftRight);
	protected JMenuItem miPerformComplexOperation = new JMenuItem("Perform Complex Operation...", iconComplexOperation);

	// menu items (format): the styled text first, then the settings of every editor
	protected JMenuItem miParagraph = new JMenuItem("Paragraph...", iconParagraph);
	/**
	 * None of the Format items is a key in commandTypes, so the menu listener never disables them.
	 */
	protected JMenuItem miStyle = new JMenuItem("Style...", iconStyle);
	protected JMenuItem miStyledBackground = new JMenuItem("Background Color...");
	protected JMenuItem miInsertImage = new JMenuItem("Insert Image...");
	protected JMenuItem miForeground = new JMenuItem("Foreground...");
	protected JMenuItem miBackgound = new JMenuItem("Background...");
	protected JMenuItem miFont = new JMenuItem("Font...");
	protected JMenuItem miEncoding = new JMenuItem("Encoding...");
	protected JMenuItem miAdvanced = new JMenuItem("Advanced...");

	// menu items (editor)
	protected JMenuItem miPlainText = new JMenuItem("Plain Text");
	/**
	 * These four items fill the New Editor submenu. None is in commandTypes, and mNewEditor gets
	 * no listener, so they stay enabled.
	 */
	protected JMenuItem miXML = new JMenuItem("XML");
	protected JMenuItem miRTF = new JMenuItem("RTF");
	protected JMenuItem miHTML = new JMenuItem("HTML");
	protected JMenuItem miClose = new JMenuItem("Close");
	protected JMenuItem miCloseOthers = new JMenuItem("Close Others");
	protected JMenuItem miCloseAll = new JMenuItem("Close All");

	// menu items (help)
	protected JMenuItem miHelp = new JMenuItem("Help", iconHelp);
	/**
	 * Help and About are not gated and stay enabled.
	 */
	protected JMenuItem miAbout = new JMenuItem("About");

	/**
	 * The command of each menu item whose enabled state the command gateway decides. The other
	 * items are always enabled.
	 */
	private HashMap<JMenuItem, CommandType> commandTypes = new HashMap<JMenuItem, CommandType>();

	/**
	 * Only fills the table of commands; the command gateway does not exist yet.
	 */
	public MenuBarBuilder()
	{
		// Only items entered here are gated: updateMenuState touches no other item, so miOpen,
		// miExit or miOptions are never disabled by this class. JMenuItem keeps Object's identity
		// equality, so each key is the item object itself, and the same objects survive a rebuild
		// of the bar.
		commandTypes.put(miNew, CommandType.NEW);
		commandTypes.put(miRestore, CommandType.RESTORE);
		commandTypes.put(miSave, CommandType.SAVE);
		commandTypes.put(miSaveAs, CommandType.SAVE_AS);
		commandTypes.put(miSaveAll, CommandType.SAVE_ALL);
		commandTypes.put(miReload, CommandType.RELOAD);
		commandTypes.put(miRevert, CommandType.REVERT);
		commandTypes.put(miPrint, CommandType.PRINT);
		commandTypes.put(miUndo, CommandType.UNDO);
		commandTypes.put(miRedo, CommandType.REDO);
		commandTypes.put(miCut, CommandType.CUT);
		commandTypes.put(miCopy, CommandType.COPY);
		commandTypes.put(miPaste, CommandType.PASTE);
		commandTypes.put(miGoTo, CommandType.GO_TO);
		commandTypes.put(miFind, CommandType.FIND);
		commandTypes.put(miReplace, CommandType.REPLACE);
		commandTypes.put(miSelectAll, CommandType.SELECT_ALL);
		commandTypes.put(miMakeUppercase, CommandType.MAKE_UPPERCASE);
		commandTypes.put(miMakeLowercase, CommandType.MAKE_LOWERCASE);
		commandTypes.put(miTabifySelectedLines, CommandType.TABIFY_SELECTED_LINES);
		commandTypes.put(miUntabifySelectedLines, CommandType.UNTABIFY_SELECTED_LINES);
		commandTypes.put(miDeleteHorizontalWhiteSpace, CommandType.DELETE_HORIZONTAL_WHITE_SPACE);
		commandTypes.put(miRemoveTrailingWhitespaces, CommandType.REMOVE_TRAILING_WHITESPACES);
		// Shift Left and Shift Right map to the decrease and increase line indent commands.
		commandTypes.put(miShiftInLeft, CommandType.DECREASE_LINE_INDENT);
		commandTypes.put(miShiftInRight, CommandType.INCREASE_LINE_INDENT);
		commandTypes.put(miPerformComplexOperation, CommandType.PERFORM_COMPLEX_OPERATION);
		commandTypes.put(miClose, CommandType.CLOSE);
		commandTypes.put(miCloseOthers, CommandType.CLOSE_OTHERS);
		commandTypes.put(miCloseAll, CommandType.CLOSE_ALL);
	}

	// a placeholder file stands where no art was drawn
	private static ImageIcon createIcon(String fileName)
	{
		// The leading slash makes the path absolute on the class path, so the file is looked up
		// under /icons at the root rather than relative to the gui package.
		return new ImageIcon(MenuBarBuilder.class.getResource("/icons/" + fileName));
	}

	// empty the menu and add the items, a null item standing for a separator
	private JMenu buildMenu(JMenu menu, JMenuItem... items)
	{
		// Emptying first matters on a second call. Reused items would only move within the menu,
		// but the separators are new objects each time and would pile up.
		menu.removeAll();
		for (JMenuItem item : items)
		{
			// A JMenu is a JMenuItem, so passing one here nests it as a submenu, as buildMenuBar
			// does with mNewEditor.
			if (item == null)
				menu.addSeparator();
			else
				menu.add(item);
		}
		return menu;
	}

	// build the mnemonics of the menus and menu items
	private void buildMnemonics()
	{
		// A mnemonic only has to be unique among its siblings. Format takes O and Editor takes D
		// because File and Edit hold F and E on the bar, while inside File the same O is free for
		// Open.
		mFile.setMnemonic(KeyEvent.VK_F);
		mEdit.setMnemonic(KeyEvent.VK_E);
		mTools.setMnemonic(KeyEvent.VK_T);
		mFormat.setMnemonic(KeyEvent.VK_O);
		mEditor.setMnemonic(KeyEvent.VK_D);
		mHelp.setMnemonic(KeyEvent.VK_H);
		miNew.setMnemonic(KeyEvent.VK_N);
		miOpen.setMnemonic(KeyEvent.VK_O);
		// Restore uses E because R belongs to Reload in the same menu.
		miRestore.setMnemonic(KeyEvent.VK_E);
		miSave.setMnemonic(KeyEvent.VK_S);
		miSaveAs.setMnemonic(KeyEvent.VK_A);
		miSaveAll.setMnemonic(KeyEvent.VK_L);
		miReload.setMnemonic(KeyEvent.VK_R);
		miRevert.setMnemonic(KeyEvent.VK_V);
		miChangeDir.setMnemonic(KeyEvent.VK_D);
		miPrint.setMnemonic(KeyEvent.VK_P);
		miExit.setMnemonic(KeyEvent.VK_X);
		miUndo.setMnemonic(KeyEvent.VK_U);
		miRedo.setMnemonic(KeyEvent.VK_R);
		// Cut takes T because C is Copy's.
		miCut.setMnemonic(KeyEvent.VK_T);
		miCopy.setMnemonic(KeyEvent.VK_C);
		miPaste.setMnemonic(KeyEvent.VK_P);
		miGoTo.setMnemonic(KeyEvent.VK_G);
		miFind.setMnemonic(KeyEvent.VK_F);
		miReplace.setMnemonic(KeyEvent.VK_E);
		miSelectAll.setMnemonic(KeyEvent.VK_A);
		miOptions.setMnemonic(KeyEvent.VK_O);
		miMakeUppercase.setMnemonic(KeyEvent.VK_U);
		miMakeLowercase.setMnemonic(KeyEvent.VK_L);
		miTabifySelectedLines.setMnemonic(KeyEvent.VK_T);
		miUntabifySelectedLines.setMnemonic(KeyEvent.VK_N);
		miDeleteHorizontalWhiteSpace.setMnemonic(KeyEvent.VK_D);
		miRemoveTrailingWhitespaces.setMnemonic(KeyEvent.VK_R);
		// Both shift items start with S; Shift Right keeps S and Shift Left takes F from the same
		// word.
		miShiftInLeft.setMnemonic(KeyEvent.VK_F);
		miShiftInRight.setMnemonic(KeyEvent.VK_S);
		miPerformComplexOperation.setMnemonic(KeyEvent.VK_P);
		miParagraph.setMnemonic(KeyEvent.VK_P);
		miStyle.setMnemonic(KeyEvent.VK_S);
		miStyledBackground.setMnemonic(KeyEvent.VK_C);
		miInsertImage.setMnemonic(KeyEvent.VK_I);
		miForeground.setMnemonic(KeyEvent.VK_F);
		miBackgound.setMnemonic(KeyEvent.VK_B);
		miFont.setMnemonic(KeyEvent.VK_O);
		miEncoding.setMnemonic(KeyEvent.VK_E);
		miAdvanced.setMnemonic(KeyEvent.VK_A);
		// N is unique within the Editor menu, where the submenu sits beside Close, Close Others
		// and Close All.
		mNewEditor.setMnemonic(KeyEvent.VK_N);
		miPlainText.setMnemonic(KeyEvent.VK_P);
		miXML.setMnemonic(KeyEvent.VK_X);
		miRTF.setMnemonic(KeyEvent.VK_R);
		miHTML.setMnemonic(KeyEvent.VK_H);
		miClose.setMnemonic(KeyEvent.VK_C);
		miCloseOthers.setMnemonic(KeyEvent.VK_O);
		miCloseAll.setMnemonic(KeyEvent.VK_A);
		miHelp.setMnemonic(KeyEvent.VK_H);
		miAbout.setMnemonic(KeyEvent.VK_A);
	}

	// build the accelerators of the menu items
	private void buildAccelerators()
	{
		// Ctrl+R rather than Ctrl+H for Replace, since the text components delete with Ctrl+H.
		miNew.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_DOWN_MASK));
		miOpen.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_DOWN_MASK));
		miSave.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_DOWN_MASK));
		miPrint.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_DOWN_MASK));
		// Exit uses Ctrl+Q because Ctrl+X already serves Cut.
		miExit.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q, InputEvent.CTRL_DOWN_MASK));
		miUndo.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_DOWN_MASK));
		miRedo.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Y, InputEvent.CTRL_DOWN_MASK));
		miCut.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_DOWN_MASK));
		miCopy.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK));
		miPaste.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_DOWN_MASK));
		miGoTo.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_G, InputEvent.CTRL_DOWN_MASK));
		miFind.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_DOWN_MASK));
		miReplace.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_DOWN_MASK));
		miSelectAll.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_DOWN_MASK));
		// A modifier mask of 0 makes F1 alone, with no Ctrl, trigger Help.
		miHelp.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
	}

	// build the whole menu bar; a second call builds it afresh from the same items
	protected void buildMenuBar()
	{
		// Each call makes a new bar. Adding the reused menus to it takes them off the previous
		// bar.
		JMenuBar menuBar = new JMenuBar();
		menuBar.add(buildMenu(mFile, miNew, miOpen, miRestore, null, miSave, miSaveAs, miSaveAll, null,
			miReload, miRevert, null, miChangeDir, null, miPrint, null, miExit));
		menuBar.add(buildMenu(mEdit, miUndo, miRedo, null, miCut, miCopy, miPaste, null, miGoTo, miFind,
			miReplace, null, miSelectAll, null, miOptions));
		menuBar.add(buildMenu(mTools, miMakeUppercase, miMakeLowercase, null, miTabifySelectedLines,
			miUntabifySelectedLines, null, miDeleteHorizontalWhiteSpace, miRemoveTrailingWhitespaces, null,
			miShiftInLeft, miShiftInRight, null, miPerformComplexOperation));
		menuBar.add(buildMenu(mFormat, miParagraph, miStyle, miStyledBackground, miInsertImage, null,
			miForeground, miBackgound, miFont, miEncoding, null, miAdvanced));
		// The submenu is filled here but not added to the bar; the next line puts it as mEditor's
		// first entry.
		buildMenu(mNewEditor, miPlainText, miXML, miRTF, miHTML);
		menuBar.add(buildMenu(mEditor, mNewEditor, null, miClose, miCloseOthers, miCloseAll));
		menuBar.add(buildMenu(mHelp, miHelp, null, miAbout));
		// Mnemonics and accelerators are set again on every call. The values never change, so a
		// rebuild leaves the keys as they were.
		buildMnemonics();
		buildAccelerators();
		setJMenuBar(menuBar);
		// Revalidating the root pane lays out the frame again, so a bar swapped in while the frame
		// is showing takes its space.
		getRootPane().revalidate();
	}

	/**
	 * Rebuilding through this method does exactly what buildMenuBar does.
	 */
	@Override
	public void rebuildMenuBar()
	{
		buildMenuBar();
	}

	/**
	 * The base of the chain of buildActions. Each menu asks the command gateway for the enabled
	 * states of its items when it opens. A closed menu leaves its items enabled, so that their
	 * accelerators reach the commands, which check again.
	 */
	protected void buildActions()
	{
		// One listener serves all six menus; it finds the menu from the event source.
		MenuListener stateUpdater = new MenuListener()
		{
			public void menuSelected(MenuEvent e)
			{
				updateMenuState((JMenu)e.getSource(), true);
			}

			public void menuDeselected(MenuEvent e)
			{
				updateMenuState((JMenu)e.getSource(), false);
			}

			public void menuCanceled(MenuEvent e)
			{ }
		};
		// mNewEditor gets no listener; its items are not in commandTypes, so updating it would
		// change nothing. The listeners stay attached across rebuilds because buildMenuBar reuses
		// these same JMenu objects.
		for (JMenu menu : new JMenu[] {mFile, mEdit, mTools, mFormat, mEditor, mHelp})
			menu.addMenuListener(stateUpdater);
	}

	/**
	 * Walks only the menu's direct entries; separators and the New Editor submenu are not keys, so
	 * they are skipped. On opening, each gated item takes the gateway's answer: if
	 * canPeformCommand returns false for UNDO, Undo shows disabled while Edit is open. On closing,
	 * !opening is true, the gateway is not asked, and every gated item is enabled again.
	 */
	private void updateMenuState(JMenu menu, boolean opening)
	{
		for (Component item : menu.getMenuComponents())
		{
			if (commandTypes.containsKey(item))
				item.setEnabled(!opening || getCommandGateway().canPeformCommand(commandTypes.get(item)));
		}
	}
}
