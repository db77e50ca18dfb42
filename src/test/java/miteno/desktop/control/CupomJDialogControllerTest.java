/*
 * Drives a tailor's cash sale through the three steps of the main window until the receipt dialog
 * opens, then presses the dialog's button and watches the PDF folder for a file that was not there
 * before the click. pdfs() is called once for a snapshot before printing and then again on each
 * poll, and the difference between the two sets is taken as the printed receipt.
 */
package miteno.desktop.control;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.JTabbedPane;

import org.junit.Test;

import miteno.GuiTestSupport;
import miteno.desktop.frames.CupomJDialog;
import miteno.desktop.frames.JPanelPasso1;
import miteno.desktop.frames.JPanelPasso2;

/**
 * Printing the receipt (job J14) from the receipt dialog of a sale: the default printer is the
 * CUPS-PDF queue, which writes its PDFs to ~/PDF.
 */
public class CupomJDialogControllerTest extends GuiTestSupport {

	/**
	 * Resolved once from the user's home directory; this folder is the only place the test looks
	 * for printed output.
	 */
	private static final Path PASTA_PDF = Paths.get(System.getProperty("user.home"), "PDF");

	/**
	 * Lists only the .pdf files directly inside the folder, not those in subfolders; a missing
	 * folder gives an empty set, so the first file printed still counts as new.
	 */
	private static Set<Path> pdfs() throws Exception {
		if (!Files.isDirectory(PASTA_PDF)) {
			return new HashSet<Path>();
		}
		try (Stream<Path> arquivos = Files.list(PASTA_PDF)) {
			return arquivos.filter(arquivo -> arquivo.toString().endsWith(".pdf")).collect(Collectors.toSet());
		}
	}

	@Test
	public void j14ImprimirCupom() throws Exception {
		// A tailor's sale, paid in cash, finalized from step 3.
		MitenoCentralController central = entrar();
		JTabbedPane abas = central.getJframeController().getFrame().getJTabbedPaneCentro();
		JPanelPasso1 passo1 = (JPanelPasso1) abas.getComponentAt(0);
		naEdt(() -> passo1.getJTextFieldCodigoProduto().setText("101303"));
		clicar(passo1.getJButtonIncluir());
		clicar(passo1.getJButtonContinuarAlfaiate());
		esperar(() -> abas.getSelectedIndex() == 1);
		JPanelPasso2 passo2 = (JPanelPasso2) abas.getSelectedComponent();
		naEdt(() -> passo2.getJTextFieldSaramConsulta().setText("426646"));
		clicar(passo2.getJButtonPesquisar());
		clicar(passo2.getBotaoContinuarVendaGeral());
		esperar(() -> abas.getSelectedIndex() == 2);
		clicar(central.getJframeController().getJPanelPasso3().getJButtonFinalizar());
		responder();
		CupomJDialog cupom = esperarJanela(CupomJDialog.class);

		// Taken before the click so that PDFs left by earlier runs are not mistaken for this
		// receipt.
		Set<Path> antes = pdfs();
		clicar(cupom.getButton());
		long limite = System.currentTimeMillis() + 60000;
		// Polls every 200 ms for up to 60 s; a new file may still be being written, so it is only
		// accepted once its PDF end marker is present, and otherwise the loop tries again.
		while (true) {
			Set<Path> novos = pdfs();
			novos.removeAll(antes);
			if (!novos.isEmpty()) {
				byte[] pdf = Files.readAllBytes(novos.iterator().next());
				// ISO-8859-1 maps every byte to exactly one char, so binary PDF content can be
				// searched as text without decoding errors.
				String texto = new String(pdf, "ISO-8859-1");
				if (texto.contains("%%EOF")) {
					assertTrue(texto.startsWith("%PDF"));
					break;
				}
			}
			if (System.currentTimeMillis() > limite) {
				fail("nenhum PDF novo em " + PASTA_PDF);
			}
			Thread.sleep(200);
		}
		naEdt(cupom::dispose);
	}
}
