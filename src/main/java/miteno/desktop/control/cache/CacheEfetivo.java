/*
 * Indexes a list of Efetivo records by SARAM, identification and CPF in three hash maps, filled
 * once in the constructor; each finder is a single map lookup and returns null when the key is
 * absent.
 */
package miteno.desktop.control.cache;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import miteno.service.bean.Efetivo;

/**
 * The staff register, by SARAM, identification and CPF.
 */
public class CacheEfetivo {

	private final Map<String, Efetivo> porSaram = new HashMap<String, Efetivo>();
	private final Map<String, Efetivo> porIdentificacao = new HashMap<String, Efetivo>();
	private final Map<String, Efetivo> porCpf = new HashMap<String, Efetivo>();

	/**
	 * When two records share a key, the later one in the list replaces the earlier in that map
	 * only.
	 */
	public CacheEfetivo(List<Efetivo> efetivos) {
		for (Efetivo efetivo : efetivos) {
			porSaram.put(efetivo.getSaram(), efetivo);
			porIdentificacao.put(efetivo.getIdentificacao(), efetivo);
			porCpf.put(efetivo.getCpf(), efetivo);
		}
	}

	public Efetivo findBySaram(String saram) {
		return porSaram.get(saram);
	}

	public Efetivo findByIdentificacao(String identificacao) {
		return porIdentificacao.get(identificacao);
	}

	public Efetivo findByCpf(String cpf) {
		return porCpf.get(cpf);
	}
}
