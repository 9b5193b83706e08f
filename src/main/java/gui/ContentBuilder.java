/*
 * Places a multi-document editor in the center of the frame and keeps the window title, working
 * folder and file history in step with it. The constructor attaches one shared file listener to
 * the editor current at start, and the editor listener attaches that same listener to each editor
 * added later. File events and tab switches both set the title to TITLE_HEAD plus the absolute
 * path when a file is loaded, or to PROGRAM_NAME otherwise.
 */
package gui;

import editing.MultiDocumentComponent;

import java.awt.BorderLayout;
import java.io.File;
import java.util.Hashtable;

import neutrino.multitext.EditorChangeEvent;
import neutrino.multitext.EditorChangeListener;
import neutrino.multitext.MultiTextComponent;
import neutrino.text.FileChangeEvent;
import neutrino.text.FileChangeListener;
import neutrino.text.TextEditor;

/**
 * Prepares the content pane of the application. 
 * 
 */
abstract class ContentBuilder extends Application
{
	private MultiTextComponent multiTextComponent = null;
	
	/**
	 * On opening, saving or restoring a loaded file, this may move the current directory, then
	 * sets the title and counts the file in the history.
	 */
	private FileChangeListener fileListener = new FileChangeListener()
	{ 
		public void fileChanged(FileChangeEvent e)
		{
			switch (e.getType())
			{
				case CLEARING :
					setTitle (PROGRAM_NAME);	
					break;
				
				case OPENING :
				case SAVING :
				case RESTORING :
					TextEditor editor = e.getSource();
					if (editor.isFileLoaded())
					{
			    		if (getSettings().isAutoChangeDirMode())
			    		{
				    		// change to file's folder
			    			File folder = editor.getFile().getParentFile();
			    			getMultiTextComponent().setCurrentDirectory(folder);
			    		}

			    		setTitle (TITLE_HEAD+editor.getFile().getAbsolutePath());
			    		// update the file history
			    		updateHistory(editor);			    		
					}
					else
					{
						setTitle (PROGRAM_NAME);
					}
					break;
					
				default :
					break;
			}
		}
	};
	
	private EditorChangeListener editorListener = new EditorChangeListener()
	{
		public void editorAdded(EditorChangeEvent e)
		{
			// Without this, file events from tabs created after start-up would not update the
			// title or history.
			e.getTextEditor().addFileChangeListener(fileListener);
		}

		public void editorClosed(EditorChangeEvent e)
		{ }

		// Runs when the active tab changes, so the title follows the newly shown editor even
		// though no file event fired.
		public void editorChanged(EditorChangeEvent e)
		{
			TextEditor editor = e.getTextEditor();
			if (editor.isFileLoaded())
			{
	    		setTitle (TITLE_HEAD+editor.getFile().getAbsolutePath());
			}
			else
			{
				setTitle (PROGRAM_NAME);
			}
		}
	};
		
	// constructor
	public ContentBuilder()
	{
		// create the multi text component
		multiTextComponent = new MultiDocumentComponent();
		// build the main content of the frame
		setLayout(new BorderLayout());
		add(multiTextComponent, BorderLayout.CENTER);
		
		// register the file listener with the currently active text editor
		multiTextComponent.getCurrentTextEditor().addFileChangeListener(fileListener);
		multiTextComponent.addEditorChangeListener(editorListener);
	}
	
	
	// getter for the current text editor
	@Override
	public TextEditor getTextEditor()
	{
		return multiTextComponent.getCurrentTextEditor();
	}

	@Override
	public MultiTextComponent getMultiTextComponent()
	{
		return multiTextComponent;
	}

	/**
	 * Counts file events per file. A file missing from the history map goes in with 1, otherwise
	 * its count rises by one, so three saves of a new file leave 3. Nothing is recorded when
	 * history keeping is off or no file is loaded.
	 */
	private void updateHistory(TextEditor editor)
	{
		if (!getSettings().isKeepHistory())
			return;

		if (!editor.isFileLoaded())
			return;
			
		Hashtable<File, Integer> history = getSettings().getHistory();
		if (history.get(editor.getFile()) == null)
            history.put(editor.getFile(), new Integer(1));
		else
		{
			int old = history.get(editor.getFile()).intValue();
            history.put(editor.getFile(), new Integer(old+1));
		}
	}
}
