/* Replacement of the maker's neutrino library, which can't be had: written from its callers in this project. */
package neutrino.text;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.JTextComponent;

/**
 * One editor: a text component, the file it shows, and the file operations on them. The
 * component is one of this library's EditableText components.
 */
public class TextEditor {

	private final JTextComponent textComponent;
	private final TextHistory textHistory;
	private final BackupManager backupManager = new BackupManager();
	private final ArrayList<FileChangeListener> fileChangeListeners = new ArrayList<>();
	private File file = null;
	// the file's time of change when it was last read or written
	private long fileTime = 0;
	private File currentDirectory = null;
	private Charset encoding = Charset.defaultCharset();
	private boolean acceptAllFileFilterUsed = true;
	private FileFilter fileFilter = null;

	public TextEditor(JTextComponent textComponent) {
		this.textComponent = textComponent;
		this.textHistory = ((EditableText) textComponent).getTextHistory();
	}

	public JTextComponent getTextComponent() {
		return textComponent;
	}

	public void addFileChangeListener(FileChangeListener listener) {
		fileChangeListeners.add(listener);
	}

	public boolean isFileLoaded() {
		return file != null;
	}

	public File getFile() {
		return file;
	}

	/** Where the file chooser opens; null is the user's default. */
	public File getCurrentDirectory() {
		return currentDirectory;
	}

	public void setCurrentDirectory(File currentDirectory) {
		this.currentDirectory = currentDirectory;
	}

	/** The charset that files are read and written in. */
	public Charset getEncoding() {
		return encoding;
	}

	public void setEncoding(Charset encoding) {
		this.encoding = encoding;
	}

	public BackupManager getBackupManager() {
		return backupManager;
	}

	public boolean canClear() {
		return isFileLoaded() || textComponent.getDocument().getLength() > 0;
	}

	public boolean canSave() {
		return textHistory.isModified();
	}

	public boolean canSaveAs() {
		return canClear();
	}

	public boolean canReload() {
		return isFileLoaded();
	}

	/** Whether the file changed on disk since it was last read or written. */
	public boolean isFileChanged() {
		return isFileLoaded() && file.lastModified() != fileTime;
	}

	/**
	 * True when the text is unmodified, or when the user saves it or lets it go; false when the
	 * user cancels or the save fails.
	 */
	public boolean isTextSaved() {
		if (!textHistory.isModified()) {
			return true;
		}
		String name = isFileLoaded() ? file.getName() : "Untitled";
		int answer = JOptionPane.showConfirmDialog(textComponent, "The text of " + name
				+ " has been modified.\nDo you want to save it?", "Save", JOptionPane.YES_NO_CANCEL_OPTION,
				JOptionPane.WARNING_MESSAGE);
		if (answer == JOptionPane.YES_OPTION) {
			return save();
		}
		return answer == JOptionPane.NO_OPTION;
	}

	/** Empties the text and forgets the file. */
	public void clear() {
		textHistory.clear();
		file = null;
		fireFileChanged(FileChangeEvent.Type.CLEARING);
	}

	/** Lets the user choose a file and opens it. */
	public boolean open() {
		File file = chooseFile(false);
		return file != null && open(file);
	}

	/** Opens the file. */
	public boolean open(File file) {
		if (!read(file, file)) {
			return false;
		}
		fireFileChanged(FileChangeEvent.Type.OPENING);
		return true;
	}

	/** Reads the file again from disk. */
	public boolean reload() {
		return isFileLoaded() && open(file);
	}

	/** Shows a backup's content as the unsaved text of the file it was taken of. */
	public boolean restore(File backup) {
		if (!read(backup, BackupManager.getOriginalFile(backup))) {
			return false;
		}
		textHistory.setModified(true);
		fireFileChanged(FileChangeEvent.Type.RESTORING);
		return true;
	}

	/** Writes the text to its file, or asks for one. */
	public boolean save() {
		return isFileLoaded() ? write(file) : saveAs();
	}

	/** Lets the user choose a file and writes the text to it. */
	public boolean saveAs() {
		File file = chooseFile(true);
		return file != null && write(file);
	}

	public void setAcceptAllFileFilterUsed(boolean acceptAllFileFilterUsed) {
		this.acceptAllFileFilterUsed = acceptAllFileFilterUsed;
	}

	public void setFileFilter(FileFilter fileFilter) {
		this.fileFilter = fileFilter;
	}

	/** The file that the user chooses in the current directory, or null. */
	private File chooseFile(boolean save) {
		JFileChooser fileChooser = new JFileChooser(currentDirectory);
		fileChooser.setAcceptAllFileFilterUsed(acceptAllFileFilterUsed);
		if (fileFilter != null) {
			fileChooser.addChoosableFileFilter(fileFilter);
			fileChooser.setFileFilter(fileFilter);
		}
		int answer = save ? fileChooser.showSaveDialog(textComponent) : fileChooser.showOpenDialog(textComponent);
		return answer == JFileChooser.APPROVE_OPTION ? fileChooser.getSelectedFile() : null;
	}

	/** Reads the source's content as the text of the file. */
	private boolean read(File source, File file) {
		try (InputStream in = new FileInputStream(source)) {
			textHistory.read(in, encoding);
		} catch (IOException e) {
			showError("Cannot read " + source.getPath() + "\n" + e.getMessage());
			return false;
		}
		this.file = file;
		fileTime = file.lastModified();
		return true;
	}

	private boolean write(File file) {
		try {
			backupManager.backup(file);
			try (OutputStream out = new FileOutputStream(file)) {
				textHistory.write(out, encoding);
			}
		} catch (IOException e) {
			showError("Cannot write " + file.getPath() + "\n" + e.getMessage());
			return false;
		}
		textHistory.markSaved();
		this.file = file;
		fileTime = file.lastModified();
		fireFileChanged(FileChangeEvent.Type.SAVING);
		return true;
	}

	private void showError(String message) {
		JOptionPane.showMessageDialog(textComponent, message, "Error", JOptionPane.ERROR_MESSAGE);
	}

	private void fireFileChanged(FileChangeEvent.Type type) {
		FileChangeEvent event = new FileChangeEvent(this, type);
		for (FileChangeListener listener : new ArrayList<>(fileChangeListeners)) {
			listener.fileChanged(event);
		}
	}
}
