/* Replacement of the maker's neutrino library, which can't be had: written from its callers in this project. */
package neutrino.text;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

/**
 * Keeps a file's previous content in the backup folder before the file is written over. A backup
 * is named after the path of its file.
 */
public class BackupManager {

	private boolean enabled = true;

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/** Copies the file's present content to the backup folder, when enabled and the file exists. */
	public void backup(File file) throws IOException {
		if (!enabled || !file.isFile()) {
			return;
		}
		File directory = getBackupDirectory();
		directory.mkdirs();
		String name = URLEncoder.encode(file.getAbsolutePath(), StandardCharsets.UTF_8);
		Files.copy(file.toPath(), new File(directory, name).toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	/** The backup folder, under the user's home directory. */
	public static File getBackupDirectory() {
		return new File(System.getProperty("user.home"), ".neutrino" + File.separator + "backups");
	}

	/** The backups kept, sorted by name; none when the folder is missing. */
	public static File[] getBackups() {
		File[] backups = getBackupDirectory().listFiles();
		if (backups == null) {
			return new File[0];
		}
		Arrays.sort(backups);
		return backups;
	}

	/** The file that the backup was taken of. */
	public static File getOriginalFile(File backup) {
		return new File(URLDecoder.decode(backup.getName(), StandardCharsets.UTF_8));
	}
}
