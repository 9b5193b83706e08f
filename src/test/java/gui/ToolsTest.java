/*
 * Applies the Tools commands to a plain text and asserts the text they leave: case changes, tabify
 * and untabify, whitespace removal, shifting indents, the complex operation dialog and auto indent
 * on Enter. set replaces the text and selection on the event thread, and use clicks an item or
 * button and returns the resulting text, so most tests alternate the two. Tab stops are every four
 * columns unless a test changes the tab size.
 */
package gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Dialog;
import java.awt.event.ActionEvent;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.KeyStroke;

import org.junit.Test;

/**
 * The Tools menu and its tool bar buttons on a plain text, and the auto indent mode.
 */
public class ToolsTest extends EditorTestCase
{
	/**
	 * Replaces the text and selects a to b in one event-thread step. When a equals b, it places
	 * the caret with no selection.
	 */
	private void set(String s, int a, int b) throws Exception
	{
		onEdt(() -> { text().setText(s); text().select(a, b); return null; });
	}

	private String use(AbstractButton b) throws Exception
	{
		click(b);
		return onEdt(text()::getText);
	}

	private void tick(Dialog d, String box) throws Exception
	{
		JCheckBox c = find(d, JCheckBox.class, x -> box.equals(x.getText()));
		onEdt(() -> { c.doClick(); return null; });
	}

	/**
	 * Runs the action bound to Enter in the text's input map directly, as a key press would, and
	 * returns the new text.
	 */
	private String enter() throws Exception
	{
		return onEdt(() -> {
			Action a = text().getActionMap().get(text().getInputMap().get(KeyStroke.getKeyStroke("ENTER")));
			a.actionPerformed(new ActionEvent(text(), ActionEvent.ACTION_PERFORMED, "\n"));
			return text().getText();
		});
	}

	@Test
	public void caseChangesChangeTheSelectedTextOnly() throws Exception
	{
		start();
		set("abc def ghi", 4, 7);
		assertEquals("abc DEF ghi", use(app.miMakeUppercase));
		assertEquals("DEF", text().getSelectedText());
		onEdt(() -> { text().select(0, 7); return null; });
		assertEquals("abc def ghi", use(app.bMakeLowerCase));
		assertEquals("ABC DEF ghi", use(app.bMakeUpperCase));
		onEdt(() -> { text().select(2, 5); return null; });
		assertEquals("ABc dEF ghi", use(app.miMakeLowercase));
	}

	@Test
	public void tabifyAndUntabifyTurnLeadingSpacesByTheTabSize() throws Exception
	{
		start();
		String spaced = "        a  b\n      c \n \t x";
		set(spaced, 0, 26);
		assertEquals("\t\ta  b\n\t  c \n\t x", use(app.miTabifySelectedLines));
		onEdt(() -> { text().selectAll(); return null; });
		// Untabify fills each tab to the next stop, so a tab after one space becomes three spaces,
		// and the last line starts with five spaces.
		assertEquals("        a  b\n      c \n     x", use(app.miUntabifySelectedLines));
		// With tab size 3, six spaces become two tabs, and untabify turns the leading tab back
		// into three spaces.
		onEdt(() -> { app.getMultiTextComponent().setTabSize(3); return null; });
		set("      a\n\tb", 0, 9);
		assertEquals("\t\ta\n\tb", use(app.miTabifySelectedLines));
		onEdt(() -> { text().selectAll(); return null; });
		assertEquals("      a\n   b", use(app.miUntabifySelectedLines));
	}

	@Test
	public void deleteHorizontalWhiteSpaceDeletesBothSidesOfTheCaret() throws Exception
	{
		start();
		set("a \t  b", 2, 2);
		assertEquals("ab", use(app.bDeleteHorizontalWhiteSpace));
		assertEquals(1, (int)onEdt(text()::getCaretPosition));
		set("a\n \t \nb", 3, 3);
		// On a blank line the whitespace goes but both newlines stay. At the start or end of the
		// text, only the whitespace on the caret's one side is removed.
		assertEquals("a\n\nb", use(app.miDeleteHorizontalWhiteSpace));
		set("  a  ", 0, 0);
		assertEquals("a  ", use(app.miDeleteHorizontalWhiteSpace));
		set("  a  ", 5, 5);
		assertEquals("  a", use(app.miDeleteHorizontalWhiteSpace));
	}

