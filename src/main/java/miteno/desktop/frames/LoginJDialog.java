/*
 * Lays out a login dialog as three grid rows: user, password, and the Entrar button in the right
 * cell. It holds no logic; code listening to the button must read the two fields. pack() runs last
 * so the size fits the components already added.
 */
package miteno.desktop.frames;

import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Diálogo de login: usuário, senha e o botão Entrar.
 */
public class LoginJDialog extends JDialog {

	private JTextField jTextFieldNomeUsuario = new JTextField(12);
	private JPasswordField jPasswordFieldSenha = new JPasswordField(12);
	private JButton jButtonLogin = new JButton("Entrar");

	public LoginJDialog(Frame parent, boolean modal) {
		super(parent, "Login", modal);
		JPanel painel = new JPanel(new GridLayout(3, 2, 5, 5));
		painel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		painel.add(new JLabel("Usuário:"));
		painel.add(jTextFieldNomeUsuario);
		painel.add(new JLabel("Senha:"));
		painel.add(jPasswordFieldSenha);
		// GridLayout fills cells in add order, so this empty label puts the button in the right
		// column.
		painel.add(new JLabel());
		painel.add(jButtonLogin);
		add(painel);
		pack();
	}

	public JTextField getJTextFieldNomeUsuario() {
		return jTextFieldNomeUsuario;
	}

	public JPasswordField getJPasswordFieldSenha() {
		return jPasswordFieldSenha;
	}

	public JButton getJButtonLogin() {
		return jButtonLogin;
	}
}
