/*
 * Tests step 3 of a sale: the payment form and installment options for each sale type, the preview
 * dialog, finalizing and its warnings, the intention-of-sale dialog for unstocked items, and the
 * receipt dialog that ends a sale. venda builds a sale up to step 3 by driving steps 1 and 2, and
 * it keeps the step panels in fields that the other helpers and the assertions use. Tests that
 * build several sales end each one through cancelarVenda or fecharCupom before the next venda
 * call. recusasDoServidor also restarts the shared server on changed data and restores the
 * original data in a finally block.
 */
package miteno.desktop.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

import org.junit.Test;

import miteno.GuiTestSupport;
import miteno.desktop.frames.CupomJDialog;
import miteno.desktop.frames.JDialogRegistrarIntencaoVenda;
import miteno.desktop.frames.JDialogVisualizarNotaFiscal;
import miteno.desktop.frames.JPainelRegistrarIntencaoVenda;
import miteno.desktop.frames.JPainelVisualizarNotaFiscal;
import miteno.desktop.frames.JPanelPasso1;
import miteno.desktop.frames.JPanelPasso2;
import miteno.desktop.frames.JPanelPasso3;
import miteno.desktop.gui.common.JPanelOpcaoPagamento;
import miteno.desktop.utils.VendaControlada;
import miteno.server.MitenoServer;
import miteno.service.bean.FormaPagamento;

/** Step 3, the preview, finalizing and the receipt dialog (jobs J11, J12, J13). */
public class JPanelPasso3ControllerTest extends GuiTestSupport {

	private MitenoCentralController central;
	private JTabbedPane abas;
	private JPanelPasso1 passo1;
	private JPanelPasso2 passo2;
	private JPanelPasso3 passo3;

	/** Adds the products in step 1, the buyer (an OM, or a SARAM) in step 2, and goes to step 3. */
	private void venda(Function<JPanelPasso1, JButton> continuar, String comprador, String... codigos)
			throws Exception {
		// Logs in only once per test; a call made without cancelling first adds its codes to the
		// sale in course.
		if (central == null) {
			central = entrar();
		}
		// Read again on each call, so the fields point at the window of the current sale.
		abas = central.getJframeController().getFrame().getJTabbedPaneCentro();
		passo1 = (JPanelPasso1) abas.getComponentAt(0);
		passo3 = central.getJframeController().getJPanelPasso3();
		for (String codigo : codigos) {
			naEdt(() -> passo1.getJTextFieldCodigoProduto().setText(codigo));
			clicar(passo1.getJButtonIncluir());
		}
		clicar(continuar.apply(passo1));
		esperar(() -> abas.getSelectedIndex() == 1);
		passo2 = (JPanelPasso2) abas.getComponentAt(1);
		// The sale type set by the Continue button decides the branch: an OM sale takes comprador
		// as the OM's sigla together with fixed representative data, and any other type takes it
		// as a SARAM to search for.
		if (central.getVenda().isVendaOM()) {
			naEdt(() -> {
				passo2.getjTextFieldSiglaOmRepresentante().setText(comprador);
				passo2.getJTextFieldNomeRepresentante().setText("CARLOS");
				passo2.getJTextFieldCpfRepresentante().setText("528.193.746-46");
				passo2.getJTextFieldTelefoneRepresentante().setText("(61) 3333-7777");
			});
			continuar(passo2.getBotaoContinuarDadosRepresentante());
		} else {
			naEdt(() -> passo2.getJTextFieldSaramConsulta().setText(comprador));
			clicar(passo2.getJButtonPesquisar());
			VendaControlada venda = central.getVenda();
			// The other-education form needs an RG, which the search does not fill in.
			if (venda.isVendaParaAlunoEnsinoNaoSuperior()) {
				naEdt(() -> passo2.getJTextFieldRgAlunoEnsinoNaoSuperior().setText("1234567"));
			}
			// Each student form has its own Continue button, and every other type shares the
			// general one.
			continuar(venda.isVendaParaAlunoEnsinoSuperior() ? passo2.getBotaoContinuarVendaAlunoEnsinoSuperior()
					: venda.isVendaParaAlunoEnsinoNaoSuperior() ? passo2.getBotaoContinuarVendaAlunoEnsinoNaoSuperior()
					: passo2.getBotaoContinuarVendaGeral());
		}
	}

