/*
 * Builds two horizontal toolbars for the editor frame and stacks them in one panel at the top of
 * the content pane: a general bar of command buttons and a styled bar of font, alignment, colour
 * and style controls. A custom layout manager sizes the panel to the summed heights of the visible
 * bars and places the styled bar under the general one. Whenever the multi-text component reports
 * an editor added, changed or closed, the general bar is refilled for the current text component,
 * and the styled bar is shown only when that component is not a plain text one. A 100 ms timer,
 * started from buildActions, enables buttons through the command gateway and mirrors the caret's
 * attributes into the styled controls while showingCaretAttributes is set. The combo boxes stay
 * null until buildToolBar creates them.
 */
package gui;

import commands.CommandType;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.Timer;
import javax.swing.text.AttributeSet;
import javax.swing.text.JTextComponent;
import javax.swing.text.StyleConstants;

import neutrino.multitext.EditorChangeEvent;
import neutrino.multitext.EditorChangeListener;
import neutrino.text.PlainTextArea;
import neutrino.text.PlainTextComponent;

/**
 * ToolBarBuilder building, arranging and updating toolbars.
 * 
 */
abstract class ToolBarBuilder extends PopupMenuBuilder {

	/**
	 * General toolbar; its contents are cleared and refilled by rebuildToolbar on every editor
	 * change.
	 */
	private JToolBar toolBar = new JToolBar();

	/**
	 * The icon fields are inherited; each button's enabled state is reset from the command gateway
	 * on every timer tick.
	 */
	protected JButton
		bNew                            = new JButton(iconNew),
		bOpen                           = new JButton(iconOpen),
		bReload                         = new JButton(iconReload),
		bSave                           = new JButton(iconSave),
		bSaveAll                        = new JButton(iconSaveAll),
		bRevert                         = new JButton(iconRevert),
		bPrint                          = new JButton(iconPrint),
		bUndo                           = new JButton(iconUndo),
		bRedo                           = new JButton(iconRedo),
		bCut                            = new JButton(iconCut),
		bCopy                           = new JButton(iconCopy),
		bPaste                          = new JButton(iconPaste),
		bFind                           = new JButton(iconFind),
		bReplace                        = new JButton(iconReplace),
		bMakeUpperCase                  = new JButton(iconUpperCase),
		bMakeLowerCase                  = new JButton(iconLowerCase),
		bDeleteHorizontalWhiteSpace     = new JButton(iconDeleteHorizontalWhiteSpace),
		bIncreaseLineIndent             = new JButton(iconShiftRight),
		bDecreaseLineIndent             = new JButton(iconShiftLeft),
		bPerformComplexOperation        = new JButton(iconComplexOperation),
		bHelp                           = new JButton(iconHelp),
		bExit                           = new JButton(iconExit);
	/**
	 * Added to the bar only for plain text components; its text is filled by updateButtonsState.
	 */
	private JLabel lCaretPosition		= new JLabel();

	private JToolBar styledToolBar = new JToolBar();

	protected JComboBox
		cbFontNames = null,
		cbFontSizes = null;

	/**
	 * Their selected states are overwritten from the caret's attributes on each timer tick, and
	 * the three alignment buttons are kept to at most one selected.
	 */
	protected JToggleButton
		bBold                           = new JToggleButton(iconBold),
		bItalic                         = new JToggleButton(iconItalic),
		bUnderline                      = new JToggleButton(iconUnderline),
		bLeft                           = new JToggleButton(iconLeft),
		bCenter                         = new JToggleButton(iconCenter),
		bRight                          = new JToggleButton(iconRight);

	protected JButton
		bForeground                     = new JButton(iconForeground),
		bBackground                     = new JButton(iconBackground),
		bParagraph                      = new JButton(iconParagraph),
		bStyle                          = new JButton(iconStyle);

	/**
	 * Panel holding both bars; its visibility is the toolbar visibility reported to callers and
	 * also gates the timer's updates.
	 */
	private JPanel pToolBar = new JPanel();

	// Set while the timer shows the caret's attributes. The combo boxes then fire their actions,
	// which must not style the text with those attributes (stale after a selection was styled).
	protected boolean showingCaretAttributes = false;

