/*
 * Records a fixed FormaPagamento on the current sale each time the action fires.
 */
package miteno.desktop.control;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import miteno.service.bean.FormaPagamento;

public class FormaPagamentoActionListener implements ActionListener {

	private final FormaPagamento forma;
	private MitenoCentralController centralController;
	
	public FormaPagamentoActionListener(FormaPagamento forma, MitenoCentralController centralController) {
		this.forma = forma;
		this.centralController = centralController;
	}
	
	public void actionPerformed(ActionEvent e) {
		
		centralController.getVenda().setFormaPagamento(forma);
		// Any method other than DESCONTO_FOLHA clears the payment option, so an option chosen
		// earlier does not carry over.
		if(!forma.equals(FormaPagamento.DESCONTO_FOLHA)) {
			centralController.getVenda().setOpcaoPagamento(null);
		}
		
	}

}
