package gui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JColorChooser;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.rules.TemporaryFolder;

/**
 * Starts the editor as its start does, with the user's home in a temporary folder, and drives it
 * as a user would: items clicked, dialogs found and answered from the test's thread.
 */
public abstract class EditorTestCase
{
	protected TemporaryFolder folder = new TemporaryFolder();
	protected ActionBuilder app;

	@Before
	public void setUpHome() throws Exception
	{
		folder.create();
		System.setProperty("user.home", folder.newFolder("home").getPath());
	}

	@After
	public void closeFrames() throws Exception
	{
		onEdt(() -> {
			for (Window window : Window.getWindows())
			{
				if (window instanceof ActionBuilder)
					((ActionBuilder)window).setToolBarVisible(false);
				window.dispose();
			}
			return null;
		});
		folder.delete();
	}

	/** Starts the editor with the command-line arguments and waits for its frame. */
	protected ActionBuilder start(String... args) throws Exception
	{
		if (app != null)
			onEdt(() -> { app.setToolBarVisible(false); app.dispose(); return null; });
		MultiTextEditor.main(args);
		app = (ActionBuilder)waitFor(w -> w instanceof ActionBuilder && w != app && w.isShowing());
		return app;
	}

	protected static <T> T onEdt(Callable<T> call) throws Exception
	{
		AtomicReference<T> result = new AtomicReference<T>();
		AtomicReference<Exception> failure = new AtomicReference<Exception>();
		SwingUtilities.invokeAndWait(() -> {
			try
			{
				result.set(call.call());
			}
			catch (Exception e)
			{
				failure.set(e);
			}
		});
		if (failure.get() != null)
			throw failure.get();
		return result.get();
	}

	/**
	 * Clicks the button or item as the user does, once the tool bar's timer enabled it; a modal
	 * dialog it opens does not block.
	 */
	protected static void click(AbstractButton button) throws Exception
	{
		for (int i = 0; i < 50 && !onEdt(button::isEnabled); i++)
			Thread.sleep(20);
		SwingUtilities.invokeLater(button::doClick);
		onEdt(() -> null);
	}

	/** Waits for a showing window that the condition accepts. */
	protected static Window waitFor(Predicate<Window> condition) throws Exception
	{
		for (int i = 0; i < 200; i++)
		{
			Window window = onEdt(() -> {
				for (Window w : Window.getWindows())
					if (w.isShowing() && condition.test(w))
						return w;
				return null;
			});
			if (window != null)
				return window;
			Thread.sleep(50);
		}
		fail("No such window");
		return null;
	}

	/** Waits for the showing dialog with the title. */
	protected static Dialog dialog(String title) throws Exception
	{
		return (Dialog)waitFor(w -> w instanceof Dialog && title.equals(((Dialog)w).getTitle()));
	}

	/** Waits for the dialog, then clicks its button with the text. */
	protected static void answer(String title, String button) throws Exception
	{
		Dialog dialog = dialog(title);
		AbstractButton b = find(dialog, AbstractButton.class, c -> button.equals(c.getText()));
		onEdt(() -> { b.doClick(); return null; });
		// the code after the dialog runs before this
		onEdt(() -> null);
	}

	/** Waits for a file chooser's dialog. */
	protected static JFileChooser fileChooser() throws Exception
	{
		Window window = waitFor(w -> w instanceof Dialog && findOrNull(w, JFileChooser.class, c -> true) != null);
		return find(window, JFileChooser.class, c -> true);
	}

	/** Waits for a file chooser's dialog and chooses the file in it. */
	protected static JFileChooser chooseFile(File file) throws Exception
	{
		JFileChooser chooser = fileChooser();
		onEdt(() -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
			return null;
		});
		onEdt(() -> null);
		return chooser;
	}

	/** Waits for the colour chooser's dialog and chooses the colour in it. */
	protected static void chooseColor(String title, Color color) throws Exception
	{
		JColorChooser chooser = find(dialog(title), JColorChooser.class, c -> true);
		onEdt(() -> { chooser.setColor(color); return null; });
		answer(title, "OK");
	}

	protected static <T extends Component> T find(Container container, Class<T> type, Predicate<T> condition)
	{
		T found = findOrNull(container, type, condition);
		assertNotNull("No " + type.getSimpleName() + " found", found);
		return found;
	}

	protected static <T extends Component> T findOrNull(Container container, Class<T> type, Predicate<T> condition)
	{
		for (Component c : container.getComponents())
		{
			if (type.isInstance(c) && condition.test(type.cast(c)))
				return type.cast(c);
			if (c instanceof Container)
			{
				T found = findOrNull((Container)c, type, condition);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/** Runs the action that exits and waits for the frame to close; the program's System.exit is caught. */
	protected void exit(Runnable action) throws Exception
	{
		System.setSecurityManager(new SecurityManager()
		{
			public void checkPermission(Permission permission)
			{ }

			public void checkExit(int status)
			{
				throw new SecurityException("exit " + status);
			}
		});
		try
		{
			SwingUtilities.invokeLater(action);
			for (int i = 0; i < 200 && onEdt(() -> app.isShowing()); i++)
				Thread.sleep(50);
		}
		finally
		{
			System.setSecurityManager(null);
		}
	}

	/** The current editor's text component. */
	protected JTextComponent text()
	{
		return app.getTextEditor().getTextComponent();
	}

	/** Types the text into the current editor as the user does. */
	protected void type(String s) throws Exception
	{
		onEdt(() -> { text().replaceSelection(s); return null; });
	}

	protected File file(String name, String content) throws Exception
	{
		File file = new File(folder.getRoot(), name);
		Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
		return file;
	}

	protected static String read(File file) throws Exception
	{
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}
}
