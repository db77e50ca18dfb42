// Stand-in for the Miteno server's client library: the server's answer to a sale it accepted.
package miteno.service.bean;

import java.io.Serializable;

public class RetornoVenda implements Serializable {

	private static final long serialVersionUID = 1L;

	private final Venda venda;
	private final boolean houveErroNiveisCriticos;

	public RetornoVenda(Venda venda, boolean houveErroNiveisCriticos) {
		this.venda = venda;
		this.houveErroNiveisCriticos = houveErroNiveisCriticos;
	}

	/** The sale as recorded, with its number and date. */
	public Venda getVenda() {
		return venda;
	}

	/** Whether an item's stock fell below its critical level. */
	public boolean isHouveErroNiveisCriticos() {
		return houveErroNiveisCriticos;
	}
}
