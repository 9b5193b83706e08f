/*
 * Exercises the RTF and HTML editors: saving and reopening styled files, the styled tool bar and
 * the attributes it shows for the caret, the Paragraph and Style dialogs, the background colour
 * and image insertion. edit opens a styled editor, types two lines and selects a range. at reads
 * attributes back, and poll retries an event-thread check until it holds. Most assertions compare
 * the styled first line with the unselected second line.
 */
package gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.text.AttributeSet;
import javax.swing.text.Document;
import javax.swing.text.ParagraphView;
import javax.swing.text.Position;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;
import javax.swing.text.View;

import org.junit.Test;

/**
 * The RTF and HTML editors: their files, the styled tool bar and the Format menu.
 */
public class StyledTest extends EditorTestCase
{
	/**
	 * Adds an editor of the given kind and types ab, newline, cd, which is offsets 0 to 4 with the
	 * newline at 2. It then selects start to end; for example 0, 2 selects only ab.
	 */
	private void edit(JMenuItem kind, int start, int end) throws Exception
	{
		click(kind);
		type("ab\ncd");
		onEdt(() -> { text().select(start, end); return null; });
	}

	/**
	 * With paragraph false, returns the attributes of the character element at pos. With paragraph
	 * true, it walks down from the root view, taking at each level the child for pos with forward
	 * bias, until it reaches a ParagraphView. It then returns that view's attributes, which carry
	 * alignment and indent.
	 */
	private AttributeSet at(int pos, boolean paragraph)
	{
		View v = text().getUI().getRootView(text());
		while (paragraph && !(v instanceof ParagraphView))
			v = v.getView(v.getViewIndex(pos, Position.Bias.Forward));
		return paragraph ? v.getAttributes() : ((StyledDocument)text().getDocument()).getCharacterElement(pos).getAttributes();
	}

	/**
	 * Checks the condition on the event thread up to 40 times, 50 ms apart, about two seconds. It
	 * then asserts the condition once more, so a timeout fails the test.
	 */
	private void poll(Callable<Boolean> condition) throws Exception
	{
		for (int i = 0; i < 40 && !onEdt(condition); i++)
			Thread.sleep(50);
		assertTrue(onEdt(condition));
	}

	/**
	 * Makes ab bold, centred and red, saves under the given name, and opens the file in a new
	 * editor of the same kind to check that the styles survived.
	 */
	private void roundTrip(JMenuItem kind, String name) throws Exception
	{
		edit(kind, 0, 2);
		click(app.bBold);
		click(app.bCenter);
		click(app.bForeground);
		chooseColor("Text Color", Color.RED);
		File f = new File(folder.getRoot(), name);
		click(app.miSaveAs);
		chooseFile(f);
		click(kind);
		click(app.miOpen);
		chooseFile(f);
		assertEquals(f, app.getTextEditor().getFile());
		Document d = text().getDocument();
		// The reopened document may not start with the typed text, so the lines are located by
		// search before their attributes are read.
		int i = d.getText(0, d.getLength()).indexOf("ab\ncd");
		assertTrue(i >= 0);
		assertTrue(StyleConstants.isBold(at(i, false)));
		assertEquals(Color.RED, StyleConstants.getForeground(at(i, false)));
		assertEquals(StyleConstants.ALIGN_CENTER, StyleConstants.getAlignment(at(i, true)));
		// i + 3 is c on the second line, which was never selected and must stay plain.
		assertFalse(StyleConstants.isBold(at(i + 3, false)));
	}

	@Test
	public void rtfAndHtmlFilesKeepBoldColourAndAlignment() throws Exception
	{
		start();
		roundTrip(app.miRTF, "a.rtf");
		roundTrip(app.miHTML, "a.html");
	}

	@Test
	public void toolBarStylesTheSelectionAndShowsTheCaretsAttributes() throws Exception
	{
		start();
		edit(app.miRTF, 0, 2);
		// Font name and size are set through the combo boxes, and bold, italic, underline and
		// right alignment through buttons, all on the ab selection.
		onEdt(() -> { app.cbFontNames.setSelectedItem("Monospaced"); app.cbFontSizes.setSelectedItem("20"); return null; });
		for (AbstractButton b : new AbstractButton[] {app.bBold, app.bItalic, app.bUnderline, app.bRight})
			click(b);
		click(app.bForeground);
		chooseColor("Text Color", Color.RED);
		click(app.bBackground);
		chooseColor("Background Color", Color.BLUE);
		AttributeSet a = at(0, false);
		assertEquals("Monospaced", StyleConstants.getFontFamily(a));
		assertEquals(20, StyleConstants.getFontSize(a));
		assertTrue(StyleConstants.isBold(a) && StyleConstants.isItalic(a) && StyleConstants.isUnderline(a));
		assertEquals(Color.RED, StyleConstants.getForeground(a));
		assertEquals(Color.BLUE, StyleConstants.getBackground(a));
		assertEquals(StyleConstants.ALIGN_RIGHT, StyleConstants.getAlignment(at(0, true)));
		// Offset 3 is c on the unselected second line, so it keeps a plain weight and left
		// alignment.
		assertFalse(StyleConstants.isBold(at(3, false)));
		assertEquals(StyleConstants.ALIGN_LEFT, StyleConstants.getAlignment(at(3, true)));
		onEdt(() -> { text().setCaretPosition(4); return null; });
		// Moving the caret to 4 in the unstyled line must bring the tool bar to that line's
		// attributes, including size 12. The update is polled, not read at once.
		poll(() -> !app.bBold.isSelected() && app.bLeft.isSelected() && "12".equals(app.cbFontSizes.getSelectedItem()));
		onEdt(() -> { text().setCaretPosition(1); return null; });
		poll(() -> app.bBold.isSelected() && app.bUnderline.isSelected() && app.bRight.isSelected() && !app.bLeft.isSelected()
				&& "20".equals(app.cbFontSizes.getSelectedItem()) && "Monospaced".equals(app.cbFontNames.getSelectedItem()));
		// A non-numeric size and a zero size are both refused, and the combo editor keeps showing
		// 20.
		for (String bad : new String[] {"abc", "0"})
			assertEquals("20", onEdt(() -> { app.cbFontSizes.setSelectedItem(bad); return app.cbFontSizes.getEditor().getItem(); }));
	}

