package commands;

import gui.Application;

import java.awt.Color;

import javax.swing.JColorChooser;
import javax.swing.JTextPane;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

/**
 * Gateway that mediates between components of the styled toolbar and other elements of the UI.
 */
public class StyledToolBarCommandGateway {

    // Reference to the application
    private Application application = null;

    public StyledToolBarCommandGateway(Application application) {
        this.application = application;
    }


    /**
     * The bold button toggles a bold style on the selected text.
     */
    public void toggleBold() {
        // Styling needs a JTextPane; for other components every toolbar action returns without
        // effect.
        if(!(application.getTextEditor().getTextComponent() instanceof JTextPane)) {
            return;
        }
        JTextPane textPane = (JTextPane)application.getTextEditor().getTextComponent();

        // Adding or removing bold attribute to previous set of attributes
        SimpleAttributeSet newSet = new SimpleAttributeSet(textPane.getCharacterAttributes());
        StyleConstants.setBold(newSet, !StyleConstants.isBold(newSet));
        // Update typing styles
        textPane.setCharacterAttributes(newSet, false);
    }

    /**
     * The italic button toggles an italic style on the selected text.
     */
    public void toggleItalic() {
        if(!(application.getTextEditor().getTextComponent() instanceof JTextPane)) {
            return;
        }
        JTextPane textPane = (JTextPane)application.getTextEditor().getTextComponent();

        // Adding or removing italic attribute to previous set of attributes
        SimpleAttributeSet newSet = new SimpleAttributeSet(textPane.getCharacterAttributes());
        // The italic state is decided by the character at the caret, as for bold.
        StyleConstants.setItalic(newSet, !StyleConstants.isItalic(newSet));
        // Update typing styles
        textPane.setCharacterAttributes(newSet, false);
    }

    /**
     * The underline button toggles an underline style on the selected text.
     */
    public void toggleUnderline() {
        if(!(application.getTextEditor().getTextComponent() instanceof JTextPane)) {
            return;
        }
        JTextPane textPane = (JTextPane)application.getTextEditor().getTextComponent();

        // Adding or removing underline attribute to previous set of attributes
        SimpleAttributeSet newSet = new SimpleAttributeSet(textPane.getCharacterAttributes());
        // The underline state is decided by the character at the caret, as for bold.
        StyleConstants.setUnderline(newSet, !StyleConstants.isUnderline(newSet));
        // Update typing styles
        textPane.setCharacterAttributes(newSet, false);
    }

    /**
     * The align left button aligns the selected paragraph to the left.
     */
    public void alignLeft() {
        if(!(application.getTextEditor().getTextComponent() instanceof JTextPane)) {
            return;
        }
        JTextPane textPane = (JTextPane)application.getTextEditor().getTextComponent();

        // Set alignment of the current paragraph
        SimpleAttributeSet atts = new SimpleAttributeSet();
        StyleConstants.setAlignment(atts, StyleConstants.ALIGN_LEFT);
        // This applies to every paragraph the selection touches, or to the caret's paragraph.
        textPane.setParagraphAttributes(atts, false);
    }

    /**
     * The align center button centers the selected paragraph.
     */
    public void alignCenter() {
        if(!(application.getTextEditor().getTextComponent() instanceof JTextPane)) {
            return;
        }
        JTextPane textPane = (JTextPane)application.getTextEditor().getTextComponent();

        // Set alignment of the current paragraph
        SimpleAttributeSet atts = new SimpleAttributeSet();
        // Only the alignment is merged; other paragraph attributes stay.
        StyleConstants.setAlignment(atts, StyleConstants.ALIGN_CENTER);
        textPane.setParagraphAttributes(atts, false);
    }

    /**
     * The align right button aligns the selected paragraph to the right.
     */
    public void alignRight() {
        if(!(application.getTextEditor().getTextComponent() instanceof JTextPane)) {
            return;
        }
        JTextPane textPane = (JTextPane)application.getTextEditor().getTextComponent();

        // Set alignment of the current paragraph
        SimpleAttributeSet atts = new SimpleAttributeSet();
        // Only the alignment is merged; other paragraph attributes stay.
        StyleConstants.setAlignment(atts, StyleConstants.ALIGN_RIGHT);
        textPane.setParagraphAttributes(atts, false);
    }

    /**
     * The foreground button displays the color palette and changes the foreground color of
     * the selected text content.
     */
    public void setStyleForeground() {
        if(!(application.getTextEditor().getTextComponent() instanceof JTextPane)) {
            return;
        }
        JTextPane textPane = (JTextPane)application.getTextEditor().getTextComponent();

        // Copy the current character attributes
        SimpleAttributeSet attributes = new SimpleAttributeSet(textPane.getCharacterAttributes());    
        // StyleConstants returns black when no foreground is set, so the chooser then opens on
        // black.
        Color currentColor = StyleConstants.getForeground(attributes); 
        Color selectedColor = JColorChooser.showDialog(application, "Text Color", currentColor);   
        // A null result means Cancel, and the text keeps its colour.
        if(selectedColor != null) {
            // Change foreground color and set style for the selected text
            StyleConstants.setForeground(attributes, selectedColor);  
            textPane.setCharacterAttributes(attributes, false);
        }
    }

    /**
     * The background button displays the color palette and changes the background color of
     * the selected text content.
     */
    public void setStyleBackground() {
        if(!(application.getTextEditor().getTextComponent() instanceof JTextPane)) {
            return;
        }
        JTextPane textPane = (JTextPane)application.getTextEditor().getTextComponent();

        // Copy the current character attributes
        SimpleAttributeSet attributes = new SimpleAttributeSet(textPane.getCharacterAttributes());    
        // StyleConstants returns black when no background is set, so the chooser then opens on
        // black.
        Color currentColor = StyleConstants.getBackground(attributes);
        Color selectedColor = JColorChooser.showDialog(application, "Background Color", currentColor);
        if(selectedColor != null) {
            // Change background color and set style for the selected text
            StyleConstants.setBackground(attributes, selectedColor);
            textPane.setCharacterAttributes(attributes, false);
        }
    }

}
