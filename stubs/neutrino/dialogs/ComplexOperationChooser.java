/* Replacement of the maker's neutrino library, which can't be had: written from its callers in this project. */
package neutrino.dialogs;

import java.awt.Component;
import java.awt.GridLayout;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;
import neutrino.text.PlainTextComponent;

public class ComplexOperationChooser {

	private static final String[] LABELS = {"Make Uppercase", "Make Lowercase", "Tabify Selected Lines", "Untabify Selected Lines",
			"Delete Horizontal White Space", "Remove Trailing Whitespaces", "Shift Left", "Shift Right"};

	/** Lets the user tick operations and applies them, in order, to a plain text component. */
	public static void showComplexOperationDialog(Component owner, JTextComponent textComponent) {
		if (!(textComponent instanceof PlainTextComponent)) {
			return;
		}
		PlainTextComponent text = (PlainTextComponent) textComponent;
		Runnable[] operations = {text::makeUppercase, text::makeLowercase, text::tabifySelectedLines, text::untabifySelectedLines,
				text::deleteHorizontalWhiteSpace, text::removeTrailingWhitespaces, text::shiftInLeft, text::shiftInRight};
		JPanel panel = new JPanel(new GridLayout(0, 1));
		JCheckBox[] boxes = new JCheckBox[LABELS.length];
		for (int i = 0; i < LABELS.length; i++) {
			boxes[i] = new JCheckBox(LABELS[i]);
			panel.add(boxes[i]);
		}
		if (JOptionPane.showConfirmDialog(owner, panel, "Perform Complex Operation", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION) {
			return;
		}
		for (int i = 0; i < boxes.length; i++) {
			if (boxes[i].isSelected()) {
				operations[i].run();
			}
		}
	}

}
