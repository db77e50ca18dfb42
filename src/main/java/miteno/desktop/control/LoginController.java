/*
 * Drives the modal login dialog. setLoginJDialog installs the dialog and wires its button and both
 * fields to executeLogin. executeLogin checks the input, asks the central controller's delegate to
 * authenticate and, on success, disposes the dialog, marks the controller logged and passes the
 * Usuario to every registered LoginListener. The injected mitenoCentralController must be set
 * before any login attempt, and the caller reads isLogged once the dialog has closed.
 */
package miteno.desktop.control;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.WindowConstants;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import miteno.desktop.control.annotation.MitenoController;
import miteno.desktop.frames.LoginJDialog;
import miteno.service.UsuarioInvalidoException;
import miteno.service.bean.Usuario;

public class LoginController {

	private static final int PASSWORD_FIELD_MAX_LENGTH = 6;
	private LoginJDialog loginJDialog;
	/**
	 * Listeners are notified in the order they were added.
	 */
	private List<LoginListener> loginListeners = new ArrayList<LoginListener>();
	/**
	 * Counts consecutive null results from the delegate; it is reset on success.
	 */
	private int loginCount = 0;

	/**
	 * Document that drops an insertion whole when it would push the length past maxLength, instead
	 * of truncating it: with 4 characters present and a limit of 6, pasting a 3-character string
	 * inserts nothing. A null string is also ignored.
	 */
	private static class FixedLengthDocument extends PlainDocument{

		private static final long serialVersionUID = -2905256201517139319L;
		private int maxLength;

		public FixedLengthDocument(int maxLength) {
			this.maxLength = maxLength;
		}

		@Override
		public void insertString(int offset, String str, AttributeSet attributes)
				throws BadLocationException {
			if (str!=null&&str.length()+getLength()<=maxLength){
				super.insertString(offset, str, attributes);
			}
		}
	}

	/**
	 * Wires the dialog; setLoginJDialog calls it. The document is replaced first, so any text set
	 * afterwards, including the prefill below, is held to the six-character limit.
	 */
	private void takeControl() {
		this.loginJDialog.getJPasswordFieldSenha().setDocument(new FixedLengthDocument(PASSWORD_FIELD_MAX_LENGTH));
		this.loginJDialog.setLocationRelativeTo(null);
		this.loginJDialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

		this.loginJDialog.getJButtonLogin().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				executeLogin();
			}
		});
		// A JTextField fires its action on Enter, so pressing Enter in either field clicks the
		// button, and all three paths reach executeLogin.
		this.loginJDialog.getJTextFieldNomeUsuario().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				loginJDialog.getJButtonLogin().doClick();
			}
		});
		this.loginJDialog.getJPasswordFieldSenha().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				loginJDialog.getJButtonLogin().doClick();
			}
		});

		// Only the presence of the property is checked; its value is ignored.
		if (System.getProperty("miteno.quick-launch") != null) {
			this.loginJDialog.getJTextFieldNomeUsuario().setText("PRVF01");
			this.loginJDialog.getJPasswordFieldSenha().setText("senha");
		}
	}

	private void executeLogin() {
		String login = loginJDialog.getJTextFieldNomeUsuario().getText();
		String senha = new String(loginJDialog.getJPasswordFieldSenha().getPassword());
		// Blank input after trimming shows a warning without calling the delegate and without
		// touching loginCount.
		if (login.trim().length()==0 || senha.trim().length()==0){
			JOptionPane.showMessageDialog(loginJDialog, mitenoCentralController.getResourceBundle().getString("login.preenchimento.mensagem"), mitenoCentralController.getResourceBundle().getString("login.preenchimento.titulo"), JOptionPane.WARNING_MESSAGE);
		} else {
			Usuario usuario;
			try {
				usuario = mitenoCentralController.getDelegate().login(login, senha);
			} catch (UsuarioInvalidoException e) {
				JOptionPane.showMessageDialog(loginJDialog, mitenoCentralController.getResourceBundle().getString("login.invalido.mensagem"), mitenoCentralController.getResourceBundle().getString("login.falhou.titulo"), JOptionPane.WARNING_MESSAGE);
				return;
			}
			if (usuario == null){
				JOptionPane.showMessageDialog(loginJDialog, mitenoCentralController.getResourceBundle().getString("login.falhou.mensagem"), mitenoCentralController.getResourceBundle().getString("login.falhou.titulo"), JOptionPane.WARNING_MESSAGE);
				// Only a null result counts. On the third one the dialog closes with logged still
				// false, and MitenoCentralController.login then exits.
				if (++loginCount == 3){
					loginJDialog.dispose();
				}
			} else {
				// The flag is set before the listeners run, so a listener that calls isLogged
				// already sees true.
				loginJDialog.dispose();
				this.loginCount = 0;
				this.logged = true;
				fireLogin(usuario);
			}
		}

	}

	/**
	 * Filled in by MitenoCentralController.createController; executeLogin needs it.
	 */
	@MitenoController
	private MitenoCentralController mitenoCentralController;
	/**
	 * Stays false if the dialog is closed or disposed after failed attempts, which is what the
	 * caller checks.
	 */
	private boolean logged = false;

	public void addListener(LoginListener listener) {
		this.loginListeners.add(listener);
	}

	public LoginJDialog getLoginJDialog() {
		return loginJDialog;
	}

	public void setLoginJDialog(LoginJDialog loginJDialog) {
		this.loginJDialog = loginJDialog;
		takeControl();
	}

	/**
	 * Passes the same Usuario to each listener in turn; it is also public, so it can be called
	 * without a dialog.
	 */
	public void fireLogin(Usuario usuario){
		for (LoginListener listener : loginListeners) {
			listener.onLogin(usuario);
		}
	}

	public boolean isLogged() {
		return logged;
	}
}