	public ToolBarBuilder () {
		toolBar.setFloatable(false);
		toolBar.setOrientation(JToolBar.HORIZONTAL);
		styledToolBar.setFloatable(false);
		styledToolBar.setOrientation(JToolBar.HORIZONTAL);
		pToolBar.add(toolBar);
		pToolBar.add(styledToolBar);
		// Add and remove notifications are ignored because the layout always works on the two
		// known bars, stacking them vertically instead of placing them in one row.
		pToolBar.setLayout(new LayoutManager() {
			@Override
			public void removeLayoutComponent(Component comp) {}
			@Override
			public Dimension preferredLayoutSize(Container parent) {
				return getToolBarSize();
			}
			@Override
			public Dimension minimumLayoutSize(Container parent) {
				return getToolBarSize();
			}
			@Override
			public void layoutContainer(Container parent) {
				layoutToolBar();
			}
			@Override
			public void addLayoutComponent(String name, Component comp) {}
		});
		getContentPane().add(pToolBar, BorderLayout.NORTH);

		// Field initializers have already run, so rebuildToolbarListener is non-null when
		// registered here.
		getMultiTextComponent().addEditorChangeListener(rebuildToolbarListener);
	}

	/**
	 * Return preferred size of the toolbar
	 */
	private Dimension getToolBarSize() {
		// A hidden bar adds no height, e.g. a 30 px general bar with the styled bar hidden gives a
		// panel 30 px tall.
		int toolBarHeight = toolBar.isVisible() ? toolBar.getPreferredSize().height : 0;
		int styledToolBarHeight = styledToolBar.isVisible() ? styledToolBar.getPreferredSize().height : 0;
		// Width follows the window, so each bar spans the full frame width.
		return new Dimension(getWidth(), toolBarHeight + styledToolBarHeight);
	}

	/**
	 * Set toolbar's bounds properly
	 */
	private void layoutToolBar() {
		int toolBarWidth = toolBar.isVisible() ? getWidth() : 0;
		// This height also serves as the styled bar's y offset below, and is zero when the general
		// bar is hidden.
		int toolBarHeight = toolBar.isVisible() ? toolBar.getPreferredSize().height : 0;
		if (toolBar.isVisible()) {
			toolBar.setBounds(0, 0, toolBarWidth, toolBarHeight);
		}
		if(styledToolBar.isVisible()) {
			int width = getWidth();
			int height = styledToolBar.getPreferredSize().height;
			// With a 30 px general bar the styled bar starts at y = 30; with the general bar
			// hidden it moves up to y = 0.
			styledToolBar.setBounds(0, toolBarHeight, width, height);
		}
	}

	/**
	 * Create toolbars and add locate on the screen 
	 */
	protected void buildToolBar() {
		// Tooltips are set after the buttons exist, and layoutToolBar runs last so the bars are
		// placed before the first layout pass.
		rebuildToolbar();
		buildToolTips();

		// Appends to the styled bar without clearing it, unlike rebuildToolbar.
		buildStyledToolBar();
		buildToolTipsForStyledToolBar();

		layoutToolBar();
	}

