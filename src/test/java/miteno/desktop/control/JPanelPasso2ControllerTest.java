/*
 * Tests step 2, where the buyer of a sale is found or typed in. irParaPasso2 starts each sale: the
 * first call logs in, and later calls cancel the sale in course and confirm the cancellation; it
 * then includes product 101303 and presses the given Continue button of step 1, which sets the
 * sale type and so the form that step 2 shows. The central, abas and passo2 fields are set there
 * and used by every other helper, so each test calls it first. Warnings are compared by resource
 * bundle key rather than with literal strings.
 */
package miteno.desktop.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.function.Function;

import javax.swing.JButton;
import javax.swing.JTabbedPane;
import javax.swing.text.JTextComponent;

import org.junit.Test;

import miteno.GuiTestSupport;
import miteno.desktop.frames.JPanelPasso1;
import miteno.desktop.frames.JPanelPasso2;
import miteno.desktop.utils.VendaControlada;

/** Step 2 (job J10) driven through the main window against the server replacement. */
public class JPanelPasso2ControllerTest extends GuiTestSupport {

	private MitenoCentralController central;
	private JTabbedPane abas;
	private JPanelPasso2 passo2;

	/** Adds product 101303 in step 1 of a new sale and presses the chosen Continue button. */
	private void irParaPasso2(Function<JPanelPasso1, JButton> continuar) throws Exception {
		// A test may call this several times; only the first call logs in, so the same controller
		// carries on across all the sales of a test.
		if (central == null) {
			central = entrar();
		} else {
			clicar(central.getJframeController().getFrame().getJButtonCancelar());
			// The cancel asks for confirmation, which is answered with the bundle's yes text.
			responder(aviso("confirm.dialog.sim"));
		}
		// Read again after a cancel, so the fields point at the window of the new sale.
		abas = central.getJframeController().getFrame().getJTabbedPaneCentro();
		JPanelPasso1 passo1 = (JPanelPasso1) abas.getComponentAt(0);
		naEdt(() -> passo1.getJTextFieldCodigoProduto().setText("101303"));
		clicar(passo1.getJButtonIncluir());
		clicar(continuar.apply(passo1));
		// Taken by index rather than from the selection, so the wait below has a fixed panel to
		// compare against.
		passo2 = (JPanelPasso2) abas.getComponentAt(1);
		esperar(() -> abas.getSelectedComponent() == passo2);
	}

	/**
	 * Looks up the localized text, so the assertions follow the bundle instead of copying its
	 * wording.
	 */
	private String aviso(String chave) {
		return central.getResourceBundle().getString(chave);
	}

	private void pesquisar(String saram, String identificacao) throws Exception {
		// Both fields are set on every search, so an empty argument clears a value left by an
		// earlier search.
		preencher(passo2.getJTextFieldSaramConsulta(), saram);
		preencher(passo2.getJTextFieldIdentificacaoConsulta(), identificacao);
		clicar(passo2.getJButtonPesquisar());
	}

	private void preencher(JTextComponent campo, String texto) throws Exception {
		naEdt(() -> campo.setText(texto));
	}

	/** Presses the button and checks the warning it shows. */
	private void avisa(JButton botao, String chave) throws Exception {
		clicar(botao);
		assertEquals(aviso(chave), responder());
	}

	private void continuarParaPasso3(JButton continuar) throws Exception {
		clicar(continuar);
		// Step 3's panel is obtained from the frame controller, not from the tab pane by index.
		esperar(() -> abas.getSelectedComponent() == central.getJframeController().getJPanelPasso3());
	}

	@Test
	public void j10PesquisarPorSaramEContinuar() throws Exception {
		irParaPasso2(JPanelPasso1::getJButtonContinuarMilitar);
		// A SARAM search fills the name and the rank and empties the SARAM query field.
		pesquisar("426646", "");
		assertEquals("JOAO CARLOS DA SILVA", passo2.getJTextFieldNome().getText());
		assertEquals("Primeiro-Sargento", passo2.getComboBoxPostoMilitar().getSelectedItem().toString());
		assertEquals("", passo2.getJTextFieldSaramConsulta().getText());

		// Continuing copies the SARAM, name and rank from the form into the sale.
		continuarParaPasso3(passo2.getBotaoContinuarVendaGeral());
		VendaControlada venda = central.getVenda();
		assertTrue(venda.isVendaMilitar());
		assertEquals("426646", venda.getSaram());
		assertEquals("JOAO CARLOS DA SILVA", venda.getNome());
		assertEquals("Primeiro-Sargento", venda.getPosto());
	}

