/*
 * Runs the dialog asking whether the current sale has an IntencaoVenda: setJDialog wires the Sim
 * and Nao buttons and fills a table with the sale's items. Sim checks the buyer fields and then
 * sets possuiIntencaoVenda to true on the sale and closes; Nao sets it to false and closes. The
 * table rows and the field values both come from a new IntencaoVenda built from the sale each time
 * the table is filled.
 */
package miteno.desktop.control;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

import miteno.desktop.control.annotation.MitenoController;
import miteno.desktop.frames.JDialogRegistrarIntencaoVenda;
import miteno.desktop.frames.JPainelRegistrarIntencaoVenda;
import miteno.desktop.gui.common.ItemRegistroIntencaoVendaTableModel;
import miteno.desktop.utils.Utils;
import miteno.service.bean.IntencaoVenda;
import miteno.service.bean.ItemVenda;

public class JDialogRegistrarIntencaoVendaController {

	@MitenoController private MitenoCentralController centralController;
	
	private JDialogRegistrarIntencaoVenda jDialog;
	/**
	 * Rebuilt by updateJTable and read by preencherCampos, so it must be filled before the fields
	 * are.
	 */
	private IntencaoVenda intencaovenda;
	
	private static final int[] columnWidths = {100, 400, 80, 80};
	private ItemRegistroIntencaoVendaTableModel itemRegistroIntencaoVendaTableModel;
	
	
	public MitenoCentralController getCentralController() {
		return centralController;
	}

	public void setCentralController(MitenoCentralController centralController) {
		this.centralController = centralController;
	}
	
	public JPainelRegistrarIntencaoVenda getPanelRegistrarIntencaoVenda(){
		return jDialog.getPanelRegistrarIntencaoVenda();
	}
	
	public void setJDialog(JDialogRegistrarIntencaoVenda jDialogRegistrarIntencaoVenda) {
		this.jDialog = jDialogRegistrarIntencaoVenda;
		takeControl();
	}

