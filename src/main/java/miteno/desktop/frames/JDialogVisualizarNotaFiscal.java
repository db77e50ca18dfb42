/*
 * A modal dialog holding one receipt preview panel, centred on its owner; while it is shown it
 * blocks input to the owner, and other code reaches its panel through the getter.
 */
package miteno.desktop.frames;

import java.awt.Frame;

import javax.swing.JDialog;

/**
 * Diálogo modal da prévia da nota fiscal.
 */
public class JDialogVisualizarNotaFiscal extends JDialog {

	private JPainelVisualizarNotaFiscal paneVisualizarNotaFiscal = new JPainelVisualizarNotaFiscal();

	public JDialogVisualizarNotaFiscal(Frame owner) {
		super(owner, "Nota fiscal", true);
		add(paneVisualizarNotaFiscal);
		setSize(665, 560);
		setLocationRelativeTo(owner);
	}

	public JPainelVisualizarNotaFiscal getPaneVisualizarNotaFiscal() {
		return paneVisualizarNotaFiscal;
	}
}