	@Test
	public void pesquisaPorIdentificacaoPorAmbosEPorAluno() throws Exception {
		irParaPasso2(JPanelPasso1::getJButtonContinuarMilitar);
		// Searching with both query fields empty is refused.
		avisa(passo2.getJButtonPesquisar(), "consultasigpes.dialog.preenchaitempesquisa");
		// An identification alone finds a person, and so does a SARAM paired with an
		// identification of the same person.
		pesquisar("", "1001002");
		assertEquals("MARIA HELENA COSTA", passo2.getJTextFieldNome().getText());
		pesquisar("426646", "1001001");
		assertEquals("JOAO CARLOS DA SILVA", passo2.getJTextFieldNome().getText());
		// Two different people, or an unknown SARAM: not found, the typed values stay.
		pesquisar("426646", "1001002");
		assertEquals(aviso("consultasigpes.dialog.registronaoencontrado"), responder());
		assertEquals("426646", passo2.getJTextFieldSaramConsulta().getText());
		pesquisar("999999", "");
		assertEquals(aviso("consultasigpes.dialog.registronaoencontrado"), responder());

		// A student sale refuses a military rank and picks the form by the student's rank.
		irParaPasso2(JPanelPasso1::getJButtonContinuarAluno);
		// A military SARAM is refused for a student sale.
		pesquisar("426646", "");
		assertEquals(aviso("consultasigpes.dialog.postonaoehaluno"), responder());
		// This student's rank selects the higher education sale type and shows that form.
		pesquisar("611001", "");
		assertTrue(central.getVenda().isVendaParaAlunoEnsinoSuperior());
		assertEquals("LUCAS MOREIRA DIAS", passo2.getJTextFieldNomeAlunoEnsinoSuperior().getText());
		assertTrue(passo2.getJTextFieldNomeAlunoEnsinoSuperior().isShowing());
		// An identification of a student outside higher education switches the sale type and the
		// form, and the search fills in the CPF.
		pesquisar("", "3001001");
		assertTrue(central.getVenda().isVendaParaAlunoEnsinoNaoSuperior());
		assertTrue(passo2.getJTextFieldNomeAlunoEnsinoNaoSuperior().isShowing());
		assertEquals("713.649.285-82", passo2.getJTextFieldCpfAlunoEnsinoNaoSuperior().getText());
	}

	@Test
	public void validacoesVendaAlfaiateEMilitar() throws Exception {
		irParaPasso2(JPanelPasso1::getJButtonContinuarAlfaiate);
		// A tailor sale asks no rank.
		assertFalse(passo2.getComboBoxPostoMilitar().isShowing());
		// Each press warns about the first empty field, so filling the fields one by one walks
		// through the order: SARAM or identification, name, OM, phone.
		JButton continuar = passo2.getBotaoContinuarVendaGeral();
		avisa(continuar, "registrarintencaovenda.dialog.informar.saram.identificacao");
		preencher(passo2.getJTextFieldIdentificacao(), "1001002");
		avisa(continuar, "dadoscomprador.dialog.informar.nome");
		preencher(passo2.getJTextFieldNome(), "MARIA");
		avisa(continuar, "dadoscomprador.dialog.informar.organizacaoMilitar");
		preencher(passo2.getJTextFieldOm(), "COMAR6");
		avisa(continuar, "registrarintencaovenda.dialog.informar.telefone");
		preencher(passo2.getJTextFieldTelefone(), "(61) 3333-5555");
		// With all four fields filled the sale reaches step 3, and it records no rank.
		continuarParaPasso3(continuar);
		assertTrue(central.getVenda().isVendaAlfaiate());
		assertNull(central.getVenda().getPosto());

		// A military sale asks the rank; Limpar empties the form.
		irParaPasso2(JPanelPasso1::getJButtonContinuarMilitar);
		continuar = passo2.getBotaoContinuarVendaGeral();
		pesquisar("426646", "");
		// Index 0 of the rank list counts as no rank chosen, which the warning that follows
		// confirms.
		naEdt(() -> passo2.getComboBoxPostoMilitar().setSelectedIndex(0));
		avisa(continuar, "registrarintencaovenda.dialog.informar.posto");
		// Limpar empties the text fields and resets the phone field to its mask placeholder, so
		// the first warning comes back.
		clicar(passo2.getBotaoLimparVendaGeral());
		assertEquals("", passo2.getJTextFieldNome().getText());
		assertEquals("(  )     -    ", passo2.getJTextFieldTelefone().getText());
		avisa(continuar, "registrarintencaovenda.dialog.informar.saram.identificacao");
	}

