/*
 * Builds the panel that asks whether to record a sale intention: a question on top, the items'
 * table in the middle, and below them four labelled fields for the buyer's SARAM, identification,
 * name and phone, with the "Sim" and "Não" buttons. It only lays out components; a controller
 * reads the fields and wires the buttons through the getters.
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
 * Pergunta se a intenção de venda dos itens sem estoque deve ser registrada, com os dados do comprador.
 */
public class JPainelRegistrarIntencaoVenda extends JPanel {

	private JTable jTableListaProdutos = new JTable();
	private JTextField jTextFieldSaram = new JTextField();
	private JTextField jTextFieldIdentificacao = new JTextField();
	private JTextField jTextFieldNome = new JTextField();
	private JTextField jTextFieldTelefone = new JTextField();
	private JButton jButtonSim = new JButton("Sim");
	private JButton jButtonNao = new JButton("Não");

	public JPainelRegistrarIntencaoVenda() {
		super(new BorderLayout(5, 5));

		// Four rows of two columns pair each label with its field, and the grid fills in the order
		// of the add calls, so a field added out of order would sit beside the wrong label.
		JPanel painelCampos = new JPanel(new GridLayout(4, 2, 5, 2));
		painelCampos.add(new JLabel("SARAM:"));
		painelCampos.add(jTextFieldSaram);
		painelCampos.add(new JLabel("Identificação:"));
		painelCampos.add(jTextFieldIdentificacao);
		painelCampos.add(new JLabel("Nome:"));
		painelCampos.add(jTextFieldNome);
		painelCampos.add(new JLabel("Telefone:"));
		painelCampos.add(jTextFieldTelefone);
		JPanel painelBotoes = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		painelBotoes.add(jButtonSim);
		painelBotoes.add(jButtonNao);
		// Nesting the fields and the buttons in one lower panel lets both share the south region,
		// which holds only one component.
		JPanel painelInferior = new JPanel(new BorderLayout());
		painelInferior.add(painelCampos, BorderLayout.CENTER);
		painelInferior.add(painelBotoes, BorderLayout.SOUTH);

		add(new JLabel("Deseja registrar a intenção de venda dos itens abaixo?"), BorderLayout.NORTH);
		add(new JScrollPane(jTableListaProdutos), BorderLayout.CENTER);
		add(painelInferior, BorderLayout.SOUTH);
	}

	public JTable getJTableListaProdutos() {
		return jTableListaProdutos;
	}

	public JTextField getJTextFieldSaram() {
		return jTextFieldSaram;
	}

	public JTextField getJTextFieldIdentificacao() {
		return jTextFieldIdentificacao;
	}

	public JTextField getJTextFieldNome() {
		return jTextFieldNome;
	}

	public JTextField getJTextFieldTelefone() {
		return jTextFieldTelefone;
	}

	public JButton getJButtonSim() {
		return jButtonSim;
	}

	public JButton getJButtonNao() {
		return jButtonNao;
	}
}
