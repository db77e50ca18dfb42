/*
 * Builds the third sale screen. The center stacks the payment-method choice (payroll deduction,
 * cheque, cash) above a payroll-deduction section that holds the payment-options scroll pane. The
 * right side places a CPF field over a keypad. The bottom row shows the payment type, total,
 * installment value and the Visualizar and Finalizar buttons. As in the other step panels, there
 * are no listeners or calculations; outside code works through the getters. No ButtonGroup joins
 * the three radio buttons in this class.
 */
package miteno.desktop.frames;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.text.MaskFormatter;

import miteno.desktop.exception.MitenoDesktopRuntimeException;

/**
 * Passo 3: forma e opções de pagamento, CPF com teclado, totais, Visualizar e Finalizar.
 */
public class JPanelPasso3 extends JPanel {

	private JLabel jLabelFormaPagamentoTopo = new JLabel("Forma de pagamento");
	private JPanel jPanelPagamento = new JPanel(new BorderLayout(5, 5));
	private JPanel jPanelFormaPagamento = new JPanel(new FlowLayout(FlowLayout.LEFT, 20, 5));
	/**
	 * Zero gaps make the captionless radio button and its label sit flush, like one control.
	 */
	private JPanel jPanelRadioDescontoFolha = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
	/**
	 * This button has no text; its caption is the separate label beside it, and clicking that
	 * label does not select the button.
	 */
	private JRadioButton jRadioButtonDescontoFolha = new JRadioButton();
	private JLabel jLabelDescontoEmFolha1 = new JLabel("Desconto em folha");
	private JRadioButton jRadioButtonCheque = new JRadioButton("Cheque");
	private JRadioButton jRadioButtonDinheiro = new JRadioButton("Dinheiro");
	private JPanel jPanelDescontoFolha = new JPanel(new BorderLayout());
	private JLabel jLabelDescontoEmFolha2 = new JLabel("Desconto em folha");
	private JLabel jLabelOpcoesPagamento = new JLabel("Opções de pagamento");
	/**
	 * Created without a view; whatever the options list is must be placed in it from outside, for
	 * example with setViewportView.
	 */
	private JScrollPane jScrollPaneOpcaoPagamento = new JScrollPane();
	private JPanel jPanelInformacaoCPF = new JPanel();
	/**
	 * Assigned in the constructor rather than here because MaskFormatter throws the checked
	 * ParseException.
	 */
	private JFormattedTextField jFormattedTextFieldCPF;
	private JPainelTeclado jPainelTeclado = new JPainelTeclado();
	/**
	 * Starts with the payroll text; nothing in this class changes it when another method is
	 * chosen.
	 */
	private JLabel jLabelTipoPagamento = new JLabel("Desconto em folha");
	private JLabel jLabelTotalVenda = new JLabel("R$ 0,00");
	private JLabel jLabelValorParcela = new JLabel("R$ 0,00");
	private JButton jButtonVisualizar = new JButton("Visualizar");
	private JButton jButtonFinalizar = new JButton("Finalizar");

