/* Replacement of the maker's neutrino library, which can't be had: written from its callers in this project. */
package neutrino.dialogs;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.GridLayout;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import neutrino.multitext.MultiTextComponent;

public class TextFinder {

	/** Shows the modal Find dialog acting on the current editor. */
	public static void showFindDialog(Component owner, MultiTextComponent multiTextComponent) {
		showDialog(owner, multiTextComponent, false);
	}

	/** Shows the modal Replace dialog acting on the current editor. */
	public static void showReplaceDialog(Component owner, MultiTextComponent multiTextComponent) {
		showDialog(owner, multiTextComponent, true);
	}

	private static void showDialog(Component owner, MultiTextComponent multiTextComponent, boolean replace) {
		Window window = owner instanceof Window ? (Window) owner : SwingUtilities.getWindowAncestor(owner);
		JDialog dialog = new JDialog(window, replace ? "Replace" : "Find", Dialog.ModalityType.APPLICATION_MODAL);
		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		JTextField findField = new JTextField(20);
		JTextField replaceField = new JTextField(20);
		JCheckBox matchCase = new JCheckBox("Match case");
		JPanel fields = new JPanel(new GridLayout(0, 2, 4, 4));
		fields.add(new JLabel("Find:"));
		fields.add(findField);
		if (replace) {
			fields.add(new JLabel("Replace with:"));
			fields.add(replaceField);
		}
		fields.add(matchCase);
		JPanel buttons = new JPanel(new GridLayout(0, 1, 4, 4));
		JButton findNext = new JButton("Find Next");
		findNext.addActionListener(e -> {
			if (!findField.getText().isEmpty()) {
				findNext(dialog, multiTextComponent.getCurrentTextEditor().getTextComponent(), findField.getText(), matchCase.isSelected());
			}
		});
		buttons.add(findNext);
		if (replace) {
			JButton replaceButton = new JButton("Replace");
			replaceButton.addActionListener(e -> {
				String text = findField.getText();
				if (text.isEmpty()) {
					return;
				}
				JTextComponent textComponent = multiTextComponent.getCurrentTextEditor().getTextComponent();
				String selected = textComponent.getSelectedText();
				if (selected != null && selected.length() == text.length() && selected.regionMatches(!matchCase.isSelected(), 0, text, 0, text.length())) {
					textComponent.replaceSelection(replaceField.getText());
				}
				findNext(dialog, textComponent, text, matchCase.isSelected());
			});
			buttons.add(replaceButton);
			JButton replaceAll = new JButton("Replace All");
			replaceAll.addActionListener(e -> {
				String text = findField.getText();
				if (text.isEmpty()) {
					return;
				}
				JTextComponent textComponent = multiTextComponent.getCurrentTextEditor().getTextComponent();
				String content = getText(textComponent);
				List<Integer> found = new ArrayList<>();
				for (int i = find(content, text, 0, matchCase.isSelected()); i >= 0; i = find(content, text, i + text.length(), matchCase.isSelected())) {
					found.add(i);
				}
				if (found.isEmpty()) {
					JOptionPane.showMessageDialog(dialog, "Text not found: " + text, "Find", JOptionPane.INFORMATION_MESSAGE);
					return;
				}
				for (int i = found.size() - 1; i >= 0; i--) {
					textComponent.select(found.get(i), found.get(i) + text.length());
					textComponent.replaceSelection(replaceField.getText());
				}
			});
			buttons.add(replaceAll);
		}
		JButton close = new JButton("Close");
		close.addActionListener(e -> dialog.dispose());
		buttons.add(close);
		JPanel panel = new JPanel(new BorderLayout(8, 8));
		panel.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		panel.add(fields, BorderLayout.CENTER);
		panel.add(buttons, BorderLayout.EAST);
		dialog.setContentPane(panel);
		dialog.getRootPane().setDefaultButton(findNext);
		dialog.pack();
		dialog.setLocationRelativeTo(owner);
		dialog.setVisible(true);
	}

	private static void findNext(Component parent, JTextComponent textComponent, String text, boolean matchCase) {
		int index = find(getText(textComponent), text, textComponent.getSelectionEnd(), matchCase);
		if (index < 0) {
			JOptionPane.showMessageDialog(parent, "Text not found: " + text, "Find", JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		textComponent.select(index, index + text.length());
		textComponent.getCaret().setSelectionVisible(true);
	}

	/** The document's text, without the markup that a styled component's getText gives. */
	private static String getText(JTextComponent textComponent) {
		try {
			return textComponent.getDocument().getText(0, textComponent.getDocument().getLength());
		} catch (BadLocationException e) {
			throw new IllegalStateException(e);
		}
	}

	private static int find(String content, String text, int from, boolean matchCase) {
		for (int i = from; i + text.length() <= content.length(); i++) {
			if (content.regionMatches(!matchCase, i, text, 0, text.length())) {
				return i;
			}
		}
		return -1;
	}

}
