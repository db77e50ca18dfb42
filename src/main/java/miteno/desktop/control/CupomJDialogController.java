/*
 * Shows the given text in a new CupomJDialog owned by the main frame, in a 12-point monospaced
 * font, and prints that same text through PrintService when the dialog's button is pressed.
 */
package miteno.desktop.control;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JEditorPane;

import miteno.desktop.control.annotation.MitenoController;
import miteno.desktop.frames.CupomJDialog;

public class CupomJDialogController {
	
	@MitenoController private MitenoCentralController centralController;
	private CupomJDialog dialog;

	public void showMe(final String texto) {
		dialog = new CupomJDialog(centralController.getJframeController().getFrame());
		JEditorPane editor = dialog.getEditor();
		editor.setFont(new Font("Monospaced",Font.PLAIN,12));
		editor.setText(texto);
		// The listener captures this call's texto, so each dialog prints the text it was opened
		// with.
		dialog.getButton().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				PrintService.print(texto);
			}
		});
		dialog.setVisible(true);
		
	}
	
	
}
