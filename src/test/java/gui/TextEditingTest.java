/*
 * Checks one editor's text and file through the menus, tool bar and prompts: new, open, save with
 * backups, encodings, revert, reloading a file changed on disk, print, undo and clipboard
 * commands, go to line and the caret label. waitForCaretLabel polls for a label text.
 * enabledInMenu reads an item's enabled state while the File and Edit menus are selected.
 */
package gui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.junit.Test;

/**
 * One editor's text and file: new, open, save, revert, reload, print, editing, go to line and the
 * caret label.
 */
public class TextEditingTest extends EditorTestCase
{
	/**
	 * Polls up to 50 times, 20 ms apart, for a label with exactly the expected text. It then looks
	 * the label up once more, so a missing label fails the test.
	 */
	private void waitForCaretLabel(String expected) throws Exception
	{
		for (int i = 0; i < 50 && findOrNull(app, JLabel.class, l -> expected.equals(l.getText())) == null; i++)
			Thread.sleep(20);
		find(app, JLabel.class, l -> expected.equals(l.getText()));
	}

	/**
	 * Selects both the File and Edit menus before reading isEnabled and deselects them afterwards,
	 * all in one event-thread step, so an item from either menu is read with its menu open.
	 */
	private boolean enabledInMenu(javax.swing.JMenuItem item) throws Exception
	{
		return onEdt(() -> {
			app.mFile.setSelected(true);
			app.mEdit.setSelected(true);
			boolean enabled = item.isEnabled();
			app.mFile.setSelected(false);
			app.mEdit.setSelected(false);
			return enabled;
		});
	}

	@Test
	public void newClearsTheTextAndAsksFirstWhenItIsModified() throws Exception
	{
		File a = file("a.txt", "alpha");
		start(a.getPath());
		// The caret starts at 0, so typing x gives xalpha. Cancel at the save prompt keeps that
		// text, while No discards it and leaves the file untouched.
		type("x");
		click(app.miNew);
		answer("Save", "Cancel");
		assertEquals("xalpha", text().getText());
		click(app.bNew);
		answer("Save", "No");
		assertEquals("", text().getText());
		assertFalse(app.getTextEditor().isFileLoaded());
		assertEquals("MultiText Editor", app.getTitle());
		assertEquals("alpha", read(a));
	}

	@Test
	public void openSavesTheModifiedTextOnYesAndReadsTheChosenFile() throws Exception
	{
		File a = file("a.txt", "alpha");
		File b = file("b.txt", "beta");
		start(a.getPath());
		File home = new File(System.getProperty("user.home"));
		// The chooser that opens after the Yes save must start in the home folder set here.
		onEdt(() -> { app.getMultiTextComponent().setCurrentDirectory(home); return null; });
		type("new ");
		click(app.miOpen);
		answer("Save", "Yes");
		JFileChooser chooser = fileChooser();
		assertEquals(home, chooser.getCurrentDirectory());
		chooseFile(b);
		assertEquals("new alpha", read(a));
		assertEquals("beta", text().getText());
		assertEquals("MultiText Editor - " + b.getAbsolutePath(), app.getTitle());
		assertEquals("b.txt", find(app, JTabbedPane.class, t -> true).getTitleAt(0));
	}

	@Test
	public void saveAsksANameForAnUntitledTextAndKeepsABackupWhenSavingOver() throws Exception
	{
		start();
		type("one");
		File f = new File(folder.getRoot(), "s.txt");
		click(app.bSave);
		chooseFile(f);
		assertEquals("one", read(f));
		// The second save writes onetwo over s.txt and keeps the previous content, one, as the
		// only backup in the home backup folder.
		type("two");
		click(app.miSave);
		assertEquals("onetwo", read(f));
		File[] backups = new File(System.getProperty("user.home"), ".neutrino/backups").listFiles();
		assertEquals(1, backups.length);
		assertEquals("one", read(backups[0]));
		File g = new File(folder.getRoot(), "g.txt");
		click(app.miSaveAs);
		chooseFile(g);
		assertEquals("onetwo", read(g));
		assertEquals(g, app.getTextEditor().getFile());
	}

	@Test
	public void openAndSaveUseTheCurrentEncoding() throws Exception
	{
		File f = new File(folder.getRoot(), "latin.txt");
		// The single byte 0xE9 is é in ISO-8859-1. Typing è at the start and saving gives the
		// bytes E8 then E9.
		Files.write(f.toPath(), new byte[] {(byte)0xE9});
		start();
		onEdt(() -> { app.getMultiTextComponent().setEncoding(StandardCharsets.ISO_8859_1); return null; });
		click(app.bOpen);
		chooseFile(f);
		assertEquals("\u00e9", text().getText());
		type("\u00e8");
		click(app.miSave);
		assertArrayEquals(new byte[] {(byte)0xE8, (byte)0xE9}, Files.readAllBytes(f.toPath()));
	}