	private void continuar(JButton continuarPasso2) throws Exception {
		clicar(continuarPasso2);
		// Only a form that passes validation moves on, and the wait checks that step 3 is the tab
		// shown.
		esperar(() -> abas.getSelectedComponent() == passo3);
	}

	/** Cancels the sale in course: a new one starts in a new main window. */
	private void cancelarVenda() throws Exception {
		clicar(central.getJframeController().getFrame().getJButtonCancelar());
		responder(aviso("confirm.dialog.sim"));
	}

	/** Types the CPF in step 3 and leaves the field: the sale takes it when it loses the focus. */
	private void digitarCpf(String cpf) throws Exception {
		JFormattedTextField campo = passo3.getJFormattedTextFieldCPF();
		// The order is focus, then text, then moving the focus to Finalizar; waiting until the
		// field has lost focus ensures the CPF is in the sale before the next click.
		focar(campo);
		naEdt(() -> campo.setText(cpf));
		naEdt(passo3.getJButtonFinalizar()::requestFocusInWindow);
		esperar(() -> !campo.isFocusOwner());
	}

	private List<JRadioButton> opcoes() {
		List<JRadioButton> opcoes = new ArrayList<JRadioButton>();
		// The options are the panels inside the scroll pane's view; with no view the list is
		// empty, as for a sale without installment options.
		Component vista = passo3.getJScrollPaneOpcaoPagamento().getViewport().getView();
		for (Component painel : vista == null ? new Component[0] : ((Container) vista).getComponents()) {
			opcoes.add(((JPanelOpcaoPagamento) painel).getRadioButton());
		}
		return opcoes;
	}

	private String aviso(String chave) {
		return central.getResourceBundle().getString(chave);
	}

	private String reais(String valor) {
		// Formats with the controller's locale, so expected amounts carry the same currency format
		// as the labels.
		return NumberFormat.getCurrencyInstance(central.getLocale()).format(new BigDecimal(valor));
	}

	/** Presses Finalizar and returns the message the sale ends with. */
	private String finalizar() throws Exception {
		clicar(passo3.getJButtonFinalizar());
		return responder();
	}

	/** Closes the receipt dialog and returns its text, once the new sale started. */
	private String fecharCupom(VendaControlada vendaAnterior) throws Exception {
		CupomJDialog cupom = esperarJanela(CupomJDialog.class);
		// The text is read before closing, while the dialog still holds it.
		String texto = cupom.getEditor().getText();
		// A WINDOW_CLOSING event acts like the window's close button, so the dialog's own close
		// handling runs.
		naEdt(() -> cupom.dispatchEvent(new WindowEvent(cupom, WindowEvent.WINDOW_CLOSING)));
		// A different VendaControlada and a showing frame together mean the next sale is ready for
		// venda.
		esperar(() -> central.getVenda() != vendaAnterior && central.getJframeController().getFrame().isShowing());
		return texto;
	}

