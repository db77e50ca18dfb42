/*
 * Keypad listener that replays non-point keys as real key presses through java.awt.Robot, so they
 * reach whichever component has focus. PONTO is rejected, and LIMPAR clears the watched field
 * directly.
 */
package miteno.desktop.control;

import java.awt.AWTException;
import java.awt.Robot;

import javax.swing.JTextField;

import miteno.desktop.exception.MitenoDesktopRuntimeException;

public class RobotNumericoInteiroTecladoListener implements TecladoListener{

	private final Robot robot;
	private final JTextField campoAObservar;

	RobotNumericoInteiroTecladoListener(JTextField campoAObservar){
		this.campoAObservar = campoAObservar;
		try {
			// Robot creation fails when the platform disallows synthetic input; that failure is
			// rethrown unchecked.
			this.robot = new Robot();
		} catch (AWTException e) {
			throw new MitenoDesktopRuntimeException(e);
		}
	}

	public void onTecladoAcionado(TeclaTeclado tecla) throws TeclaInvalidaException {
		if (tecla == TeclaTeclado.PONTO){
			throw new TeclaInvalidaException(tecla);
		} else if (tecla == TeclaTeclado.LIMPAR){
			this.campoAObservar.setText("");
		} else {
			int keyCode = tecla.getKeyCode();
			this.robot.keyPress(keyCode);
			this.robot.keyRelease(keyCode);
		}
	}
}
