/*
 * Drives step 1 of a sale through the main window: product codes are typed and included, the
 * on-screen keypad edits either the code field or the selected row's quantity, rows are removed by
 * their in-cell button, and the Continue buttons or a tab click move on to step 2. abrirPasso1
 * logs in before each test and keeps the tab pane, the step 1 panel, its product table and its
 * keypad in fields that every helper shares. Rows are compared cell by cell as the table renders
 * them, and the three total labels through assertTotais.
 */
package miteno.desktop.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

import org.junit.Before;
import org.junit.Test;

import miteno.GuiTestSupport;
import miteno.desktop.frames.JPainelTeclado;
import miteno.desktop.frames.JPanelPasso1;
import miteno.desktop.frames.JPanelPasso2;
import miteno.service.bean.ItemProduto;

/** Step 1 (jobs J5, J7, J8, J9) driven through the main window against the server replacement. */
public class JPanelPasso1ControllerTest extends GuiTestSupport {

	private MitenoCentralController central;
	private JTabbedPane abas;
	private JPanelPasso1 passo1;
	private JTable tabela;
	private JPainelTeclado teclado;

	@Before
	public void abrirPasso1() throws Exception {
		central = entrar();
		abas = central.getJframeController().getFrame().getJTabbedPaneCentro();
		passo1 = (JPanelPasso1) abas.getComponentAt(0);
		tabela = passo1.getJTableListaProdutos();
		teclado = passo1.getJPainelTeclado();
	}

	@Test
	public void j5IncluirPorCodigo() throws Exception {
		// Text that is not a code is refused before any lookup; an unknown code keeps the typed
		// text in the field so it can be corrected.
		incluir("abc");
		assertEquals("Código inválido.", responder());
		incluir("999999");
		assertEquals("Produto não encontrado.", responder());
		assertEquals("999999", passo1.getJTextFieldCodigoProduto().getText());

		incluir("101303");
		assertEquals("", passo1.getJTextFieldCodigoProduto().getText());
		// Discount, quantity and intention sit in columns 2 to 4, unit price and line total in 5
		// and 6; the later sublist checks rely on these positions.
		assertEquals(List.of("101303", "CAMISETA MEIA MANGA BRANCA", "0%", "1.0", "0", "R$ 25,90",
				"R$ 25,90", "100"), linha(0));
		assertTotais("R$ 25,90", "", "R$ 25,90");

		incluir("106010"); // 10% product discount
		assertEquals(List.of("10%", "1.0", "0", "R$ 120,00", "R$ 108,00", "15"), linha(1).subList(2, 8));
		incluir("108001"); // gross 355.90 reaches the 3% sale discount: 343.90 x 0.97
		assertTotais("R$ 355,90", "3%", "R$ 333,58");

		// A duplicate code only shows a warning: neither the table nor the sale grows.
		incluir("101303");
		assertEquals("Produto já incluído na venda.", responder());
		assertEquals(3, tabela.getRowCount());
		assertEquals(3, central.getVenda().getItensVenda().size());

		// The suggestion table lists the sale discount tiers, including the one this sale has
		// already reached.
		JTable sugestao = passo1.getJTableSugestaoVenda();
		assertEquals(2, sugestao.getRowCount());
		assertEquals("Compras a partir de R$ 300,00", celula(sugestao, 0, 0));
		assertEquals("3% de desconto", celula(sugestao, 0, 1));
		assertEquals("Compras a partir de R$ 600,00", celula(sugestao, 1, 0));
		assertEquals("5% de desconto", celula(sugestao, 1, 1));
	}

