/*
 * Drives the product search dialog: setJDialog sizes and titles it, wires its buttons and sets up
 * the result table. A search by code or by description goes through the central controller's
 * delegate, fills the table model and clears both input fields on success. Adding hands the rows
 * the table model reports as selected to the listener, and the dialog closes only if the listener
 * reports that it completed normally. centralController must be set before setJDialog, because
 * wiring reads its resource bundle at once.
 */
package miteno.desktop.control;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumnModel;

import miteno.desktop.control.annotation.MitenoController;
import miteno.desktop.frames.JDialogConsultarProduto;
import miteno.desktop.frames.JPainelConsultaProduto;
import miteno.desktop.gui.common.CurrencyTableCellRender;
import miteno.desktop.gui.common.ItemProdutoTableModel;
import miteno.desktop.gui.common.SelectionListener;
import miteno.desktop.utils.Utils;
import miteno.service.bean.ItemProduto;

public class JDialogConsultarProdutoController {
	
	private JDialogConsultarProduto jDialog;
	@MitenoController private MitenoCentralController centralController;
	private SelectionListener<ItemProduto> listener;
	private ItemProdutoTableModel itemProdutoTableModel;
	
	/**
	 * One width per column, for columns 0 to 4, reapplied by updateJTable after every search.
	 */
	private static final int[] columnWidths = {100, 400, 60, 150, 50};
	
	public JDialogConsultarProdutoController() {
		super();
	}
	
