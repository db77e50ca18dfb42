/*
 * Drives the login dialog from outside: text is set on the event thread, the Login button is
 * clicked through the GuiTestSupport helpers, and the message each attempt raises is compared. One
 * test logs in with the shared helper, then checks that the dialog is gone, that the main window
 * names the user and that the service delegate answers from the loaded caches. The other uses a
 * dialog of its own and counts wrong passwords up to the third, which disposes it.
 */
package miteno.desktop.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;

import org.junit.Test;

import miteno.GuiTestSupport;
import miteno.desktop.control.service.ServiceDelegate;
import miteno.desktop.frames.LoginJDialog;
import miteno.desktop.frames.MitenoJFrame;

/** J3: the login dialog's refusals and a good login. */
public class LoginControllerTest extends GuiTestSupport {

	@Test
	public void loginCarregaOsCachesEAbreAJanela() throws Exception {
		MitenoCentralController central = entrar();
		assertEquals("PRVF01", central.getUsuario().getUsuario());
		// Window.getWindows also lists hidden windows that were never disposed, so the check is on
		// showing, not on presence.
		for (Window janela : Window.getWindows()) {
			assertFalse(janela instanceof LoginJDialog && janela.isShowing());
		}
		MitenoJFrame frame = central.getJframeController().getFrame();
		assertEquals("PRVF01", frame.getJLabelUsuario().getText());
		ServiceDelegate delegate = central.getDelegate();
		assertEquals("CAMISETA MEIA MANGA BRANCA",
				delegate.findItemProdutoBySDAB("101303").getProduto().getDescricao());
		assertEquals(100, delegate.findEstoqueByItemProduto(delegate.findItemProdutoBySDAB("101303")).intValue());
		assertEquals("SILVA", delegate.findEfetivoBySaram("426646").getNomeGuerra());
		assertNotNull(delegate.findEfetivoByIdentificacao("2001001"));
		assertEquals(2, delegate.findAllDescontoVenda().size());
		assertFalse(delegate.buscarPostosMilitar().isEmpty());
		assertFalse(delegate.buscarPostosTodosAlunos().isEmpty());
	}

	/**
	 * Blank fields and an unknown user are warned without counting; the third wrong password
	 * closes the dialog unlogged (the dialog is the test's own, so nothing exits).
	 */
	@Test
	public void recusasETerceiraSenhaErradaFechaODialogo() throws Exception {
		// A fresh central controller is used instead of entrar(), so no user is logged in before
		// the refusals.
		LoginController controller = new MitenoCentralController().createController(LoginController.class);
		// The dialog has no owner and is not modal, so setVisible returns at once instead of
		// blocking the event-thread call below.
		LoginJDialog dialogo = new LoginJDialog(null, false);
		naEdt(() -> {
			controller.setLoginJDialog(dialogo);
			dialogo.setVisible(true);
		});
		assertEquals("Informe o usuário e a senha.", tentar(dialogo, "   ", "senha"));
		assertEquals("Informe o usuário e a senha.", tentar(dialogo, "PRVF01", " "));
		assertEquals("Senha incorreta.", tentar(dialogo, "PRVF01", "errada"));
		assertEquals("Senha incorreta.", tentar(dialogo, "PRVF01", "senha2"));
		assertEquals("Usuário inválido.", tentar(dialogo, "NINGUEM", "senha"));
		assertEquals("Informe o usuário e a senha.", tentar(dialogo, "", ""));
		// Two wrong passwords so far; the unknown user and the blank fields did not bring the
		// count to three.
		assertTrue(dialogo.isDisplayable());
		// The third wrong password comes for another user, so the count is kept across users
		// within one dialog.
		assertEquals("Senha incorreta.", tentar(dialogo, "PRVF02", "senha"));
		// The dialog's disposal is waited for rather than asserted at once.
		esperar(() -> !dialogo.isDisplayable());
		assertFalse(controller.isLogged());
	}

	/**
	 * Fills both fields on the event thread, clicks Login and returns what responder() gives for
	 * the message that click raised.
	 */
	private static String tentar(LoginJDialog dialogo, String login, String senha) throws Exception {
		naEdt(() -> {
			dialogo.getJTextFieldNomeUsuario().setText(login);
			dialogo.getJPasswordFieldSenha().setText(senha);
		});
		clicar(dialogo.getJButtonLogin());
		return responder();
	}
}
