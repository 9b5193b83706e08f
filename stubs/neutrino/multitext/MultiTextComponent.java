/* Replacement of the maker's neutrino library, which can't be had: written from its callers in this project. */
package neutrino.multitext;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.function.BiConsumer;
import java.util.function.Predicate;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.plaf.UIResource;
import javax.swing.text.JTextComponent;

import neutrino.text.FileChangeListener;
import neutrino.text.PlainTextArea;
import neutrino.text.StyledTextComponent;
import neutrino.text.TextEditor;

/**
 * Editors in tabs, one of them current; there is always at least one. The settings made here
 * hold for every editor, those made later too.
 */
public class MultiTextComponent extends JPanel {

	private final JTabbedPane tabbedPane = new JTabbedPane();
	private final ArrayList<EditorChangeListener> editorChangeListeners = new ArrayList<>();
	private JPopupMenu popupMenuForTextComponents = null;
	private File currentDirectory = null;
	private Charset encoding = Charset.defaultCharset();
	private boolean persistBackups = true;
	// null keeps the look and feel's own
	private Color textForeground = null;
	private Color textBackground = null;
	private Font textFont = null;
	private int tabSize = 8;
	private boolean lineWrap = false;
	private boolean wrapStyleWord = false;
	private boolean autoIndentMode = false;
	// below zero keeps the look and feel's own
	private int margin = -1;

	// the tab of an editor shows its file's name
	private final FileChangeListener tabTitleUpdater = e -> {
		for (int i = 0; i < tabbedPane.getTabCount(); i++) {
			if (getEditorAt(i) == e.getSource()) {
				setTabTitle(i);
			}
		}
	};

	public MultiTextComponent() {
		setLayout(new BorderLayout());
		add(tabbedPane, BorderLayout.CENTER);
		tabbedPane.addChangeListener(e -> {
			if (getCurrentTextEditor() != null) {
				fireEditorChange(getCurrentTextEditor(), EditorChangeListener::editorChanged);
			}
		});
		newEditor();
	}

	public TextEditor getCurrentTextEditor() {
		TextEditorAdapter adapter = (TextEditorAdapter) tabbedPane.getSelectedComponent();
		return adapter == null ? null : adapter.getTextEditor();
	}

	public void addEditorChangeListener(EditorChangeListener listener) {
		editorChangeListeners.add(listener);
	}

	/** The pop-up menu of every editor's text. */
	public void setPopupMenuForTextComponents(JPopupMenu popupMenu) {
		popupMenuForTextComponents = popupMenu;
		configureEditors();
	}

	/** The pop-up menu of the tabs. */
	public void setPopupMenu(JPopupMenu popupMenu) {
		tabbedPane.setComponentPopupMenu(popupMenu);
	}

	/** Adds a plain text editor and makes it current. */
	public void newEditor() {
		newEditor(new PlainTextAreaEditorAdapter());
	}

	/** Adds the editor and makes it current. */
	public void newEditor(TextEditorAdapter adapter) {
		configure(adapter);
		adapter.getTextEditor().addFileChangeListener(tabTitleUpdater);
		tabbedPane.addTab("", adapter);
		setTabTitle(tabbedPane.getTabCount() - 1);
		tabbedPane.setSelectedComponent(adapter);
		fireEditorChange(adapter.getTextEditor(), EditorChangeListener::editorAdded);
	}

	public boolean canClose() {
		return tabbedPane.getTabCount() > 1 || getCurrentTextEditor().canClear();
	}

	public boolean canCloseOthers() {
		return tabbedPane.getTabCount() > 1;
	}

	public boolean canCloseAll() {
		return canClose();
	}

	/** Closes the current editor; an unsaved text asks first. */
	public void close() {
		closeEditor(tabbedPane.getSelectedIndex());
	}

	/** Closes the editors but the current one, until the user cancels. */
	public void closeOthers() {
		TextEditor current = getCurrentTextEditor();
		for (int i = tabbedPane.getTabCount() - 1; i >= 0; i--) {
			if (getEditorAt(i) != current && !closeEditor(i)) {
				return;
			}
		}
	}

	/** Closes every editor, until the user cancels. */
	public void closeAll() {
		for (int i = tabbedPane.getTabCount() - 1; i >= 0; i--) {
			if (!closeEditor(i)) {
				return;
			}
		}
	}

	public boolean canSaveAll() {
		return !allEditors(editor -> !editor.canSave());
	}

	/** Saves every modified text. */
	public void saveAll() {
		for (int i = 0; i < tabbedPane.getTabCount(); i++) {
			if (getEditorAt(i).canSave()) {
				getEditorAt(i).save();
			}
		}
	}

