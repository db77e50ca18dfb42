/*
 * Drives the sales counter screen: product codes typed in a field, or chosen in a search dialog,
 * become sale items that are added both to the current sale held by the central controller and to
 * the product table's model. A sale-change listener refreshes the total, discount and
 * amount-to-pay labels, and the four continue buttons and the exit listener only proceed when the
 * sale has items and none has both quantities at zero. The on-screen keypad is re-targeted at run
 * time: to the code field when it gains focus, or to the quantity of the selected table row. The
 * injected central controller must be set before setJPainelFrenteCaixa is called, because that
 * call wires everything through it.
 */
package miteno.desktop.control;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import miteno.desktop.control.annotation.MitenoController;
import miteno.desktop.frames.JDialogConsultarProduto;
import miteno.desktop.frames.JPainelFrenteCaixa;
import miteno.desktop.frames.JPainelTeclado;
import miteno.desktop.gui.common.ApplicationRule;
import miteno.desktop.gui.common.BotaoRemoverTableCellRender;
import miteno.desktop.gui.common.ColorTableCellRender;
import miteno.desktop.gui.common.CurrencyTableCellRender;
import miteno.desktop.gui.common.DescontoVendaTableModel;
import miteno.desktop.gui.common.ItemVendaTableModel;
import miteno.desktop.gui.common.MessageTableCellRender;
import miteno.desktop.gui.common.PorcentagemTableCellRender;
import miteno.desktop.gui.common.RemoverItemVendaListener;
import miteno.desktop.gui.common.SelectionListener;
import miteno.desktop.utils.Utils;
import miteno.desktop.utils.VendaControlada;
import miteno.desktop.utils.VendaHelper;
import miteno.desktop.utils.VendaListener;
import miteno.service.bean.DescontoVenda;
import miteno.service.bean.ItemProduto;
import miteno.service.bean.ItemVenda;

public class JPainelFrenteCaixaController {

	private JPainelFrenteCaixa jPainelFrenteCaixa;
	/**
	 * Used by every method here; takeControl dereferences it immediately, so it has to be set
	 * before the panel is.
	 */
	@MitenoController
	private MitenoCentralController centralController;
	/**
	 * Table model of the product list; created in takeControlJTable and kept in step with the
	 * sale's item list by incluirProdutoNaVenda and removerItem.
	 */
	private ItemVendaTableModel model;
	private Component jDialog;
	/**
	 * Nine widths, one per column of the product table, applied by Utils.resizeTableColumns; the
	 * last one sizes column 8, which holds the remove button.
	 */
	private static final int columnWidths[] = new int[] {
		80, 400, 50, 60, 70, 90, 100, 90, 40 
	};
	private JPanelTecladoController tecladoController;

	/**
	 * Seta o JPainelFrenteCaixa e dá o controle da tela ao controller.
	 * 
	 * @param painelFrenteCaixa
	 */
	public void setJPainelFrenteCaixa(JPainelFrenteCaixa painelFrenteCaixa) {
		this.jPainelFrenteCaixa = painelFrenteCaixa;
		takeControl();
	}
	
	/**
	 * Retorna o JPainelFrenteCaixa.
	 * 
	 * @return
	 */
	public JPainelFrenteCaixa getJPainelFrenteCaixa() {
		return jPainelFrenteCaixa;
	}

