package commands;

import gui.Application;

import javax.swing.text.JTextComponent;

import neutrino.dialogs.LineChooser;
import neutrino.dialogs.TextFinder;
import neutrino.text.PlainTextArea;
import neutrino.text.StyledTextComponent;
import neutrino.text.TextComponent;

/**
 * Gateway that mediates between components of the editing menu and other elements of the UI.
 */
class EditingCommandGateway {

    // Reference to the application
    private Application application = null;

    public EditingCommandGateway(Application application) {
        this.application = application;
    }


    /**
     * The undo option reverses the most recent editing changes made by the user.
     */
    public void undo() {
        JTextComponent textComponent = application.getTextEditor().getTextComponent();
        // Only the first matching type runs, tested in this order; any other component type makes
        // undo do nothing.
        if(textComponent instanceof PlainTextArea) {
            ((PlainTextArea)textComponent).undo();
        } else if(textComponent instanceof TextComponent) {
            ((TextComponent)textComponent).undo();
        } else if(textComponent instanceof StyledTextComponent) {
            ((StyledTextComponent)textComponent).undo();
        }
    }

    /**
     * The redo option reestablishes the changes that were undone by the most recent use of
     * the undo option.
     */
    public void redo() {
        JTextComponent textComponent = application.getTextEditor().getTextComponent();
        // Same dispatch as undo: first match wins, and an unrecognised component type is ignored.
        if(textComponent instanceof PlainTextArea) {
            ((PlainTextArea)textComponent).redo();
        } else if(textComponent instanceof TextComponent) {
            ((TextComponent)textComponent).redo();
        } else if(textComponent instanceof StyledTextComponent) {
            ((StyledTextComponent)textComponent).redo();
        }
    }

    /**
     * The cut option removes the currently selected text from the document and transfers it to the
     * clipboard, replacing the clipboard's previous contents.
     */
    public void cut() {
        JTextComponent textComponent = application.getTextEditor().getTextComponent();
        // Same dispatch as undo; the clipboard is left untouched when the component type is not
        // one of the three.
        if(textComponent instanceof PlainTextArea) {
            ((PlainTextArea)textComponent).cut();
        } else if(textComponent instanceof TextComponent) {
            ((TextComponent)textComponent).cut();
        } else if(textComponent instanceof StyledTextComponent) {
            ((StyledTextComponent)textComponent).cut();
        }
    }

    /**
     * The copy option copies the currently selected text to the clipboard, replacing the clipboard's
     * previous contents.
     */
    public void copy() {
        JTextComponent textComponent = application.getTextEditor().getTextComponent();
        // Same dispatch as undo; an unrecognised component type copies nothing.
        if(textComponent instanceof PlainTextArea) {
            ((PlainTextArea)textComponent).copy();
        } else if(textComponent instanceof TextComponent) {
            ((TextComponent)textComponent).copy();
        } else if(textComponent instanceof StyledTextComponent) {
            ((StyledTextComponent)textComponent).copy();
        }
    }

    /**
     * The paste option sends the contents of the clipboard to the current insertion point or over the
     * selected text.
     */
    public void paste() {
        JTextComponent textComponent = application.getTextEditor().getTextComponent();
        // Same dispatch as undo; an unrecognised component type pastes nothing.
        if(textComponent instanceof PlainTextArea) {
            ((PlainTextArea)textComponent).paste();
        } else if(textComponent instanceof TextComponent) {
            ((TextComponent)textComponent).paste();
        } else if(textComponent instanceof StyledTextComponent) {
            ((StyledTextComponent)textComponent).paste();
        }
    }

    /**
     * The Go To Line option shows the Go to Line dialog which allows users to go to a specific line
     * of the current text. Nothing is shown when the text is empty.
     */
    public void goTo() {
        JTextComponent textComponent = application.getTextEditor().getTextComponent();
        // This starts as true, so a component of any other type still gets the dialog; only the
        // three known types can suppress it.
        boolean textNotEmpty = true;
        if(textComponent instanceof PlainTextArea) {
            textNotEmpty = !((PlainTextArea)textComponent).isTextEmpty();
        } else if(textComponent instanceof TextComponent) {
            textNotEmpty = !((TextComponent)textComponent).isTextEmpty();
        } else if(textComponent instanceof StyledTextComponent) {
            textNotEmpty = !((StyledTextComponent)textComponent).isTextEmpty();
        }
        if(textNotEmpty) {
            // The dialog is given the focused component, so the line refers to that editor only.
            LineChooser.showGoToLineDialog(application, textComponent);
        }
    }

    /**
     * Shows the find dialog unless all texts are empty.
     */
    public void find() {
        // This checks every open text, not just the focused one, so find is offered as long as any
        // editor has text.
        if(!application.getMultiTextComponent().isTextsEmpty()) {
            TextFinder.showFindDialog(application, application.getMultiTextComponent());
        }
    }

    /**
     * Shows the replace dialog unless all texts are empty.
     */
    public void replace() {
        // Like find, this is gated on all texts, and the dialog gets the whole multi-text
        // component.
        if(!application.getMultiTextComponent().isTextsEmpty()) {
            TextFinder.showReplaceDialog(application, application.getMultiTextComponent());
        }
    }

    /**
     * The Select All option selects all the text in the currently focused text editor.
     */
    public void selectAll() {
        JTextComponent textComponent = application.getTextEditor().getTextComponent();
        // This starts as true, so other component types always select all; only the three known
        // types can refuse.
        boolean canSelectAll = true;
        if(textComponent instanceof PlainTextArea) {
            canSelectAll = ((PlainTextArea)textComponent).canSelectAll();
        } else if(textComponent instanceof TextComponent) {
            canSelectAll = ((TextComponent)textComponent).canSelectAll();
        } else if(textComponent instanceof StyledTextComponent) {
            canSelectAll = ((StyledTextComponent)textComponent).canSelectAll();
        }
        if(canSelectAll) {
            // Selection uses the plain JTextComponent method, so no type-specific override is
            // called here.
            textComponent.selectAll();
        }
    }


}
