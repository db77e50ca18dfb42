// Stand-in for Dextra's CPF validator, which no registry serves: the members the client calls,
// handing the check digits on to Caelum Stella's CPFValidator.
package dextra.util.validator;

import br.com.caelum.stella.validation.CPFValidator;

public class CPF {

	private static final CPF INSTANCE = new CPF();

	public static CPF getInstance() {
		return INSTANCE;
	}

	/**
	 * A CPF typed with or without its mask: eleven digits with valid check digits.
	 */
	public boolean validate(String cpf) {
		String digitos = raw(cpf);
		return digitos.length() == 11
				&& new CPFValidator().invalidMessagesFor(digitos).isEmpty();
	}

	/**
	 * The text must match the mask ('#' a digit, anything else itself) and hold a valid CPF.
	 */
	public boolean validate(String cpf, String mascara) {
		return cpf != null
				&& cpf.matches(mascara.replaceAll("[^#]", "\\\\Q$0\\\\E").replace("#", "\\d"))
				&& validate(cpf);
	}

	/**
	 * The digits alone, so an untouched masked field gives "".
	 */
	public String raw(String cpf) {
		return cpf == null ? "" : cpf.replaceAll("\\D", "");
	}
}