	/** Whether every text is saved or let go; asks for each modified one until the user cancels. */
	public boolean isTextsSaved() {
		return allEditors(TextEditor::isTextSaved);
	}

	public boolean isTextsEmpty() {
		return allEditors(editor -> editor.getTextComponent().getDocument().getLength() == 0);
	}

	/** Ends the editors, without asking. */
	public void shutdown() {
		tabbedPane.removeAll();
	}

	/** Opens each backup in a new editor, as the unsaved text of its file. */
	public void restoreBackups(File[] backups) {
		if (backups == null) {
			return;
		}
		TextEditorAdapter untouched = getUntouchedEditor();
		for (File backup : backups) {
			PlainTextAreaEditorAdapter adapter = new PlainTextAreaEditorAdapter();
			newEditor(adapter);
			adapter.getTextEditor().restore(backup);
		}
		closeUntouched(untouched);
	}

	/** The files open in the editors. */
	public ArrayList<TextInfo> getCurrentFiles() {
		ArrayList<TextInfo> files = new ArrayList<>();
		for (int i = 0; i < tabbedPane.getTabCount(); i++) {
			TextEditor editor = getEditorAt(i);
			if (editor.isFileLoaded()) {
				JTextComponent textComponent = editor.getTextComponent();
				files.add(new TextInfo(editor.getFile(), textComponent.getCaretPosition(),
						textComponent.getClass().getCanonicalName()));
			}
		}
		return files;
	}

	/** Opens each file that still exists in its kind of editor, with its caret if asked. */
	public void openFiles(ArrayList<TextInfo> files, boolean restoreCaret) {
		TextEditorAdapter untouched = getUntouchedEditor();
		for (TextInfo info : files) {
			TextEditorAdapter adapter = createTextEditorAdapterForTextComponent(info.getComponentClassName());
			if (openFile(adapter, info.getFile()) && restoreCaret) {
				JTextComponent textComponent = adapter.getTextEditor().getTextComponent();
				textComponent.setCaretPosition(Math.min(info.getCaretPosition(), textComponent.getDocument().getLength()));
			}
		}
		closeUntouched(untouched);
	}

	/** Opens each named file in a plain text editor. */
	public void openFiles(String[] fileNames) {
		TextEditorAdapter untouched = getUntouchedEditor();
		for (String fileName : fileNames) {
			openFile(new PlainTextAreaEditorAdapter(), new File(fileName));
		}
		closeUntouched(untouched);
	}

	/** Makes the editor of the file current. */
	public void activateTab(File file) {
		for (int i = 0; i < tabbedPane.getTabCount(); i++) {
			if (file.equals(getEditorAt(i).getFile())) {
				tabbedPane.setSelectedIndex(i);
			}
		}
	}

	public void setCurrentDirectory(File currentDirectory) {
		this.currentDirectory = currentDirectory;
		configureEditors();
	}

	public void setEncoding(Charset encoding) {
		this.encoding = encoding;
		configureEditors();
	}

	public void setPersistBackups(boolean persistBackups) {
		this.persistBackups = persistBackups;
		configureEditors();
	}

	/** The texts' colour; the look and feel's colours are the panel's own. */
	@Override
	public void setForeground(Color color) {
		if (color instanceof UIResource || tabbedPane == null) {
			super.setForeground(color);
			return;
		}
		textForeground = color;
		configureEditors();
	}

	/** The texts' background; the look and feel's colours are the panel's own. */
	@Override
	public void setBackground(Color color) {
		if (color instanceof UIResource || tabbedPane == null) {
			super.setBackground(color);
			return;
		}
		textBackground = color;
		configureEditors();
	}

	/** The texts' font; the look and feel's font is the panel's own. */
	@Override
	public void setFont(Font font) {
		if (font instanceof UIResource || tabbedPane == null) {
			super.setFont(font);
			return;
		}
		textFont = font;
		configureEditors();
	}

	public int getTabSize() {
		return tabSize;
	}

	public void setTabSize(int tabSize) {
		this.tabSize = tabSize;
		configureEditors();
	}

	public boolean getLineWrap() {
		return lineWrap;
	}

	public void setLineWrap(boolean lineWrap) {
		this.lineWrap = lineWrap;
		configureEditors();
	}

	public boolean getWrapStyleWord() {
		return wrapStyleWord;
	}

	public void setWrapStyleWord(boolean wrapStyleWord) {
		this.wrapStyleWord = wrapStyleWord;
		configureEditors();
	}

