package commands;

import gui.Application;
import gui.dialog.AdvancedDialog;

import java.awt.Color;
import java.awt.Font;
import java.nio.charset.Charset;

import javax.swing.JColorChooser;

import neutrino.dialogs.EncodingChooser;
import neutrino.dialogs.FontChooser;

/**
 * Gateway that mediates between components of the settings menu and other elements of the UI.
 */
class SettingsCommandGateway {

    // Reference to the application
    private Application application = null;

    public SettingsCommandGateway(Application application) {
        this.application = application;
    }


    /**
     * The Foreground option shows the Foreground color dialog in order to select a new foreground color
     * for all open frames.
     */
    public void foreground() {
        // The chooser starts from the focused editor's colour, but the chosen colour goes to every
        // open editor.
        Color oldColor = application.getTextEditor().getTextComponent().getForeground();
        Color newColor = JColorChooser.showDialog(application, "Foreground", oldColor);
        // A null result means the dialog was cancelled, and every editor keeps its colour.
        if(newColor == null) {
            return;
        }
        // Assign the new color to all frames
        application.getMultiTextComponent().setForeground(newColor);
    }

    /**
     * The Background option shows the Background color dialog in order to select a new background
     * color for all open frames.
     */
    public void background() {
        // As with foreground, the start value comes from the focused editor and the result applies
        // to all editors.
        Color oldColor = application.getTextEditor().getTextComponent().getBackground();
        Color newColor = JColorChooser.showDialog(application, "Background", oldColor);
        if(newColor == null) {
            return;
        }
        // Assign the new color to all frames
        application.getMultiTextComponent().setBackground(newColor);
    }

    /**
     * The Font option displays the Font dialog so the user can select a new font, which is
     * assigned to all the open frames.
     */
    public void font() {
        Font oldFont = application.getTextEditor().getTextComponent().getFont();
        Font newFont = FontChooser.showFontDialog(application, oldFont);
        // A null font from the chooser leaves every editor's font unchanged.
        if(newFont == null) {
            return;
        }
        // Assign the new font to all frames
        application.getMultiTextComponent().setFont(newFont);
    }

    /**
     * The encoding option shows the Encoding dialog in order to select a new encoding, which is
     * assigned to all the open frames.
     */
    public void encoding() {
        Charset oldCharset = application.getTextEditor().getEncoding();
        Charset newCharset = EncodingChooser.showEncodingDialog(application, oldCharset);
        // A null charset from the chooser leaves every editor's encoding unchanged.
        if(newCharset != null) {
            // Assign the new encoding to all frames
            application.getMultiTextComponent().setEncoding(newCharset);
        }
    }

    /**
     * The advanced option displays the Advanced dialog, which contains advanced settings.
     */
    public void advanced() {
        AdvancedDialog.showAdvancedDialog(application);
    }

}
