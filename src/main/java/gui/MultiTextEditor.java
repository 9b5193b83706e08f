package gui;

import javax.swing.SwingUtilities;

/**
 * Starts the application: builds the frame, restores the saved properties with the files named on
 * the command line, and shows it.
 */
public class MultiTextEditor
{
	public static void main(final String[] args)
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				ActionBuilder application = new ActionBuilder();
				
				// The tool bar's combo boxes must exist before buildActions registers them.
				application.buildMenuBar();
				application.buildPopupMenu();
				application.buildToolBar();
				application.buildActions();
				application.bindHelpset();
				
				application.getPropertiesManager().loadProperties(args);
				application.setVisible(true);
			}
		});
	}
}
