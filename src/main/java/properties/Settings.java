package properties;

import java.io.File;
import java.io.Serializable;
import java.util.Hashtable;

/**
 * The Settings class contains settings for the application.
 */
public class Settings implements Serializable {
    /**
     * Saves window location.
     */
    public static final int SAVE_WINDOW_LOCATION = 1;

    /**
     * Centers window on screen.
     */
    public static final int CENTER_WINDOW_ON_SCREEN = 2;

    /**
     * Randomizes window location.
     */
    public static final int RANDOMIZE_WINDOW_LOCATION = 3;


    /**
     * If current files should be saved.
     */
    private boolean isPersistCurrentFiles;

    /**
     * If a dialog confirming the action should be shown if the application is exiting.
     */
    private boolean isConfirmExit;

    /**
     * If a dialog confirming the action should be shown if reloading a file.
     */
    private boolean isConfirmReloading;

    /**
     * If the caret position should be saved.
     */
    private boolean isSaveCaretPosition;

    /**
     * If the window size should be saved.
     */
    private boolean isSaveWindowSize;

    /**
     * If the history of open files should be retained.
     */
    private boolean isKeepHistory;

    /**
     * If the current directory of the file chooser should change if the current directory of an
     * editor tab changes.
     */
    private boolean autoChangeDirMode;

    /**
     * The type of window location action.
     */
    private int typeOfWindowLocation;

    /**
     * The helpset file name.
     */
    private String helpsetFileName;

    /**
     * The history for recent open files.
     */
    private Hashtable<File, Integer> history;

    /**
     * Instantiates a new settings object.
     */
    public Settings() {
        // Defaults when no settings have been saved: current files and window size are kept, both
        // confirmation dialogs are on, and caret positions, history and automatic directory
        // changes are off.
        isPersistCurrentFiles = true;
        isConfirmExit = true;
        isConfirmReloading = true;
        isSaveCaretPosition = false;
        isSaveWindowSize = true;
        isKeepHistory = false;
        autoChangeDirMode = false;
        // New settings center the window. Only the three location constants above are meaningful
        // here.
        typeOfWindowLocation = Settings.CENTER_WINDOW_ON_SCREEN;
        helpsetFileName = "multiTextEditor.hs";
        // Left null until getHistory first asks for it, so an instance that never used the history
        // serializes no table.
        history = null;
    }

    /**
     * Sets whether current files should be persisted.
     *
     * @param isPersistCurrentFiles if current files should be persisted
     */
    public void setPersistingCurrentFiles(boolean isPersistCurrentFiles) {
        this.isPersistCurrentFiles = isPersistCurrentFiles;
    }

    /**
     * Checks if current files should be persisted.
     *
     * @return true, if current files should be persisted
     */
    public boolean isPersistCurrentFiles() {
        return isPersistCurrentFiles;
    }

    /**
     * Sets whether a confirm exit dialog should be shown.
     *
     * @param isConfirmExit if an exit confirm dialog should be shown
     */
    public void setConfirmingExit(boolean isConfirmExit) {
        this.isConfirmExit = isConfirmExit;
    }

    /**
     * Checks if an exit confirm dialog should be shown.
     *
     * @return true, if an exit confirm dialog should be shown
     */
    public boolean isConfirmExit() {
        return isConfirmExit;
    }

    /**
     * Sets whether a confirm reloading dialog should be shown.
     *
     * @param isConfirmReloading if a reloading confirm dialog should be shown
     */
    public void setConfirmingReloading(boolean isConfirmReloading) {
        this.isConfirmReloading = isConfirmReloading;
    }

    /**
     * Checks if a reloading confirm dialog should be shown.
     *
     * @return true, if a reloading confirm dialog should be shown
     */
    public boolean isConfirmReloading() {
        return isConfirmReloading;
    }

    /**
     * Sets whether the caret position should be saved.
     *
     * @param isSaveCaretPosition if the caret position should be saved
     */
    public void setSavingCaretPosition(boolean isSaveCaretPosition) {
        this.isSaveCaretPosition = isSaveCaretPosition;
    }

