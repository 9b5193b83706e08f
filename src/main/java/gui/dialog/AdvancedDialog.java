/*
 * Builds a form whose controls start out holding the current values of the application's settings,
 * the multi-text component's options, the current editor's margin and backup state, the tool bar's
 * visibility and the installed looks and feels. addRow lays the controls out one per row. After
 * the dialog returns with OK, the values are read back from the same controls, group by group,
 * into the objects they came from.
 */
package gui.dialog;

import gui.Application;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.UIManager;

import neutrino.multitext.MultiTextComponent;
import neutrino.text.TextEditor;

import properties.Settings;

/**
 * Edits the settings of the application and the options of the editors.
 * 
 */
public class AdvancedDialog
{
	// window location types, in the order of the combo box items
	private static final String[] LOCATION_NAMES = { "Saved", "Centered", "Random" };
	/**
	 * Parallel to LOCATION_NAMES: combo index i stands for LOCATION_TYPES[i], both when the
	 * current type is selected and when the chosen one is stored. The two arrays must keep the
	 * same length and order.
	 */
	private static final int[] LOCATION_TYPES = { Settings.SAVE_WINDOW_LOCATION,
		Settings.CENTER_WINDOW_ON_SCREEN, Settings.RANDOMIZE_WINDOW_LOCATION };

	private AdvancedDialog()
	{ }