	private void takeControl() {
		
		jDialog.getPanelRegistrarIntencaoVenda().getJButtonSim().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				
				JPainelRegistrarIntencaoVenda painel = jDialog.getPanelRegistrarIntencaoVenda();
				
				boolean saramVazio = painel.getJTextFieldSaram().getText().trim().isEmpty();
				
				boolean identificacaoVazia = painel.getJTextFieldIdentificacao().getText().trim().isEmpty();
				
				// SARAM filled passes with no check. SARAM empty with identification filled needs
				// both nome and telefone. SARAM and identification both empty pass only for a sale
				// with isVendaParaAlunoEnsinoNaoSuperior; otherwise a warning stops it.
				if (saramVazio && !identificacaoVazia) {
					

					boolean nomeVazio = painel.getJTextFieldNome().getText().trim().isEmpty();
					boolean telefoneVazio = painel.getJTextFieldTelefone().getText().trim().isEmpty();
					
					if (nomeVazio || telefoneVazio) {
						
						JOptionPane.showMessageDialog(painel, 
								  centralController.getResourceBundle().
								  getString("registrarintencaovenda.dialog.informar"), 
								  centralController.getResourceBundle().
								  getString("registrarintencaovenda.dialog.atencao"),
								  JOptionPane.WARNING_MESSAGE);
						
						// Returning leaves the dialog open and possuiIntencaoVenda unchanged.
						return;
						
					}
					
				} else if (saramVazio && !centralController.getVenda().isVendaParaAlunoEnsinoNaoSuperior()) {

					JOptionPane.showMessageDialog(painel,
												  centralController.getResourceBundle().
												  getString("registrarintencaovenda.dialog.informarsaram"),
												  centralController.getResourceBundle().
												  getString("registrarintencaovenda.dialog.atencao"),
												  JOptionPane.WARNING_MESSAGE);
					
					return;
				}
				
				centralController.getVenda().setPossuiIntencaoVenda(true);
				
				jDialog.dispose();									
			}
		});
		
		jDialog.getPanelRegistrarIntencaoVenda().getJButtonNao().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e){
				centralController.getVenda().setPossuiIntencaoVenda(false);
				jDialog.dispose();
			}
		});
				
		takeControlJtable();
	}		
	
	/**
	 * The model must exist before updateJTable fills it and before preencherCampos reads the
	 * IntencaoVenda that updateJTable builds; the order of these calls matters.
	 */
	private void takeControlJtable() {
		
		JTable jTable = jDialog.getPanelRegistrarIntencaoVenda().getJTableListaProdutos();	
		jTable.setRowHeight(50);
	
		Dimension tamanhoheader = new Dimension(jTable.getTableHeader().getWidth(), 30);		
		jTable.getTableHeader().setPreferredSize(tamanhoheader);
		
		itemRegistroIntencaoVendaTableModel = new ItemRegistroIntencaoVendaTableModel(centralController, centralController.getResourceBundle());
		jTable.setModel(itemRegistroIntencaoVendaTableModel);
		jTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		updateJTable();
		
		//RECEBENDO CAMPOS
		preencherCampos();
		
		// Disabled after setup so a later model structure change does not rebuild the columns.
		jTable.setAutoCreateColumnsFromModel(false);

	}
	
	/**
	 * Keeps each sale item whose intencaoVenda is null or has a nonzero signum. Items with values
	 * null, 0 and 2 keep the first and the third.
	 */
	private void updateJTable(){
		// limpar conteudo da tabela
		itemRegistroIntencaoVendaTableModel.clean();
		
		
		List<ItemVenda> lista = centralController.getVenda().getItensVenda();
		

		
		//Adicionar produtos a intencao de venda
		List<ItemVenda> ret = new ArrayList<ItemVenda>();
		
		for (ItemVenda item : lista) {
			if (item.getIntencaoVenda() == null || item.getIntencaoVenda().signum() != 0) {
				ret.add(item);
			}
		}
		
		// A new IntencaoVenda on every call, linked to the sale's asVenda and holding the filtered
		// items that become the table rows.
		intencaovenda = new IntencaoVenda();
		intencaovenda.setVenda(centralController.getVenda().asVenda());
		intencaovenda.setItensIntencaoVenda(ret);
				
		itemRegistroIntencaoVendaTableModel.addElements(intencaovenda.getItensIntencaoVenda());
		
		JTable jTable = jDialog.getPanelRegistrarIntencaoVenda().getJTableListaProdutos();
		Utils.resizeTableColumns(jTable, columnWidths);
		
	}
	
	/**
	 * Copies the IntencaoVenda's identificacao, nome, saram and telefone into the fields; having
	 * just been built, it holds whatever a new IntencaoVenda holds for them.
	 */
	private void preencherCampos() {
		
		jDialog.getPanelRegistrarIntencaoVenda().getJTextFieldIdentificacao().setText(intencaovenda.getIdentificacao());
		jDialog.getPanelRegistrarIntencaoVenda().getJTextFieldNome().setText(intencaovenda.getNome());
		jDialog.getPanelRegistrarIntencaoVenda().getJTextFieldSaram().setText(intencaovenda.getSaram());
		jDialog.getPanelRegistrarIntencaoVenda().getJTextFieldTelefone().setText(intencaovenda.getTelefone());
		
	}
	
	/**
	 * Makes the four buyer fields read-only; enabledFields below makes them editable again.
	 */
	private void disabledFields(){
		jDialog.getPanelRegistrarIntencaoVenda().getJTextFieldIdentificacao().setEditable(false);
		jDialog.getPanelRegistrarIntencaoVenda().getJTextFieldNome().setEditable(false);
		jDialog.getPanelRegistrarIntencaoVenda().getJTextFieldSaram().setEditable(false);
		jDialog.getPanelRegistrarIntencaoVenda().getJTextFieldTelefone().setEditable(false);
	}
	
	private void enabledFields(){
		jDialog.getPanelRegistrarIntencaoVenda().getJTextFieldIdentificacao().setEditable(true);
		jDialog.getPanelRegistrarIntencaoVenda().getJTextFieldNome().setEditable(true);
		jDialog.getPanelRegistrarIntencaoVenda().getJTextFieldSaram().setEditable(true);
		jDialog.getPanelRegistrarIntencaoVenda().getJTextFieldTelefone().setEditable(true);
	}
	
	
}
