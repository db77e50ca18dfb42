/*
 * Shows the current sale in a dialog: its items in a table, buyer labels when the sale is for a
 * person, the total from the delegate and the value per installment. setJDialog sizes the dialog,
 * wires the back button and fills the table, and preencherCampos fills the labels. preencherCampos
 * is public and only works after setJDialog, since it reads the dialog's panel.
 */
package miteno.desktop.control;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;
import java.math.BigDecimal;
import java.text.MessageFormat;
import java.text.NumberFormat;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumnModel;

import miteno.desktop.control.annotation.MitenoController;
import miteno.desktop.frames.JDialogVisualizarNotaFiscal;
import miteno.desktop.frames.JPainelVisualizarNotaFiscal;
import miteno.desktop.gui.common.CurrencyTableCellRender;
import miteno.desktop.gui.common.ItemNotaFiscalTableModel;
import miteno.desktop.gui.common.PorcentagemTableCellRender;
import miteno.desktop.utils.Utils;
import miteno.desktop.utils.VendaControlada;

public class JDialogVisualizarNotaFiscalController implements Serializable{
	
	private static final long serialVersionUID = -8999809703430384467L;
	
	@MitenoController private MitenoCentralController centralController;

	private JDialogVisualizarNotaFiscal jDialog;
	private ItemNotaFiscalTableModel itemNotaFiscalTableModel;
	
	/**
	 * Widths for columns 0 to 5; columns 2, 4 and 5 also get percent and currency renderers.
	 */
	private static final int[] columnWidths = {100, 400, 80, 50, 120, 120};
	
	
	public MitenoCentralController getCentralController() {
		return centralController;
	}

	public void setCentralController(MitenoCentralController centralController) {
		this.centralController = centralController;
	}
	
	public JDialogVisualizarNotaFiscal getJDialog() {
		return jDialog;
	}

	public void setJDialog(JDialogVisualizarNotaFiscal jDialogVisualizarNotaFiscal) {
		this.jDialog = jDialogVisualizarNotaFiscal;
		takeControl();
	}
	
	/**
	 * Rows 50 high and header 30 high; the model is set before updateJTable so the renderers go on
	 * the columns it created.
	 */
	private void takeControlJTable(){
		JTable jTable = jDialog.getPaneVisualizarNotaFiscal().getJTableListaProdutos();
		
		jTable.setRowHeight(50);
		
		Dimension tamanhoheader = new Dimension(jTable.getTableHeader().getWidth(), 30);
		jTable.getTableHeader().setPreferredSize(tamanhoheader);
		
		itemNotaFiscalTableModel = new ItemNotaFiscalTableModel(centralController, centralController.getResourceBundle());
		jTable.setModel(itemNotaFiscalTableModel);
		jTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		updateJTable();
		
		jTable.setAutoCreateColumnsFromModel(false);
		
	}
	
	/**
	 * Clears the model and loads every sale item, then sets the widths and the renderers for
	 * columns 2, 4 and 5.
	 */
	private void updateJTable(){
		
		itemNotaFiscalTableModel.clean();
		
		itemNotaFiscalTableModel.addElements(centralController.getVenda().getItensVenda());
		
		JTable jTable = jDialog.getPaneVisualizarNotaFiscal().getJTableListaProdutos();
		
		Utils.resizeTableColumns(jTable, columnWidths);
		
		TableColumnModel model = jTable.getColumnModel();
		model.getColumn(2).setCellRenderer(new PorcentagemTableCellRender(centralController.getLocale()));
		model.getColumn(4).setCellRenderer(new CurrencyTableCellRender(centralController.getLocale()));
		model.getColumn(5).setCellRenderer(new CurrencyTableCellRender(centralController.getLocale()));
		
	}
	
	private void takeControl() {
		
		jDialog.setSize(new Dimension(665, 560));
		
		jDialog.getPaneVisualizarNotaFiscal().getJButtonVoltar().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e){
				jDialog.dispose();
			}
		});
		
		takeControlJTable();
		
	}

	public void preencherCampos() {

		JPainelVisualizarNotaFiscal nota = jDialog.getPaneVisualizarNotaFiscal();
		VendaControlada venda = centralController.getVenda();
		
		// Only a sale for a person fills the buyer labels; otherwise they keep their current text.
		if(venda.isVendaParaPessoa()){
			nota.getJLabelNome().setText(venda.getNome());
			nota.getJLabelCpf().setText(venda.getCpf());
			nota.getJLabelEmail().setText(venda.getEmail());
			nota.getJLabelTelefone().setText(venda.getTelefone());
			nota.getJLabelPosto().setText(venda.getPosto());
			nota.getJLabelEspecialidade().setText(venda.getEspecialidade());
			nota.getJLabelIdentificacao().setText(venda.getIdentificacaoEfetivo());
			nota.getJLabelSaram().setText(venda.getSaram());
		}
		
		// The total comes from the delegate, worked out from the sale's asVenda form.
		BigDecimal valorVenda = centralController.getDelegate().getTotalVenda(venda.asVenda());
		
		nota.getJLabelValorTotal().setText(NumberFormat.getCurrencyInstance(centralController.getLocale()).format(valorVenda));
		
		// Falls back to 1 when there is no payment option or its count is null; an option with 3
		// parcels gives 3, so a total of 90.00 is shown as 30.00 per parcel.
		Integer qtdeparcelas;
		
		if(venda.getOpcaoPagamento() == null){
			qtdeparcelas = 1;
		} else if( venda.getOpcaoPagamento().getQtdeParcelas() == null){
			qtdeparcelas = 1;
		} else {
			qtdeparcelas = venda.getOpcaoPagamento().getQtdeParcelas();
		}
		
		// The quotient keeps valorVenda's scale, so 100.00 / 3
		// gives 33.33. A count of 0 throws. When valorVenda has more than two decimals,
		// setScale(2) throws if it must round.
		BigDecimal valorparcelado = valorVenda.divide(new BigDecimal(qtdeparcelas), BigDecimal.ROUND_HALF_UP).setScale(2);
		nota.getJLabelValorParcelas().setText(NumberFormat.getCurrencyInstance(centralController.getLocale()).format(valorparcelado));
		
		// The count fills the first argument of the formapagamento.mensagem pattern, formatted by
		// MessageFormat.
		String mensagem = centralController.getResourceBundle().getString("formapagamento.mensagem");
		nota.getJLabelOpcaoFormaPagto().setText(MessageFormat.format(mensagem, qtdeparcelas));
		
	}
	

	
}
