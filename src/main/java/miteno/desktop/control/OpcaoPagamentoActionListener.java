/*
 * Button listener that sets its fixed payment option on whatever sale the central controller holds
 * when it fires, so it follows a sale replaced by iniciarVenda.
 */
package miteno.desktop.control;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import miteno.service.bean.OpcoesFormaPagamento;

public class OpcaoPagamentoActionListener implements ActionListener{

	private final OpcoesFormaPagamento opcao;
	private MitenoCentralController centralController;

	public OpcaoPagamentoActionListener(OpcoesFormaPagamento opcao, MitenoCentralController centralController) {
		this.opcao = opcao;
		this.centralController = centralController;
	}

	public void actionPerformed(ActionEvent e) {
		centralController.getVenda().setOpcaoPagamento(opcao);
	}
}
