/*
 * A modal dialog for the sale intention that wraps one JPainelRegistrarIntencaoVenda, sized 700 by
 * 500 and centred on its owner; callers reach the panel's table, fields and buttons through the
 * getter.
 */
package miteno.desktop.frames;

import java.awt.Frame;

import javax.swing.JDialog;

/**
 * Diálogo modal do registro da intenção de venda.
 */
public class JDialogRegistrarIntencaoVenda extends JDialog {

	private JPainelRegistrarIntencaoVenda panelRegistrarIntencaoVenda = new JPainelRegistrarIntencaoVenda();

	public JDialogRegistrarIntencaoVenda(Frame owner) {
		super(owner, "Intenção de venda", true);
		add(panelRegistrarIntencaoVenda);
		setSize(700, 500);
		setLocationRelativeTo(owner);
	}

	public JPainelRegistrarIntencaoVenda getPanelRegistrarIntencaoVenda() {
		return panelRegistrarIntencaoVenda;
	}
}
