/* Replacement of the maker's neutrino library, which can't be had: written from its callers in this project. */
package neutrino.dialogs;

import java.awt.Component;
import java.nio.charset.Charset;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;

public class EncodingChooser {

	/** Lets the user choose a character set; returns it, or null when cancelled. */
	public static Charset showEncodingDialog(Component owner, Charset current) {
		JComboBox<String> combo = new JComboBox<>(Charset.availableCharsets().keySet().toArray(new String[0]));
		combo.setSelectedItem(current.name());
		if (JOptionPane.showConfirmDialog(owner, combo, "Encoding", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION) {
			return null;
		}
		return Charset.forName((String) combo.getSelectedItem());
	}

}