	@Test
	public void removeTrailingWhitespacesCleansEveryLine() throws Exception
	{
		start();
		set(" a \t\n b  c  \n \t\nd \n", 0, 0);
		assertEquals(" a\n b  c\n\nd\n", use(app.miRemoveTrailingWhitespaces));
	}

	@Test
	public void shiftLeftAndRightChangeTheIndentOfTheSelectedLines() throws Exception
	{
		start();
		set("a\n\t\tb\n      c\n  d", 0, 17);
		assertEquals("a\n\tb\n  c\nd", use(app.miShiftInLeft));
		assertEquals("a\n\tb\n  c\nd", text().getSelectedText());
		assertEquals("\ta\n\t\tb\n\t  c\n\td", use(app.bIncreaseLineIndent));
		set("x\ny\nz", 2, 2);
		assertEquals("x\n\ty\nz", use(app.miShiftInRight));
		assertEquals(3, (int)onEdt(text()::getCaretPosition));
		assertEquals("x\ny\nz", use(app.bDecreaseLineIndent));
		assertEquals("x\ny\nz", use(app.bDecreaseLineIndent));
	}

	@Test
	public void complexOperationAppliesTheTickedOperationsOnOkOnly() throws Exception
	{
		start();
		set("ab  \ncd", 0, 2);
		click(app.miPerformComplexOperation);
		Dialog d = dialog("Perform Complex Operation");
		tick(d, "Make Uppercase");
		tick(d, "Remove Trailing Whitespaces");
		tick(d, "Shift Right");
		answer("Perform Complex Operation", "OK");
		assertEquals("\tAB\ncd", onEdt(text()::getText));
		onEdt(() -> { text().selectAll(); return null; });
		click(app.bPerformComplexOperation);
		tick(dialog("Perform Complex Operation"), "Make Lowercase");
		// Cancel applies nothing, even with Make Lowercase ticked.
		answer("Perform Complex Operation", "Cancel");
		assertEquals("\tAB\ncd", onEdt(text()::getText));
	}

	@Test
	public void enterKeepsTheIndentInAutoIndentModeOnly() throws Exception
	{
		start();
		// With auto indent on, Enter after tab, space, a copies the line's leading tab and space
		// to the new line. With it off, only a newline is inserted.
		onEdt(() -> { app.getMultiTextComponent().setAutoIndentMode(true); return null; });
		set("\t a", 3, 3);
		assertEquals("\t a\n\t ", enter());
		onEdt(() -> { app.getMultiTextComponent().setAutoIndentMode(false); return null; });
		set("\t b", 3, 3);
		assertEquals("\t b\n", enter());
	}

	@Test
	public void emptySelectionFirstAndLastLineAndBlankLines() throws Exception
	{
		start();
		set("abc", 1, 1);
		onEdt(() -> { app.mTools.setSelected(true); return null; });
		assertFalse(app.miMakeUppercase.isEnabled() || app.miMakeLowercase.isEnabled());
		onEdt(() -> { app.mTools.setSelected(false); return null; });
		assertEquals("abc", use(app.miMakeUppercase));
		assertEquals("abc", use(app.miMakeLowercase));
		set("    a\n    b\n    c", 0, 6);
		// The range 0 to 6 ends at the start of the second line, and that line is left out, so
		// only the first line is tabified.
		assertEquals("\ta\n    b\n    c", use(app.miTabifySelectedLines));
		// Tabifying shortened the first line, so 9 to 14 now covers just the whole last line, and
		// only that line shifts right.
		onEdt(() -> { text().select(9, 14); return null; });
		assertEquals("\ta\n    b\n\t    c", use(app.miShiftInRight));
		set("        \n\t\n   ", 0, 14);
		// Eight spaces become two tabs, a lone tab stays, and three spaces, short of a tab stop,
		// stay as spaces. Untabify then turns each tab into four spaces.
		assertEquals("\t\t\n\t\n   ", use(app.miTabifySelectedLines));
		onEdt(() -> { text().selectAll(); return null; });
		assertEquals("        \n    \n   ", use(app.miUntabifySelectedLines));
		onEdt(() -> { text().selectAll(); return null; });
		// Shift left removes four spaces from each of the first two lines and all three from the
		// last.
		assertEquals("    \n\n", use(app.miShiftInLeft));
	}
}