	@Test
	public void j11FormaEOpcoesDePagamento() throws Exception {
		// Product 108001 costs 210.00, so a single installment shows the full amount.
		venda(JPanelPasso1::getJButtonContinuarMilitar, "426646", "108001");
		assertEquals(aviso("formapagamentodescontofolha.label"), passo3.getJLabelTipoPagamento().getText());
		assertTrue(passo3.getJPanelInformacaoCPF().isShowing());
		assertEquals(List.of("Em 1x", "Em 2x", "Em 3x", "À vista (1x)"),
				opcoes().stream().map(JRadioButton::getText).collect(Collectors.toList()));
		assertEquals(reais("210.00"), passo3.getJLabelTotalVenda().getText());
		assertEquals(reais("210.00"), passo3.getJLabelValorParcela().getText());
		// The third option is 3 installments: 210.00 / 3 = 70.00 each.
		clicar(opcoes().get(2));
		assertEquals(Integer.valueOf(3), central.getVenda().getOpcaoPagamento().getQtdeParcelas());
		assertEquals(reais("70.00"), passo3.getJLabelValorParcela().getText());

		// Cheque hides the CPF panel and offers a single option at the full 210.00.
		clicar(passo3.getJRadioButtonCheque());
		assertEquals(aviso("formapagamentocheque.label"), passo3.getJLabelTipoPagamento().getText());
		assertFalse(passo3.getJPanelInformacaoCPF().isShowing());
		assertEquals(1, opcoes().size());
		assertEquals(reais("210.00"), passo3.getJLabelValorParcela().getText());
		clicar(passo3.getJRadioButtonDinheiro());
		assertEquals(aviso("formapagamentodinheiro.label"), passo3.getJLabelTipoPagamento().getText());
		// Going back to payroll deduction brings back the CPF panel and all four options.
		clicar(passo3.getJRadioButtonDescontoFolha());
		assertTrue(passo3.getJPanelInformacaoCPF().isShowing());
		assertEquals(4, opcoes().size());
	}

	@Test
	public void formularioDePagamentoPorTipoDeVenda() throws Exception {
		// An OM sale is paid by commitment, so there is no payment choice and no CPF panel.
		venda(JPanelPasso1::getJButtonContinuarOM, "BABR", "101303");
		assertEquals(FormaPagamento.EMPENHO_OM, central.getVenda().getFormaPagamento());
		assertFalse(passo3.getJPanelFormaPagamento().isShowing());
		assertFalse(passo3.getJPanelInformacaoCPF().isShowing());
		assertEquals(aviso("formapagamento.naoSeAplica.label"), passo3.getJLabelTipoPagamento().getText());
		assertEquals(aviso("formapagamento.label.empenho"), passo3.getjLabelDescontoEmFolha2().getText());
		// An OM sale holds no CPF of its own: the preview opens.
		clicar(passo3.getJButtonVisualizar());
		JPainelVisualizarNotaFiscal nota = esperarJanela(JDialogVisualizarNotaFiscal.class)
				.getPaneVisualizarNotaFiscal();
		// The preview total is just 101303's 25.90.
		assertEquals(reais("25.90"), nota.getJLabelValorTotal().getText());
		clicar(nota.getJButtonVoltar());

		cancelarVenda();
		// A tailor sale starts with cash selected, and the payroll panel stays hidden.
		venda(JPanelPasso1::getJButtonContinuarAlfaiate, "426646", "101303");
		assertTrue(passo3.getJRadioButtonDinheiro().isSelected());
		assertFalse(passo3.getJPanelDescontoFolha().isShowing());
		assertFalse(passo3.getJPanelInformacaoCPF().isShowing());
		assertEquals(aviso("formapagamentodinheiro.label"), passo3.getJLabelTipoPagamento().getText());

		// A student's payroll deduction is an AerConsig booking, without installment options.
		cancelarVenda();
		// For 611001 no installment options are listed, but the CPF is still asked for.
		venda(JPanelPasso1::getJButtonContinuarAluno, "611001", "101303");
		String aerConsig = aviso("formapagamentoagendamentoaerconsig.label");
		assertEquals(aerConsig, passo3.getJLabelTipoPagamento().getText());
		assertEquals(aerConsig, passo3.getjLabelDescontoEmFolha1().getText());
		assertTrue(opcoes().isEmpty());
		assertTrue(passo3.getJPanelInformacaoCPF().isShowing());

		// Outside higher education the student is known by the CPF alone; the booking goes through.
		cancelarVenda();
		venda(JPanelPasso1::getJButtonContinuarAluno, "622001", "101303");
		assertEquals(aerConsig, passo3.getJLabelTipoPagamento().getText());
		VendaControlada venda = central.getVenda();
		// Finalizing the booking shows the success text, and fecharCupom then waits for the next
		// sale.
		assertEquals(aviso("realizarvenda.mensagem.sucesso"), finalizar());
		fecharCupom(venda);
	}

