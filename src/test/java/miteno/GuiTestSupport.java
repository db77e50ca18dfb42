package miteno;

import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;

import miteno.desktop.control.MitenoCentralController;
import miteno.desktop.frames.LoginJDialog;
import miteno.server.MitenoServer;

/**
 * Base of the tests that drive the program's windows: the server replacement runs in-process on a
 * free port, and the helpers below log in, wait for windows and answer modal dialogs.
 */
public abstract class GuiTestSupport {

	protected static MitenoServer servidor;

	@BeforeClass
	public static void iniciarServidor() throws Exception {
		try (ServerSocket socket = new ServerSocket(0)) {
			System.setProperty("miteno.service.url", "http://localhost:" + socket.getLocalPort()
					+ "/miteno/MitenoService");
		}
		servidor = MitenoServer.iniciar();
	}

	@AfterClass
	public static void pararServidor() {
		servidor.parar();
	}

	/**
	 * Closes every window. A login dialog that MitenoCentralController still waits on is answered
	 * first, since closing it unlogged ends the program.
	 */
	@After
	public void fecharJanelas() throws Exception {
		for (Window janela : Window.getWindows()) {
			if (janela instanceof LoginJDialog && janela.isShowing()) {
				LoginJDialog dialogo = (LoginJDialog) janela;
				naEdt(() -> {
					dialogo.getJTextFieldNomeUsuario().setText("PRVF01");
					dialogo.getJPasswordFieldSenha().setText("senha");
				});
				clicar(dialogo.getJButtonLogin());
				esperar(() -> !dialogo.isShowing());
			}
		}
		naEdt(() -> {
			for (Window janela : Window.getWindows()) {
				janela.dispose();
			}
		});
	}

	/** Starts the program as Launcher does and logs in through the login dialog. */
	protected MitenoCentralController entrar(String login, String senha) throws Exception {
		MitenoCentralController central = new MitenoCentralController();
		EventQueue.invokeLater(central::start);
		LoginJDialog dialogo = esperarJanela(LoginJDialog.class);
		naEdt(() -> {
			dialogo.getJTextFieldNomeUsuario().setText(login);
			dialogo.getJPasswordFieldSenha().setText(senha);
		});
		clicar(dialogo.getJButtonLogin());
		esperar(() -> central.getJframeController() != null
				&& central.getJframeController().getFrame().isShowing());
		return central;
	}

	protected MitenoCentralController entrar() throws Exception {
		return entrar("PRVF01", "senha");
	}

	/** Runs the code on the event thread and waits for it. */
	protected static void naEdt(Runnable codigo) throws Exception {
		EventQueue.invokeAndWait(codigo);
	}

	/** Clicks without waiting for a modal dialog the click may open. */
	protected static void clicar(AbstractButton botao) throws Exception {
		EventQueue.invokeLater(botao::doClick);
		naEdt(() -> {
		});
	}

	/** Gives the component the focus, as a click on it does, bringing its window to the front. */
	protected static void focar(Component componente) throws Exception {
		esperar(() -> {
			EventQueue.invokeLater(() -> {
				SwingUtilities.getWindowAncestor(componente).toFront();
				componente.requestFocus();
			});
			return componente.isFocusOwner();
		});
	}

	protected static void esperar(BooleanSupplier condicao) throws Exception {
		long limite = System.currentTimeMillis() + 15000;
		while (!condicao.getAsBoolean()) {
			if (System.currentTimeMillis() > limite) {
				fail("condição não alcançada a tempo");
			}
			Thread.sleep(50);
		}
	}

	protected static <T extends Window> T esperarJanela(Class<T> tipo) throws Exception {
		Window[] achada = new Window[1];
		esperar(() -> {
			for (Window janela : Window.getWindows()) {
				if (tipo.isInstance(janela) && janela.isShowing()) {
					achada[0] = janela;
					return true;
				}
			}
			return false;
		});
		return tipo.cast(achada[0]);
	}

	/**
	 * Waits for a message or option dialog, presses the button with the given text (the first
	 * one when null) and returns the message it showed.
	 */
	protected static String responder(String botao) throws Exception {
		JOptionPane[] painel = new JOptionPane[1];
		esperar(() -> {
			for (Window janela : Window.getWindows()) {
				if (janela instanceof JDialog && janela.isShowing()) {
					painel[0] = procurar((JDialog) janela, JOptionPane.class, null);
					if (painel[0] != null) {
						return true;
					}
				}
			}
			return false;
		});
		Object mensagem = painel[0].getMessage();
		String texto = mensagem instanceof JTextComponent ? ((JTextComponent) mensagem).getText()
				: String.valueOf(mensagem);
		clicar(procurar(painel[0], AbstractButton.class, botao));
		esperar(() -> !painel[0].isShowing());
		return texto;
	}

	protected static String responder() throws Exception {
		return responder(null);
	}

	/** The first component of the type inside the container, with the given text when not null. */
	protected static <T extends Component> T procurar(Container container, Class<T> tipo,
			String texto) {
		for (Component filho : container.getComponents()) {
			if (tipo.isInstance(filho) && (texto == null
					|| (filho instanceof AbstractButton && texto.equals(((AbstractButton) filho).getText())))) {
				return tipo.cast(filho);
			}
			if (filho instanceof Container) {
				T achado = procurar((Container) filho, tipo, texto);
				if (achado != null) {
					return achado;
				}
			}
		}
		return null;
	}

	/** The text a table cell shows; call it on the event thread. */
	protected static String celula(JTable tabela, int linha, int coluna) {
		Component componente = tabela.prepareRenderer(tabela.getCellRenderer(linha, coluna), linha, coluna);
		return texto(((JLabel) componente).getText());
	}

	/** Currency formats put a no-break space after "R$". */
	protected static String texto(String texto) {
		return texto.replace('\u00a0', ' ');
	}
}
