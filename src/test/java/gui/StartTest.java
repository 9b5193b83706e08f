/*
 * Starts the editor window and asserts the state that follows: menus, tool bar and tabs, files
 * passed as arguments, which items are enabled, the help and about windows, exit confirmation, and
 * the properties kept across starts. Each test calls start and reads the app field, and the
 * property tests call it twice. They write or read .multiTextEditor in the user's home folder,
 * which links the first start to the second.
 */
package gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JCheckBox;
import javax.swing.JMenuBar;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;

import neutrino.multitext.MultiTextComponent;
import neutrino.text.PlainTextArea;

import org.junit.Test;

/**
 * The start, the main window, help, about, exit and the properties kept across starts.
 */
public class StartTest extends EditorTestCase
{
	/**
	 * Relies on the window holding one JTabbedPane, since the predicate accepts any.
	 */
	private JTabbedPane tabs()
	{
		return find(app, JTabbedPane.class, t -> true);
	}

	@Test
	public void startShowsMenusToolBarAndOneEmptyPlainTab() throws Exception
	{
		start();
		assertEquals("MultiText Editor", app.getTitle());
		JMenuBar bar = app.getJMenuBar();
		// Each menu text is followed by a space, so the expected string also checks the order of
		// the six menus.
		String menus = "";
		for (int i = 0; i < bar.getMenuCount(); i++)
			menus += bar.getMenu(i).getText() + " ";
		assertEquals("File Edit Tools Format Editor Help ", menus);
		assertTrue(app.isToolBarVisible() && app.bNew.isShowing());
		assertEquals(1, tabs().getTabCount());
		assertTrue(text() instanceof PlainTextArea);
		assertEquals("", text().getText());
	}

	@Test
	public void startOpensTheNamedFilesInTabs() throws Exception
	{
		File a = file("a.txt", "alpha");
		File b = file("b.txt", "beta");
		// With two files the last one named is selected, so its text and path show; the first tab
		// is titled by file name only.
		start(a.getPath(), b.getPath());
		assertEquals(2, tabs().getTabCount());
		assertEquals("a.txt", tabs().getTitleAt(0));
		assertEquals("beta", text().getText());
		assertEquals("MultiText Editor - " + b.getAbsolutePath(), app.getTitle());
	}

	@Test
	public void itemsAreEnabledAsTheCommandGatewaySays() throws Exception
	{
		start();
		// Menu items are read with their menu selected, and the menu is deselected before typing.
		// An empty text has nothing to undo or select.
		onEdt(() -> { app.mEdit.setSelected(true); return null; });
		assertFalse(app.miUndo.isEnabled() || app.miSelectAll.isEnabled());
		onEdt(() -> { app.mEdit.setSelected(false); return null; });
		type("abc");
		onEdt(() -> { app.mEdit.setSelected(true); return null; });
		assertTrue(app.miUndo.isEnabled() && app.miSelectAll.isEnabled());
		// The popup shows Undo on but Copy off, because nothing is selected yet.
		onEdt(() -> { app.mEdit.setSelected(false); text().getComponentPopupMenu().show(text(), 5, 5); return null; });
		assertTrue(app.pmiUndo.isEnabled());
		assertFalse(app.pmiCopy.isEnabled());
		onEdt(() -> { text().getComponentPopupMenu().setVisible(false); return null; });
		click(app.pmiSelectAll);
		assertEquals("abc", text().getSelectedText());
		// The tool bar Copy button is polled for up to 50 tries 20 ms apart, about one second,
		// instead of being asserted at once.
		for (int i = 0; i < 50 && !app.bCopy.isEnabled(); i++)
			Thread.sleep(20);
		assertTrue(app.bCopy.isEnabled());
	}

	@Test
	public void helpShowsTheHelpsetPage() throws Exception
	{
		start();
		click(app.miHelp);
		// Passes once a frame with the help title appears.
		waitFor(w -> w instanceof Frame && "MultiText Editor Help".equals(((Frame)w).getTitle()));
	}