	@Test
	public void j12VisualizarNotaFiscal() throws Exception {
		// 106010 at 120.00 with 10% off and 101303 at 25.90 make 108.00 + 25.90 = 133.90.
		venda(JPanelPasso1::getJButtonContinuarMilitar, "426646", "106010", "101303");
		// The second option is 2 installments: 133.90 / 2 = 66.95.
		clicar(opcoes().get(1));
		digitarCpf("528.193.746-46");
		clicar(passo3.getJButtonVisualizar());
		JPainelVisualizarNotaFiscal nota = esperarJanela(JDialogVisualizarNotaFiscal.class)
				.getPaneVisualizarNotaFiscal();
		JTable tabela = nota.getJTableListaProdutos();
		// Row 0 is 106010; the preview table holds its discount as a fraction and its line total
		// as BigDecimal values, not as formatted text.
		assertEquals(2, tabela.getRowCount());
		assertEquals("CAPA DE CHUVA", tabela.getValueAt(0, 1));
		assertEquals(new BigDecimal("0.10"), tabela.getValueAt(0, 2));
		assertEquals(new BigDecimal("108.00"), tabela.getValueAt(0, 5));
		assertEquals("JOAO CARLOS DA SILVA", nota.getJLabelNome().getText());
		assertEquals("528.193.746-46", nota.getJLabelCpf().getText());
		assertEquals(reais("133.90"), nota.getJLabelValorTotal().getText());
		assertEquals("Em 2x", nota.getJLabelOpcaoFormaPagto().getText());
		assertEquals(reais("66.95"), nota.getJLabelValorParcelas().getText());
		clicar(nota.getJButtonVoltar());
		// Voltar closes the preview, leaving the sale on step 3.
		esperar(() -> !nota.isShowing());
	}

	@Test
	public void visualizarRecusaCpfESemIdentificacao() throws Exception {
		venda(JPanelPasso1::getJButtonContinuarMilitar, "426646", "101303");
		// Without a CPF the preview asks for the missing fields; next, a CPF failing its check
		// digit is refused.
		clicar(passo3.getJButtonVisualizar());
		assertEquals(aviso("formapagto.dialog.informarcampos"), responder());
		digitarCpf("528.193.746-47");
		clicar(passo3.getJButtonVisualizar());
		assertEquals(aviso("formapagamento.dialog.cpfinvalido"), responder());
		// Step 2 lets no such sale through; one that lost its SARAM and identification is refused.
		digitarCpf("528.193.746-46");
		// The SARAM is emptied and the identification set to null directly on the sale, which step
		// 2 itself never allows.
		central.getVenda().setSaram("");
		central.getVenda().setIdentificacao(null);
		clicar(passo3.getJButtonVisualizar());
		assertEquals(aviso("formapagamento.visualizarnotafiscal.dialog.informar"), responder());
	}

	@Test
	public void j13FinalizarComIntencaoDeVendaECupom() throws Exception {
		// 107001 has no stock, so Finalizar first opens the intention dialog listing only that
		// item.
		venda(JPanelPasso1::getJButtonContinuarMilitar, "426646", "101303", "107001");
		digitarCpf("528.193.746-46");
		VendaControlada venda = central.getVenda();
		clicar(passo3.getJButtonFinalizar());
		JPainelRegistrarIntencaoVenda intencao = esperarJanela(JDialogRegistrarIntencaoVenda.class)
				.getPanelRegistrarIntencaoVenda();
		assertEquals(1, intencao.getJTableListaProdutos().getRowCount());
		assertEquals("107001", intencao.getJTableListaProdutos().getValueAt(0, 0));
		// Não records no intention, and the sale goes through with the stocked item only.
		clicar(intencao.getJButtonNao());
		assertEquals(aviso("realizarvenda.mensagem.sucesso"), responder());

		String cupom = fecharCupom(venda);
		// The receipt holds a nine-digit sale number, the buyer, each item and a total of 25.90,
		// so the unstocked 107001 is listed but not charged.
		assertTrue(cupom, cupom.matches("(?s).*Venda \\d{9}\n.*JOAO CARLOS DA SILVA.*"));
		assertTrue(cupom, cupom.contains("101303  CAMISETA MEIA MANGA BRANCA\n  0001 x " + reais("25.90")));
		assertTrue(cupom, cupom.contains("107001  DISTINTIVO DE PEITO"));
		assertTrue(cupom, cupom.contains("TOTAL:              " + reais("25.90")));
		// Afterwards the new sale is empty and only step 1's tab remains.
		assertTrue(central.getVenda().getItensVenda().isEmpty());
		assertEquals(1, central.getJframeController().getFrame().getJTabbedPaneCentro().getTabCount());
	}

