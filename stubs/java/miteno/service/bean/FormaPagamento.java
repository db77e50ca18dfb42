// Stand-in for the Miteno server's client library: the payment forms of a sale.
package miteno.service.bean;

public enum FormaPagamento {

	DESCONTO_FOLHA("formapagamentodescontofolha.label"),
	CHEQUE("formapagamentocheque.label"),
	DINHEIRO("formapagamentodinheiro.label"),
	EMPENHO_OM("formapagamento.label.empenho");

	private final String chaveParaMessagesProperties;

	private FormaPagamento(String chaveParaMessagesProperties) {
		this.chaveParaMessagesProperties = chaveParaMessagesProperties;
	}

	/** The key of the form's name in Messages.properties. */
	public String getChaveParaMessagesProperties() {
		return chaveParaMessagesProperties;
	}
}