	private void buildStyledToolBar() {
		// Create combo box with font names
		cbFontNames = new JComboBox<>(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames());
		// Capping the maximum at the preferred size keeps the toolbar's layout from stretching the
		// combo box across the bar.
		cbFontNames.setMaximumSize(cbFontNames.getPreferredSize());
		cbFontNames.setEditable(false);

		// Create combo box with font sizes
		String[] fontSizeNames = new String[] {"8", "9", "10", "11", "12", "14", "16", "18", "20", "22", "24", "26", "28", "36", "48", "72"};
		// Sizes are stored as strings, so updateStyledToolBarState parses the selected item back
		// to an int to compare it.
		cbFontSizes = new JComboBox<>(fontSizeNames);
		// Widens the box by 5 pixels over its computed preferred width, keeping the same height.
		cbFontSizes.setPreferredSize(new Dimension(cbFontSizes.getPreferredSize().width + 5, cbFontSizes.getPreferredSize().height));
		cbFontSizes.setMaximumSize(cbFontSizes.getPreferredSize());
		// Editable so a size not in the list can be typed; typed text may be non-numeric, which
		// updateStyledToolBarState handles.
		cbFontSizes.setEditable(true);

		styledToolBar.add(cbFontNames);
		styledToolBar.addSeparator();
		styledToolBar.add(cbFontSizes);
		styledToolBar.addSeparator();

		// Add buttons for font style
		styledToolBar.add(bBold);
		styledToolBar.add(bItalic);
		styledToolBar.add(bUnderline);

		styledToolBar.addSeparator();
		styledToolBar.add(bLeft);
		styledToolBar.add(bCenter);
		styledToolBar.add(bRight);

		styledToolBar.addSeparator();
		styledToolBar.add(bForeground);
		styledToolBar.add(bBackground);

		styledToolBar.addSeparator();
		styledToolBar.add(bParagraph);
		styledToolBar.add(bStyle);
	}

	/**
	 * Create tool tips for buttons from styled toolbar
	 */
	private void buildToolTipsForStyledToolBar() {
		cbFontNames.setToolTipText("Font Family");
		cbFontSizes.setToolTipText("Font Size");
		bBold.setToolTipText("Bold");
		bItalic.setToolTipText("Italic");
		bUnderline.setToolTipText("Underline");
		bLeft.setToolTipText("Align Left");
		bCenter.setToolTipText("Align Center");
		bRight.setToolTipText("Align Right");
		bForeground.setToolTipText("Text Color");
		bBackground.setToolTipText("Background Color");
		bParagraph.setToolTipText("Paragraph Style");
		bStyle.setToolTipText("Character Style");
	}

	/**
	 * Create tool tips for buttons from tool bar
	 */
	private void buildToolTips() {
		bNew.setToolTipText("New");
		bOpen.setToolTipText("Open");
		bReload.setToolTipText("Reload");
		bSave.setToolTipText("Save");
		bSaveAll.setToolTipText("Save All");
		bRevert.setToolTipText("Revert");
		bPrint.setToolTipText("Print");
		bUndo.setToolTipText("Undo");
		bRedo.setToolTipText("Redo");
		bCut.setToolTipText("Cut");
		bCopy.setToolTipText("Copy");
		bPaste.setToolTipText("Paste");
		bFind.setToolTipText("Find");
		bReplace.setToolTipText("Replace");
		bMakeUpperCase.setToolTipText("Make Uppercase");
		bMakeLowerCase.setToolTipText("Make Lowercase");
		bDeleteHorizontalWhiteSpace.setToolTipText("Delete Horizontal White Space");
		bIncreaseLineIndent.setToolTipText("Increase Line Indent");
		bDecreaseLineIndent.setToolTipText("Decrease Line Indent");
		bPerformComplexOperation.setToolTipText("Perform Complex Operation");
		bHelp.setToolTipText("Help");
		bExit.setToolTipText("Exit");
	}