	@Test
	public void aboutBoxClosesWithItsButton() throws Exception
	{
		start();
		click(app.miAbout);
		Dialog about = dialog("About");
		answer("About", "OK");
		// isShowing is read on the event thread after OK is answered.
		assertFalse(onEdt(() -> about.isShowing()));
	}

	@Test
	public void exitAsksAndKeepsTheProgramOpenOnNoAndOnCancel() throws Exception
	{
		start();
		click(app.miExit);
		// Ticking the dialog's check box and then answering No turns off exit confirmation and
		// keeps the window open.
		JCheckBox always = find(dialog("Confirm exit"), JCheckBox.class, c -> true);
		onEdt(() -> { always.setSelected(true); return null; });
		answer("Confirm exit", "No");
		assertFalse(app.getSettings().isConfirmExit());
		assertTrue(app.isShowing());
		// With confirmation off, exit goes straight to the save prompt for the unsaved text, and
		// Cancel keeps the program open.
		type("unsaved");
		click(app.bExit);
		answer("Save", "Cancel");
		assertTrue(app.isShowing());
	}

	@Test
	public void exitSavesThePropertiesThatTheNextStartRestores() throws Exception
	{
		File a = file("a.txt", "alpha alpha");
		File b = file("b.txt", "beta");
		start(a.getPath(), b.getPath());
		Font font = new Font(Font.SERIF, Font.BOLD, 15);
		// All the settings change in one event-thread step. The caret is put at 6 in the first
		// tab, which stays selected at exit.
		onEdt(() -> {
			MultiTextComponent mtc = app.getMultiTextComponent();
			app.getSettings().setConfirmingExit(false);
			app.getSettings().setSavingCaretPosition(true);
			tabs().setSelectedIndex(0);
			text().setCaretPosition(6);
			mtc.setFont(font);
			mtc.setForeground(Color.RED);
			mtc.setEncoding(StandardCharsets.ISO_8859_1);
			mtc.setTabSize(3);
			mtc.setLineWrap(true);
			mtc.setMargin(7);
			app.setSize(640, 400);
			app.setToolBarVisible(false);
			return null;
		});
		// Exits through the Exit item, after which the properties file must exist in the home
		// folder.
		exit(app.miExit::doClick);
		assertTrue(new File(System.getProperty("user.home"), ".multiTextEditor").isFile());

		// This start names no files, yet both tabs, the selected file, the caret, the window width
		// and every setting come back from the properties file.
		start();
		assertEquals(2, tabs().getTabCount());
		assertEquals(a, app.getTextEditor().getFile());
		assertEquals(6, text().getCaretPosition());
		assertEquals(font, text().getFont());
		assertEquals(Color.RED, text().getForeground());
		assertEquals(StandardCharsets.ISO_8859_1, app.getTextEditor().getEncoding());
		assertEquals(3, ((JTextArea)text()).getTabSize());
		assertTrue(((JTextArea)text()).getLineWrap());
		assertEquals(7, text().getMargin().left);
		assertEquals(640, app.getWidth());
		assertFalse(app.isToolBarVisible());
		assertFalse(app.getSettings().isConfirmExit());
	}

	@Test
	public void closeButtonExitsAndUnreadablePropertiesGiveTheDefaults() throws Exception
	{
		start();
		onEdt(() -> { app.getSettings().setConfirmingExit(false); return null; });
		// With confirmation off, a window-closing event exits like the menu item does.
		exit(() -> app.dispatchEvent(new WindowEvent(app, WindowEvent.WINDOW_CLOSING)));
		assertFalse(app.isShowing());

		// Overwriting the properties file with three bytes makes it unreadable. The next start
		// falls back to confirming exit and a tab size of 4.
		Files.write(new File(System.getProperty("user.home"), ".multiTextEditor").toPath(), new byte[] {1, 2, 3});
		start();
		assertTrue(app.getSettings().isConfirmExit());
		assertEquals(4, app.getMultiTextComponent().getTabSize());
	}
}
