/* Replacement of the maker's neutrino library, which can't be had: written from its callers in this project. */
package neutrino.dialogs;

import java.awt.Component;
import java.awt.Dimension;
import java.io.File;
import java.util.Date;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import neutrino.text.BackupManager;

public class DocumentRestorer {

	/** Tells whether there is any backup to restore. */
	public static boolean hasBackup() {
		return BackupManager.getBackups().length > 0;
	}

	/** Lets the user pick backups; returns the chosen backup files, or null when cancelled. */
	public static File[] showMultiRestoreDialog(Component owner) {
		File[] backups = BackupManager.getBackups();
		String[] labels = new String[backups.length];
		for (int i = 0; i < backups.length; i++) {
			labels[i] = BackupManager.getOriginalFile(backups[i]).getPath() + "  (" + new Date(backups[i].lastModified()) + ")";
		}
		JList<String> list = new JList<>(labels);
		list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		JScrollPane scroll = new JScrollPane(list);
		scroll.setPreferredSize(new Dimension(500, 250));
		if (JOptionPane.showConfirmDialog(owner, scroll, "Restore", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION) {
			return null;
		}
		int[] selected = list.getSelectedIndices();
		File[] files = new File[selected.length];
		for (int i = 0; i < selected.length; i++) {
			files[i] = backups[selected[i]];
		}
		return files;
	}

}