	/**
	 * Add components to the toolbar depending on state 
	 */
	private void rebuildToolbar() {
		// The current text component decides which optional groups appear and whether the styled
		// bar is shown.
		JTextComponent textComponent = getTextEditor().getTextComponent();

		// Clearing first lets this run on every editor change without duplicating buttons.
		toolBar.removeAll();
		toolBar.add(bNew);
		toolBar.add(bOpen);
		toolBar.add(bReload);
		toolBar.add(bSave);
		toolBar.add(bSaveAll);
		toolBar.add(bRevert);
		toolBar.add(bPrint);

		toolBar.addSeparator();

		toolBar.add(bUndo);
		toolBar.add(bRedo);

		toolBar.addSeparator();

		toolBar.add(bCut);
		toolBar.add(bCopy);
		toolBar.add(bPaste);

		toolBar.addSeparator();

		toolBar.add(bFind);
		toolBar.add(bReplace);

		// Text-editing buttons appear only for plain text components.
		if (textComponent instanceof PlainTextArea || textComponent instanceof PlainTextComponent) {
			toolBar.addSeparator();
			toolBar.add(bMakeUpperCase);
			toolBar.add(bMakeLowerCase);
			toolBar.add(bDeleteHorizontalWhiteSpace);
			toolBar.add(bIncreaseLineIndent);
			toolBar.add(bDecreaseLineIndent);
			toolBar.add(bPerformComplexOperation);
		}

		toolBar.addSeparator();
		toolBar.add(bHelp);
		toolBar.add(bExit);

		// For a PlainTextComponent that is not a PlainTextArea the label is added but
		// updateButtonsState leaves its text empty.
		if (textComponent instanceof PlainTextArea || textComponent instanceof PlainTextComponent) {
			toolBar.addSeparator();
			toolBar.add(lCaretPosition);
		}

		// Children changed after the bar may already be on screen, so it must be laid out and
		// painted again.
		toolBar.revalidate();
		toolBar.repaint();


		// Changing the styled bar's visibility changes the height computed by getToolBarSize.
		if (!(textComponent instanceof PlainTextArea) && !(textComponent instanceof PlainTextComponent)) {
			styledToolBar.setVisible(true);
		} else {
			styledToolBar.setVisible(false);
		}
	}

	/**
	 * All three editor events trigger the same full rebuild, since any of them can change the
	 * current text component.
	 */
	private EditorChangeListener rebuildToolbarListener = new EditorChangeListener() {

		@Override
		public void editorClosed(EditorChangeEvent event) {rebuildToolbar();}

		@Override
		public void editorChanged(EditorChangeEvent event) {rebuildToolbar();}

		@Override
		public void editorAdded(EditorChangeEvent event) {rebuildToolbar();}

	};

	/**
	 * Update state of each button
	 */
	private void updateButtonsState() {
		// bOpen, bHelp and bExit are not checked here, so they keep whatever enabled state they
		// already have.
		bNew.setEnabled(getCommandGateway().canPeformCommand(CommandType.NEW));
		bSave.setEnabled(getCommandGateway().canPeformCommand(CommandType.SAVE));
		bSaveAll.setEnabled(getCommandGateway().canPeformCommand(CommandType.SAVE_ALL));
		bReload.setEnabled(getCommandGateway().canPeformCommand(CommandType.RELOAD));
		bRevert.setEnabled(getCommandGateway().canPeformCommand(CommandType.REVERT));
		bPrint.setEnabled(getCommandGateway().canPeformCommand(CommandType.PRINT));

		bUndo.setEnabled(getCommandGateway().canPeformCommand(CommandType.UNDO));
		bRedo.setEnabled(getCommandGateway().canPeformCommand(CommandType.REDO));

		bCut.setEnabled(getCommandGateway().canPeformCommand(CommandType.CUT));
		bCopy.setEnabled(getCommandGateway().canPeformCommand(CommandType.COPY));
		bPaste.setEnabled(getCommandGateway().canPeformCommand(CommandType.PASTE));
		bFind.setEnabled(getCommandGateway().canPeformCommand(CommandType.FIND));
		bReplace.setEnabled(getCommandGateway().canPeformCommand(CommandType.REPLACE));

		bMakeUpperCase.setEnabled(getCommandGateway().canPeformCommand(CommandType.MAKE_UPPERCASE));
		bMakeLowerCase.setEnabled(getCommandGateway().canPeformCommand(CommandType.MAKE_LOWERCASE));
		bDeleteHorizontalWhiteSpace.setEnabled(getCommandGateway().canPeformCommand(CommandType.DELETE_HORIZONTAL_WHITE_SPACE));
		bIncreaseLineIndent.setEnabled(getCommandGateway().canPeformCommand(CommandType.INCREASE_LINE_INDENT));
		bDecreaseLineIndent.setEnabled(getCommandGateway().canPeformCommand(CommandType.DECREASE_LINE_INDENT));
		bPerformComplexOperation.setEnabled(getCommandGateway().canPeformCommand(CommandType.PERFORM_COMPLEX_OPERATION));

		if (getTextEditor().getTextComponent() instanceof PlainTextArea) {
			PlainTextArea textComponent = (PlainTextArea) getTextEditor().getTextComponent();

			String s = "Line " + textComponent.getNumberOfCurrentLine() + ", Col. " + textComponent.getNumberOfCurrentColumn();
			if(getTextEditor().isFileChanged()) {
				lCaretPosition.setText(s + ", *");
				lCaretPosition.setToolTipText("The file has been changed on the file system");
			}
			else {
				lCaretPosition.setText(s);
				lCaretPosition.setToolTipText("Caret position");
			}
		}
		else {
			// Clears the label for every other component type.
			lCaretPosition.setText("");
			lCaretPosition.setToolTipText("");
		}
	}

