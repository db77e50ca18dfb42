/*
 * Lays out a product search: a name field and a code field, each with its own search button, above
 * a scrollable results table, with add and cancel buttons at the bottom right. It holds no
 * listeners and no data; every component has a getter, so a controller attaches the actions and
 * fills the table.
 */
package miteno.desktop.frames;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Consulta de produtos por nome ou por código, com a tabela do resultado.
 */
public class JPainelConsultaProduto extends JPanel {

	/**
	 * The 25 and 10 columns set only the preferred widths of the name and code fields, not limits
	 * on what can be typed.
	 */
	private JTextField jTextFieldNome = new JTextField(25);
	private JButton jButtonPesquisarNome = new JButton("Pesquisar");
	private JTextField jTextFieldCodigo = new JTextField(10);
	private JButton jButtonPesquisarCodigo = new JButton("Pesquisar");
	private JTable jTableListaProdutos = new JTable();
	private JButton jButtonAdicionar = new JButton("Adicionar");
	private JButton jButtonCancelar = new JButton("Cancelar");

	public JPainelConsultaProduto() {
		super(new BorderLayout(5, 5));

		JPanel painelNome = new JPanel(new FlowLayout(FlowLayout.LEFT));
		painelNome.add(new JLabel("Nome:"));
		painelNome.add(jTextFieldNome);
		painelNome.add(jButtonPesquisarNome);
		JPanel painelCodigo = new JPanel(new FlowLayout(FlowLayout.LEFT));
		painelCodigo.add(new JLabel("Código:"));
		painelCodigo.add(jTextFieldCodigo);
		painelCodigo.add(jButtonPesquisarCodigo);
		// A one-column grid gives both search rows the same height and keeps the name row above
		// the code row.
		JPanel painelPesquisa = new JPanel(new GridLayout(2, 1));
		painelPesquisa.add(painelNome);
		painelPesquisa.add(painelCodigo);

		JPanel painelBotoes = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		painelBotoes.add(jButtonAdicionar);
		painelBotoes.add(jButtonCancelar);

		add(painelPesquisa, BorderLayout.NORTH);
		// In the centre region, the table takes whatever space the search rows and the buttons
		// leave when the dialog is resized.
		add(new JScrollPane(jTableListaProdutos), BorderLayout.CENTER);
		add(painelBotoes, BorderLayout.SOUTH);
	}

	public JTextField getJTextFieldNome() {
		return jTextFieldNome;
	}

	public JButton getJButtonPesquisarNome() {
		return jButtonPesquisarNome;
	}

	public JTextField getJTextFieldCodigo() {
		return jTextFieldCodigo;
	}

	public JButton getJButtonPesquisarCodigo() {
		return jButtonPesquisarCodigo;
	}

	public JTable getJTableListaProdutos() {
		return jTableListaProdutos;
	}

	public JButton getJButtonAdicionar() {
		return jButtonAdicionar;
	}

	public JButton getJButtonCancelar() {
		return jButtonCancelar;
	}
}