	@Test
	public void validacoesVendaAluno() throws Exception {
		irParaPasso2(JPanelPasso1::getJButtonContinuarAluno);
		// Higher education: rank, SARAM or identification, name, phone, OM.
		pesquisar("611001", "");
		// Limpar right after the search empties what the search filled, so every field below is
		// checked starting from empty.
		clicar(passo2.getBotaoLimparVendaAlunoEnsinoSuperior());
		assertEquals("", passo2.getJTextFieldNomeAlunoEnsinoSuperior().getText());
		JButton continuar = passo2.getBotaoContinuarVendaAlunoEnsinoSuperior();
		avisa(continuar, "dadoscomprador.dialog.informar.posto");
		// Index 1 is a rank for which the higher education form stays in use.
		naEdt(() -> passo2.getComboBoxPostoAluno().setSelectedIndex(1));
		avisa(continuar, "registrarintencaovenda.dialog.informar.saram.identificacao");
		preencher(passo2.getJTextFieldSaramAlunoEnsinoSuperior(), "611001");
		avisa(continuar, "dadoscomprador.dialog.informar.nome");
		preencher(passo2.getJTextFieldNomeAlunoEnsinoSuperior(), "LUCAS");
		avisa(continuar, "registrarintencaovenda.dialog.informar.telefone");
		preencher(passo2.getJTextFieldTelefoneAlunoEnsinoSuperior(), "(12) 3901-1000");
		// The OM is the last field checked on this form.
		avisa(continuar, "dadoscomprador.dialog.informar.organizacaoMilitar");

		// Other education: rank, RG, CPF, name, phone, OM.
		naEdt(() -> passo2.getComboBoxPostoAluno().setSelectedItem(
				central.getDelegate().buscarPostosAlunosEnsinoNaoSuperior().get(0)));
		continuar = passo2.getBotaoContinuarVendaAlunoEnsinoNaoSuperior();
		avisa(continuar, "dadoscomprador.dialog.informar.rg");
		preencher(passo2.getJTextFieldRgAlunoEnsinoNaoSuperior(), "1234567");
		// A CPF that fails its check digit is refused; changing its last digit makes it valid.
		preencher(passo2.getJTextFieldCpfAlunoEnsinoNaoSuperior(), "713.649.285-83");
		avisa(continuar, "dadoscomprador.dialog.informar.cpf");
		preencher(passo2.getJTextFieldCpfAlunoEnsinoNaoSuperior(), "713.649.285-82");
		avisa(continuar, "dadoscomprador.dialog.informar.nome");
		preencher(passo2.getJTextFieldNomeAlunoEnsinoNaoSuperior(), "RAFAEL");
		avisa(continuar, "registrarintencaovenda.dialog.informar.telefone");
		preencher(passo2.getJTextFieldTelefoneAlunoEnsinoNaoSuperior(), "(32) 3311-4000");
		avisa(continuar, "dadoscomprador.dialog.informar.organizacaoMilitar");
		preencher(passo2.getJTextFieldOmAlunoEnsinoNaoSuperior(), "EEAR");
		// The sale records the CPF, and for this kind of student the rank text is Aluno.
		continuarParaPasso3(continuar);
		assertTrue(central.getVenda().isVendaParaAlunoEnsinoNaoSuperior());
		assertEquals("713.649.285-82", central.getVenda().getCpf());
		assertEquals("Aluno", central.getVenda().getPosto());
	}

	@Test
	public void validacoesVendaOM() throws Exception {
		irParaPasso2(JPanelPasso1::getJButtonContinuarOM);
		// An OM sale has no search button; its buyer is a representative whose data is typed in by
		// hand.
		assertFalse(passo2.getJButtonPesquisar().isShowing());
		assertEquals(aviso("consultarsigpes.dadosrepresentante.label"), passo2.getJLabelComprador().getText());
		JButton continuar = passo2.getBotaoContinuarDadosRepresentante();
		// Warnings come in this order: OM, name, CPF, phone.
		avisa(continuar, "dadoscomprador.dialog.informar.organizacaoMilitar");
		preencher(passo2.getjTextFieldSiglaOmRepresentante(), "GAP-BR");
		avisa(continuar, "dadoscomprador.dialog.informar.nome");
		preencher(passo2.getJTextFieldNomeRepresentante(), "CARLOS");
		avisa(continuar, "dadoscomprador.dialog.informar.cpf");
		// A CPF made of one repeated digit is refused, just as one that fails its check is.
		preencher(passo2.getJTextFieldCpfRepresentante(), "111.111.111-11");
		avisa(continuar, "dadoscomprador.dialog.informar.cpf");
		preencher(passo2.getJTextFieldCpfRepresentante(), "528.193.746-46");
		avisa(continuar, "registrarintencaovenda.dialog.informar.telefone");
		preencher(passo2.getJTextFieldTelefoneRepresentante(), "(61) 3333-7777");
		continuarParaPasso3(continuar);
		VendaControlada venda = central.getVenda();
		assertTrue(venda.isVendaOM());
		// The OM and the representative's CPF end up on the object that asVenda returns.
		assertEquals("GAP-BR", venda.asVenda().getOrganizacaoMilitar());
		assertEquals("528.193.746-46", venda.asVenda().getRepresentante().getCpf());
	}
}
