/*
 * Lays out the receipt preview: the buyer's details at the top, the product table in the middle,
 * and at the bottom the total, the installment option, the installment value and a back button.
 * Every value is an empty JLabel that outside code fills through its getter; the panel computes
 * and formats nothing itself.
 */
package miteno.desktop.frames;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Prévia da nota fiscal: comprador, itens, total e parcelas.
 */
public class JPainelVisualizarNotaFiscal extends JPanel {

	private JLabel jLabelNome = new JLabel();
	private JLabel jLabelCpf = new JLabel();
	private JLabel jLabelEmail = new JLabel();
	private JLabel jLabelTelefone = new JLabel();
	private JLabel jLabelPosto = new JLabel();
	private JLabel jLabelEspecialidade = new JLabel();
	private JLabel jLabelIdentificacao = new JLabel();
	private JLabel jLabelSaram = new JLabel();
	private JTable jTableListaProdutos = new JTable();
	private JLabel jLabelValorTotal = new JLabel();
	private JLabel jLabelOpcaoFormaPagto = new JLabel();
	private JLabel jLabelValorParcelas = new JLabel();
	private JButton jButtonVoltar = new JButton("Voltar");

	public JPainelVisualizarNotaFiscal() {
		super(new BorderLayout(5, 5));

		// Four rows of four columns hold eight label and value pairs, two pairs per row, in the
		// order added: name and CPF, e-mail and phone, rank and specialty, identification and
		// SARAM.
		JPanel painelComprador = new JPanel(new GridLayout(4, 4, 5, 2));
		painelComprador.add(new JLabel("Nome:"));
		painelComprador.add(jLabelNome);
		painelComprador.add(new JLabel("CPF:"));
		painelComprador.add(jLabelCpf);
		painelComprador.add(new JLabel("E-mail:"));
		painelComprador.add(jLabelEmail);
		painelComprador.add(new JLabel("Telefone:"));
		painelComprador.add(jLabelTelefone);
		painelComprador.add(new JLabel("Posto:"));
		painelComprador.add(jLabelPosto);
		painelComprador.add(new JLabel("Especialidade:"));
		painelComprador.add(jLabelEspecialidade);
		painelComprador.add(new JLabel("Identificação:"));
		painelComprador.add(jLabelIdentificacao);
		painelComprador.add(new JLabel("SARAM:"));
		painelComprador.add(jLabelSaram);

		// Two rows of four columns give eight cells: three label and value pairs, a blank cell and
		// the back button.
		JPanel painelTotais = new JPanel(new GridLayout(2, 4, 5, 2));
		painelTotais.add(new JLabel("Valor total:"));
		painelTotais.add(jLabelValorTotal);
		painelTotais.add(new JLabel("Parcelamento:"));
		painelTotais.add(jLabelOpcaoFormaPagto);
		painelTotais.add(new JLabel("Valor da parcela:"));
		painelTotais.add(jLabelValorParcelas);
		// This empty label only fills a cell, so the back button lands in the last cell; without
		// it the button would take the third cell of the second row and leave the fourth empty.
		painelTotais.add(new JLabel());
		painelTotais.add(jButtonVoltar);

		add(painelComprador, BorderLayout.NORTH);
		add(new JScrollPane(jTableListaProdutos), BorderLayout.CENTER);
		add(painelTotais, BorderLayout.SOUTH);
	}

	public JLabel getJLabelNome() {
		return jLabelNome;
	}

	public JLabel getJLabelCpf() {
		return jLabelCpf;
	}

	public JLabel getJLabelEmail() {
		return jLabelEmail;
	}

	public JLabel getJLabelTelefone() {
		return jLabelTelefone;
	}

	public JLabel getJLabelPosto() {
		return jLabelPosto;
	}

	public JLabel getJLabelEspecialidade() {
		return jLabelEspecialidade;
	}

	public JLabel getJLabelIdentificacao() {
		return jLabelIdentificacao;
	}

	public JLabel getJLabelSaram() {
		return jLabelSaram;
	}

	public JTable getJTableListaProdutos() {
		return jTableListaProdutos;
	}

	public JLabel getJLabelValorTotal() {
		return jLabelValorTotal;
	}

	public JLabel getJLabelOpcaoFormaPagto() {
		return jLabelOpcaoFormaPagto;
	}

	public JLabel getJLabelValorParcelas() {
		return jLabelValorParcelas;
	}

	public JButton getJButtonVoltar() {
		return jButtonVoltar;
	}
}
