package properties;

import gui.Application;
import gui.Window;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.io.File;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.ArrayList;

import javax.swing.UIManager;

import neutrino.multitext.MultiTextComponent;
import neutrino.multitext.TextInfo;
import neutrino.text.TextEditor;

/**
 * The Class EditorProperties is used as a wrapper for the application's properties which should be persisted.
 */
public class EditorProperties implements Serializable {
    /**
     * Settings for the application.
     */
    private Settings m_settings;

    /**
     * The current files.
     */
    private ArrayList<TextInfo> m_currentFiles;

    /**
     * The current file.
     */
    private File m_currentFile;

    /**
     * The current directory.
     */
    private File m_currentDirectory;

    /**
     * The font of the text area.
     */
    private Font m_font;

    /**
     * The foreground color of the text area.
     */
    private Color m_foreground;

    /**
     * The background color of the text area.
     */
    private Color m_background;

    /**
     * The encoding.
     */
    private String m_encoding;

    /**
     * The tab size in spaces.
     */
    private int m_tabSize;

    /**
     * The margin.
     */
    private int m_margin;

    /**
     * If line wrap is on.
     */
    private boolean m_lineWrap;

    /**
     * If word wrap should use the style word
     */
    private boolean m_wrapStyleWord;

    /**
     * If a new line should use the line start as before.
     */
    private boolean m_isLineStartAsPrevious;

    /**
     * The bounds of the window.
     */
    private Rectangle m_bounds;

    /**
     * The look and feel.
     */
    private String m_lookAndFeelClassName;

    /**
     * If the toolbar should be visible.
     */
    private boolean m_isToolBarVisible;

    /**
     * If backups should be persisted.
     */
    private boolean m_isPersistBackups;

    /**
     * Instantiates a new editor properties.
     */
    public EditorProperties() {
        // Defaults for a first run with nothing saved. A null font means the text component keeps
        // its own font, and a null file list makes establishProperties skip reopening a session.
        m_settings = new Settings();
        m_currentFiles = null;
        m_currentFile = null;
        m_currentDirectory = null;
        m_font = null;
        m_foreground = Color.BLACK;
        m_background = Color.WHITE;
        // Stored as a charset name rather than a Charset object. establishProperties turns it back
        // with Charset.forName, which throws if the name is not supported on the running JVM.
        m_encoding = Charset.defaultCharset().name();
        m_tabSize = 4;
        m_margin = 10;
        m_lineWrap = false;
        m_wrapStyleWord = true;
        m_isLineStartAsPrevious = true;
        // Width and height are used when the window size is saved. x and y are used only when the
        // location type is SAVE_WINDOW_LOCATION.
        m_bounds = new Rectangle(0, 0, Window.DEFAULT_WINDOW_WIDTH, Window.DEFAULT_WINDOW_HEIGHT);
        m_lookAndFeelClassName = UIManager.getCrossPlatformLookAndFeelClassName();
        m_isToolBarVisible = true;
        m_isPersistBackups = true;
    }

    /* State transformers */

    /**
     * Builds the properties.
     *
     * @param application the application
     */
    public void buildProperties(Application application) {
        TextEditor textEditor = application.getTextEditor();

        // Settings are captured here so they are restored together with the window and editor
        // state.
        m_settings = application.getSettings();

        // With persistence off, the file list is nulled. That alone makes the restore skip both
        // the list and m_currentFile.
        if (application.getSettings().isPersistCurrentFiles()) {
            m_currentFiles = application.getMultiTextComponent().getCurrentFiles();

            if (textEditor.isFileLoaded()) {
                m_currentFile = textEditor.getFile();
            }
        } else {
            m_currentFiles = null;
        }

        m_currentDirectory = application.getTextEditor().getCurrentDirectory();
        m_font = textEditor.getTextComponent().getFont();
        m_foreground = textEditor.getTextComponent().getForeground();
        m_background = textEditor.getTextComponent().getBackground();
        m_encoding = textEditor.getEncoding().name();
        m_tabSize = application.getMultiTextComponent().getTabSize();
        // Only the left inset is kept, and the restore passes this single value to setMargin.
        m_margin = textEditor.getTextComponent().getMargin().left;
        m_lineWrap = application.getMultiTextComponent().getLineWrap();
        m_wrapStyleWord = application.getMultiTextComponent().getWrapStyleWord();
        m_isLineStartAsPrevious = application.getMultiTextComponent().isAutoIndentMode();
        m_bounds = application.getBounds();
        m_lookAndFeelClassName = application.getLookAndFeelClassName();
        m_isToolBarVisible = application.isToolBarVisible();
        m_isPersistBackups = textEditor.getBackupManager().isEnabled();
    }

    /**
     * Establish the properties.
     *
     * @param fileNames   the file names on which to perform actions with the specified properties
     * @param application the application
     */
    public void establishProperties(String[] fileNames, Application application) {
        MultiTextComponent multiTextComponent = application.getMultiTextComponent();

        // This must come first, because the checks below read the settings back from the
        // application and need to see the restored values.
        application.setSettings(m_settings);

        multiTextComponent.setPersistBackups(m_isPersistBackups);
        multiTextComponent.setEncoding(Charset.forName(m_encoding));

        // Both a saved list and the current setting are required, so turning the option off later
        // stops a saved session from reopening.
        if (m_currentFiles != null && application.getSettings().isPersistCurrentFiles()) {
            application.getMultiTextComponent().openFiles(m_currentFiles,
                    application.getSettings().isSaveCaretPosition());

            if (m_currentFile != null) {
                application.getMultiTextComponent().activateTab(m_currentFile);
            }
        }

        // Files given by name open after the restored session. A null or empty array opens
        // nothing.
        if (fileNames != null && fileNames.length > 0) {
            application.getMultiTextComponent().openFiles(fileNames);
        }

        multiTextComponent.setCurrentDirectory(m_currentDirectory);
        multiTextComponent.setForeground(m_foreground);
        multiTextComponent.setBackground(m_background);

        // A null font means none was saved, and the component keeps its current font.
        if (m_font != null) {
            multiTextComponent.setFont(m_font);
        }

        multiTextComponent.setTabSize(m_tabSize);
        multiTextComponent.setMargin(m_margin);
        multiTextComponent.setLineWrap(m_lineWrap);
        multiTextComponent.setWrapStyleWord(m_wrapStyleWord);
        multiTextComponent.setAutoIndentMode(m_isLineStartAsPrevious);

        if (m_settings.isSaveWindowSize()) {
            application.setSize(m_bounds.width, m_bounds.height);
        } else {
            application.setSize(application.getDefaultSize());
        }

        // Any other type value leaves the window location unchanged.
        if (m_settings.getTypeOfWindowLocation() == Settings.SAVE_WINDOW_LOCATION) {
            application.setLocation(m_bounds.x, m_bounds.y);
        } else if (m_settings.getTypeOfWindowLocation() == Settings.CENTER_WINDOW_ON_SCREEN) {
            application.centerWindowOnScreen();
        } else if (m_settings.getTypeOfWindowLocation() == Settings.RANDOMIZE_WINDOW_LOCATION) {
            application.randomizeWindowLocation();
        }

        application.setLookAndFeel(m_lookAndFeelClassName);
        application.setToolBarVisible(m_isToolBarVisible);
    }
}