	@Test
	public void intencaoDeVendaSimENiveisCriticos() throws Exception {
		// Logs in directly because step 1 is prepared here before venda adds to the same sale.
		central = entrar();
		passo1 = (JPanelPasso1) central.getJframeController().getFrame().getJTabbedPaneCentro().getComponentAt(0);
		naEdt(() -> passo1.getJTextFieldCodigoProduto().setText("108001"));
		clicar(passo1.getJButtonIncluir());
		// Once the code field has had its first focus, which clears the row selection.
		focar(passo1.getJTextFieldCodigoProduto());
		naEdt(() -> passo1.getJTableListaProdutos().setRowSelectionInterval(0, 0));
		// Key 2 sets 108001's quantity to 2, so the sale takes 2 of its 5 units.
		clicar(passo1.getJPainelTeclado().getJButtonTecla2());
		venda(JPanelPasso1::getJButtonContinuarMilitar, "426646", "107001");
		// Cash needs no CPF, so Finalizar goes straight to the intention dialog.
		clicar(passo3.getJRadioButtonDinheiro());
		VendaControlada venda = central.getVenda();
		clicar(passo3.getJButtonFinalizar());
		JDialogRegistrarIntencaoVenda dialogo = esperarJanela(JDialogRegistrarIntencaoVenda.class);
		JPainelRegistrarIntencaoVenda intencao = dialogo.getPanelRegistrarIntencaoVenda();
		naEdt(() -> {
			// With SARAM and name emptied, Sim is refused; once the identification is emptied too,
			// the warning asks for the SARAM.
			intencao.getJTextFieldSaram().setText("");
			intencao.getJTextFieldNome().setText("");
		});
		clicar(intencao.getJButtonSim());
		assertEquals(aviso("registrarintencaovenda.dialog.informar"), responder());
		naEdt(() -> intencao.getJTextFieldIdentificacao().setText(""));
		clicar(intencao.getJButtonSim());
		assertEquals(aviso("registrarintencaovenda.dialog.informarsaram"), responder());
		// Sim with a SARAM filled in records the intention and finishes the sale.
		naEdt(() -> intencao.getJTextFieldSaram().setText("426646"));
		clicar(intencao.getJButtonSim());
		// 108001 falls from 5 to 3, below its critical level of 4.
		assertEquals(aviso("realizarvenda.mensagem.sucesso.warnniveiscriticos"), responder());
		assertFalse(dialogo.isShowing());
		// The receipt charges 2 x 210.00 for 108001.
		assertTrue(fecharCupom(venda).contains("0002 x " + reais("210.00")));
	}

