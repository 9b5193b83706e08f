package commands;

import gui.Application;
import gui.dialog.AboutDialog;

import java.awt.print.PrinterException;
import java.io.File;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.text.JTextComponent;

import neutrino.dialogs.DirectoryChooser;
import neutrino.dialogs.DocumentRestorer;
import neutrino.text.PlainTextArea;
import neutrino.text.StyledTextComponent;
import neutrino.text.TextComponent;
import neutrino.text.TextEditor;

/**
 * Gateway that mediates between components of the file menu and other elements of the UI.
 */
class FileCommandGateway {

    // Reference to the application
    private Application application = null;

    public FileCommandGateway(Application application) {
        this.application = application;
    }


    /**  
     * The New option clears the text of the actual frame.
     */
    public void newText() {
        // Clearing happens only when the current text reports itself saved; otherwise New returns
        // and the text stays.
        if(!application.getTextEditor().isTextSaved()) {
            return;
        }
        application.getTextEditor().clear();
    }

    /**
     * The Open option shows the Open dialog that allows users to select and load a text
     * file into the actual frame.
     */
    public void open() {
        // Open is refused in the same way while the current text is unsaved.
        if(!application.getTextEditor().isTextSaved()) {
            return;
        }
        application.getTextEditor().open();
    }

    /**  
     * The Restore option shows the Restore dialog so the user can select and restore one or more
     * backup files.
     */
    public void restore() {
        // The dialog result goes to restoreBackups unchecked, so any empty or cancelled selection
        // is handled there.
        File[] files = DocumentRestorer.showMultiRestoreDialog(application);
        application.getMultiTextComponent().restoreBackups(files);
    }

    /**
     * The Save option saves the file of the actual frame.
     */
    public void save() {
        application.getTextEditor().save();        
    }

    /**
     * The Save As option displays the Save dialog of the actual frame.
     */
    public void saveAs() {
        application.getTextEditor().saveAs();
    }

    /**
     * The Save All option saves all files that the user has opened.
     */
    public void saveAll() {
        // saveAll runs only when canSaveAll agrees; otherwise nothing is written.
        if(application.getMultiTextComponent().canSaveAll()) {
            application.getMultiTextComponent().saveAll();
        }
    }

    /**
     * The Revert option discards all unsaved modifications made by the user to the document.
     */
    public void revert() {
        JTextComponent textComponent = application.getTextEditor().getTextComponent();
        // Only the first matching type reverts; any other component type is left unchanged.
        if(textComponent instanceof PlainTextArea) {
            ((PlainTextArea)textComponent).revert();
        } else if(textComponent instanceof TextComponent) {
            ((TextComponent)textComponent).revert();
        } else if(textComponent instanceof StyledTextComponent) {
            ((StyledTextComponent)textComponent).revert();
        }
    }

