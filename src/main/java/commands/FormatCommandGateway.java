package commands;

import gui.Application;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JColorChooser;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextPane;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.text.AttributeSet;
import javax.swing.text.JTextComponent;

import neutrino.dialogs.StyleChooser;

/**
 * Gateway that mediates between components of the format menu and other elements of the UI.
 */
public class FormatCommandGateway {

    // Reference to the application
    private Application application = null;

    public FormatCommandGateway(Application application) {
        this.application = application;
    }


    /**
     * The paragraph format option applied to the selected text.
     */
    public void paragraph() {
        // Paragraph formatting needs a JTextPane; with any other component this option does
        // nothing.
        if(!(application.getTextEditor().getTextComponent() instanceof JTextPane)) {
            return;
        }
        JTextPane textPane = (JTextPane)application.getTextEditor().getTextComponent();

        // Show paragraph style dialog to get the new formatting style
        AttributeSet oldAttributeSet = textPane.getParagraphAttributes();
        AttributeSet newAttributeSet = StyleChooser.showParagraphDialog(application, oldAttributeSet);
        // A null result from the dialog leaves the paragraph attributes as they were.
        if(newAttributeSet != null) {
            // Merge the attributes into the existing ones
            textPane.setParagraphAttributes(newAttributeSet, false);
        }
    }

    /**
     * The style option applied to the selected text.
     */
    public void style() {
        if(!(application.getTextEditor().getTextComponent() instanceof JTextPane)) {
            return;
        }
        JTextPane textPane = (JTextPane)application.getTextEditor().getTextComponent();

        // Show styling dialog to get the new formatting style
        AttributeSet oldAttributeSet = textPane.getCharacterAttributes();
        AttributeSet newAttributeSet = StyleChooser.showStyleDialog(application, oldAttributeSet);
        // A null result from the dialog leaves the character attributes unchanged.
        if(newAttributeSet != null) {
            // Merge the attributes into the existing ones
            textPane.setCharacterAttributes(newAttributeSet, false);
        }
    }

    /**
     * The Background option shows the Background color dialog in order to select a new background
     * color for the styled text component.
     */
    public void background() {
        if(!(application.getTextEditor().getTextComponent() instanceof JTextPane)) {
            return;
        }
        // This colours the whole component, not the selected text.
        JTextComponent textComponent = application.getTextEditor().getTextComponent();

        // Show color chooser to get the new background color
        Color newColor = JColorChooser.showDialog(application, "Background color",
            textComponent.getBackground());
        // JColorChooser returns null on Cancel, and then the background stays as it is.
        if(newColor != null) {
            textComponent.setBackground(newColor);
        }
    }

    /**
     * The insert image option displays an input dialog that permit to choose the file to insert into
     * the active text component.
     */
    public void insertImage() {
        if(!(application.getTextEditor().getTextComponent() instanceof JTextPane)) {
            return;
        }
        JFileChooser fileChooser = new JFileChooser();
        FileNameExtensionFilter gifFilter = new FileNameExtensionFilter("GIF images", "gif");
        FileNameExtensionFilter jpgFilter = new FileNameExtensionFilter("JPG images", "jpg");
        // Only the JPG and GIF filters are offered, with JPG as the default. They match by exact
        // extension, so a ".jpeg" file is not listed under JPG.
        fileChooser.setAcceptAllFileFilterUsed(false);
        fileChooser.setApproveButtonMnemonic(KeyEvent.VK_I);
        fileChooser.setApproveButtonText("Insert");
        fileChooser.setApproveButtonToolTipText("Insert Image");
        fileChooser.setCurrentDirectory(application.getTextEditor().getCurrentDirectory());
        fileChooser.setDialogTitle("Insert Image");
        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        fileChooser.setMultiSelectionEnabled(false);
        // Add filters
        fileChooser.addChoosableFileFilter(jpgFilter);
        fileChooser.addChoosableFileFilter(gifFilter);
        // Choose default filter
        fileChooser.setFileFilter(jpgFilter);

        // Show dialog  
        int result = fileChooser.showOpenDialog(application);
        if(result == JFileChooser.APPROVE_OPTION) {
            File file = fileChooser.getSelectedFile();
            // Ensure that the image is valid
            ImageIcon icon = new ImageIcon(file.getPath());
            int iWidth = icon.getIconWidth();
            int iHeight = icon.getIconHeight();

            if(iWidth <= 0 || iHeight <= 0) {
                // Invalid image, so notify and exit
                JOptionPane.showMessageDialog(application, "Error reading image file\n" + file.getPath(),
                    "Warning", JOptionPane.WARNING_MESSAGE);
                return;
            }

            // We actually insert here
            JTextPane textPane = (JTextPane)application.getTextEditor().getTextComponent();
            // insertIcon replaces the current selection, or inserts at the caret when nothing is
            // selected.
            textPane.insertIcon(icon);
        }
    }
}
