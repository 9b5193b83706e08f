/*
 * Acts as the single entry point that turns a CommandType into an action and decides whether that
 * action is currently enabled. The constructor builds seven grouped gateways that all share the
 * same Application, and performCommand hands each command type to one of them through a switch.
 * canPeformCommand answers the matching enable question. Some answers come from the editor or the
 * multi-document container and one from the backup store. Others come from the active text
 * component after it is tested as PlainTextArea, TextComponent and StyledTextComponent in that
 * order. Each enable check reads live state, so its result holds only until the document,
 * selection or active tab changes.
 */
package commands;

import gui.Application;

import javax.swing.text.JTextComponent;

import neutrino.dialogs.DocumentRestorer;
import neutrino.text.PlainTextArea;
import neutrino.text.StyledTextComponent;
import neutrino.text.TextComponent;

public class CommandGateway {
	
	/**
	 * Shared with every sub-gateway; canPeformCommand also reads the active editor and the
	 * multi-document container through it.
	 */
	private Application application = null;
	
	/**
	 * All seven are created eagerly in the constructor and are never replaced, so performCommand
	 * can call them without null checks.
	 */
	private FileCommandGateway fileCommandGateway = null;
	private SettingsCommandGateway settingsCommandGateway = null;
	private EditingCommandGateway editingCommandGateway = null;
	private AdvancedEditingCommandGateway advancedEditingCommandGateway = null;
	private FormatCommandGateway formatCommandGateway = null;
	private WindowCommandGateway windowCommandGateway = null;
	private StyledToolBarCommandGateway styledToolBarCommandGateway = null;
	
	/**
	 * Passes the same application instance to each sub-gateway, so they all see one editor state.
	 * A null application is not rejected here; it would fail only later, when a command or enable
	 * check dereferences it.
	 */
	public CommandGateway(Application application) {
		this.application = application;
		this.fileCommandGateway = new FileCommandGateway(application);
		this.settingsCommandGateway = new SettingsCommandGateway(application);
		this.editingCommandGateway = new EditingCommandGateway(application);
		this.advancedEditingCommandGateway = 
			new AdvancedEditingCommandGateway(application);
		this.formatCommandGateway = new FormatCommandGateway(application);
		this.windowCommandGateway = new WindowCommandGateway(application);
		this.styledToolBarCommandGateway = 
			new StyledToolBarCommandGateway(application); 
	}
	
