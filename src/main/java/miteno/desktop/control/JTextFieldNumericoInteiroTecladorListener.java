/*
 * Keypad listener that edits a JTextField directly: LIMPAR empties it, PONTO is rejected with
 * TeclaInvalidaException, and any other key appends its representation to the current text, so
 * only whole numbers are built.
 */
package miteno.desktop.control;

import javax.swing.JTextField;

public class JTextFieldNumericoInteiroTecladorListener implements TecladoListener{
	private JTextField jTextField;

	public JTextFieldNumericoInteiroTecladorListener(JTextField textField) {
		this.jTextField = textField;
	}

	public void onTecladoAcionado(TeclaTeclado tecla) throws TeclaInvalidaException {
		if (tecla == TeclaTeclado.PONTO){
			throw new TeclaInvalidaException(tecla);
		} else if (tecla == TeclaTeclado.LIMPAR){
			jTextField.setText("");
		} else {
			String texto = jTextField.getText();
			jTextField.setText(texto + tecla.getRepresentacao());
		}
	}
}