	/**
	 * Update state of the whole styled toolbar
	 */
	private void updateStyledToolBarState() {
		// Plain text components have no character or paragraph attributes to mirror, so the styled
		// controls are left untouched.
		if (!(getTextEditor().getTextComponent() instanceof JTextPane)) {
			return;
		}
		JTextPane textComponent = (JTextPane) getTextEditor().getTextComponent();

		//  Update button states for the paragraph alignment
		switch(StyleConstants.getAlignment(textComponent.getParagraphAttributes())) {
		// Left, center and right each select exactly one button; any other alignment value, such
		// as justified, clears all three.
		case StyleConstants.ALIGN_LEFT	: bLeft.setSelected(true); bCenter.setSelected(false); bRight.setSelected(false); break;
		case StyleConstants.ALIGN_CENTER: bLeft.setSelected(false); bCenter.setSelected(true); bRight.setSelected(false); break;
		case StyleConstants.ALIGN_RIGHT	: bLeft.setSelected(false); bCenter.setSelected(false); bRight.setSelected(true); break;
		default				: bLeft.setSelected(false); bCenter.setSelected(false); bRight.setSelected(false); break;
		}

		// Update style button states
		AttributeSet characterAttributes = textComponent.getCharacterAttributes();
		// Bold, italic and underline are read from the attributes at the caret.
		bBold.setSelected(StyleConstants.isBold(characterAttributes));
		bItalic.setSelected(StyleConstants.isItalic(characterAttributes));
		bUnderline.setSelected(StyleConstants.isUnderline(characterAttributes));

		String fontFamily = StyleConstants.getFontFamily(characterAttributes);
		// The selection is changed only when it differs, so the box is not reset on every tick.
		if (!cbFontNames.getSelectedItem().toString().equals(fontFamily)) {
			cbFontNames.setSelectedItem(fontFamily);
		}

		int fontSize = StyleConstants.getFontSize(characterAttributes);
		int selectedSize;
		try {
			// The size box is editable, so its text may not be a number; such text maps to -1,
			// which never equals a real font size.
			selectedSize = Integer.parseInt(cbFontSizes.getSelectedItem().toString());
		} catch (NumberFormatException nfe) {
			selectedSize = -1;
		}
		// For example, typed text "abc" gives -1, which differs from a caret size of 12, so the
		// box is reset to "12"; a selected "12" is left alone.
		if (fontSize != selectedSize) {
			cbFontSizes.setSelectedItem(Integer.toString(fontSize));
		}
	}

	@Override
	protected void buildActions() {
		super.buildActions();

		// Updates start only after the superclass has built its actions.
		toolBarUpdatingTimer.start();
	}

	/**
	 * Update toolbars state (every 100 ms)
	 */
	private Timer toolBarUpdatingTimer = new Timer(100, new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
			// Nothing is updated while the toolbar panel is hidden.
			if (pToolBar.isVisible()) {
				showingCaretAttributes = true;
				// Any Exception from an update is discarded, which ends that tick's updates early
				// but still lets the flag be cleared below.
				try {
					updateButtonsState();
					updateStyledToolBarState();
				} catch (Exception ex) {}
				showingCaretAttributes = false;
			}
		}
	});

	@Override
	public void setToolBarVisible(boolean visible) {
		// Hiding the panel also stops the timer's updates, since the tick checks this visibility.
		pToolBar.setVisible(visible);
	}

	@Override
	public boolean isToolBarVisible() {
		return pToolBar.isVisible();
	}
}