	/**
	 * Each call adds a fresh set of listeners, so it runs once per dialog, from setJDialog.
	 */
	private void takeControl(){
		
		jDialog.setSize(new Dimension(700, 480));
		jDialog.setTitle(centralController.getResourceBundle().getString("consultarproduto.dialog.titulo"));
		
		takeControlJTable();
		
		// Shared by the button and the text field, which fires on Enter, so both search the same
		// way; focus then goes back to the field for the next search.
		ActionListener pesquisaNomeListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				pesquisarPorNome();
				updateJTable();
				jDialog.getPaneConsultaProduto().getJTextFieldNome().requestFocusInWindow();
			}
		};
		
		getPaneConsultarProduto().getJButtonPesquisarNome().addActionListener(pesquisaNomeListener);
		getPaneConsultarProduto().getJTextFieldNome().addActionListener(pesquisaNomeListener);
		
		ActionListener pesquisaCodigo = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				pesquisarPorCodigo();
				updateJTable();
				jDialog.getPaneConsultaProduto().getJTextFieldCodigo().requestFocusInWindow();
			}
		};
		
		getPaneConsultarProduto().getJButtonPesquisarCodigo().addActionListener(pesquisaCodigo);
		getPaneConsultarProduto().getJTextFieldCodigo().addActionListener(pesquisaCodigo);
		
		getPaneConsultarProduto().getJButtonAdicionar().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				selecionar();
			}
		});
		
		getPaneConsultarProduto().getJButtonCancelar().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jDialog.dispose();
			}
		});
		
	}
		
	private void takeControlJTable(){
		JTable jTable = getPaneConsultarProduto().getJTableListaProdutos();
		jTable.setRowHeight(50);
		
		itemProdutoTableModel = new  ItemProdutoTableModel(centralController.getResourceBundle(), centralController);

		jTable.setModel(itemProdutoTableModel); 
		
		updateJTable();
		
		// Turned off after the renderers are set, so a later structure change in the model does
		// not rebuild the columns and drop those renderers.
		jTable.setAutoCreateColumnsFromModel(false);
		
	}
	
	/**
	 * A code that is not a positive number warns and returns before the table is cleared, so
	 * earlier results stay; an empty code clears the table and then warns. For example "12,5"
	 * reads as 12.5 and is accepted, while "0" or "abc" is rejected.
	 */
	@SuppressWarnings("static-access")
	private void pesquisarPorCodigo() {
		
		String codigo = getPaneConsultarProduto().getJTextFieldCodigo().getText().trim();
		
		if(codigo.length() > 0 && isNumberInvalido(codigo)){
			JOptionPane.showMessageDialog(jDialog,
										  centralController.getResourceBundle().
										  getString("consultaproduto.dialog.codigoinvalido"), 
										  centralController.getResourceBundle().
										  getString("consultaproduto.dialog.atencao"),
										  JOptionPane.WARNING_MESSAGE); 
			return;
		}	
		
		limparTabela();
		
		if(codigo.length() == 0){
			JOptionPane.showMessageDialog(jDialog, 
										  centralController.getResourceBundle().
										  getString("consultaproduto.dialog.preenchaocampocodigo"), 
										  centralController.getResourceBundle().
										  getString("consultaproduto.dialog.atencao"),
										  JOptionPane.WARNING_MESSAGE); 
			return;
		}
		// Gives one item or null; on null the table stays empty and the typed code is kept.
		ItemProduto result = centralController.getDelegate().findItemProdutoBySDAB(codigo);
		
		if(result == null){
			JOptionPane.showMessageDialog(jDialog, 
										  centralController.getResourceBundle().
										  getString("consultaproduto.dialog.registronaoencontrado"), 
										  centralController.getResourceBundle().
										  getString("consultaproduto.dialog.atencao"),
										  JOptionPane.WARNING_MESSAGE); 
			return;
		}
		
		// Fields clear only after a hit, so a failed search leaves the typed text to correct.
		limparCampos();
		
		itemProdutoTableModel.addElementsPuro(result);
	
	}
	
	/**
	 * With no listener the add button does nothing. Otherwise an empty selection warns; a
	 * selection goes to the listener as an array, and the dialog stays open unless
	 * completouNormalmente returns true, so the user can try again.
	 */
	private void selecionar(){

		if(listener != null) {
			List<ItemProduto> selecionados = getSelecionados();
			if(selecionados.isEmpty()) {
				JOptionPane.showMessageDialog(jDialog, centralController.getResourceBundle().
						  getString("consultaproduto.dialog.nenhumprodutoselecionado"), 
						  centralController.getResourceBundle().
						  getString("consultaproduto.dialog.atencao"),
						  JOptionPane.WARNING_MESSAGE); 
			} else {
				listener.onSelection(selecionados.toArray(new ItemProduto[selecionados.size()]));
				if(listener.completouNormalmente())
					jDialog.dispose();
			}
		}
	}
	
	private List<ItemProduto> getSelecionados() {
		return itemProdutoTableModel.getSelecionados();
	}
	
	/**
	 * Unlike the code search, the table is cleared before any check, so an empty name or no match
	 * also wipes earlier results.
	 */
	private void pesquisarPorNome() {
		
		String nome = getPaneConsultarProduto().getJTextFieldNome().getText().trim();
		
		limparTabela();
		
		if(nome.length() == 0){
			JOptionPane.showMessageDialog(jDialog, 
										  centralController.getResourceBundle().
										  getString("consultaproduto.dialog.preenchaocamponome"), 
										  centralController.getResourceBundle().
										  getString("consultaproduto.dialog.atencao"),
										  JOptionPane.WARNING_MESSAGE); 
			return;
		}
		
		List<ItemProduto> result = centralController.getDelegate().findItemProdutoByDescricao(nome);
		
		// The delegate must return a list, empty when nothing matches; a null would throw here.
		if(result.size() == 0){
			JOptionPane.showMessageDialog(jDialog, 
										  centralController.getResourceBundle().
										  getString("consultaproduto.dialog.registronaoencontrado"), 
										  centralController.getResourceBundle().
										  getString("consultaproduto.dialog.atencao"),
										  JOptionPane.WARNING_MESSAGE); 
			return;
		}
		
		
		limparCampos();
		
		// Sorts the returned list in place by codigoSDAB before it reaches the table.
		Collections.sort(result, new Comparator<ItemProduto>(){
			public int compare(ItemProduto o1, ItemProduto o2){
				return o1.getCodigoSDAB().compareTo(o2.getCodigoSDAB());
			}
		});
		
		itemProdutoTableModel.addElementsPuro(result);
	
	}
	
	/**
	 * Reapplies column widths, a 50-high row and 30-high header, right-aligned renderers and
	 * single selection after each search.
	 */
	private void updateJTable() {
		
		JTable jTable = getPaneConsultarProduto().getJTableListaProdutos();
		
		Utils.resizeTableColumns(jTable, columnWidths);
		jTable.setRowHeight(50);
		Dimension tamanhoheader = new Dimension(jTable.getTableHeader().getWidth(), 30);		
		jTable.getTableHeader().setPreferredSize(tamanhoheader);
		
		TableColumnModel model = jTable.getColumnModel();
		
		CurrencyTableCellRender currencyTableCellRender = new CurrencyTableCellRender(centralController.getLocale());
		currencyTableCellRender.setHorizontalAlignment(SwingConstants.RIGHT);
		
		
		DefaultTableCellRenderer direita = new DefaultTableCellRenderer();
		direita.setHorizontalAlignment(SwingConstants.RIGHT);
		// Right alignment plus a 50-wide empty right border keeps the numbers clear of the cell
		// edge.
		direita.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 50));
		
		jTable.getColumnModel().getColumn(2).setCellRenderer( direita );
		jTable.getColumnModel().getColumn(3).setCellRenderer( direita );
		// Set last, so the price column keeps the currency format.
		model.getColumn(3).setCellRenderer(currencyTableCellRender);
		
		// Items to add are read from the table model's getSelecionados, not from this selection
		// model.
		jTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
	}
	
	private void limparTabela() {
		itemProdutoTableModel.clean();
	}
	
	private void limparCampos() {
		getPaneConsultarProduto().getJTextFieldCodigo().setText("");
		getPaneConsultarProduto().getJTextFieldNome().setText("");
	}
	
	private JPainelConsultaProduto getPaneConsultarProduto() {
		return jDialog.getPaneConsultaProduto();
	}

	public JDialogConsultarProduto getJDialog() {
		return jDialog;
	}

	/**
	 * Wiring happens inside this setter, so calling it twice on one dialog attaches every listener
	 * twice.
	 */
	public void setJDialog(JDialogConsultarProduto dialog) {
		this.jDialog = dialog;
		takeControl();
	}

	public SelectionListener<ItemProduto> getListener() {
		return listener;
	}

	/**
	 * Can be set before or after setJDialog, since selecionar reads it only when the add button
	 * fires.
	 */
	public void setListener(SelectionListener<ItemProduto> listener) {
		this.listener = listener;
	}
	
	
	/**
	 * True when the text does not parse as a double or parses to zero or less; commas become
	 * decimal points. "3,5" gives 3.5, which is valid, while "-1", "0" and "1,2,3" are invalid.
	 * Any exception, including the one from null input, yields true; "NaN" and "Infinity" parse
	 * and pass because neither is <= 0.
	 */
	public static boolean isNumberInvalido(String valor){
		try{
			double d = Double.parseDouble(valor.replace(",", "."));
			if(d <= 0){
				return true;
			} else {
				return false;
			}
		} catch(Exception e){
			return true;
		}
	}
	

	
	
}