    /**
     * Checks if the caret position should be saved.
     *
     * @return true, if the caret position should be saved
     */
    public boolean isSaveCaretPosition() {
        return isSaveCaretPosition;
    }

    /**
     * Sets whether the window size should be saved.
     *
     * @param isSaveWindowSize if the window size should be saved
     */
    public void setSavingWindowSize(boolean isSaveWindowSize) {
        this.isSaveWindowSize = isSaveWindowSize;
    }

    /**
     * Checks if the window size should be saved.
     *
     * @return true, if the window size should be saved
     */
    public boolean isSaveWindowSize() {
        return isSaveWindowSize;
    }

    /**
     * Sets the type of window location action. Other values than SAVE_WINDOW_LOCATION,
     * CENTER_WINDOW_ON_SCREEN and RANDOMIZE_WINDOW_LOCATION are ignored.
     *
     * @param typeOfWindowLocation the type of window location action
     */
    public void setTypeOfWindowLocation(int typeOfWindowLocation) {
        // Only the three location constants are stored. Any other value, such as 0 or 4, leaves
        // the previous type in place. Values set through here therefore always match one of the
        // branches in establishProperties.
        switch (typeOfWindowLocation) {
            case SAVE_WINDOW_LOCATION:
            case CENTER_WINDOW_ON_SCREEN:
            case RANDOMIZE_WINDOW_LOCATION:
                this.typeOfWindowLocation = typeOfWindowLocation;
                break;
            default:
        }
    }

    /**
     * Gets the type of window location action.
     *
     * @return the type of window location
     */
    public int getTypeOfWindowLocation() {
        return typeOfWindowLocation;
    }

    /**
     * Sets the helpset file name.
     *
     * @param helpsetFileName the helpset file name
     */
    public void setHelpsetFileName(String helpsetFileName) {
        // A null name is refused without the caller seeing an exception. The exception is thrown
        // and caught here only to print its stack trace, and the earlier file name is kept.
        if (helpsetFileName == null) {
            try {
                throw new NullPointerException("Helpset file name is null");
            } catch (NullPointerException e) {
                e.printStackTrace();
                return;
            }
        }

        this.helpsetFileName = helpsetFileName;
    }

    /**
     * Gets the helpset file name.
     *
     * @return the helpset file name
     */
    public String getHelpsetFileName() {
        return helpsetFileName;
    }

    /**
     * Gets the history for recent open files.
     *
     * @return the history for recent open files
     */
    public Hashtable<File, Integer> getHistory() {
        // The table is created on first use, so this method never returns null. The returned table
        // is the stored field itself, so entries the caller adds are kept and serialized with
        // these settings. As a Hashtable, it accepts neither null keys nor null values.
        if (history == null) {
            history = new Hashtable<File, Integer>();
        }

        return history;
    }

    /**
     * Checks if the history of open files should be retained.
     *
     * @return true, if the history of open files should be retained
     */
    public boolean isKeepHistory() {
        return isKeepHistory;
    }

    /**
     * Sets whether the history of open files should be retained.
     *
     * @param isKeepHistory if the history of open files should be retained
     */
    public void setKeepHistory(boolean isKeepHistory) {
        // Only the flag changes here. Entries already in the history table stay, and getHistory
        // keeps returning them.
        this.isKeepHistory = isKeepHistory;
    }

    /**
     * Checks if the current recommended directory of the file chooser should be changed to the
     * current directory.
     *
     * @return true, if the current recommended directory should be changed to the current directory
     */
    public boolean isAutoChangeDirMode() {
        return autoChangeDirMode;
    }

    /**
     * Sets whether the current recommended directory of the file chooser should be changed to the
     * current directory.
     *
     * @param autoChangeDirMode if the current recommended directory should be changed to the current
     *                          directory
     */
    public void setAutoChangeDirMode(boolean autoChangeDirMode) {
        // Only the flag is stored here, and nothing in this class reads it.
        this.autoChangeDirMode = autoChangeDirMode;
    }
}
