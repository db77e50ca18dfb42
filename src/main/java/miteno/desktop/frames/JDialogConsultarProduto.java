/*
 * A modal dialog that holds only the product search panel, sized 700 by 480 and centred on its
 * owner; the getter lets other code reach that panel's fields and buttons.
 */
package miteno.desktop.frames;

import java.awt.Frame;

import javax.swing.JDialog;

/**
 * Diálogo modal da consulta de produtos.
 */
public class JDialogConsultarProduto extends JDialog {

	private JPainelConsultaProduto paneConsultaProduto = new JPainelConsultaProduto();

	public JDialogConsultarProduto(Frame owner) {
		super(owner, true);
		add(paneConsultaProduto);
		setSize(700, 480);
		setLocationRelativeTo(owner);
	}

	public JPainelConsultaProduto getPaneConsultaProduto() {
		return paneConsultaProduto;
	}
}
