/*
 * Starts the desktop application by installing the Liquid look and feel and checking for an Arial
 * font family. If Arial is found, it queues the controller start on the Swing event thread;
 * otherwise it shows a read-only error dialog listing font install commands. The quick path only
 * sets a system property before taking the same route.
 */
package miteno.launcher;

import com.birosoft.liquid.LiquidLookAndFeel;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.util.Arrays;

import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;

import miteno.desktop.control.MitenoCentralController;
import miteno.desktop.exception.MitenoDesktopRuntimeException;

public class Launcher implements Runnable {

	@Override
	public void run() {
		// This runs on the event dispatch thread because the instance is queued through
		// EventQueue.invokeLater.
		new MitenoCentralController().start();
	}

	public static void main(final String[] params) {
		doNormalLaunch();
	}

	private static void doNormalLaunch() {
		// The look and feel is set before any component is created, so both the controller and the
		// error text area use it.
		setLookAndFeel();
		if (possuiFonteArialInstalada())
			EventQueue.invokeLater(new Launcher());
		else
			emitirErroFonteNaoInstalada();
	}

	static void doQuickLaunch() {
		// The property is set before the normal launch, so it is already present when the
		// controller starts.
		System.setProperty("miteno.quick-launch", "true");
		doNormalLaunch();
	}

	private static void setLookAndFeel() {
		try {
			LiquidLookAndFeel.setPanelTransparency(false);
			UIManager.setLookAndFeel("com.birosoft.liquid.LiquidLookAndFeel");
		} catch (Exception e) {
			// Any failure aborts the launch as an unchecked exception, so neither the font check
			// nor the controller runs.
			throw new MitenoDesktopRuntimeException(e);
		}
	}

	private static boolean possuiFonteArialInstalada() {
		String[] availableFontFamilyNames = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
		// This is an exact, case-sensitive match on the family name, so similarly named families
		// do not count.
		return Arrays.asList(availableFontFamilyNames).contains("Arial");
	}

	private static void emitirErroFonteNaoInstalada() {
		JTextArea textArea = new JTextArea(
				"Fonte não encontrada. Solicite ajuda ao administrador.\n" +
						"\n" +
						"Detalhes \n" +
						"---------\n" +
						"Sistema não possui fonte compatível com Arial. Para instalar o pacote necessário, execute os seguintes comandos:\n" +
						"\n" +
						"sudo apt-get install ttf-mscorefonts-installer\n" +
						"sudo dpkg-reconfigure ttf-mscorefonts-installer");
		textArea.setEditable(false);
		textArea.setMargin(new Insets(10, 10, 10, 10));
		textArea.setBackground(Color.WHITE);
		// With a null parent the dialog is not tied to any window, and no controller is started on
		// this path.
		JOptionPane.showMessageDialog(null, textArea, "Erro", JOptionPane.ERROR_MESSAGE);
	}
}
