/*
 * Drives the editor window through its menus and dialogs and asserts how the tabbed editors
 * behave: the editor kind each new-editor item adds, what a tab switch shows, closing, saving all,
 * restoring backups, where file choosers open, find and replace, settings that apply to every tab,
 * and the kept history. Each test calls start, sometimes with file paths, and then works on the
 * app field. The private helpers wrap component lookups and changes so that Swing state is changed
 * through onEdt.
 */
package gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.rtf.RTFEditorKit;

import neutrino.text.PlainTextArea;
import neutrino.text.StyledTextComponent;

import org.bounce.text.LineNumberMargin;
import org.bounce.text.xml.XMLFoldingMargin;
import org.junit.Test;

import editing.XMLComponent;

/**
 * The kinds of editors, their tabs, backups, directories, finding and the settings of every editor.
 */
public class EditorsTest extends EditorTestCase
{
	/**
	 * Looks up the editors' tabbed pane with a predicate that accepts any JTabbedPane, so it
	 * relies on the window holding just one.
	 */
	private JTabbedPane tabs()
	{
		return find(app, JTabbedPane.class, t -> true);
	}

	/**
	 * onEdt is given a lambda that returns a value, so the runnable is wrapped to return null.
	 */
	private void set(Runnable r) throws Exception
	{
		onEdt(() -> { r.run(); return null; });
	}

	/**
	 * Matches the button text exactly, so the label must agree in case and punctuation.
	 */
	private void press(Dialog d, String button) throws Exception
	{
		click(find(d, AbstractButton.class, b -> button.equals(b.getText())));
	}

	/**
	 * Fills the text field that follows the given label in the same container. The field is found
	 * at the label's index among its parent's children plus one, so the dialog layout must place
	 * each field right after its label.
	 */
	private void field(Dialog d, String label, String s) throws Exception
	{
		JLabel l = find(d, JLabel.class, c -> label.equals(c.getText()));
		Container p = l.getParent();
		set(() -> ((JTextField)p.getComponent(Arrays.asList(p.getComponents()).indexOf(l) + 1)).setText(s));
	}

	/**
	 * Adds one HTML editor first, so the check covers at least one styled tab as well as the
	 * existing ones. It then asserts the predicate on the first text component inside every tab.
	 */
	private void assertEveryEditor(Predicate<JTextComponent> p) throws Exception
	{
		click(app.miHTML);
		for (int i = 0; i < tabs().getTabCount(); i++)
			assertTrue(p.test(find((Container)tabs().getComponentAt(i), JTextComponent.class, c -> true)));
	}

	/**
	 * Opens the Restore dialog, selects the backups at the given list positions and confirms with
	 * OK. The indices are positions in the dialog's list, not file names.
	 */
	private void restore(int... indices) throws Exception
	{
		click(app.miRestore);
		JList<?> list = find(dialog("Restore"), JList.class, l -> true);
		set(() -> list.setSelectedIndices(indices));
		answer("Restore", "OK");
	}

	/**
	 * Waits for a window holding an option pane with exactly the not-found message for abc, the
	 * string the find test searches, then dismisses it with OK.
	 */
	private void notFound() throws Exception
	{
		press((Dialog)waitFor(w -> findOrNull(w, JOptionPane.class, p -> "Text not found: abc".equals(p.getMessage())) != null), "OK");
	}

	@Test
	public void newEditorItemsAddTheirKindOfEditor() throws Exception
	{
		start();
		// Items come in pairs for each kind, a menu item and then a popup item. So kinds[i / 2]
		// maps both members of a pair to one expected type; for example i = 5 (pmiRTF) gives
		// kinds[2], RTFEditorKit.
		JMenuItem[] items = {app.miPlainText, app.pmiPlainText, app.miXML, app.pmiXML, app.miRTF, app.pmiRTF, app.miHTML, app.pmiHTML};
		Class<?>[] kinds = {PlainTextArea.class, XMLComponent.class, RTFEditorKit.class, HTMLEditorKit.class};
		for (int i = 0; i < items.length; i++)
		{
			click(items[i]);
			// start leaves one tab, so after the click at index i there are i + 2 tabs, for
			// example 9 after the eighth item.
			assertEquals(i + 2, tabs().getTabCount());
			// The first four items make plain and XML editors, checked by the component's own
			// class. RTF and HTML editors are both cast to StyledTextComponent, so they are told
			// apart by the editor kit.
			assertTrue(kinds[i / 2].isInstance(i < 4 ? text() : ((StyledTextComponent)text()).getEditorKit()));
		}
		click(app.miXML);
		// A new XML editor shows both a line number margin and a folding margin.
		assertTrue(findOrNull(app, LineNumberMargin.class, c -> c.isShowing()) != null && findOrNull(app, XMLFoldingMargin.class, c -> c.isShowing()) != null);
		click(app.miOpen);
		// Opening from an XML tab gives a chooser with no accept-all filter whose filter takes
		// .xml files but not .txt.
		JFileChooser ch = chooseFile(file("a.xml", "<a/>"));
		assertFalse(ch.isAcceptAllFileFilterUsed());
		assertFalse(ch.getFileFilter().accept(new File("a.txt")));
		assertTrue(ch.getFileFilter().accept(new File("b.xml")));
		assertEquals("<a/>", text().getText());
	}