	@Test
	public void j7TecladoNumerico() throws Exception {
		// With the code field focused the keypad types into it, and a decimal point is refused
		// there.
		focar(passo1.getJTextFieldCodigoProduto());
		teclar("104100");
		assertEquals("104100", passo1.getJTextFieldCodigoProduto().getText());
		clicar(teclado.getJButtonTeclaPonto());
		assertEquals("Tecla inválida para este campo.", responder());
		clicar(teclado.getJButtonTeclaLimpar());
		assertEquals("", passo1.getJTextFieldCodigoProduto().getText());
		teclar("104100");
		// 104100 is included from the keypad-typed text, then 105001 through the usual helper.
		clicar(passo1.getJButtonIncluir());
		incluir("105001");

		selecionarLinha(0); // 12.00 a unit, 2 in stock
		// With only 2 in stock, typing 5 is split into quantity 2.0 and intention 3.0, and the
		// line total charges the quantity only: 2 x 12.00 = 24.00.
		teclar("5");
		assertEquals(List.of("2.0", "3.0", "R$ 12,00", "R$ 24,00"), linha(0).subList(3, 7));
		clicar(teclado.getJButtonTeclaPonto());
		assertEquals("Tecla inválida para este campo.", responder());

		selecionarLinha(1); // 42.00 a metre, fractional
		// A fractional quantity takes one decimal, 1.5 x 42.00 = 63.00, and a second decimal point
		// is refused.
		teclar("1.5");
		assertEquals(List.of("1.5", "0", "R$ 42,00", "R$ 63,00"), linha(1).subList(3, 7));
		clicar(teclado.getJButtonTeclaPonto());
		assertEquals("Tecla inválida para este campo.", responder());
		teclar("7"); // 1.57 is cut to one decimal
		assertEquals("1.5", linha(1).get(3));
		// The totals add 24.00 and 63.00 to 87.00; that does not reach a sale discount, so the
		// discount label stays empty.
		assertTotais("R$ 87,00", "", "R$ 87,00");

		selecionarLinha(0);
		// Limpar on a selected row zeroes its quantity, which drops its 24.00 from the totals.
		clicar(teclado.getJButtonTeclaLimpar());
		assertEquals("0.0", linha(0).get(3));
		assertTotais("R$ 63,00", "", "R$ 63,00");
	}

	@Test
	public void j8RemoverItemPeloBotaoDaLinha() throws Exception {
		incluir("101303");
		incluir("106010");
		removerLinha(0);
		assertFalse(tabela.isEditing()); // no stale button left over the next row
		assertEquals(1, tabela.getRowCount());
		assertEquals("106010", linha(0).get(0));
		assertEquals(1, central.getVenda().getItensVenda().size());
		// Only 106010 remains: 120.00 gross and 108.00 after its own 10% discount.
		assertTotais("R$ 120,00", "", "R$ 108,00");
	}

	@Test
	public void j9ContinuarEMudarDeAba() throws Exception {
		// Continuing with no product at all is refused first.
		clicar(passo1.getJButtonContinuarMilitar());
		assertEquals("Inclua ao menos um produto na venda.", responder());
		incluir("101303");
		selecionarLinha(0);
		// Clearing the only row leaves its quantity and intention both zero, which blocks
		// continuing and keeps step 1 on screen.
		clicar(teclado.getJButtonTeclaLimpar());
		clicar(passo1.getJButtonContinuarAluno());
		assertEquals("Há produto com quantidade e intenção de venda iguais a zero.", responder());
		assertSame(passo1, abas.getSelectedComponent());
		// The row is still selected, so pressing 2 sets its quantity again.
		teclar("2");
		incluir("107001"); // not stocked: quantity 0, intention 1, which may go on

		// Each Continue button marks the sale type and shows the step 2 form for that type;
		// continuar goes back to step 1 first whenever another tab is showing.
		JPanelPasso2 passo2 = (JPanelPasso2) continuar(passo1.getJButtonContinuarMilitar());
		assertTrue(central.getVenda().isVendaMilitar());
		assertTrue(passo2.getComboBoxPostoMilitar().isShowing());
		continuar(passo1.getJButtonContinuarAlfaiate());
		assertTrue(central.getVenda().isVendaAlfaiate());
		assertTrue(passo2.getPainelInferior().getComponent(0).isShowing());
		assertFalse(passo2.getComboBoxPostoMilitar().isShowing());
		continuar(passo1.getJButtonContinuarAluno());
		assertTrue(central.getVenda().isVendaParaAluno());
		assertTrue(passo2.getComboBoxPostoAluno().isShowing());
		continuar(passo1.getJButtonContinuarOM());
		assertTrue(central.getVenda().isVendaOM());
		assertTrue(passo2.getJTextFieldCpfRepresentante().isShowing());

		// A tab click runs the same checks as the Continue buttons and falls back to step 1 when
		// one of them warns.
		mudarDeAba(0);
		selecionarLinha(0);
		clicar(teclado.getJButtonTeclaLimpar());
		mudarDeAba(1);
		assertEquals("Há produto com quantidade e intenção de venda iguais a zero.", responder());
		assertSame(passo1, abas.getSelectedComponent());
		// Removing the higher row first keeps index 0 valid for the second removal.
		removerLinha(1);
		removerLinha(0);
		mudarDeAba(1);
		assertEquals("Inclua ao menos um produto na venda.", responder());
		assertSame(passo1, abas.getSelectedComponent());
	}

