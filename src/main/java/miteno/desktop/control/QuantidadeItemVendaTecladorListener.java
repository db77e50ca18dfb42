/*
 * Builds an item's quantity from keypad presses held in valorAtual. LIMPAR resets it, and a point
 * is allowed once and only for fractional units. After each key the text is parsed and truncated
 * to one decimal. It is stored on the item together with a fresh unit price and sale intent, and
 * then the central controller and the table model are notified.
 */
package miteno.desktop.control;

import java.math.BigDecimal;
import java.math.RoundingMode;

import miteno.desktop.gui.common.ItemVendaTableModel;
import miteno.service.bean.ItemVenda;

public class QuantidadeItemVendaTecladorListener implements TecladoListener{
	private ItemVenda itemVenda;
	private ItemVendaTableModel tableModel;
	private StringBuilder valorAtual = new StringBuilder();
	private MitenoCentralController centralController;
	// ponto pressionado, ainda pendente de ser anexado antes do proximo digito
	private boolean dotted = false;

	public QuantidadeItemVendaTecladorListener(ItemVenda itemVenda,ItemVendaTableModel tableModel,MitenoCentralController centralController){
		this.itemVenda = itemVenda;
		this.tableModel = tableModel;
		this.centralController = centralController;
	}

	public void onTecladoAcionado(TeclaTeclado tecla) throws TeclaInvalidaException {
		if (tecla == TeclaTeclado.LIMPAR) {
			valorAtual.setLength(0);
			dotted = false;
		} else if (tecla == TeclaTeclado.PONTO) {
			if (!itemVenda.getItemProduto().getProduto().getUnidadeMedida().isFracionaria()){
				throw new TeclaInvalidaException(tecla);
			}
			// Rejects a second point whether it is already in the text or still pending.
			if (valorAtual.indexOf(".") > 0 || dotted){
				throw new TeclaInvalidaException(tecla);
			}
			if (valorAtual.length() == 0){
				valorAtual.append('0');
			}
			// The point waits for the next digit, so the text only ever holds digits with at most
			// one point; a leading point first becomes "0".
			dotted = true;
		} else {
			if (dotted){
				dotted = false;
				valorAtual.append('.');
			}
			valorAtual.append(tecla.getRepresentacao());
		}

		// Empty text only follows LIMPAR; the quantity becomes zero, and the price and intent are
		// left as they were.
		if (valorAtual.length() == 0){
			itemVenda.setQuantidade(BigDecimal.ZERO);
		}else{
			BigDecimal value= new BigDecimal(valorAtual.toString());
			// Keys 1, point, 5, 7 give "1.57", stored as 1.5 while valorAtual keeps "1.57"; "12"
			// becomes 12.0.
			value = value.setScale(1, RoundingMode.DOWN);
			itemVenda.setQuantidade(value);

			itemVenda.setPrecoUnitario(centralController.getDelegate().getUnitarioItemVenda(itemVenda));
			this.centralController.getDelegate().calculaIntencaoVenda(itemVenda);
		}

		this.centralController.alteradaQuantidadeItemVenda();
		this.tableModel.setElement(itemVenda);
	}
}