    /**
     * The Reload option reloads the file opened in the actual frame. First the user
     * can confirm the operation using a confirmation dialog (or not depending on saved preferences).
     */
    public void reload() {
        TextEditor textEditor = application.getTextEditor();
        // Reload needs a file behind the editor; unsaved new text is never reloaded.
        if(!textEditor.isFileLoaded()) {
            return;
        }
        if(application.getSettings().isConfirmReloading()) {
            JPanel panel = new JPanel();
            panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
            panel.add(new JLabel("Do you want to reload current file?"));
            panel.add(Box.createVerticalStrut(5));
            JCheckBox noPromptCheckBox = new JCheckBox("Always reload without prompt");
            panel.add(noPromptCheckBox);
            int confirmResult = JOptionPane.showConfirmDialog(application, panel,
                "Confirm reloading", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            // Update confirmation settings
            application.getSettings().setConfirmingReloading(!noPromptCheckBox.isSelected());
            // The checkbox choice is stored before the answer is checked, so ticking it takes
            // effect even when the user answers No.
            if(confirmResult != JOptionPane.YES_OPTION) {
                return;
            }
        }
        // Reload the file
        textEditor.reload();
    }

    /**
     * The Print option displays the system's Print dialog and allows users to send output to the
     * currently selected printer.
     */
    public void print() {
        JTextComponent textComponent = application.getTextEditor().getTextComponent();
        // Check if the component has something to print
        boolean canPrint = true;
        // This starts as true, so component types other than the three known ones are always sent
        // to print.
        if(textComponent instanceof PlainTextArea) {
            canPrint = ((PlainTextArea)textComponent).canPrint();
        } else if(textComponent instanceof TextComponent) {
            canPrint = ((TextComponent)textComponent).canPrint();
        } else if(textComponent instanceof StyledTextComponent) {
            canPrint = ((StyledTextComponent)textComponent).canPrint();
        }
        // Now let's print if we are allowed to
        try {
            if(!canPrint) {
                // Inform user that there is nothing to print
                JOptionPane.showMessageDialog(application, "Nothing to print.",
                    "Information", JOptionPane.INFORMATION_MESSAGE);
            } else if(textComponent instanceof PlainTextArea) {
                // A throwaway JTextArea copies the text, font and tab size and wraps at any
                // character, so long lines wrap on the page without changing the editor itself.
                JTextArea textArea = new JTextArea();
                textArea.setTabSize(((PlainTextArea)textComponent).getTabSize());
                textArea.setText(application.getTextEditor().getTextComponent().getText());
                textArea.setFont(application.getTextEditor().getTextComponent().getFont());
                textArea.setLineWrap(true);
                textArea.setWrapStyleWord(false);
                textArea.print();
                // Remove temporary component
                textArea = null;
                System.gc();
            } else {
                textComponent.print();
            }
        } catch (PrinterException e) {
            // A printer failure is only logged; the user sees no message.
            e.printStackTrace();
        }
    }

    /**
     * This option allows to change the current directory (AKA current working folder).
     */
    public void changeDir() {
        File currentFile = application.getTextEditor().getCurrentDirectory();
        File selectedFile = DirectoryChooser.showDirectoryDialog(application, currentFile);
        // A null result from the chooser leaves the current directory unchanged.
        if(selectedFile != null) {
            application.getMultiTextComponent().setCurrentDirectory(selectedFile);
        }
    }

    /**
     * Show exit confirmation dialog depending of user's settings and save properties
     * to disk before exiting.
     */
    public void exit() {
        // Order matters: confirm, then the unsaved check, then save properties, then shut down. A
        // blocked exit writes no properties.
        if(application.getSettings().isConfirmExit()) {
            JPanel panel = new JPanel();
            panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
            panel.add(new JLabel("Do you want to exit?"));
            panel.add(Box.createVerticalStrut(5));
            JCheckBox noPromptCheckBox = new JCheckBox("Always exit without prompt");
            noPromptCheckBox.setSelected(false);
            panel.add(noPromptCheckBox);
            int confirmResult = JOptionPane.showConfirmDialog(application, panel,
                "Confirm exit", JOptionPane.YES_NO_OPTION);
            // Update confirmation settings
            application.getSettings().setConfirmingExit(!noPromptCheckBox.isSelected());
            // Closing the application will depend on user's confirmation
            if(confirmResult != JOptionPane.YES_OPTION) {
                return;
            }
        }

        // Do not close the application if there are unsaved texts
        if(!application.getMultiTextComponent().isTextsSaved()) {
            return;
        }

        // Save last properties to disk before exiting
        application.getPropertiesManager().saveProperties();

        // Shut down all editors
        application.getMultiTextComponent().shutdown();

        // Close the application
        application.setVisible(false);
        application.dispose();
        // This ends the JVM outright once the frame is disposed.
        System.exit(0);
    }

    /**
     * The About option shows the About dialog.
     */
    public void about() {
        AboutDialog.showAboutDialog(application);
    }

}