	/**
	 * Runs the action for one command type by delegating to the matching sub-gateway. Types with
	 * no case here, such as ADVANCED_EDITING_COMMAND, fall through and do nothing. Callers are
	 * expected to consult canPeformCommand first, because the actions themselves are not guarded
	 * here.
	 */
	public void performCommand(CommandType type) {
		
		// A switch on an enum throws NullPointerException when type is null, so callers must
		// always pass a value.
		switch(type) {
		
		case NEW:
			fileCommandGateway.newText();
			break;
		case OPEN:
			fileCommandGateway.open();
			break;
		case RESTORE:
			fileCommandGateway.restore();
			break;
		case SAVE:
			fileCommandGateway.save();
			break;
		case SAVE_AS:
			fileCommandGateway.saveAs();
			break;
		case SAVE_ALL:
			fileCommandGateway.saveAll();
			break;
		case REVERT:
			fileCommandGateway.revert();
			break;
		case RELOAD:
			fileCommandGateway.reload();
			break;
		case CHANGE_DIR:
			fileCommandGateway.changeDir();
			break;
		case PRINT:
			fileCommandGateway.print();
			break;
		case EXIT:
			fileCommandGateway.exit();
			break;
		case UNDO:
			editingCommandGateway.undo();
			break;
		case REDO:
			editingCommandGateway.redo();
			break;
		case CUT:
			editingCommandGateway.cut();
			break;
		case COPY:
			editingCommandGateway.copy();
			break;
		case PASTE:
			editingCommandGateway.paste();
			break;
		case GO_TO:
			editingCommandGateway.goTo();
			break;
		case FIND:
			editingCommandGateway.find();
			break;
		case REPLACE:
			editingCommandGateway.replace();
			break;
		case SELECT_ALL:
			editingCommandGateway.selectAll();
			break;
		case MAKE_UPPERCASE:
			advancedEditingCommandGateway.makeUppercase();
			break;
		case MAKE_LOWERCASE:
			advancedEditingCommandGateway.makeLowercase();
			break;
		case TABIFY_SELECTED_LINES:
			advancedEditingCommandGateway.tabifySelectedLines();
			break;
		case UNTABIFY_SELECTED_LINES:
			advancedEditingCommandGateway.untabifySelectedLines();
			break;
		case DELETE_HORIZONTAL_WHITE_SPACE:
			advancedEditingCommandGateway.deleteHorizontalWhiteSpace();
			break;
		case REMOVE_TRAILING_WHITESPACES:
			advancedEditingCommandGateway.removeTrailingWhitespaces();
			break;
		// Increasing the indent shifts text to the right and decreasing it shifts text to the
		// left, so the two names map across rather than literally.
		case INCREASE_LINE_INDENT:
			advancedEditingCommandGateway.shiftInRight();
			break;
		case DECREASE_LINE_INDENT:
			advancedEditingCommandGateway.shiftInLeft();
			break;
		case PERFORM_COMPLEX_OPERATION:
			advancedEditingCommandGateway.performComplexOperation();
			break;
		case PARAGRAPH:
			formatCommandGateway.paragraph();
			break;
		case STYLE:
			formatCommandGateway.style();
			break;
		// Two background commands exist: STYLED_BACKGROUND goes to the format gateway, while
		// BACKGROUND at 273 goes to the settings gateway.
		case STYLED_BACKGROUND:
			formatCommandGateway.background();
			break;
		case INSERT_IMAGE:
			formatCommandGateway.insertImage();
			break;
		case FOREGROUND:
			settingsCommandGateway.foreground();
			break;
		case BACKGROUND:
			settingsCommandGateway.background();
			break;
		case FONT:
			settingsCommandGateway.font();
			break;
		case ENCODING:
			settingsCommandGateway.encoding();
			break;
		case ADVANCED:
			settingsCommandGateway.advanced();
			break;
		case NEW_PLAIN_TEXT_EDITOR:
			windowCommandGateway.newPlainTextEditor();
			break;
		case NEW_XML_EDITOR:
			windowCommandGateway.newXMLEditor();
			break;
		case NEW_RTF_EDITOR:
			windowCommandGateway.newRTFEditor();
			break;
		case NEW_HTML_EDITOR:
			windowCommandGateway.newHTMLEditor();
			break;
		case CLOSE:
			windowCommandGateway.close();
			break;
		case CLOSE_OTHERS:
			windowCommandGateway.closeOthers();
			break;
		case CLOSE_ALL:
			windowCommandGateway.closeAll();
			break;
		// ABOUT is handled by the file gateway, not a separate help gateway.
		case ABOUT:
			fileCommandGateway.about();
			break;
		case TOGGLE_BOLD:
			styledToolBarCommandGateway.toggleBold();
			break;
		case TOGGLE_ITALIC:
			styledToolBarCommandGateway.toggleItalic();
			break;
		case TOGGLE_UNDERLINE:
			styledToolBarCommandGateway.toggleUnderline();
			break;
		case ALIGN_LEFT:
			styledToolBarCommandGateway.alignLeft();
			break;
		case ALIGN_CENTER:
			styledToolBarCommandGateway.alignCenter();
			break;
		case ALIGN_RIGHT:
			styledToolBarCommandGateway.alignRight();
			break;
		case SET_STYLE_FOREGROUND:
			styledToolBarCommandGateway.setStyleForeground();
			break;
		case SET_STYLE_BACKGROUND:
			styledToolBarCommandGateway.setStyleBackground();
			break;
			
		}
		
	}

