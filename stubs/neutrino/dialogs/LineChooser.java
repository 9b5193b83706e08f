/* Replacement of the maker's neutrino library, which can't be had: written from its callers in this project. */
package neutrino.dialogs;

import java.awt.Component;
import javax.swing.JOptionPane;
import javax.swing.text.Element;
import javax.swing.text.JTextComponent;

public class LineChooser {

	/** Asks for a line number and moves the caret to the start of that line. */
	public static void showGoToLineDialog(Component owner, JTextComponent textComponent) {
		Element root = textComponent.getDocument().getDefaultRootElement();
		int count = root.getElementCount();
		String input = JOptionPane.showInputDialog(owner, "Line number (1 - " + count + "):", "Go To Line", JOptionPane.PLAIN_MESSAGE);
		if (input == null) {
			return;
		}
		String text = input.trim();
		int line;
		try {
			line = Integer.parseInt(text);
		} catch (NumberFormatException e) {
			line = 0;
		}
		if (line < 1 || line > count) {
			JOptionPane.showMessageDialog(owner, "Invalid line number: " + text, "Go To Line", JOptionPane.ERROR_MESSAGE);
			return;
		}
		textComponent.setCaretPosition(root.getElement(line - 1).getStartOffset());
	}

}
