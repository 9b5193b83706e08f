/* Replacement of the maker's neutrino library, which can't be had: written from its callers in this project. */
package neutrino.dialogs;

import java.awt.Component;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

public class FontChooser {

	/** Lets the user choose a font; returns it, or null when cancelled. */
	public static Font showFontDialog(Component owner, Font current) {
		JComboBox<String> family = new JComboBox<>(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames());
		family.setSelectedItem(current.getFamily());
		// the indices match Font.PLAIN, Font.BOLD, Font.ITALIC and Font.BOLD | Font.ITALIC
		JComboBox<String> style = new JComboBox<>(new String[] {"Plain", "Bold", "Italic", "Bold Italic"});
		style.setSelectedIndex(current.getStyle());
		JSpinner size = new JSpinner(new SpinnerNumberModel(Math.max(1, Math.min(500, current.getSize())), 1, 500, 1));
		JLabel preview = new JLabel("AaBbYyZz 0123");
		preview.setFont(current);
		Runnable update = () -> preview.setFont(font(family, style, size));
		family.addActionListener(e -> update.run());
		style.addActionListener(e -> update.run());
		size.addChangeListener(e -> update.run());
		JPanel panel = new JPanel(new GridLayout(0, 2, 4, 4));
		panel.add(new JLabel("Family:"));
		panel.add(family);
		panel.add(new JLabel("Style:"));
		panel.add(style);
		panel.add(new JLabel("Size:"));
		panel.add(size);
		panel.add(new JLabel("Preview:"));
		panel.add(preview);
		if (JOptionPane.showConfirmDialog(owner, panel, "Font", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION) {
			return null;
		}
		return font(family, style, size);
	}

	private static Font font(JComboBox<String> family, JComboBox<String> style, JSpinner size) {
		return new Font((String) family.getSelectedItem(), style.getSelectedIndex(), (Integer) size.getValue());
	}

}