	/**
	 * Returns whether a command should be enabled right now. A component-based check returns as
	 * soon as the first matching type applies. When the component matches none of the three types,
	 * the fallback differs by command: REVERT, UNDO, REDO and all the selection or text-editing
	 * commands yield false, while PRINT, CUT, COPY, PASTE, GO_TO and SELECT_ALL yield true. Any
	 * type without a case, for example OPEN or EXIT, reaches the final return true.
	 */
	public boolean canPeformCommand(CommandType type) {
		
		// Fetched once before the switch, even for cases that never use it, so every call
		// dereferences application and its text editor.
		JTextComponent textComponent = 
			application.getTextEditor().getTextComponent();
		
		switch(type) {
		// NEW is allowed only when the editor reports that it can be cleared.
		case NEW:
			return application.getTextEditor().canClear();
		// RESTORE depends only on whether a backup exists, checked through a static call, and not
		// on the active document.
		case RESTORE:
			return DocumentRestorer.hasBackup();
		case SAVE:
			return application.getTextEditor().canSave();
		case SAVE_AS:
			return application.getTextEditor().canSaveAs();
		case SAVE_ALL:
			// SAVE_ALL asks the multi-document container and not the active editor, so it can be
			// enabled even when the current document has nothing to save.
			return application.getMultiTextComponent().canSaveAll();
		case REVERT:
			
			// The order PlainTextArea, TextComponent, StyledTextComponent decides which canRevert
			// runs when a component could match more than one type; the first instanceof that
			// succeeds wins.
			if(textComponent instanceof PlainTextArea) {
				return ((PlainTextArea) textComponent).canRevert();
			} else if(textComponent instanceof TextComponent) {
				return ((TextComponent) textComponent).canRevert();
			} else if(textComponent instanceof StyledTextComponent) {
				return ((StyledTextComponent) textComponent).canRevert();
			}
			
			// An unknown component type cannot be reverted.
			return false;
		case RELOAD:
			return application.getTextEditor().canReload();
		case PRINT:
			
			if(textComponent instanceof PlainTextArea) {
				return ((PlainTextArea) textComponent).canPrint();
			} else if(textComponent instanceof TextComponent) {
				return ((TextComponent) textComponent).canPrint();
			} else if(textComponent instanceof StyledTextComponent) {
				return ((StyledTextComponent) textComponent).canPrint();
			} 
			
			// Unlike REVERT, an unrecognised component type leaves printing enabled.
			return true;
		case UNDO:
			
			if(textComponent instanceof PlainTextArea) {
				return ((PlainTextArea) textComponent).canUndo();
			} else if(textComponent instanceof TextComponent) {
				return ((TextComponent) textComponent).canUndo();
			} else if(textComponent instanceof StyledTextComponent) {
				return ((StyledTextComponent) textComponent).canUndo();
			}

			return false;
		case REDO:
			
			if(textComponent instanceof PlainTextArea) {
				return ((PlainTextArea) textComponent).canRedo();
			} else if(textComponent instanceof TextComponent) {	
				return ((TextComponent) textComponent).canRedo();
			} else if(textComponent instanceof StyledTextComponent) {	
				return ((StyledTextComponent) textComponent).canRedo();
			}
			
			return false;
		case CUT:
			
			if(textComponent instanceof PlainTextArea) {
				return ((PlainTextArea) textComponent).canCut();
			} else if(textComponent instanceof TextComponent) {	
				return ((TextComponent) textComponent).canCut();
			} else if(textComponent instanceof StyledTextComponent) {	
				return ((StyledTextComponent) textComponent).canCut();
			} 
			
			// Clipboard commands default to enabled for an unrecognised component, so the menu
			// item stays active even when no specific check can be made.
			return true;
		case COPY:
			
			if(textComponent instanceof PlainTextArea) {
				return ((PlainTextArea) textComponent).canCopy();
			} else if(textComponent instanceof TextComponent) {	
				return ((TextComponent) textComponent).canCopy();
			} else if(textComponent instanceof StyledTextComponent) {	
				return ((StyledTextComponent) textComponent).canCopy();
			}
			
			return true;
		case PASTE:

			
			if(textComponent instanceof PlainTextArea) {
				return ((PlainTextArea) textComponent).canPaste();
			} else if(textComponent instanceof TextComponent) {	
				return ((TextComponent) textComponent).canPaste();
			} else if(textComponent instanceof StyledTextComponent) {	
				return ((StyledTextComponent) textComponent).canPaste();
			}
			
			return true;
		// Go-to is offered only when the active text is not empty; for example, an empty new
		// document disables it when the component is one of the three known types.
		case GO_TO:
			
			if(textComponent instanceof PlainTextArea) {
				return !((PlainTextArea) textComponent).isTextEmpty();
			} else if(textComponent instanceof TextComponent) {
				return !((TextComponent) textComponent).isTextEmpty();
			} else if(textComponent instanceof StyledTextComponent) {
				return !((StyledTextComponent) textComponent).isTextEmpty();
			}

			return true;
		case FIND:
			// FIND and REPLACE ask the container whether every open text is empty. The search is
			// therefore enabled as long as any open document has content, even when the active one
			// is blank.
			return !application.getMultiTextComponent().isTextsEmpty();
		case REPLACE:
			return !application.getMultiTextComponent().isTextsEmpty();
		case SELECT_ALL:
			
			if(textComponent instanceof PlainTextArea) {
				return ((PlainTextArea) textComponent).canSelectAll();
			} else if(textComponent instanceof TextComponent) {
				return ((TextComponent) textComponent).canSelectAll();
			} else if(textComponent instanceof StyledTextComponent) {
				return ((StyledTextComponent) textComponent).canSelectAll();
			}
			
			return true;
		// The selection-based commands, MAKE_UPPERCASE, MAKE_LOWERCASE and the two tabify cases,
		// need a non-empty selection. An unknown component type disables them.
		case MAKE_UPPERCASE:

			if(textComponent instanceof PlainTextArea) {
				return ((PlainTextArea) textComponent).isTextSelected();
			} else if(textComponent instanceof TextComponent) {
				return ((TextComponent) textComponent).isTextSelected();
			} else if(textComponent instanceof StyledTextComponent) {
				return ((StyledTextComponent) textComponent).isTextSelected();
			}
			
			return false;
		case MAKE_LOWERCASE:
			
			if(textComponent instanceof PlainTextArea) {
				return ((PlainTextArea) textComponent).isTextSelected();
			} else if(textComponent instanceof TextComponent) {
				return ((TextComponent) textComponent).isTextSelected();
			} else if(textComponent instanceof StyledTextComponent) {
				return ((StyledTextComponent) textComponent).isTextSelected();
			}
			
			return false;
		case TABIFY_SELECTED_LINES:
			
			if(textComponent instanceof PlainTextArea) {
				return ((PlainTextArea) textComponent).isTextSelected();
			} else if(textComponent instanceof TextComponent) {
				return ((TextComponent) textComponent).isTextSelected();
			} else if(textComponent instanceof StyledTextComponent) {
				return ((StyledTextComponent) textComponent).isTextSelected();
			}
			
			return false;
		case UNTABIFY_SELECTED_LINES:
			
			if(textComponent instanceof PlainTextArea) {
				return ((PlainTextArea) textComponent).isTextSelected();
			} else if(textComponent instanceof TextComponent) {
				return ((TextComponent) textComponent).isTextSelected();
			} else if(textComponent instanceof StyledTextComponent) {
				return ((StyledTextComponent) textComponent).isTextSelected();
			}
			
			return false;
		// The whitespace, indentation and complex-operation commands need only non-empty text, not
		// a selection. An unknown component type disables them.
		case DELETE_HORIZONTAL_WHITE_SPACE:
			
			if(textComponent instanceof PlainTextArea) {
				return !((PlainTextArea) textComponent).isTextEmpty();
			} else if(textComponent instanceof TextComponent) {
				return !((TextComponent) textComponent).isTextEmpty();
			} else if(textComponent instanceof StyledTextComponent) {
				return !((StyledTextComponent) textComponent).isTextEmpty();
			}
			
			return false;

		case REMOVE_TRAILING_WHITESPACES:
			
			if(textComponent instanceof PlainTextArea) {
				return !((PlainTextArea) textComponent).isTextEmpty();
			} else if(textComponent instanceof TextComponent) {
				return !((TextComponent) textComponent).isTextEmpty();
			} else if(textComponent instanceof StyledTextComponent) {
				return !((StyledTextComponent) textComponent).isTextEmpty();
			}
			
			return false;

		case INCREASE_LINE_INDENT:
			
			if(textComponent instanceof PlainTextArea) {
				return !((PlainTextArea) textComponent).isTextEmpty();
			} else if(textComponent instanceof TextComponent) {
				return !((TextComponent) textComponent).isTextEmpty();
			} else if(textComponent instanceof StyledTextComponent) {
				return !((StyledTextComponent) textComponent).isTextEmpty();
			}
			
			return false;

		case DECREASE_LINE_INDENT:
			
			if(textComponent instanceof PlainTextArea) {
				return !((PlainTextArea) textComponent).isTextEmpty();
			} else if(textComponent instanceof TextComponent) {
				return !((TextComponent) textComponent).isTextEmpty();
			} else if(textComponent instanceof StyledTextComponent) {
				return !((StyledTextComponent) textComponent).isTextEmpty();
			}
			
			return false;
		case PERFORM_COMPLEX_OPERATION:
		
			if(textComponent instanceof PlainTextArea) {
				return !((PlainTextArea) textComponent).isTextEmpty();
			} else if(textComponent instanceof TextComponent) {
				return !((TextComponent) textComponent).isTextEmpty();
			} else if(textComponent instanceof StyledTextComponent) {
				return !((StyledTextComponent) textComponent).isTextEmpty();
			}
			
			return false;
		// The close commands defer entirely to the multi-document container's own rules.
		case CLOSE:
			return application.getMultiTextComponent().canClose();
		case CLOSE_OTHERS:
			return application.getMultiTextComponent().canCloseOthers();
		case CLOSE_ALL:
			return application.getMultiTextComponent().canCloseAll();
		// ADVANCED_EDITING_COMMAND has an enable check but no action in performCommand, so it
		// works only as an enable state for a group. It is enabled when the active text is
		// non-empty.
		case ADVANCED_EDITING_COMMAND:

			if(textComponent instanceof PlainTextArea) {
				return !((PlainTextArea) textComponent).isTextEmpty();
			} else if(textComponent instanceof TextComponent) {
				return !((TextComponent) textComponent).isTextEmpty();
			} else if(textComponent instanceof StyledTextComponent) {
				return !((StyledTextComponent) textComponent).isTextEmpty();
			}

			return false;	
		}
		
		// Reached for every command type without a case above, so such commands are always
		// enabled.
		return true;
	}

}
