/*
 * Drives a serial device on /dev/ttyS3 through one static port that every method shares.
 * inicializar must run first: it opens the port at 9600 baud with 8 data bits, 1 stop bit and no
 * parity, and raises DTR and RTS. Until the port opens, porta is null and the write methods send
 * nothing. escrever sends the clear byte before the text, and pularLinhaEscrever sends 0x0A and
 * then 0x1F 0x0D before it. liberarPorta closes the port.
 */
package miteno.desktop.control.pdv;

import gnu.io.CommPortIdentifier;
import gnu.io.SerialPort;

import java.io.IOException;
import java.io.OutputStream;

public class RegistrarThinClientPDV {

	private static SerialPort porta;

	public static void liberarPorta() {
		if (porta != null) {
			porta.close();
		}
	}

	public static void inicializar() {
		try {
			CommPortIdentifier identificador = CommPortIdentifier.getPortIdentifier("/dev/ttyS3");
			// The port is opened under the owner name "porta", with a 2000 ms timeout.
			porta = (SerialPort) identificador
					.open("porta", 2000);
			porta.setSerialPortParams(9600, SerialPort.DATABITS_8,
					SerialPort.STOPBITS_1, SerialPort.PARITY_NONE);
			porta.setDTR(true);
			porta.setRTS(true);
		} catch (Error e) {
		} catch (Exception e) {
		}
	}

	public static void escrever(String mensagem) {
		limpar();
		try {
			if (porta != null) {
				OutputStream output = porta.getOutputStream();
				// getBytes uses the platform's default charset, so the bytes sent depend on the
				// machine.
				output.write(mensagem.getBytes());
				// Each write closes its stream and asks the port for a new one on the next call.
				output.close();
			}
		} catch (IOException e) {

		}
	}

	private static void limpar() {
		try {
			if (porta != null) {
				OutputStream output = porta.getOutputStream();
				output.write(0x0C); // comando para limpar o porta
				output.close();
			}
		} catch (IOException e) {

		}
	}

	public static void pularLinhaEscrever(String mensagem) {
		try {
			if (porta != null) {
				OutputStream output = porta.getOutputStream();
				output.write(0x0A);
				output.write(new byte[] { 0x1F, 0x0D });
				output.write(mensagem.getBytes());
				output.close();
			}
		} catch (IOException e) {

		}
	}
}
