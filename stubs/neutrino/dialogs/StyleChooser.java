/* Replacement of the maker's neutrino library, which can't be had: written from its callers in this project. */
package neutrino.dialogs;

import java.awt.Color;
import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.text.AttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

public class StyleChooser {

	/** Lets the user edit paragraph attributes; returns them, or null when cancelled. */
	public static AttributeSet showParagraphDialog(Component owner, AttributeSet attributes) {
		// the indices match StyleConstants.ALIGN_LEFT, ALIGN_CENTER, ALIGN_RIGHT and ALIGN_JUSTIFIED
		JComboBox<String> alignment = new JComboBox<>(new String[] {"Left", "Center", "Right", "Justified"});
		alignment.setSelectedIndex(StyleConstants.getAlignment(attributes));
		JSpinner leftIndent = spinner(StyleConstants.getLeftIndent(attributes));
		JSpinner rightIndent = spinner(StyleConstants.getRightIndent(attributes));
		JSpinner firstLineIndent = spinner(StyleConstants.getFirstLineIndent(attributes));
		JSpinner spaceAbove = spinner(StyleConstants.getSpaceAbove(attributes));
		JSpinner spaceBelow = spinner(StyleConstants.getSpaceBelow(attributes));
		JPanel panel = form(new String[] {"Alignment:", "Left indent:", "Right indent:", "First line indent:", "Space above:", "Space below:"},
				alignment, leftIndent, rightIndent, firstLineIndent, spaceAbove, spaceBelow);
		if (JOptionPane.showConfirmDialog(owner, panel, "Paragraph", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION) {
			return null;
		}
		SimpleAttributeSet result = new SimpleAttributeSet();
		StyleConstants.setAlignment(result, alignment.getSelectedIndex());
		StyleConstants.setLeftIndent(result, value(leftIndent));
		StyleConstants.setRightIndent(result, value(rightIndent));
		StyleConstants.setFirstLineIndent(result, value(firstLineIndent));
		StyleConstants.setSpaceAbove(result, value(spaceAbove));
		StyleConstants.setSpaceBelow(result, value(spaceBelow));
		return result;
	}

	/** Lets the user edit character attributes; returns them, or null when cancelled. */
	public static AttributeSet showStyleDialog(Component owner, AttributeSet attributes) {
		JComboBox<String> family = new JComboBox<>(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames());
		family.setSelectedItem(StyleConstants.getFontFamily(attributes));
		JSpinner size = new JSpinner(new SpinnerNumberModel(Math.max(1, Math.min(500, StyleConstants.getFontSize(attributes))), 1, 500, 1));
		JCheckBox bold = new JCheckBox("Bold", StyleConstants.isBold(attributes));
		JCheckBox italic = new JCheckBox("Italic", StyleConstants.isItalic(attributes));
		JCheckBox underline = new JCheckBox("Underline", StyleConstants.isUnderline(attributes));
		JButton foreground = colorButton("Foreground", StyleConstants.getForeground(attributes));
		JButton background = colorButton("Background", (Color) attributes.getAttribute(StyleConstants.Background));
		JPanel panel = form(new String[] {"Font:", "Size:", "", "", "", "Foreground:", "Background:"},
				family, size, bold, italic, underline, foreground, background);
		if (JOptionPane.showConfirmDialog(owner, panel, "Style", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION) {
			return null;
		}
		SimpleAttributeSet result = new SimpleAttributeSet();
		StyleConstants.setFontFamily(result, (String) family.getSelectedItem());
		StyleConstants.setFontSize(result, (Integer) size.getValue());
		StyleConstants.setBold(result, bold.isSelected());
		StyleConstants.setItalic(result, italic.isSelected());
		StyleConstants.setUnderline(result, underline.isSelected());
		StyleConstants.setForeground(result, (Color) foreground.getClientProperty(Color.class));
		if (background.getClientProperty(Color.class) != null) {
			StyleConstants.setBackground(result, (Color) background.getClientProperty(Color.class));
		}
		return result;
	}

	private static JSpinner spinner(float value) {
		return new JSpinner(new SpinnerNumberModel((double) value, null, null, 1.0));
	}

	private static float value(JSpinner spinner) {
		return ((Number) spinner.getValue()).floatValue();
	}

	private static JPanel form(String[] labels, JComponent... fields) {
		JPanel panel = new JPanel(new GridLayout(0, 2, 4, 4));
		for (int i = 0; i < fields.length; i++) {
			panel.add(new JLabel(labels[i]));
			panel.add(fields[i]);
		}
		return panel;
	}

	private static JButton colorButton(String title, Color color) {
		JButton button = new JButton("Choose...");
		button.putClientProperty(Color.class, color);
		if (color != null) {
			button.setBackground(color);
		}
		button.addActionListener(e -> {
			Color chosen = JColorChooser.showDialog(button, title, (Color) button.getClientProperty(Color.class));
			if (chosen != null) {
				button.putClientProperty(Color.class, chosen);
				button.setBackground(chosen);
			}
		});
		return button;
	}

}