	@Test
	public void switchingTabsShowsTheFileAndTheKindsToolBar() throws Exception
	{
		File a = file("a.txt", "alpha");
		start(a.getPath());
		click(app.miRTF);
		set(() -> tabs().setSelectedIndex(0));
		// The plain tab with a file puts its absolute path in the title and shows the plain tools.
		// A label also sits in the tool bar container that holds bNew.
		assertEquals("MultiText Editor - " + a.getAbsolutePath(), app.getTitle());
		assertTrue(app.bMakeUpperCase.isShowing() && !app.bBold.isShowing());
		assertTrue(findOrNull(app, JLabel.class, l -> l.getParent() == app.bNew.getParent()) != null);
		set(() -> tabs().setSelectedIndex(1));
		// The RTF tab has no file, so the title is bare; it swaps in the styled buttons and has no
		// such label.
		assertEquals("MultiText Editor", app.getTitle());
		assertTrue(!app.bMakeUpperCase.isShowing() && app.bBold.isShowing());
		assertNull(findOrNull(app, JLabel.class, l -> l.getParent() == app.bNew.getParent()));
	}

	@Test
	public void closingAsksForUnsavedTextsAndLeavesOneEmptyEditor() throws Exception
	{
		// Two files plus a modified RTF editor make three tabs, and cancelling the save prompt for
		// the RTF tab keeps all three.
		start(file("a.txt", "a").getPath(), file("b.txt", "b").getPath());
		click(app.miRTF);
		type("x");
		click(app.miClose);
		answer("Save", "Cancel");
		assertEquals(3, tabs().getTabCount());
		// Close Others keeps only the selected RTF tab; the two file tabs are unmodified, so no
		// prompt is answered.
		click(app.pmiCloseOthers);
		assertEquals(1, tabs().getTabCount());
		assertTrue(text() instanceof StyledTextComponent);
		click(app.miCloseAll);
		// Even after No at the save prompt, closing all leaves one tab: a fresh, empty plain
		// editor with the bare title.
		answer("Save", "No");
		assertEquals(1, tabs().getTabCount());
		assertTrue(text() instanceof PlainTextArea && text().getText().isEmpty());
		assertEquals("MultiText Editor", app.getTitle());
	}

	@Test
	public void saveAllSavesEveryModifiedText() throws Exception
	{
		File a = file("a.txt", "a");
		File n = new File(folder.getRoot(), "n.txt");
		start(a.getPath());
		type("1");
		click(app.miPlainText);
		type("new");
		// The caret starts at 0, so the typed 1 lands before a and the file saves as 1a. The
		// untitled editor asks for a name through the chooser.
		click(app.bSaveAll);
		chooseFile(n);
		assertEquals("1a", read(a));
		assertEquals("new", read(n));
		set(() -> app.mFile.setSelected(true));
		assertFalse(app.miSaveAll.isEnabled());
	}

	@Test
	public void restoreOpensTheChosenBackupsAsUnsavedTexts() throws Exception
	{
		File a = file("a.txt", "a");
		File b = file("b.txt", "b");
		start(a.getPath(), b.getPath());
		set(() -> app.mFile.setSelected(true));
		// Before any save there is no backup, and Restore is disabled.
		assertFalse(app.miRestore.isEnabled());
		set(() -> app.mFile.setSelected(false));
		type("2");
		click(app.miSave);
		set(() -> tabs().setSelectedIndex(0));
		type("1");
		click(app.miSave);
		// Saving each of the two files over itself leaves exactly two backups in the home folder's
		// backup directory.
		assertEquals(2, new File(System.getProperty("user.home"), ".neutrino/backups").list().length);
		// Restoring both backups adds two tabs, four in all. The selected one holds b's old text,
		// is bound to b and can be saved, while the tab at index 2 holds a's old text.
		restore(0, 1);
		assertEquals(4, tabs().getTabCount());
		assertEquals("b", text().getText());
		assertEquals(b, app.getTextEditor().getFile());
		assertTrue(app.getTextEditor().canSave());
		set(() -> tabs().setSelectedIndex(2));
		assertEquals("a", text().getText());
	}

