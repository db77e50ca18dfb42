/*
 * Sorts the ranks once, in the constructor, into military ranks, higher-education student ranks
 * and other student ranks; the getters return these lists themselves, so a caller that changes one
 * changes what every later caller sees.
 */
package miteno.desktop.control.cache;

import java.util.ArrayList;
import java.util.List;

import miteno.db.service.bean.Posto;

/**
 * The ranks, split by category; each list keeps the server's order.
 */
public class CachePostos {

	private final List<Posto> militares = new ArrayList<Posto>();
	private final List<Posto> alunosEnsinoSuperior = new ArrayList<Posto>();
	private final List<Posto> alunosEnsinoNaoSuperior = new ArrayList<Posto>();
	private final List<Posto> todosAlunos = new ArrayList<Posto>();

	public CachePostos(List<Posto> postos) {
		for (Posto posto : postos) {
			if (posto.ehDeAlunoEnsinoSuperior()) {
				alunosEnsinoSuperior.add(posto);
				todosAlunos.add(posto);
			} else if (posto.ehDeAlunoEnsinoNaoSuperior()) {
				alunosEnsinoNaoSuperior.add(posto);
				todosAlunos.add(posto);
			} else {
				militares.add(posto);
			}
		}
	}

	public List<Posto> getMilitares() {
		return militares;
	}

	public List<Posto> getAlunosEnsinoSuperior() {
		return alunosEnsinoSuperior;
	}

	public List<Posto> getAlunosEnsinoNaoSuperior() {
		return alunosEnsinoNaoSuperior;
	}

	public List<Posto> getTodosAlunos() {
		return todosAlunos;
	}
}