	public boolean isAutoIndentMode() {
		return autoIndentMode;
	}

	public void setAutoIndentMode(boolean autoIndentMode) {
		this.autoIndentMode = autoIndentMode;
		configureEditors();
	}

	/** The space around every text, in pixels. */
	public void setMargin(int margin) {
		this.margin = margin;
		configureEditors();
	}

	/** The editor for a file that was open in a text component of the named class. */
	protected TextEditorAdapter createTextEditorAdapterForTextComponent(String componentClassName) {
		if (HTMLEditorAdapter.HTMLTextComponent.class.getCanonicalName().equals(componentClassName)) {
			return new HTMLEditorAdapter();
		}
		if (StyledTextComponent.class.getCanonicalName().equals(componentClassName)) {
			return new RTFEditorAdapter();
		}
		return new PlainTextAreaEditorAdapter();
	}

	private boolean openFile(TextEditorAdapter adapter, File file) {
		if (!file.isFile()) {
			return false;
		}
		newEditor(adapter);
		return adapter.getTextEditor().open(file);
	}

	/** The only editor, when nothing was typed or opened in it. */
	private TextEditorAdapter getUntouchedEditor() {
		TextEditor editor = getCurrentTextEditor();
		if (tabbedPane.getTabCount() == 1 && !editor.canClear() && !editor.canSave()) {
			return (TextEditorAdapter) tabbedPane.getSelectedComponent();
		}
		return null;
	}

	/** Drops the untouched editor once others are open. */
	private void closeUntouched(TextEditorAdapter untouched) {
		if (untouched != null && tabbedPane.getTabCount() > 1) {
			closeEditor(tabbedPane.indexOfComponent(untouched));
		}
	}

	private boolean closeEditor(int index) {
		TextEditor editor = getEditorAt(index);
		if (!editor.isTextSaved()) {
			return false;
		}
		tabbedPane.removeTabAt(index);
		// the last one closed leaves an empty editor
		if (tabbedPane.getTabCount() == 0) {
			newEditor();
		}
		fireEditorChange(editor, EditorChangeListener::editorClosed);
		return true;
	}

	private boolean allEditors(Predicate<TextEditor> condition) {
		for (int i = 0; i < tabbedPane.getTabCount(); i++) {
			if (!condition.test(getEditorAt(i))) {
				return false;
			}
		}
		return true;
	}

	private TextEditor getEditorAt(int index) {
		return ((TextEditorAdapter) tabbedPane.getComponentAt(index)).getTextEditor();
	}

	private void setTabTitle(int index) {
		TextEditor editor = getEditorAt(index);
		tabbedPane.setTitleAt(index, editor.isFileLoaded() ? editor.getFile().getName() : "Untitled");
		tabbedPane.setToolTipTextAt(index, editor.isFileLoaded() ? editor.getFile().getPath() : null);
	}

	private void configureEditors() {
		for (int i = 0; i < tabbedPane.getTabCount(); i++) {
			configure((TextEditorAdapter) tabbedPane.getComponentAt(i));
		}
	}

	/** Gives the editor the settings made here. */
	private void configure(TextEditorAdapter adapter) {
		TextEditor editor = adapter.getTextEditor();
		editor.setCurrentDirectory(currentDirectory);
		editor.setEncoding(encoding);
		editor.getBackupManager().setEnabled(persistBackups);
		JTextComponent textComponent = editor.getTextComponent();
		textComponent.setComponentPopupMenu(popupMenuForTextComponents);
		if (textForeground != null) {
			textComponent.setForeground(textForeground);
		}
		if (textBackground != null) {
			textComponent.setBackground(textBackground);
		}
		if (textFont != null) {
			textComponent.setFont(textFont);
		}
		if (margin >= 0) {
			textComponent.setMargin(new Insets(margin, margin, margin, margin));
		}
		if (textComponent instanceof PlainTextArea) {
			PlainTextArea textArea = (PlainTextArea) textComponent;
			textArea.setTabSize(tabSize);
			textArea.setLineWrap(lineWrap);
			textArea.setWrapStyleWord(wrapStyleWord);
			textArea.setAutoIndentMode(autoIndentMode);
		}
	}

	private void fireEditorChange(TextEditor editor, BiConsumer<EditorChangeListener, EditorChangeEvent> change) {
		EditorChangeEvent event = new EditorChangeEvent(this, editor);
		for (EditorChangeListener listener : new ArrayList<>(editorChangeListeners)) {
			change.accept(listener, event);
		}
	}
}