	@Test
	public void j5LimiteDe23Itens() throws Exception {
		// An empty description returns the product list used here, which must hold at least 24
		// products.
		List<ItemProduto> produtos = central.getDelegate().findItemProdutoByDescricao("");
		for (int i = 0; i < 23; i++) {
			incluir(produtos.get(i).getCodigoSDAB());
		}
		assertEquals(23, tabela.getRowCount());
		// The 24th product is refused with a warning, and the sale stays at 23 items.
		incluir(produtos.get(23).getCodigoSDAB());
		assertEquals("Uma venda aceita no máximo 23 itens e esta já possui 23.", responder());
		assertEquals(23, central.getVenda().getItensVenda().size());
	}

	/** Clicks the row's remove button: a first click starts the cell's edit, a second one reaches it. */
	private void removerLinha(int linha) throws Exception {
		naEdt(() -> {
			// Column 8 holds the remove button, one past the eight text columns that linha reads.
			tabela.editCellAt(linha, 8);
			Component botao = tabela.getEditorComponent();
			botao.dispatchEvent(new MouseEvent(botao, MouseEvent.MOUSE_CLICKED,
					System.currentTimeMillis(), 0, 5, 5, 1, false));
		});
	}

	private void incluir(String codigo) throws Exception {
		naEdt(() -> passo1.getJTextFieldCodigoProduto().setText(codigo));
		clicar(passo1.getJButtonIncluir());
	}

	private void teclar(String teclas) throws Exception {
		// A point maps to its own key; any other character is looked up by reflection as
		// getJButtonTecla followed by that character, so only characters with such a getter can be
		// typed.
		for (char tecla : teclas.toCharArray()) {
			clicar(tecla == '.' ? teclado.getJButtonTeclaPonto()
					: (AbstractButton) teclado.getClass().getMethod("getJButtonTecla" + tecla).invoke(teclado));
		}
	}

	/** Selects the row as a click does, which points the keypad at its quantity. */
	private void selecionarLinha(int linha) throws Exception {
		// The table gets the focus before the selection, so the keypad targets the row instead of
		// the code field.
		focar(tabela);
		naEdt(() -> tabela.setRowSelectionInterval(linha, linha));
	}

	private Component continuar(AbstractButton botao) throws Exception {
		// The Continue buttons live on step 1, so any other tab is left first.
		if (abas.getSelectedIndex() != 0) {
			mudarDeAba(0);
		}
		clicar(botao);
		esperar(() -> abas.getSelectedIndex() == 1);
		return abas.getSelectedComponent();
	}

	/** A click on a tab: the change listener may show a warning, so the call does not wait. */
	private void mudarDeAba(int indice) throws Exception {
		EventQueue.invokeLater(() -> abas.setSelectedIndex(indice));
		// The empty task is queued behind the tab change, so the call returns only after the event
		// thread has reached that change.
		naEdt(() -> {
		});
	}

	private void assertTotais(String total, String desconto, String aPagar) {
		// texto is applied to each label's text before comparing, so the expected values are the
		// amounts as shown.
		assertEquals(total, texto(passo1.getJLabelTotalVenda().getText()));
		assertEquals(desconto, texto(passo1.getJLabelDescontoVenda().getText()));
		assertEquals(aPagar, texto(passo1.getJLabelTotalPagar().getText()));
	}

	/** The texts the cells of a product row show. */
	private List<String> linha(int linha) throws Exception {
		List<String> textos = new ArrayList<String>();
		naEdt(() -> {
			// Only the eight text columns are read; the button column is left out.
			for (int coluna = 0; coluna < 8; coluna++) {
				textos.add(celula(tabela, linha, coluna));
			}
		});
		return textos;
	}
}