	public JPanelPasso3() {
		super(new BorderLayout(5, 5));
		// The field must be created before setColumns and before it is added to
		// jPanelInformacaoCPF, since both dereference it.
		try {
			jFormattedTextFieldCPF = new JFormattedTextField(new MaskFormatter("###.###.###-##"));
		} catch (ParseException e) {
			// Reached only if the constant mask is invalid; the unchecked wrapper lets the
			// constructor declare no checked exception.
			throw new MitenoDesktopRuntimeException(e);
		}
		// Twelve columns only set the preferred width.
		jFormattedTextFieldCPF.setColumns(12);

		jPanelRadioDescontoFolha.add(jRadioButtonDescontoFolha);
		jPanelRadioDescontoFolha.add(jLabelDescontoEmFolha1);
		jPanelFormaPagamento.add(jPanelRadioDescontoFolha);
		jPanelFormaPagamento.add(jRadioButtonCheque);
		jPanelFormaPagamento.add(jRadioButtonDinheiro);

		JPanel painelForma = new JPanel(new BorderLayout());
		painelForma.add(jLabelFormaPagamentoTopo, BorderLayout.NORTH);
		painelForma.add(jPanelFormaPagamento, BorderLayout.CENTER);

		// GridLayout(2, 1) stacks the two title labels at equal height above the options scroll
		// pane.
		JPanel painelTitulosOpcoes = new JPanel(new GridLayout(2, 1));
		painelTitulosOpcoes.add(jLabelDescontoEmFolha2);
		painelTitulosOpcoes.add(jLabelOpcoesPagamento);
		jPanelDescontoFolha.add(painelTitulosOpcoes, BorderLayout.NORTH);
		jPanelDescontoFolha.add(jScrollPaneOpcaoPagamento, BorderLayout.CENTER);

		jPanelPagamento.add(painelForma, BorderLayout.NORTH);
		jPanelPagamento.add(jPanelDescontoFolha, BorderLayout.CENTER);

		jPanelInformacaoCPF.add(new JLabel("CPF:"));
		jPanelInformacaoCPF.add(jFormattedTextFieldCPF);
		// The FlowLayout wrapper keeps the keypad at its preferred size inside the side panel's
		// center.
		JPanel painelTeclado = new JPanel();
		painelTeclado.add(jPainelTeclado);
		JPanel painelLateral = new JPanel(new BorderLayout());
		painelLateral.add(jPanelInformacaoCPF, BorderLayout.NORTH);
		painelLateral.add(painelTeclado, BorderLayout.CENTER);

		JPanel painelInferior = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 5));
		painelInferior.add(jLabelTipoPagamento);
		painelInferior.add(new JLabel("Total:"));
		painelInferior.add(jLabelTotalVenda);
		painelInferior.add(new JLabel("Valor da parcela:"));
		painelInferior.add(jLabelValorParcela);
		painelInferior.add(jButtonVisualizar);
		painelInferior.add(jButtonFinalizar);

		// Only the center region takes extra space, so the payment section grows with the window
		// while the side and bottom keep their preferred sizes.
		add(jPanelPagamento, BorderLayout.CENTER);
		add(painelLateral, BorderLayout.EAST);
		add(painelInferior, BorderLayout.SOUTH);
	}

	public JLabel getJLabelFormaPagamentoTopo() {
		return jLabelFormaPagamentoTopo;
	}

	public JPanel getJPanelPagamento() {
		return jPanelPagamento;
	}

	public JPanel getJPanelFormaPagamento() {
		return jPanelFormaPagamento;
	}

	public JPanel getJPanelRadioDescontoFolha() {
		return jPanelRadioDescontoFolha;
	}

	public JRadioButton getJRadioButtonDescontoFolha() {
		return jRadioButtonDescontoFolha;
	}

	public JLabel getjLabelDescontoEmFolha1() {
		return jLabelDescontoEmFolha1;
	}

	public JRadioButton getJRadioButtonCheque() {
		return jRadioButtonCheque;
	}

	public JRadioButton getJRadioButtonDinheiro() {
		return jRadioButtonDinheiro;
	}

	public JPanel getJPanelDescontoFolha() {
		return jPanelDescontoFolha;
	}

	public JLabel getjLabelDescontoEmFolha2() {
		return jLabelDescontoEmFolha2;
	}

	public JLabel getjLabelOpcoesPagamento() {
		return jLabelOpcoesPagamento;
	}

	public JScrollPane getJScrollPaneOpcaoPagamento() {
		return jScrollPaneOpcaoPagamento;
	}

	public JPanel getJPanelInformacaoCPF() {
		return jPanelInformacaoCPF;
	}

	public JFormattedTextField getJFormattedTextFieldCPF() {
		return jFormattedTextFieldCPF;
	}

	public JPainelTeclado getJPainelTeclado() {
		return jPainelTeclado;
	}

	public JLabel getJLabelTipoPagamento() {
		return jLabelTipoPagamento;
	}

	public JLabel getJLabelTotalVenda() {
		return jLabelTotalVenda;
	}

	public JLabel getJLabelValorParcela() {
		return jLabelValorParcela;
	}

	public JButton getJButtonVisualizar() {
		return jButtonVisualizar;
	}

	public JButton getJButtonFinalizar() {
		return jButtonFinalizar;
	}
}