	@Test
	public void revertGoesBackToTheTextLastReadAndIsDisabledWhileUnchanged() throws Exception
	{
		File a = file("a.txt", "alpha");
		start(a.getPath());
		// Revert is off for text just read and on after a change. After a save followed by an
		// undo, the text differs from the file, so Revert is on again.
		assertFalse(enabledInMenu(app.miRevert));
		type("x");
		assertTrue(enabledInMenu(app.miRevert));
		click(app.miRevert);
		assertEquals("alpha", text().getText());
		type("y");
		click(app.miSave);
		click(app.miUndo);
		assertTrue(enabledInMenu(app.miRevert));
	}

	@Test
	public void reloadAsksKeepsTheAnswerAndReadsTheFileChangedOnDisk() throws Exception
	{
		File a = file("a.txt", "alpha");
		start(a.getPath());
		Files.write(a.toPath(), "changed".getBytes(StandardCharsets.UTF_8));
		// Rewrites the file on disk and moves its modification time 5 s ahead, then waits for the
		// caret label to gain an asterisk.
		a.setLastModified(a.lastModified() + 5000);
		waitForCaretLabel("Line 1, Col. 1, *");
		type("x");
		click(app.miReload);
		Dialog closed = dialog("Confirm reloading");
		// Closing the reload prompt by its window keeps the edited text.
		onEdt(() -> { closed.dispatchEvent(new WindowEvent(closed, WindowEvent.WINDOW_CLOSING)); return null; });
		assertEquals("xalpha", text().getText());
		click(app.miReload);
		JCheckBox always = find(dialog("Confirm reloading"), JCheckBox.class, c -> true);
		onEdt(() -> { always.setSelected(true); return null; });
		// With the check box ticked, Yes reads the text from disk and turns off reload
		// confirmation, and the asterisk leaves the label.
		answer("Confirm reloading", "Yes");
		assertEquals("changed", text().getText());
		assertFalse(app.getSettings().isConfirmReloading());
		waitForCaretLabel("Line 1, Col. 1");
	}

	@Test
	public void printOfAnEmptyTextSaysNothingToPrint() throws Exception
	{
		start();
		click(app.miPrint);
		find(dialog("Information"), JLabel.class, l -> "Nothing to print.".equals(l.getText()));
		answer("Information", "OK");
	}

	@Test
	public void editingCommandsFollowTheTextTheSelectionAndTheClipboard() throws Exception
	{
		start();
		type("hello");
		// Right after typing, Redo and Cut are off, because nothing has been undone and nothing is
		// selected.
		assertFalse(enabledInMenu(app.miRedo) || enabledInMenu(app.miCut));
		click(app.miUndo);
		assertEquals("", text().getText());
		click(app.miRedo);
		assertEquals("hello", text().getText());
		click(app.miSelectAll);
		assertTrue(enabledInMenu(app.miCopy));
		onEdt(() -> { text().select(0, 2); return null; });
		// Cutting he from hello leaves llo. Pasting at 3, the end, then appends he.
		click(app.bCut);
		assertEquals("llo", text().getText());
		assertTrue(enabledInMenu(app.miPaste));
		onEdt(() -> { text().setCaretPosition(3); return null; });
		click(app.pmiPaste);
		assertEquals("llohe", text().getText());
		onEdt(() -> { text().select(0, 1); return null; });
		// Copying the selected l and pasting it over itself leaves the text unchanged.
		click(app.miCopy);
		click(app.miPaste);
		assertEquals("llohe", text().getText());
	}

	@Test
	public void goToLineMovesTheCaretAndRefusesBadLineNumbers() throws Exception
	{
		start();
		type("a\nbb\nccc");
		for (String line : new String[] {"3", "0", "4", "x"})
		{
			click(app.miGoTo);
			JTextField field = find(dialog("Go To Line"), JTextField.class, f -> true);
			onEdt(() -> { field.setText(line); return null; });
			answer("Go To Line", "OK");
			// The entries 0, 4 and x are refused with a second dialog that also needs OK. The
			// caret stays at 5 from the first, valid entry.
			if (!line.equals("3"))
				answer("Go To Line", "OK");
			assertEquals(5, text().getCaretPosition());
		}
	}

	@Test
	public void caretLabelShowsTheLineAndColumn() throws Exception
	{
		start();
		type("ab\ncd");
		waitForCaretLabel("Line 2, Col. 3");
		onEdt(() -> { text().setCaretPosition(1); return null; });
		waitForCaretLabel("Line 1, Col. 2");
	}
}
