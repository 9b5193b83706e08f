package commands;

import editing.XMLEditorAdapter;

import gui.Application;

import neutrino.multitext.HTMLEditorAdapter;
import neutrino.multitext.RTFEditorAdapter;

/**
 * Gateway that mediates between components of the window menu and other elements of the UI.
 */
public class WindowCommandGateway {

    // Reference to the application
    private Application application = null;

    public WindowCommandGateway(Application application) {
        this.application = application;
    }


    /**
     * Creates a new plain text editor to open a plain text file.
     */
    public void newPlainTextEditor() {
        // With no adapter given, newEditor creates the plain text editor.
        application.getMultiTextComponent().newEditor();
        // The menu bar is rebuilt after the editor is created, so it is built with the new editor
        // present.
        application.rebuildMenuBar();
    }

    /**
     * Creates a new XML text editor to open an XML file.
     */
    public void newXMLEditor() {
        // Each new editor gets a fresh adapter instance; none is shared between editors.
        application.getMultiTextComponent().newEditor(new XMLEditorAdapter());
        application.rebuildMenuBar();
    }

    /**
     * Creates a new editor to open RTF files.
     */
    public void newRTFEditor() {
        application.getMultiTextComponent().newEditor(new RTFEditorAdapter());
        application.rebuildMenuBar();
    }

    /**
     * Creates a new editor to open HTML files.
     */
    public void newHTMLEditor() {
        application.getMultiTextComponent().newEditor(new HTMLEditorAdapter());
        application.rebuildMenuBar();
    }

    /**
     * Close the currently focused editor window.
     */
    public void close() {
        application.getMultiTextComponent().close();
    }

    /**
     * Close all editor windows except the currently focused editor window.
     */
    public void closeOthers() {
        application.getMultiTextComponent().closeOthers();
    }

    /**
     * Close all editor windows.
     */
    public void closeAll() {
        application.getMultiTextComponent().closeAll();
    }

}