	@Test
	public void paragraphAndStyleDialogsEditTheSelectionAndCancelKeepsIt() throws Exception
	{
		start();
		edit(app.miRTF, 0, 2);
		click(app.miParagraph);
		JComboBox<?> align = find(dialog("Paragraph"), JComboBox.class, c -> true);
		JSpinner indent = find(dialog("Paragraph"), JSpinner.class, c -> true);
		// Index 2 of the alignment box gives right alignment. The left indent of 10 applies to the
		// first paragraph only.
		onEdt(() -> { align.setSelectedIndex(2); indent.setValue(10.0); return null; });
		answer("Paragraph", "OK");
		assertEquals(StyleConstants.ALIGN_RIGHT, StyleConstants.getAlignment(at(0, true)));
		assertEquals(10f, StyleConstants.getLeftIndent(at(0, true)), 0);
		assertEquals(0f, StyleConstants.getLeftIndent(at(3, true)), 0);
		click(app.bParagraph);
		JComboBox<?> align2 = find(dialog("Paragraph"), JComboBox.class, c -> true);
		onEdt(() -> { align2.setSelectedIndex(1); return null; });
		// Cancel leaves the first paragraph right aligned even though index 1 was chosen.
		answer("Paragraph", "Cancel");
		assertEquals(StyleConstants.ALIGN_RIGHT, StyleConstants.getAlignment(at(0, true)));

		click(app.miStyle);
		AbstractButton bold = find(dialog("Style"), AbstractButton.class, c -> "Bold".equals(c.getText()));
		JSpinner size = find(dialog("Style"), JSpinner.class, c -> true);
		onEdt(() -> { bold.setSelected(true); size.setValue(30); return null; });
		// The Choose... button opens a colour chooser, and the chosen colour becomes the style's
		// foreground.
		click(find(dialog("Style"), AbstractButton.class, c -> "Choose...".equals(c.getText())));
		chooseColor("Foreground", Color.GREEN);
		answer("Style", "OK");
		AttributeSet a = at(0, false);
		assertTrue(StyleConstants.isBold(a));
		assertEquals(30, StyleConstants.getFontSize(a));
		assertEquals(Color.GREEN, StyleConstants.getForeground(a));
		assertFalse(StyleConstants.isBold(at(3, false)));
		click(app.bStyle);
		AbstractButton italic = find(dialog("Style"), AbstractButton.class, c -> "Italic".equals(c.getText()));
		onEdt(() -> { italic.setSelected(true); return null; });
		answer("Style", "Cancel");
		assertFalse(StyleConstants.isItalic(at(0, false)));
	}

	@Test
	public void backgroundColorColoursTheStyledEditor() throws Exception
	{
		start();
		click(app.miHTML);
		click(app.miStyledBackground);
		// The styled background item colours the editor component itself.
		chooseColor("Background color", Color.YELLOW);
		assertEquals(Color.YELLOW, text().getBackground());
	}

	@Test
	public void insertImagePutsAnImageAtTheCaretAndWarnsOfOtherFiles() throws Exception
	{
		File gif = new File(folder.getRoot(), "i.gif");
		// A 4 by 3 image written as a GIF gives a real image file to insert.
		ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "gif", gif);
		start();
		// Puts the caret at 1, between a and b, with an empty selection.
		edit(app.miRTF, 1, 1);
		click(app.miInsertImage);
		dialog("Insert Image");
		chooseFile(gif);
		assertNotNull(StyleConstants.getIcon(at(1, false)));
		// The image takes one position in the document, which getText returns as a space. So the
		// first six characters read a, space, b, newline, cd.
		assertEquals("a b\ncd", text().getText(0, 6));
		click(app.miInsertImage);
		// A file that is not an image brings a warning that starts with Error reading image file,
		// and the document length stays 6.
		chooseFile(file("x.gif", "no image"));
		JOptionPane pane = find(dialog("Warning"), JOptionPane.class, c -> true);
		assertTrue(pane.getMessage().toString().startsWith("Error reading image file"));
		answer("Warning", "OK");
		assertEquals(6, text().getDocument().getLength());
	}
}
