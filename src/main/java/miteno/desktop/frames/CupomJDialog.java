/*
 * A modal dialog titled "Cupom" with a read-only editor pane in a scroll pane and an "Imprimir"
 * button below; it prints nothing itself, and the getters let other code fill the editor and
 * handle the button.
 */
package miteno.desktop.frames;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Diálogo modal que mostra o cupom da venda e o imprime.
 */
public class CupomJDialog extends JDialog {

	private JEditorPane editor = new JEditorPane();
	private JButton button = new JButton("Imprimir");

	public CupomJDialog(Frame owner) {
		super(owner, "Cupom", true);
		editor.setEditable(false);
		JPanel painelBotoes = new JPanel();
		painelBotoes.add(button);
		add(new JScrollPane(editor), BorderLayout.CENTER);
		add(painelBotoes, BorderLayout.SOUTH);
		setSize(420, 600);
		setLocationRelativeTo(owner);
	}

	public JEditorPane getEditor() {
		return editor;
	}

	public JButton getButton() {
		return button;
	}
}
