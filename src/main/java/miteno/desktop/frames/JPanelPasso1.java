/*
 * Builds the first sale screen as a passive Swing view. The product-code entry row is on top, the
 * product list table fills the center and a keypad sits on the right. The bottom holds a
 * discount-suggestion table with the totals row and four continue buttons beneath it. The class
 * adds no listeners and computes nothing. Each interactive component is created once as a field
 * and returned by its getter, so outside code attaches the actions, fills both tables and writes
 * the totals into the labels.
 */
package miteno.desktop.frames;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Passo 1: inclusão dos produtos da venda, totais, sugestão de descontos e teclado.
 */
public class JPanelPasso1 extends JPanel {

	/**
	 * The 15 columns only set the field's preferred width; they do not limit how many characters
	 * can be typed.
	 */
	private JTextField jTextFieldCodigoProduto = new JTextField(15);
	private JButton jButtonIncluir = new JButton("Incluir");
	private JButton jButtonPesquisar = new JButton("Pesquisar");
	private JButton jButtonContinuarMilitar = new JButton("Continuar - Militar");
	private JButton jButtonContinuarAluno = new JButton("Continuar - Aluno");
	private JButton jButtonContinuarAlfaiate = new JButton("Continuar - Alfaiate");
	private JButton jButtonContinuarOM = new JButton("Continuar - OM");
	private JTable jTableListaProdutos = new JTable();
	private JTable jTableSugestaoVenda = new JTable();
	/**
	 * The three total labels are plain text that start at "R$ 0,00"; nothing in this class
	 * computes, parses or updates them.
	 */
	private JLabel jLabelTotalVenda = new JLabel("R$ 0,00");
	private JLabel jLabelDescontoVenda = new JLabel("R$ 0,00");
	private JLabel jLabelTotalPagar = new JLabel("R$ 0,00");
	private JPainelTeclado jPainelTeclado = new JPainelTeclado();

	public JPanelPasso1() {
		super(new BorderLayout(5, 5));

		JPanel painelCodigo = new JPanel(new FlowLayout(FlowLayout.LEFT));
		painelCodigo.add(new JLabel("Código do produto:"));
		painelCodigo.add(jTextFieldCodigoProduto);
		painelCodigo.add(jButtonIncluir);
		painelCodigo.add(jButtonPesquisar);

		// The 500x60 preferred height keeps the suggestion table short, so the product list in the
		// center region gets most of the vertical space.
		JScrollPane scrollSugestao = new JScrollPane(jTableSugestaoVenda);
		scrollSugestao.setPreferredSize(new Dimension(500, 60));
		JPanel painelSugestao = new JPanel(new BorderLayout());
		painelSugestao.add(new JLabel("Descontos por valor da venda"), BorderLayout.NORTH);
		painelSugestao.add(scrollSugestao, BorderLayout.CENTER);
		// Wrapping the keypad in a FlowLayout panel keeps it at its preferred size instead of
		// stretching it to the full height of the east region.
		JPanel painelTeclado = new JPanel();
		painelTeclado.add(jPainelTeclado);

		JPanel painelTotais = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 5));
		painelTotais.add(new JLabel("Total da venda:"));
		painelTotais.add(jLabelTotalVenda);
		painelTotais.add(new JLabel("Desconto:"));
		painelTotais.add(jLabelDescontoVenda);
		painelTotais.add(new JLabel("Total a pagar:"));
		painelTotais.add(jLabelTotalPagar);
		JPanel painelContinuar = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		painelContinuar.add(jButtonContinuarMilitar);
		painelContinuar.add(jButtonContinuarAluno);
		painelContinuar.add(jButtonContinuarAlfaiate);
		painelContinuar.add(jButtonContinuarOM);
		// GridLayout(2, 1) gives the totals row and the continue-button row equal height, one
		// above the other.
		JPanel painelInferior = new JPanel(new GridLayout(2, 1));
		painelInferior.add(painelTotais);
		painelInferior.add(painelContinuar);
		// Nesting the totals and buttons in the suggestion panel's south makes the whole south
		// region read, top to bottom: title, suggestion table, totals, buttons.
		painelSugestao.add(painelInferior, BorderLayout.SOUTH);

		add(painelCodigo, BorderLayout.NORTH);
		// Only the center region absorbs extra space, so the product list table is what grows when
		// the window is resized.
		add(new JScrollPane(jTableListaProdutos), BorderLayout.CENTER);
		add(painelTeclado, BorderLayout.EAST);
		add(painelSugestao, BorderLayout.SOUTH);
	}

	public JTextField getJTextFieldCodigoProduto() {
		return jTextFieldCodigoProduto;
	}

	public JButton getJButtonIncluir() {
		return jButtonIncluir;
	}

	public JButton getJButtonPesquisar() {
		return jButtonPesquisar;
	}

	public JButton getJButtonContinuarMilitar() {
		return jButtonContinuarMilitar;
	}

	public JButton getJButtonContinuarAluno() {
		return jButtonContinuarAluno;
	}

	public JButton getJButtonContinuarAlfaiate() {
		return jButtonContinuarAlfaiate;
	}

	public JButton getJButtonContinuarOM() {
		return jButtonContinuarOM;
	}

	public JTable getJTableListaProdutos() {
		return jTableListaProdutos;
	}

	public JTable getJTableSugestaoVenda() {
		return jTableSugestaoVenda;
	}

	public JLabel getJLabelTotalVenda() {
		return jLabelTotalVenda;
	}

	public JLabel getJLabelDescontoVenda() {
		return jLabelDescontoVenda;
	}

	public JLabel getJLabelTotalPagar() {
		return jLabelTotalPagar;
	}

	public JPainelTeclado getJPainelTeclado() {
		return jPainelTeclado;
	}
}
