/*
 * Sets up the application frame: the icon loaded from a file name, the cross-platform look and
 * feel name recorded, and a default 800×500 size centred on the screen. Helpers compute centred
 * bounds, move the window to a random spot, and switch the look and feel, storing the new class
 * name only when the switch succeeds.
 */
package gui;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.Random;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * Application frame with default size, placement on the screen and look and feel handling.
 *
 */
public class Window extends JFrame{

	protected final String PROGRAM_NAME = "MultiText Editor";
	/**
	 * Title prefix "MultiText Editor - " for subclasses to prepend to their window titles.
	 */
	protected final String TITLE_HEAD = PROGRAM_NAME + " - ";

	private final String ICON_FILE_NAME = "multiTextEditor.gif";

	public static final int
		DEFAULT_WINDOW_WIDTH = 800,
		DEFAULT_WINDOW_HEIGHT = 500;

	private String lookAndFeelClassName = null;

	public Window() {
		// The icon is loaded from a relative file name, so it resolves against the working
		// directory.
		setIconImage(getToolkit().createImage(ICON_FILE_NAME));
		// Only records the name; the UIManager setting is not changed here.
		lookAndFeelClassName = UIManager.getCrossPlatformLookAndFeelClassName();
		setSize(getDefaultSize());
		// Centring uses the size set just above, so the order of these two calls matters.
		centerWindowOnScreen();
	}

	// Helper methods

	public Dimension getDefaultSize() {
		return new Dimension(DEFAULT_WINDOW_WIDTH, DEFAULT_WINDOW_HEIGHT);
	}

	public void centerWindowOnScreen() {
		setBounds(getBoundsOnScreen(getSize()));
	}

	public void randomizeWindowLocation() {
		Dimension size = getSize();
		Dimension scrSize = getToolkit().getScreenSize();
		Random random = new Random();
		// Each coordinate falls in [0, screen − window), e.g. 1920 − 800 gives x from 0 to 1119; a
		// window as wide or tall as the screen gives a bound of zero or less, and nextInt then
		// throws IllegalArgumentException.
		setLocation(random.nextInt(scrSize.width - size.width), random.nextInt(scrSize.height - size.height));
	}

	public Rectangle getBoundsOnScreen(Dimension windowSize) {
		Rectangle rect = new Rectangle();
		Dimension scrSize = getToolkit().getScreenSize();

		rect.width = windowSize.width;
		rect.height = windowSize.height;
		// For example, a 1920 px screen and an 800 px window give x = 560; a window larger than
		// the screen gives a negative offset.
		rect.x = (scrSize.width - windowSize.width) / 2;
		rect.y = (scrSize.height - windowSize.height) / 2;

		return rect;
	}

	public String getLookAndFeelClassName() {
		return lookAndFeelClassName;
	}

	public void setLookAndFeel(String lookAndFeelClassName) {
		// A null class name is ignored and the current look and feel kept.
		if (lookAndFeelClassName == null) {
			return;
		}

		try {
			UIManager.setLookAndFeel(lookAndFeelClassName);
			SwingUtilities.updateComponentTreeUI(this);
			// The name is stored only after the switch succeeds; on any caught exception the stack
			// trace is printed and the previous name remains.
			this.lookAndFeelClassName = lookAndFeelClassName;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (UnsupportedLookAndFeelException e) {
			e.printStackTrace();
		}
	}
}