	/**
	 * Seta os Listener do JPainelFrenteCaixa
	 */
	private void takeControl() {
		JTable jTable = getJPainelFrenteCaixa().getJTableListaProdutos();
		jTable.setRowHeight(50);
		// Keeps the header's current width and only forces its height to 30 pixels.
		Dimension tamanhoheader = new Dimension(
				jTable.getTableHeader().getWidth(), 30);
		jTable.getTableHeader().setPreferredSize(tamanhoheader);

		/* Listener para a ação de incluir o produto */
		ActionListener listenerIncluirProduto = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				incluirProduto();
			}
		};
		JTextField textFieldCodigoProduto = jPainelFrenteCaixa
				.getJTextFieldCodigoProduto();
		// A JTextField fires its action event on Enter, so pressing Enter in the code field and
		// clicking the include button run the same inclusion.
		textFieldCodigoProduto.addActionListener(listenerIncluirProduto);
		jPainelFrenteCaixa.getJButtonIncluir().addActionListener(
				listenerIncluirProduto);

		/* Listener para a ação de buscar o produto */
		ActionListener listenerBuscarProduto = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buscarProduto();
			}
		};
		jPainelFrenteCaixa.getJButtonPesquisar().addActionListener(
				listenerBuscarProduto);

		/* Listeners botoes continuar */
		adicionarListenersBotoesContinuar();

		JPainelTeclado teclado = jPainelFrenteCaixa.getJPainelTeclado();
		// The keypad controller is stored in a field because the focus listener below and the
		// table selection listener both call registreMe on it later, when events arrive.
		tecladoController = centralController
			.createController(JPanelTecladoController.class);
		tecladoController.setPanelTeclado(teclado);

		/* JTable */
		takeControlJTable();
		
		/** * Listener para ações no campo Código do Produto */
		final TecladoListener tecladoListenerTextField = new JTextFieldNumericoInteiroTecladorListener(
				textFieldCodigoProduto);
		// Clearing the table selection matters: selecting the same row again afterwards fires a
		// new selection event, which moves the keypad back to that row's quantity.
		textFieldCodigoProduto.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				tecladoController.registreMe(tecladoListenerTextField);
				//Linha da tabela que estiver selecionada perde a seleção quando o campo recebe o foco
				getJPainelFrenteCaixa().getJTableListaProdutos().getSelectionModel().clearSelection();
			}
		});

		/** * Listener para ações na venda (alterar valores nos JLabels) */
		centralController.addVendaListener(new VendaListener() {

			public void onOpcaoPagamentoAlterada(VendaControlada venda) {
			}

			public void onCompradorAlterado(VendaControlada venda) {
			}

			public void onFormaPagamentoAlterada(VendaControlada venda) {
			}

			public void onVendaAlterada(VendaControlada venda) {
				updateDadosVenda();
			}
		});

		// Leaving the screen depends on the same check as the continue buttons, so the user sees
		// the same warnings when the list is empty or has a zero item.
		centralController.getJframeController().setSairDeFrenteCaixaListener(
				new SairDaTelaListener() {
					
					public boolean onSairDaTela() {
						return isItensListaVenda();
					}
				});

		// Deferred with invokeLater so the focus request runs after the events already queued
		// during this setup.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				jPainelFrenteCaixa.getJTextFieldCodigoProduto()
						.requestFocus();
			}
		});

	}

	private void adicionarListenersBotoesContinuar() {
		jPainelFrenteCaixa.getJButtonContinuarMilitar().addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						if (isItensListaVenda()) {
							centralController.getJframeController().irParaPasso2Militar();
						}
					}
				});
		jPainelFrenteCaixa.getJButtonContinuarAluno()
				.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						if (isItensListaVenda()) {
							centralController.getJframeController().irParaPasso2Aluno();
						}
					}
				});
		jPainelFrenteCaixa.getJButtonContinuarAlfaiate()
				.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						if (isItensListaVenda()) {
							centralController.getJframeController().irParaPasso2Alfaiate();
						}
					}
				});
		jPainelFrenteCaixa.getJButtonContinuarOM().addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						if (isItensListaVenda()) {
							centralController.getJframeController().irParaPasso2OM();
						}
					}
				});
	}
	
	/**
	 * Shows at most one warning and stops at the first failed check: an empty item list is tested
	 * first, then items with zero quantity.
	 */
	private boolean isItensListaVenda(){
		List<ItemVenda> itensVenda = centralController.getVenda().getItemVenda();
		if (itensVenda.isEmpty()) {
			JOptionPane.showMessageDialog(jDialog,
					centralController.getResourceBundle().getString(
						"frentecaixa.dialog.informaritens"),
					centralController.getResourceBundle().getString(
							"frentecaixa.dialog.atencao"), JOptionPane.WARNING_MESSAGE);
			return false;
		}
		if (possuiItemComQuantidadeZero(itensVenda)) {
			JOptionPane.showMessageDialog(jDialog,
				centralController.getResourceBundle().getString(
					"frentecaixa.dialog.quantidadeZero"),
				centralController.getResourceBundle().getString(
					"frentecaixa.dialog.atencao"), JOptionPane.WARNING_MESSAGE);
			return false;
		}
		return true;
	}

	/**
	 * An item only counts as zero when both its quantity and its sale intention are zero; for
	 * example quantity 0 with intention 2 passes. compareTo is used so that values such as 0.00
	 * also equal zero regardless of scale.
	 */
	private boolean possuiItemComQuantidadeZero(List<ItemVenda> itensVenda) {
		for (ItemVenda item : itensVenda) {
			boolean qtdeVendaEhZero = item.getQuantidade().compareTo(BigDecimal.ZERO) == 0;
			boolean qtdeIntencaoVendaEhZero = item.getIntencaoVenda().compareTo(BigDecimal.ZERO) == 0;
			if(qtdeVendaEhZero && qtdeIntencaoVendaEhZero)
				return true;
		}
		return false;
	}
	
	/**
	 * Validation failures return early and leave focus where it is; after a lookup, whether found
	 * or not, focus goes back to the code field.
	 */
	private void incluirProduto() {

		String codigo = jPainelFrenteCaixa.getJTextFieldCodigoProduto().getText().trim();
		if (isNumberInvalido(codigo)) {
			JOptionPane
				.showMessageDialog(jDialog,
					centralController.getResourceBundle().getString(
						"consultaproduto.dialog.codigoinvalido"),
					centralController.getResourceBundle().getString(
						"consultaproduto.dialog.atencao"),
					JOptionPane.WARNING_MESSAGE);
			return;
		}

		// verificar se o campo código está vazio
		if (codigo.length() == 0) {
			JOptionPane
				.showMessageDialog(jPainelFrenteCaixa,
					centralController.getResourceBundle().getString(
						"incluirprodutofrentecaixa.dialog.preenchaocampocodigo"),
					centralController.getResourceBundle().getString(
						"consultaproduto.dialog.atencao"),
					JOptionPane.WARNING_MESSAGE);
			return;
		}

		// consultar o codigo no banco de dados.
		ItemProduto result = centralController.getDelegate()
				.findItemProdutoBySDAB(codigo);

		// verificar se retornou o produto com o código fornecido.
		if (result == null) {
			JOptionPane.showMessageDialog(jDialog, centralController
					.getResourceBundle().getString(
						"consultaproduto.dialog.registronaoencontrado"),
				centralController.getResourceBundle().getString(
						"consultaproduto.dialog.atencao"),
				JOptionPane.WARNING_MESSAGE);
		} else {
			incluirProdutoNaVenda(result);
			this.limpaCampos();
			this.focusLastRow();
		}
		focusCampoCodigoProduto();
	}
	
	private void focusCampoCodigoProduto() {
		jPainelFrenteCaixa.getJTextFieldCodigoProduto().requestFocusInWindow();
	}

	private void buscarProduto() {
		// Products chosen in the dialog reach the sale through the selection listener, which goes
		// through the same duplicate check as typed codes; focusLastRow runs once setVisible
		// returns.
		JDialogConsultarProduto jDialogConsultarProduto = new JDialogConsultarProduto(centralController.getJframeController().getFrame());
		JDialogConsultarProdutoController controller = centralController.createController(JDialogConsultarProdutoController.class);
		controller.setJDialog(jDialogConsultarProduto);
		controller.setListener(new SelectionListener<ItemProduto>() {
			public void onSelection(ItemProduto... selectedElements) {
				incluirProdutoNaVenda(selectedElements);
			}
		});
		jDialogConsultarProduto.setVisible(true);
		this.focusLastRow();
	}

	/**
	 * Each product becomes an item with quantity 1 and the product's current price, and the
	 * delegate then computes its sale intention. Duplicates are detected with contains, so they
	 * follow ItemVenda's equals. Items that are not duplicates are still added when others are
	 * rejected: choosing A and B with B already in the sale adds A and shows one warning.
	 */
	private void incluirProdutoNaVenda(ItemProduto... itens) {
		List<ItemProduto> itensnaoincluidos = new ArrayList<ItemProduto>();
		for (ItemProduto itemProduto : itens) {
			ItemVenda itemVenda = new ItemVenda();
			itemVenda.setItemProduto(itemProduto);
			itemVenda.setQuantidade(BigDecimal.ONE);
			itemVenda.setPrecoUnitario(itemProduto.getProduto().getPrecoAtual());
			calculaIntencaoVenda(itemVenda);
			
			if (!centralController.getVenda().getItemVenda().contains(itemVenda)) {
				model.addElements(itemVenda);
				centralController.getVenda().addItemVenda(itemVenda);
			} else {
				itensnaoincluidos.add(itemProduto);
			}
		}
		
		if (itensnaoincluidos.size() != 0) {
			JOptionPane
					.showMessageDialog(
							jPainelFrenteCaixa,
							centralController
									.getResourceBundle()
									.getString(
											"incluirprodutofrentecaixa.dialog.incluirproduto.itemadicionado"),
							centralController
									.getResourceBundle()
									.getString(
											"incluirprodutofrentecaixa.dialog.atencao"),
							JOptionPane.WARNING_MESSAGE);
			return;
		}
	}

	private void calculaIntencaoVenda(ItemVenda itemVenda) {
		centralController.getDelegate().calculaIntencaoVenda(itemVenda);
	}

	/**
	 * Called by the sale listener registered in takeControl whenever the sale changes; each label
	 * is recomputed from the controller's current sale.
	 */
	public void updateDadosVenda() {
		updateValorVenda();
		updateValorDesconto();
		updateTotalPagar();
	}

	@SuppressWarnings("unchecked")
	private void takeControlJTable() {

		JTable jTable = getJPainelFrenteCaixa().getJTableListaProdutos();
		jTable.setRowHeight(50);
		// The model receives the central controller; columns are configured by updateJTable before
		// automatic column creation is switched off, so later structure changes in the model do
		// not discard those renderers and widths.
		model = new ItemVendaTableModel(centralController);
		jTable.setModel(model);
		jTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		updateJTable();
		jTable.setAutoCreateColumnsFromModel(false);
		
		JTable jTableSugestaoVenda = getJPainelFrenteCaixa().getJTableSugestaoVenda();
		DescontoVendaTableModel modeldescontovenda = new DescontoVendaTableModel(centralController.getResourceBundle());
		jTableSugestaoVenda.setModel(modeldescontovenda);
		// All discount rules are loaded once, when the screen is wired, and shown in the
		// suggestion table.
		List<DescontoVenda> descontos = centralController.getDelegate().findAllDescontoVenda();
		modeldescontovenda.addElements(descontos);
		
		updateJTableSugestaoVenda();
		/** * Listener para ações na quantidade de Itens */
		jTable.getSelectionModel().addListSelectionListener(
				new ListSelectionListener() {
					public void valueChanged(ListSelectionEvent e) {
						// Intermediate events, such as those fired during a mouse drag, are
						// skipped. The bounds check covers index -1, which appears after the
						// selection is cleared when the code field gains focus, and indexes made
						// stale by a removal.
						if (!e.getValueIsAdjusting()) {
							int index = getJPainelFrenteCaixa()
									.getJTableListaProdutos().getSelectedRow();
							if (index < 0 || index >= model.getRowCount()) {
								return;
							}
							ItemVenda element = model.getElement(index);
							// From here on, keypad input edits this item's quantity through the
							// model and the central controller instead of the code field.
							TecladoListener tecladoListener = new QuantidadeItemVendaTecladorListener(
									element, model, centralController);
							tecladoController.registreMe(tecladoListener);
						}
					}
				});
	}

	private void updateValorVenda() {
		// A new helper is built on every refresh, so the text always reflects the sale as it is at
		// the moment of the call.
		VendaHelper vendaHelper = new VendaHelper(centralController);
		jPainelFrenteCaixa.getJLabelTotalVenda().setText(vendaHelper.getValorTotalVendaAtualizado());
	}
	
	private void updateValorDesconto() {
		VendaHelper vendaHelper = new VendaHelper(centralController);
		jPainelFrenteCaixa.getJLabelDescontoVenda().setText(vendaHelper.getValorDescontoAtualizado());
	}

	private void updateTotalPagar() {
		VendaHelper vendaHelper = new VendaHelper(centralController);
		jPainelFrenteCaixa.getJLabelTotalPagar().setText(vendaHelper.getValorTotalPagarAtualizado());
	}


	void limpaCampos() {
		jPainelFrenteCaixa.getJTextFieldCodigoProduto().setText("");
	}

	private void updateJTableSugestaoVenda() {
		JTable jTable = jPainelFrenteCaixa.getJTableSugestaoVenda();
		//Renderer da sugestão
		TableColumnModel model = jTable.getColumnModel();
		model.getColumn(0).setCellRenderer(new MessageTableCellRender(centralController.getResourceBundle().getString("messagetablecellrender.table.message.valorminimo"), centralController.getLocale()));
		model.getColumn(1).setCellRenderer(new MessageTableCellRender(centralController.getResourceBundle().getString("messagetablecellrender.table.message.desconto"), centralController.getLocale()));
		// A zero-size preferred size hides the header of the suggestion table; its two columns
		// show each rule as a localized message instead.
		Dimension tamanhoheader = new Dimension(0, 0);
		jTable.getTableHeader().setPreferredSize(tamanhoheader);
	}
	
	private void updateJTable() {
		JTable jTable = jPainelFrenteCaixa.getJTableListaProdutos();
		Utils.resizeTableColumns(jTable, columnWidths);

		// Definir Renerers
		TableColumnModel model = jTable.getColumnModel();
		// Column 2 is rendered as a percentage and columns 5 and 6 as currency in the controller's
		// locale.
		model.getColumn(2).setCellRenderer(
				new PorcentagemTableCellRender(centralController.getLocale()));
		model.getColumn(5).setCellRenderer(
				new CurrencyTableCellRender(centralController.getLocale()));
		model.getColumn(6).setCellRenderer(
				new CurrencyTableCellRender(centralController.getLocale()));
		
		// Renderer para a ação excluir
		BotaoRemoverTableCellRender cellRender = new BotaoRemoverTableCellRender(
				new RemoverItemVendaListener() {
					public void removerItemVenda(ItemVenda itemVenda) {
						removerItem(itemVenda);
					}
				});

		// The button renderer is also set as the column's editor, because in a JTable clicks on a
		// cell reach its editor, not its renderer; the remove callback runs removerItem.
		TableColumn columnBotao = model.getColumn(8);

		columnBotao.setCellRenderer(cellRender);
		columnBotao.setCellEditor(cellRender);

		// The rule is true for items whose sale intention is above zero; ColorTableCellRender
		// receives it together with orange and blue to color the rows.
		ApplicationRule<ItemVenda> applicationRule = new ApplicationRule<ItemVenda>() {
			public boolean apply(ItemVenda element) {
				return element.getIntencaoVenda().doubleValue() > 0;
			}
		};

		ColorTableCellRender<ItemVenda> colorCellRender = new ColorTableCellRender<ItemVenda>(
				applicationRule, Color.ORANGE, Color.BLUE);
		colorCellRender.applyMeToTable(jTable);
	}
	
	private void removerItem(ItemVenda itemVenda) {
		// The item is removed from the sale first and then from the table model, so both lists
		// stay in sync.
		centralController.getVenda().removeItemVenda(itemVenda);
		model.removeElement(itemVenda);
	}
	
	private void focusLastRow() {
		JTable tableListaProdutos = getJPainelFrenteCaixa().getJTableListaProdutos();
		// Scrolls to the cell rectangle of the last row in column 0, including the cell spacing,
		// so a newly appended item becomes visible.
		tableListaProdutos.scrollRectToVisible(new Rectangle(tableListaProdutos.getCellRect(
				tableListaProdutos.getRowCount() - 1, 0, true)));
	}
	
	/**
	 * A comma is accepted as the decimal separator: "12,5" parses as 12.5 and is valid. Text that
	 * does not parse, zero, negative values, an empty string and null all count as invalid; null
	 * is caught here because replace throws on it.
	 */
	public static boolean isNumberInvalido(String valor) {

		try {
			double d = Double.parseDouble(valor.replace(",", "."));

			if (d <= 0)
				return true;
			else
				return false;
		} catch (Exception e) {
			return true;
		}
	}
}
