package miteno.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.BigDecimal;
import java.net.ServerSocket;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import miteno.desktop.control.cache.CacheDescontos;
import miteno.desktop.control.service.ServiceDelegate;
import miteno.desktop.utils.VendaControlada;
import miteno.exceptions.AssociacaoInvalidaEntreCpfEEfetivo;
import miteno.exceptions.DataVendaInvalidaParaAluno;
import miteno.exceptions.OrganizacaoMilitarInvalidaException;
import miteno.exceptions.VendaForaMargemException;
import miteno.service.EstoqueInsuficienteException;
import miteno.service.TotalDeclaradoInvalidoException;
import miteno.service.UsuarioInvalidoException;
import miteno.service.bean.FormaPagamento;
import miteno.service.bean.ItemVenda;
import miteno.service.bean.RetornoVenda;
import miteno.service.bean.Usuario;

/**
 * The server replacement in-process on a free port, reached through the client's ServiceDelegate.
 */
public class MitenoServerTest {

	private MitenoServer servidor;
	private final ServiceDelegate delegate = new ServiceDelegate();
	private Usuario usuario;

	@Before
	public void iniciar() throws Exception {
		try (ServerSocket socket = new ServerSocket(0)) {
			System.setProperty("miteno.service.url", "http://localhost:" + socket.getLocalPort()
					+ "/miteno/MitenoService");
		}
		servidor = MitenoServer.iniciar();
		usuario = delegate.login("PRVF01", "senha");
	}

	@After
	public void parar() {
		if (servidor != null) {
			servidor.parar();
		}
	}

	@Test
	public void loginECargaDosCaches() throws Exception {
		assertEquals(Integer.valueOf(1), usuario.getNumeroLoja());
		assertNull(delegate.login("PRVF01", "errada"));
		try {
			delegate.login("NINGUEM", "senha");
			fail();
		} catch (UsuarioInvalidoException e) {
		}

		delegate.loadCacheService(usuario);
		assertEquals("CAMISETA MEIA MANGA BRANCA",
				delegate.findItemProdutoBySDAB("101303").getProduto().getDescricao());
		assertEquals(new BigDecimal("100"),
				delegate.findEstoqueByItemProduto(delegate.findItemProdutoBySDAB("101303")));
		assertEquals("SILVA", delegate.findEfetivoBySaram("426646").getNomeGuerra());
		assertEquals(2, delegate.findAllDescontoVenda().size());
		assertEquals(2, delegate.buscarPostosAlunosEnsinoSuperior().size());
		assertEquals("1.0.0", delegate.getVersaoSistema().split("-")[1]);
		assertEquals(Integer.valueOf(12), delegate.getMitenoService().getMesFechamentoSistema(1));
	}

	@Test
	public void pingFalhaComServidorParado() {
		delegate.ping();
		servidor.parar();
		servidor = null;
		try {
			delegate.ping();
			fail();
		} catch (RuntimeException e) {
		}
	}

	@Test
	public void recusasEAceiteDeVenda() throws Exception {
		delegate.loadCacheService(usuario);

		try {
			delegate.realizarVenda(venda("104100", "3"));
			fail();
		} catch (EstoqueInsuficienteException e) {
		}

		VendaControlada comDesconto = venda("106010", "3");
		delegate.getCachedService().setCacheDescontos(
				new CacheDescontos(Collections.emptyList(), Collections.emptyList()));
		try {
			delegate.realizarVenda(comDesconto);
			fail();
		} catch (TotalDeclaradoInvalidoException e) {
		}
		delegate.loadCacheDescontos(usuario);

		VendaControlada om = venda("101303", "1");
		om.setVendaOM();
		om.setOm("XYZ");
		try {
			delegate.realizarVenda(om);
			fail();
		} catch (OrganizacaoMilitarInvalidaException e) {
		}

		VendaControlada cpfDeOutro = folha("426646", "604.718.253-44", "101303", "1");
		try {
			delegate.realizarVenda(cpfDeOutro);
			fail();
		} catch (AssociacaoInvalidaEntreCpfEEfetivo e) {
		}

		VendaControlada semMargem = folha("512345", "371.946.285-46", "101304", "1");
		try {
			delegate.realizarVenda(semMargem);
			fail();
		} catch (VendaForaMargemException e) {
			assertEquals(new BigDecimal("89.90"), e.getTotalVenda());
			assertEquals(new BigDecimal("50.00"), e.getValorTotalMargemAerConsig());
		}

		VendaControlada aluno = venda("101303", "1");
		aluno.setVendaParaAlunoEnsinoSuperior();
		aluno.setPosto(delegate.findEfetivoBySaram("611002").getPosto());
		try {
			delegate.realizarVenda(aluno);
			fail();
		} catch (DataVendaInvalidaParaAluno e) {
			assertEquals("AOF", e.getCodigoPosto());
			assertEquals("01/01/2099", e.getDataDisponivelFormatada());
		}

		RetornoVenda primeira = delegate.realizarVenda(folha("426646", "528.193.746-46", "101303", "2"));
		assertFalse(primeira.isHouveErroNiveisCriticos());
		assertNotNull(primeira.getVenda().getData());
		RetornoVenda segunda = delegate.realizarVenda(venda("108001", "2"));
		assertTrue(segunda.isHouveErroNiveisCriticos());
		assertEquals(primeira.getVenda().getNumero() + 1, segunda.getVenda().getNumero().intValue());
		delegate.loadCacheEstoque(usuario);
		assertEquals(new BigDecimal("98"),
				delegate.findEstoqueByItemProduto(delegate.findItemProdutoBySDAB("101303")));
	}

	/** A military cash sale of one product, priced from the cache. */
	private VendaControlada venda(String codigo, String quantidade) {
		ItemVenda item = new ItemVenda();
		item.setItemProduto(delegate.findItemProdutoBySDAB(codigo));
		item.setQuantidade(new BigDecimal(quantidade));
		item.setPrecoUnitario(delegate.getUnitarioItemVenda(item));
		item.setIntencaoVenda(BigDecimal.ZERO);
		VendaControlada venda = new VendaControlada();
		venda.setUsuario(usuario);
		venda.setVendaMilitar();
		venda.setFormaPagamento(FormaPagamento.DINHEIRO);
		venda.addItemVenda(item);
		return venda;
	}

	private VendaControlada folha(String saram, String cpf, String codigo, String quantidade) {
		VendaControlada venda = venda(codigo, quantidade);
		venda.setFormaPagamento(FormaPagamento.DESCONTO_FOLHA);
		venda.setSaram(saram);
		venda.setCpf(cpf);
		return venda;
	}
}
