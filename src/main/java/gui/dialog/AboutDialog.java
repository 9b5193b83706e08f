package gui.dialog;

import gui.Application;

import javax.swing.JOptionPane;

/**
 * Shows the About box of the application.
 * 
 */
public class AboutDialog
{
	private AboutDialog()
	{ }

	// shows a modal message box owned by the application; its OK button closes it
	public static void showAboutDialog(Application application)
	{
		String message = "MultiText Editor\n"
			+ "A text editor for plain text, XML, RTF and HTML.";
		JOptionPane.showMessageDialog(application, message, "About", JOptionPane.INFORMATION_MESSAGE);
	}
}
