/*
 * Routes the text-transforming editor commands (case changes, tab conversion, whitespace cleanup,
 * indentation shifts and the combined-operation dialog) to whichever text component the
 * application's editor currently shows. Each method looks that component up anew on every call and
 * does not cache it, so the command always acts on the active document. A method then checks
 * whether the component is a PlainTextArea and then whether it is a PlainTextComponent, and calls
 * the method of the same name on the first match. If the component is neither type, the command
 * quietly does nothing.
 */
package commands;

import gui.Application;

import javax.swing.text.JTextComponent;

import neutrino.dialogs.ComplexOperationChooser;
import neutrino.text.PlainTextArea;
import neutrino.text.PlainTextComponent;

class AdvancedEditingCommandGateway {
	
	/**
	 * Set once by the constructor; every command reads the current text editor through it, so it
	 * must be non-null before any method runs.
	 */
	private Application application = null;
	
	public AdvancedEditingCommandGateway(Application application) {
		this.application = application;
	}

	/**
	 * The PlainTextArea check comes before the PlainTextComponent check, and only one branch runs.
	 * Any other component type, such as a styled one, is left unchanged without an error. The
	 * other text-changing methods below follow the same pattern.
	 */
	public void makeUppercase() {
		
		final JTextComponent textComponent = 
			application.getTextEditor().getTextComponent();
		
		if(textComponent instanceof PlainTextArea) {
			((PlainTextArea) textComponent).makeUppercase();
		} else if(textComponent instanceof PlainTextComponent) {
			((PlainTextComponent) textComponent).makeUppercase();
		}
		
	}

	public void makeLowercase() {
		
		final JTextComponent textComponent = 
			application.getTextEditor().getTextComponent();
		
		if(textComponent instanceof PlainTextArea) {
			((PlainTextArea) textComponent).makeLowercase();
		} else if(textComponent instanceof PlainTextComponent) {
			((PlainTextComponent) textComponent).makeLowercase();
		}
	}

	public void tabifySelectedLines() {

		final JTextComponent textComponent = 
			application.getTextEditor().getTextComponent();
		
		if(textComponent instanceof PlainTextArea) {
			((PlainTextArea) textComponent).tabifySelectedLines();
		} else if(textComponent instanceof PlainTextComponent) {
			((PlainTextComponent) textComponent).tabifySelectedLines();
		}
		
	}

	public void untabifySelectedLines() {

		final JTextComponent textComponent = 
			application.getTextEditor().getTextComponent();
		
		if(textComponent instanceof PlainTextArea) {
			((PlainTextArea) textComponent).untabifySelectedLines();
		} else if(textComponent instanceof PlainTextComponent) {
			((PlainTextComponent) textComponent).untabifySelectedLines();
		}
		
	}

	public void deleteHorizontalWhiteSpace() {

		final JTextComponent textComponent = 
			application.getTextEditor().getTextComponent();
		
		if(textComponent instanceof PlainTextArea) {
			((PlainTextArea) textComponent).deleteHorizontalWhiteSpace();
		} else if(textComponent instanceof PlainTextComponent) {
			((PlainTextComponent) textComponent).deleteHorizontalWhiteSpace();
		}
		
	}
	
	public void removeTrailingWhitespaces() {

		final JTextComponent textComponent = 
			application.getTextEditor().getTextComponent();
		
		if(textComponent instanceof PlainTextArea) {
			((PlainTextArea) textComponent).removeTrailingWhitespaces();
		} else if(textComponent instanceof PlainTextComponent) {
			((PlainTextComponent) textComponent).removeTrailingWhitespaces();
		}
		
	}

	/**
	 * Indentation moves one step left on the current component; CommandGateway maps
	 * DECREASE_LINE_INDENT here.
	 */
	public void shiftInLeft() {
		
		final JTextComponent textComponent = 
			application.getTextEditor().getTextComponent();
		
		if(textComponent instanceof PlainTextArea) {
			((PlainTextArea) textComponent).shiftInLeft();
		} else if(textComponent instanceof PlainTextComponent) {
			((PlainTextComponent) textComponent).shiftInLeft();
		}
		
	}

	public void shiftInRight() {
		final JTextComponent textComponent = 
			application.getTextEditor().getTextComponent();
		
		if(textComponent instanceof PlainTextArea) {
			((PlainTextArea) textComponent).shiftInRight();
		} else if(textComponent instanceof PlainTextComponent) {
			((PlainTextComponent) textComponent).shiftInRight();
		}
	}

	/**
	 * Unlike the other commands there is no type check here: the raw component goes to the chooser
	 * dialog together with the application, whatever its concrete type.
	 */
	public void performComplexOperation() {
		final JTextComponent textComponent = 
			application.getTextEditor().getTextComponent();
		
		ComplexOperationChooser.showComplexOperationDialog(
				application, textComponent);
	
	}
}