	@Test
	public void recusasDoServidor() throws Exception {
		// Margin: 89,90 above the 50,00 of SARAM 512345; then the CPF of someone else.
		venda(JPanelPasso1::getJButtonContinuarMilitar, "512345", "101304");
		// The CPF is typed so that finalizing reaches the server; the margin refusal is formatted
		// with both amounts.
		digitarCpf("371.946.285-46");
		assertEquals(MessageFormat.format(aviso("realizarvenda.mensagem.erro.aerconsig.margem"),
				reais("89.90"), reais("50.00")), finalizar());
		// After a refusal the glass pane is hidden again, so the window accepts input.
		assertFalse(central.getJframeController().getFrame().getGlassPane().isVisible());
		digitarCpf("528.193.746-46");
		assertEquals(aviso("realizarvenda.mensagem.erro.cpf.naoCorresponde"), finalizar());

		cancelarVenda();
		// The OM sigla XYZ is unknown to the server.
		venda(JPanelPasso1::getJButtonContinuarOM, "XYZ", "101303");
		assertEquals(aviso("realizarvenda.mensagem.erro.om.invalida"), finalizar());

		cancelarVenda();
		// Student 611002 is refused on a date check, and the message is formatted with the values
		// shown.
		venda(JPanelPasso1::getJButtonContinuarAluno, "611002", "101303");
		clicar(passo3.getJRadioButtonDinheiro());
		assertEquals(MessageFormat.format(aviso("realizarvenda.mensagem.erro.vendaAluno.dataInvalida"),
				"AOF", "01/01/2099"), finalizar());

		// The server restarts with 101303 out of stock and 106010 at 20% off.
		cancelarVenda();
		venda(JPanelPasso1::getJButtonContinuarMilitar, "426646", "101303");
		// Restarted after step 3 has been reached, so the client still holds the old stock and
		// discount.
		reiniciarServidor(true);
		try {
			digitarCpf("528.193.746-46");
			assertEquals(aviso("realizarvenda.mensagem.erro.estoqueinsuficiente"), finalizar());
			esperar(() -> abas.getSelectedComponent() == passo1);
			JTable itens = passo1.getJTableListaProdutos();
			// After the stock refusal, step 1 comes back with 101303 at quantity 0.0 and intention
			// 1, leaving nothing to pay.
			assertEquals(new BigDecimal("0.0"), itens.getValueAt(0, 3));
			assertEquals(BigDecimal.ONE, itens.getValueAt(0, 4));
			assertEquals(reais("0.00"), passo1.getJLabelTotalPagar().getText());

			// This adds 106010 to the same sale, as row 1.
			venda(JPanelPasso1::getJButtonContinuarMilitar, "426646", "106010");
			clicar(passo3.getJRadioButtonDinheiro());
			clicar(passo3.getJButtonFinalizar());
			clicar(esperarJanela(JDialogRegistrarIntencaoVenda.class).getPanelRegistrarIntencaoVenda()
					.getJButtonNao());
			// The server's 20% differs from the 10% the client holds, so the sale returns to step
			// 1 with the new rate: 120.00 x 0.80 = 96.00.
			assertEquals(aviso("realizarvenda.mensagem.descontodesatualizado"), responder());
			esperar(() -> abas.getSelectedComponent() == passo1);
			assertEquals(new BigDecimal("0.20"), itens.getValueAt(1, 2));
			assertEquals(reais("96.00"), passo1.getJLabelTotalPagar().getText());
		} finally {
			// Runs even when an assertion fails, so later tests find the original data.
			reiniciarServidor(false);
		}
	}

	/** Restarts the server on a copy of the data with the changes above, or on the data. */
	private static void reiniciarServidor(boolean alterado) throws Exception {
		// The running instance is stopped before a new one starts on the chosen data.
		servidor.parar();
		if (alterado) {
			Path dados = Files.createTempDirectory("dados");
			// Every file of the data folder is copied with two text replacements, 101303's stock
			// field from 100 to 0 and 106010's discount from 0.10 to 0.20; files in which neither
			// text appears are copied unchanged.
			for (Path arquivo : Files.newDirectoryStream(Paths.get("stubs/dados"))) {
				Files.write(dados.resolve(arquivo.getFileName()), Files.readString(arquivo)
						.replace("1;101303;100;10", "1;101303;0;10").replace("106010;0.10", "106010;0.20")
						.getBytes());
			}
			// Set before iniciar so that the new server reads the copied folder; clearing the
			// property sends it back to the default data.
			System.setProperty(MitenoServer.DADOS_PROPERTY, dados.toString());
		} else {
			System.clearProperty(MitenoServer.DADOS_PROPERTY);
		}
		servidor = MitenoServer.iniciar();
	}
}
