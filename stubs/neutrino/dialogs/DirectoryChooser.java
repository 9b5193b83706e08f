/* Replacement of the maker's neutrino library, which can't be had: written from its callers in this project. */
package neutrino.dialogs;

import java.awt.Component;
import java.io.File;
import javax.swing.JFileChooser;

public class DirectoryChooser {

	/** Lets the user choose a directory; returns it, or null when cancelled. */
	public static File showDirectoryDialog(Component owner, File current) {
		JFileChooser chooser = new JFileChooser(current);
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		chooser.setDialogTitle("Change Directory");
		if (chooser.showDialog(owner, "Select") != JFileChooser.APPROVE_OPTION) {
			return null;
		}
		return chooser.getSelectedFile();
	}

}
