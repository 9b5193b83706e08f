/*
 * Drives the Advanced dialog through the menus as a user would: it toggles check boxes, sets
 * spinners and picks combo items by their visible text. It then checks the stored settings, the
 * editor's state, and what survives an exit and a restart. EditorTestCase points the user's home
 * to a fresh folder before each test, so the first start sees no saved properties.
 */
package gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;
import javax.swing.text.DefaultEditorKit;

import neutrino.text.PlainTextArea;

import org.junit.Test;

import properties.Settings;

/**
 * The Advanced dialog: the settings, the editor options, their keeping across starts, and Cancel.
 */
public class AdvancedTest extends EditorTestCase
{
	/**
	 * Names every settings check box once, so applying it toggles all seven. The trailing Window
	 * location= lets a test append the combo item to pick.
	 */
	private static final String SETTINGS = "Persist current files,Confirm exit,Confirm reloading,Save caret position,"
		+ "Save window size,Keep history,Auto change directory,Window location=";

	/**
	 * changes is a comma list. An entry without = names a check box to click; one with = names a
	 * labelled spinner or combo box and the value to set. Check boxes are matched by their text,
	 * other controls by the name taken from their label.
	 */
	private void change(AbstractButton item, String button, String changes) throws Exception
	{
		click(item);
		Dialog d = dialog("Advanced");
		onEdt(() -> {
			for (String change : changes.split(","))
			{
				String[] s = change.split("=");
				JCheckBox b = findOrNull(d, JCheckBox.class, c -> s[0].equals(c.getText()));
				JComponent c = b != null ? b : find(d, JComponent.class, x -> s[0].equals(x.getName()));
				if (b != null)
					b.doClick();
				else if (c instanceof JSpinner)
					((JSpinner)c).setValue(Integer.valueOf(s[1]));
				else
					((JComboBox<?>)c).setSelectedItem(s[1]);
			}
			return null;
		});
		answer("Advanced", button);
	}

	/**
	 * Concatenates the seven booleans in SETTINGS order and then the location type, giving strings
	 * such as falsefalsefalsetruefalsetruetrue1.
	 */
	private String state()
	{
		Settings s = app.getSettings();
		return "" + s.isPersistCurrentFiles() + s.isConfirmExit() + s.isConfirmReloading() + s.isSaveCaretPosition()
			+ s.isSaveWindowSize() + s.isKeepHistory() + s.isAutoChangeDirMode() + s.getTypeOfWindowLocation();
	}

	private PlainTextArea area()
	{
		return (PlainTextArea)text();
	}

	@Test
	public void settingsAreChangedAndTheDialogShowsThem() throws Exception
	{
		start();
		change(app.miOptions, "OK", SETTINGS + "Saved");
		// Starting from true, true, true, false, true, false, false, toggling all seven gives this
		// string; 1 is the type stored for Saved.
		assertEquals("falsefalsefalsetruefalsetruetrue1", state());
		change(app.miOptions, "OK", SETTINGS + "Random");
		// Toggling again from what the dialog now shows restores the first values, so the dialog
		// displays what was stored; 3 is the type for Random.
		assertEquals("truetruetruefalsetruefalsefalse3", state());
	}

	@Test
	public void currentFilesAreNotReopenedWhenNotPersisted() throws Exception
	{
		File a = file("a.txt", "alpha");
		start(a.getPath());
		// Both boxes start checked. Turning off Persist keeps a.txt from reopening, and turning
		// off Confirm exit lets Exit close without asking.
		change(app.miAdvanced, "OK", "Persist current files,Confirm exit");
		exit(app.miExit::doClick);
		start();
		assertEquals(1, find(app, JTabbedPane.class, t -> true).getTabCount());
		assertEquals("MultiText Editor", app.getTitle());
	}

	@Test
	public void editorOptionsApplyAtOnceAndAreKept() throws Exception
	{
		start();
		// Apart from Tab size, Margin and Look and feel, each entry toggles. The expected string
		// shows Line wrap was off before, while Wrap style word, Keep backups and Show tool bar
		// were on.
		change(app.miAdvanced, "OK", "Tab size=7,Line wrap,Wrap style word,Auto indent,Margin=3,Keep backups,"
			+ "Show tool bar,Look and feel=Nimbus,Confirm exit");
		assertEquals("7truefalse3falsefalse", "" + area().getTabSize() + area().getLineWrap() + area().getWrapStyleWord()
			+ area().getMargin().left + app.getTextEditor().getBackupManager().isEnabled() + app.isToolBarVisible());
		assertEquals("Nimbus", UIManager.getLookAndFeel().getName());
		exit(app.miExit::doClick);
		start();
		assertEquals(7, area().getTabSize());
		assertTrue(area().getLineWrap());
		assertFalse(app.isToolBarVisible());
		assertTrue(app.getLookAndFeelClassName().contains("Nimbus"));
		type("  a");
		onEdt(() -> { area().getActionMap().get(DefaultEditorKit.insertBreakAction).actionPerformed(null); return null; });
		// With Auto indent toggled off, the break after two spaces and a starts an unindented
		// line, and this still holds after the restart.
		assertEquals("  a\n", area().getText());
	}

	@Test
	public void cancelChangesNothing() throws Exception
	{
		start();
		String before = state() + area().getTabSize() + app.isToolBarVisible() + app.getLookAndFeelClassName();
		// One control of each kind is changed before Cancel, so the comparison covers the
		// settings, an editor option, the tool bar and the look and feel.
		change(app.miOptions, "Cancel", SETTINGS + "Random,Tab size=9,Show tool bar,Look and feel=Nimbus");
		assertEquals(before, state() + area().getTabSize() + app.isToolBarVisible() + app.getLookAndFeelClassName());
	}
}
