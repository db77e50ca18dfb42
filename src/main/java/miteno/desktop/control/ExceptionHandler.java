/*
 * Registers itself via the sun.awt.exception.handler property, so an uncaught exception on the AWT
 * event thread shows a generic error dialog and then prints its stack trace.
 */
package miteno.desktop.control;

import javax.swing.JOptionPane;

public class ExceptionHandler {
	
	public static void register(){
		System.setProperty("sun.awt.exception.handler", ExceptionHandler.class.getName());
	}
	
	public void handle(Throwable ex) {  
		
		JOptionPane.showMessageDialog(null, 
		    	  "Ocorreu um erro inesperado.",  
		    	  "Erro geral do sistema",  
		    	  JOptionPane.ERROR_MESSAGE);  
		
		ex.printStackTrace();
		
	}
	
}
