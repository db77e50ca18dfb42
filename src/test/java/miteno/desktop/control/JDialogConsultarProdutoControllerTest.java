/*
 * Opens the product search dialog from step 1 and checks its warnings, its searches by code and by
 * name, and how ticked rows are carried into the sale. abrir() stores the dialog's panel in the
 * consulta field, which pesquisarNome, pesquisarCodigo and marcar then use, so abrir must run
 * before them, and a second abrir points them at the new dialog. Each warning is read back with
 * responder() and compared with the expected message text.
 */
package miteno.desktop.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;

import org.junit.Test;

import miteno.GuiTestSupport;
import miteno.desktop.frames.JDialogConsultarProduto;
import miteno.desktop.frames.JPainelConsultaProduto;
import miteno.desktop.frames.JPanelPasso1;
import miteno.desktop.gui.common.ItemProdutoTableModel;

/** The product search dialog (job J6), opened by step 1's Pesquisar button. */
public class JDialogConsultarProdutoControllerTest extends GuiTestSupport {

	private JPainelConsultaProduto consulta;

	@Test
	public void j6PesquisarMarcarEAdicionar() throws Exception {
		MitenoCentralController central = entrar();
		JPanelPasso1 passo1 = (JPanelPasso1) central.getJframeController().getFrame()
				.getJTabbedPaneCentro().getComponentAt(0);
		JDialogConsultarProduto dialogo = abrir(passo1);

		// The checks follow the order the dialog validates in: adding with nothing ticked, then
		// empty and unknown name searches, then empty and unknown code searches.
		clicar(consulta.getJButtonAdicionar());
		assertEquals("Nenhum produto selecionado.", responder());
		pesquisarNome("");
		assertEquals("Preencha o campo nome.", responder());
		pesquisarNome("xyz");
		assertEquals("Produto não encontrado.", responder());
		pesquisarCodigo("");
		assertEquals("Preencha o campo código.", responder());
		pesquisarCodigo("999999");
		assertEquals("Produto não encontrado.", responder());

		// A found code replaces the list and empties the code field for the next search.
		pesquisarCodigo("101303");
		assertEquals(List.of("101303"), codigos(consulta.getJTableListaProdutos()));
		assertEquals("", consulta.getJTextFieldCodigo().getText());
		JTable tabela = consulta.getJTableListaProdutos();
		List<String> preco = new ArrayList<String>();
		// Reading the price, selecting row 0 and appending 101304 straight into the table model
		// run as one task on the event thread, so the selection exists before the append that the
		// assertions below check.
		naEdt(() -> {
			preco.add(celula(tabela, 0, 3));
			// Rows added below a selected row leave the selection on it.
			tabela.setRowSelectionInterval(0, 0);
			((ItemProdutoTableModel) tabela.getModel()).addElementsPuro(
					central.getDelegate().findItemProdutoBySDAB("101304"));
		});
		assertEquals(List.of("R$ 25,90"), preco);
		assertEquals(List.of("101303", "101304"), codigos(tabela));
		assertEquals(0, tabela.getSelectedRow());
		// A name search replaces the two rows with every product matching the word, seven of them
		// here.
		pesquisarNome("azul");
		assertEquals(List.of("101304", "101310", "105001", "109005", "110001", "110003", "110006"), codigos(consulta.getJTableListaProdutos()));
		// Ticks rows 0 and 2, which hold 101304 and 105001, so only those two reach step 1's table
		// and the sale.
		marcar(0, 2);
		clicar(consulta.getJButtonAdicionar());
		esperar(() -> !dialogo.isShowing());
		assertEquals(List.of("101304", "105001"), codigos(passo1.getJTableListaProdutos()));
		assertEquals(2, central.getVenda().getItensVenda().size());

		// A second dialog checks that Cancelar closes it without adding the ticked row, leaving
		// step 1 at two rows.
		JDialogConsultarProduto outro = abrir(passo1);
		pesquisarNome("azul");
		marcar(1);
		clicar(consulta.getJButtonCancelar());
		assertFalse(outro.isShowing());
		assertEquals(2, passo1.getJTableListaProdutos().getRowCount());
	}

	private JDialogConsultarProduto abrir(JPanelPasso1 passo1) throws Exception {
		clicar(passo1.getJButtonPesquisar());
		JDialogConsultarProduto dialogo = esperarJanela(JDialogConsultarProduto.class);
		consulta = dialogo.getPaneConsultaProduto();
		return dialogo;
	}

	private void pesquisarNome(String nome) throws Exception {
		naEdt(() -> consulta.getJTextFieldNome().setText(nome));
		clicar(consulta.getJButtonPesquisarNome());
	}

	private void pesquisarCodigo(String codigo) throws Exception {
		naEdt(() -> consulta.getJTextFieldCodigo().setText(codigo));
		clicar(consulta.getJButtonPesquisarCodigo());
	}

	/** Ticks the check box of each row. */
	private void marcar(int... linhas) throws Exception {
		naEdt(() -> {
			for (int linha : linhas) {
				// Column 4 holds the check box; JTable.setValueAt passes the value to the model,
				// as a user's tick would.
				consulta.getJTableListaProdutos().setValueAt(Boolean.TRUE, linha, 4);
			}
		});
	}

	/**
	 * Column 0 holds the product code; the list keeps the table's row order.
	 */
	private static List<String> codigos(JTable tabela) {
		List<String> codigos = new ArrayList<String>();
		for (int linha = 0; linha < tabela.getRowCount(); linha++) {
			codigos.add((String) tabela.getValueAt(linha, 0));
		}
		return codigos;
	}
}