	@Test
	public void theChosenDirectoryIsWhereChoosersOpen() throws Exception
	{
		File d = folder.newFolder("d");
		File e = folder.newFolder("e");
		start();
		click(app.miChangeDir);
		// Change Directory opens a dialog and then a chooser. Choosing d makes it the start folder
		// of the next Open chooser and the editor's current directory.
		dialog("Change Directory");
		chooseFile(d);
		click(app.miPlainText);
		click(app.miOpen);
		assertEquals(d, fileChooser().getCurrentDirectory());
		chooseFile(file("x.txt", "x"));
		assertEquals(d, app.getTextEditor().getCurrentDirectory());
		set(() -> app.getSettings().setAutoChangeDirMode(true));
		click(app.miSaveAs);
		chooseFile(new File(e, "y.txt"));
		assertEquals(e, app.getTextEditor().getCurrentDirectory());
	}

	@Test
	public void findAndReplaceWorkInTheCurrentEditor() throws Exception
	{
		// In Abc abc ABC, with Match case only the lowercase abc at index 4 matches, so a second
		// Find Next reports not found.
		start(file("a.txt", "Abc abc ABC").getPath());
		click(app.miFind);
		Dialog d = dialog("Find");
		field(d, "Find:", "abc");
		press(d, "Match case");
		press(d, "Find Next");
		assertEquals(4, text().getSelectionStart());
		press(d, "Find Next");
		notFound();
		press(d, "Close");
		click(app.bReplace);
		d = dialog("Replace");
		field(d, "Find:", "abc");
		field(d, "Replace with:", "x");
		// Replace changes only the abc at index 4, while Replace All also changes Abc and ABC,
		// giving x x x. A second Replace All then finds nothing.
		press(d, "Replace");
		assertEquals("Abc x ABC", text().getText());
		press(d, "Replace All");
		assertEquals("x x x", text().getText());
		press(d, "Replace All");
		notFound();
		press(d, "Close");
		assertFalse(d.isShowing());
	}

	@Test
	public void formatSettingsHoldForEveryEditor() throws Exception
	{
		start();
		click(app.miRTF);
		click(app.miForeground);
		chooseColor("Foreground", Color.RED);
		// Colours and font size set from the Format menu hold in every tab, plain and styled.
		assertEveryEditor(t -> Color.RED.equals(t.getForeground()));
		click(app.miBackgound);
		chooseColor("Background", Color.BLUE);
		assertEveryEditor(t -> Color.BLUE.equals(t.getBackground()));
		click(app.miFont);
		JSpinner size = find(dialog("Font"), JSpinner.class, s -> true);
		set(() -> size.setValue(31));
		answer("Font", "OK");
		assertEveryEditor(t -> t.getFont().getSize() == 31);
		click(app.miEncoding);
		JComboBox<?> c = find(dialog("Encoding"), JComboBox.class, x -> true);
		set(() -> c.setSelectedItem("ISO-8859-1"));
		answer("Encoding", "OK");
		click(app.miPlainText);
		File f = new File(folder.getRoot(), "l.txt");
		// With ISO-8859-1 chosen, a file holding the single byte for é in that charset reads back
		// as é in a new plain editor.
		Files.write(f.toPath(), "\u00e9".getBytes(StandardCharsets.ISO_8859_1));
		click(app.miOpen);
		chooseFile(f);
		assertEquals("\u00e9", text().getText());
	}

	@Test
	public void keptHistoryCountsOpensSavesAndRestores() throws Exception
	{
		File a = file("a.txt", "a");
		start(a.getPath());
		set(() -> app.getSettings().setKeepHistory(true));
		click(app.miOpen);
		chooseFile(a);
		// With history kept, opening a counts 1. The save and the restore of its backup each add
		// one, giving 3.
		assertEquals(1, (int)app.getSettings().getHistory().get(a));
		type("1");
		click(app.miSave);
		restore(0);
		assertEquals(3, (int)app.getSettings().getHistory().get(a));
	}
}