	// shows the modal dialog; OK applies every value, Cancel or closing changes nothing
	public static void showAdvancedDialog(Application application)
	{
		Settings settings = application.getSettings();
		MultiTextComponent mtc = application.getMultiTextComponent();
		TextEditor editor = application.getTextEditor();
		JPanel panel = new JPanel(new GridBagLayout());

		// settings
		JCheckBox cbPersist = addRow(panel, null, new JCheckBox("Persist current files", settings.isPersistCurrentFiles()));
		JCheckBox cbConfirmExit = addRow(panel, null, new JCheckBox("Confirm exit", settings.isConfirmExit()));
		JCheckBox cbConfirmReloading = addRow(panel, null, new JCheckBox("Confirm reloading", settings.isConfirmReloading()));
		JCheckBox cbCaret = addRow(panel, null, new JCheckBox("Save caret position", settings.isSaveCaretPosition()));
		JCheckBox cbWindowSize = addRow(panel, null, new JCheckBox("Save window size", settings.isSaveWindowSize()));
		JComboBox<String> cbLocation = new JComboBox<String>(LOCATION_NAMES);
		// If the stored type matches none of the three, the combo keeps its first item, Saved,
		// which the array constructor selects by default. Pressing OK then stores the Saved type.
		for (int i = 0; i < LOCATION_TYPES.length; i++)
		{
			if (LOCATION_TYPES[i] == settings.getTypeOfWindowLocation())
				cbLocation.setSelectedIndex(i);
		}
		addRow(panel, "Window location", cbLocation);
		JCheckBox cbHistory = addRow(panel, null, new JCheckBox("Keep history", settings.isKeepHistory()));
		JCheckBox cbChangeDir = addRow(panel, null, new JCheckBox("Auto change directory", settings.isAutoChangeDirMode()));

		// editor options
		JSpinner spTabSize = new JSpinner(new SpinnerNumberModel(Math.max(1, Math.min(32, mtc.getTabSize())), 1, 32, 1));
		addRow(panel, "Tab size", spTabSize);
		JCheckBox cbLineWrap = addRow(panel, null, new JCheckBox("Line wrap", mtc.getLineWrap()));
		JCheckBox cbWrapWord = addRow(panel, null, new JCheckBox("Wrap style word", mtc.getWrapStyleWord()));
		JCheckBox cbAutoIndent = addRow(panel, null, new JCheckBox("Auto indent", mtc.isAutoIndentMode()));
		// The margin is the left inset of the current editor's text component, clamped to 0..100
		// for the same reason as the tab size.
		int margin = editor.getTextComponent().getMargin().left;
		JSpinner spMargin = new JSpinner(new SpinnerNumberModel(Math.max(0, Math.min(100, margin)), 0, 100, 1));
		addRow(panel, "Margin", spMargin);
		JCheckBox cbBackups = addRow(panel, null, new JCheckBox("Keep backups", editor.getBackupManager().isEnabled()));
		JCheckBox cbToolBar = addRow(panel, null, new JCheckBox("Show tool bar", application.isToolBarVisible()));

		// look and feel; none is selected when the current one is not installed
		UIManager.LookAndFeelInfo[] lafs = UIManager.getInstalledLookAndFeels();
		JComboBox<String> cbLaf = new JComboBox<String>();
		for (UIManager.LookAndFeelInfo laf : lafs)
			cbLaf.addItem(laf.getName());
		// addItem selects the first item added, so the selection is cleared here. The loop then
		// selects the installed entry whose class matches the current look and feel, if there is
		// one.
		cbLaf.setSelectedIndex(-1);
		for (int i = 0; i < lafs.length; i++)
		{
			if (lafs[i].getClassName().equals(application.getLookAndFeelClassName()))
				cbLaf.setSelectedIndex(i);
		}
		addRow(panel, "Look and feel", cbLaf);

		int result = JOptionPane.showConfirmDialog(application, panel, "Advanced",
			JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
		if (result != JOptionPane.OK_OPTION)
			return;

		// apply the settings
		settings.setPersistingCurrentFiles(cbPersist.isSelected());
		settings.setConfirmingExit(cbConfirmExit.isSelected());
		settings.setConfirmingReloading(cbConfirmReloading.isSelected());
		settings.setSavingCaretPosition(cbCaret.isSelected());
		settings.setSavingWindowSize(cbWindowSize.isSelected());
		// The combo was built with an item selected and a user can pick one but not clear it, so
		// the index is 0..2 here.
		settings.setTypeOfWindowLocation(LOCATION_TYPES[cbLocation.getSelectedIndex()]);
		settings.setKeepHistory(cbHistory.isSelected());
		settings.setAutoChangeDirMode(cbChangeDir.isSelected());

		// apply the editor options
		mtc.setTabSize(((Integer) spTabSize.getValue()).intValue());
		mtc.setLineWrap(cbLineWrap.isSelected());
		mtc.setWrapStyleWord(cbWrapWord.isSelected());
		mtc.setAutoIndentMode(cbAutoIndent.isSelected());
		mtc.setMargin(((Integer) spMargin.getValue()).intValue());
		mtc.setPersistBackups(cbBackups.isSelected());
		application.setToolBarVisible(cbToolBar.isSelected());

		// the look and feel is changed last and only when another one was chosen
		int index = cbLaf.getSelectedIndex();
		// The index is -1 when nothing was selected. Comparing class names skips the switch when
		// the current look and feel was kept.
		if (index >= 0 && !lafs[index].getClassName().equals(application.getLookAndFeelClassName()))
			application.setLookAndFeel(lafs[index].getClassName());
	}

	// adds a row with a label and its control, or only the control when text is null
	private static <T extends JComponent> T addRow(JPanel panel, String text, T control)
	{
		// Every control ends its row with REMAINDER, so a label added before it sits to its left
		// in the same row, and a control with no label starts a row alone. The generic return
		// hands back the control's own type, so callers keep a JCheckBox without a cast.
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(2, 4, 2, 4);
		if (text != null)
		{
			JLabel label = new JLabel(text);
			label.setLabelFor(control);
			panel.add(label, c);
			// The control is named after its label, so it can be found by that text. AdvancedTest
			// looks up spinners and combo boxes this way.
			control.setName(text);
		}
		c.gridwidth = GridBagConstraints.REMAINDER;
		panel.add(control, c);
		return control;
	}
}
