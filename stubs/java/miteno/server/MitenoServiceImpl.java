// Stand-in for the Miteno server, which cannot be had: the MitenoService over the data files of
// one folder (one file a table, ';'-separated, '#' lines are comments). The stock that sales
// lower lives in memory.
package miteno.server;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import dextra.util.validator.CPF;
import miteno.db.service.bean.Posto;
import miteno.desktop.control.cache.CacheDescontos;
import miteno.desktop.control.cache.CacheEfetivo;
import miteno.desktop.control.cache.CacheItemEstoque;
import miteno.desktop.control.cache.CacheItemProduto;
import miteno.desktop.control.cache.CacheOpcoesPagamento;
import miteno.desktop.control.cache.CachePostos;
import miteno.desktop.control.service.CachedService;
import miteno.exceptions.AssociacaoInvalidaEntreCpfEEfetivo;
import miteno.exceptions.DataVendaInvalidaParaAluno;
import miteno.exceptions.OrganizacaoMilitarInvalidaException;
import miteno.exceptions.VendaForaMargemException;
import miteno.service.EstoqueInsuficienteException;
import miteno.service.MitenoService;
import miteno.service.TotalDeclaradoInvalidoException;
import miteno.service.UsuarioInvalidoException;
import miteno.service.bean.DescontoProduto;
import miteno.service.bean.DescontoVenda;
import miteno.service.bean.Efetivo;
import miteno.service.bean.FormaPagamento;
import miteno.service.bean.ItemEstoque;
import miteno.service.bean.ItemProduto;
import miteno.service.bean.ItemVenda;
import miteno.service.bean.Loja;
import miteno.service.bean.OpcoesFormaPagamento;
import miteno.service.bean.Produto;
import miteno.service.bean.RetornoVenda;
import miteno.service.bean.UnidadeMedida;
import miteno.service.bean.Usuario;
import miteno.service.bean.Venda;

public class MitenoServiceImpl implements MitenoService {

	/** A store's quantity of an item and the level below which it is critical. */
	private static class Estoque {
		BigDecimal quantidade;
		final BigDecimal nivelCritico;

		Estoque(BigDecimal quantidade, BigDecimal nivelCritico) {
			this.quantidade = quantidade;
			this.nivelCritico = nivelCritico;
		}
	}

	private final Map<String, Usuario> usuarios = new HashMap<String, Usuario>();
	private final Map<String, String> senhas = new HashMap<String, String>();
	private final Map<Integer, Loja> lojas = new HashMap<Integer, Loja>();
	private final Map<Integer, Integer[]> fechamentos = new HashMap<Integer, Integer[]>();
	private final Map<String, ItemProduto> produtos = new LinkedHashMap<String, ItemProduto>();
	private final Map<Integer, Map<ItemProduto, Estoque>> estoques = new HashMap<Integer, Map<ItemProduto, Estoque>>();
	private final List<DescontoVenda> descontosVenda = new ArrayList<DescontoVenda>();
	private final List<DescontoProduto> descontosProduto = new ArrayList<DescontoProduto>();
	private final List<OpcoesFormaPagamento> opcoesPagamento = new ArrayList<OpcoesFormaPagamento>();
	private final Map<String, Posto> postos = new LinkedHashMap<String, Posto>();
	private final Map<String, LocalDate> datasPostos = new HashMap<String, LocalDate>();
	private final List<Efetivo> efetivos = new ArrayList<Efetivo>();
	private final Map<Efetivo, BigDecimal> margens = new HashMap<Efetivo, BigDecimal>();
	private final Set<String> oms = new HashSet<String>();
	private final String versao;
	private int ultimaVenda;

	/** Reads every table from the folder. */
	public MitenoServiceImpl(Path pasta) throws IOException {
		for (String[] l : ler(pasta, "usuarios.txt")) {
			usuarios.put(l[0], new Usuario(l[0], Integer.valueOf(l[2])));
			senhas.put(l[0], l[1]);
		}
		for (String[] l : ler(pasta, "lojas.txt")) {
			lojas.put(Integer.valueOf(l[0]), new Loja(Integer.valueOf(l[0]), l[1]));
			fechamentos.put(Integer.valueOf(l[0]), new Integer[] { Integer.valueOf(l[2]), Integer.valueOf(l[3]) });
		}
		for (String[] l : ler(pasta, "produtos.txt")) {
			produtos.put(l[0], new ItemProduto(l[0], new Produto(l[1], new BigDecimal(l[2]),
					new UnidadeMedida(l[3], "S".equals(l[4])))));
		}
		for (String[] l : ler(pasta, "estoque.txt")) {
			estoques.computeIfAbsent(Integer.valueOf(l[0]), k -> new HashMap<ItemProduto, Estoque>())
					.put(produtos.get(l[1]), new Estoque(new BigDecimal(l[2]), new BigDecimal(l[3])));
		}
		for (String[] l : ler(pasta, "descontos-venda.txt")) {
			descontosVenda.add(new DescontoVenda(new BigDecimal(l[0]), new BigDecimal(l[1])));
		}
		for (String[] l : ler(pasta, "descontos-produto.txt")) {
			descontosProduto.add(new DescontoProduto(produtos.get(l[0]), new BigDecimal(l[1])));
		}
		for (String[] l : ler(pasta, "opcoes-pagamento.txt")) {
			opcoesPagamento.add(new OpcoesFormaPagamento(Integer.valueOf(l[0]), new BigDecimal(l[1])));
		}
		for (String[] l : ler(pasta, "postos.txt")) {
			postos.put(l[0], new Posto(l[0], l[1], Posto.Categoria.valueOf(l[2])));
			if (!l[3].isEmpty()) {
				datasPostos.put(l[0], LocalDate.parse(l[3], DateTimeFormatter.ofPattern("dd/MM/yyyy")));
			}
		}
		for (String[] l : ler(pasta, "efetivos.txt")) {
			Efetivo efetivo = new Efetivo(l[0], l[1], l[2], l[3], l[4], postos.get(l[5]), l[6], l[7],
					l[8], l[9]);
			efetivos.add(efetivo);
			margens.put(efetivo, new BigDecimal(l[10]));
		}
		for (String[] l : ler(pasta, "oms.txt")) {
			oms.add(l[0]);
		}
		versao = ler(pasta, "versao.txt").get(0)[0];
	}

	/** The rows of a table: its lines but the blank and '#' ones, split at ';'. */
	private static List<String[]> ler(Path pasta, String arquivo) throws IOException {
		List<String[]> linhas = new ArrayList<String[]>();
		for (String linha : Files.readAllLines(pasta.resolve(arquivo), StandardCharsets.UTF_8)) {
			if (!linha.isBlank() && !linha.startsWith("#")) {
				linhas.add(linha.trim().split("\\s*;\\s*", -1));
			}
		}
		return linhas;
	}

	public Usuario login(String login, String senha) throws UsuarioInvalidoException {
		if (!senhas.containsKey(login)) {
			throw new UsuarioInvalidoException();
		}
		return senhas.get(login).equals(senha) ? usuarios.get(login) : null;
	}

	public List<ItemProduto> findAllItemsProduto(Usuario usuario) {
		return new ArrayList<ItemProduto>(produtos.values());
	}

	public List<Efetivo> findAllEfetivos(int firstResult, int maxResults) {
		int fim = Math.min(efetivos.size(), firstResult + maxResults);
		return new ArrayList<Efetivo>(efetivos.subList(Math.min(firstResult, fim), fim));
	}

	public synchronized List<ItemEstoque> findAllItemEstoque(Usuario usuario) {
		List<ItemEstoque> result = new ArrayList<ItemEstoque>();
		for (Map.Entry<ItemProduto, Estoque> e : estoque(usuario.getNumeroLoja()).entrySet()) {
			result.add(new ItemEstoque(e.getKey(), e.getValue().quantidade));
		}
		return result;
	}

	private Map<ItemProduto, Estoque> estoque(Integer numeroLoja) {
		return estoques.getOrDefault(numeroLoja, Collections.<ItemProduto, Estoque>emptyMap());
	}

	public List<DescontoVenda> findAllDescontosVenda() {
		return new ArrayList<DescontoVenda>(descontosVenda);
	}

	public List<DescontoProduto> findAllDescontosProduto() {
		return new ArrayList<DescontoProduto>(descontosProduto);
	}

	public List<OpcoesFormaPagamento> findAllOpcoesPagamento() {
		return new ArrayList<OpcoesFormaPagamento>(opcoesPagamento);
	}

	public List<Posto> buscaTodosOsPostos() {
		return new ArrayList<Posto>(postos.values());
	}

	public Loja findLojaById(Integer numero) {
		return lojas.get(numero);
	}

	/**
	 * Checks the sale in this order: stock, the declared total and quotient (recomputed by the
	 * client's own rules over this server's data), the OM, the payroll deduction's CPF and margin,
	 * the student rank's date. A sale that passes lowers the stock and gets its number and date.
	 */
	public synchronized RetornoVenda realizarVenda(Venda venda, BigDecimal totalVenda,
			BigDecimal quocienteDesconto, BigDecimal valorTotalDesconto)
			throws VendaForaMargemException, EstoqueInsuficienteException,
			TotalDeclaradoInvalidoException, AssociacaoInvalidaEntreCpfEEfetivo,
			OrganizacaoMilitarInvalidaException, DataVendaInvalidaParaAluno {
		CachedService regras = new CachedService(
				new CacheItemProduto(findAllItemsProduto(venda.getUsuario())),
				new CacheEfetivo(efetivos),
				new CacheDescontos(descontosVenda, descontosProduto),
				new CacheItemEstoque(findAllItemEstoque(venda.getUsuario())),
				new CacheOpcoesPagamento(opcoesPagamento), new CachePostos(buscaTodosOsPostos()));

		for (ItemVenda item : venda.getItemVenda()) {
			if (item.getQuantidade().compareTo(regras.findEstoqueByItemProduto(item.getItemProduto())) > 0) {
				throw new EstoqueInsuficienteException();
			}
		}
		if (regras.getTotalVenda(venda).compareTo(totalVenda) != 0
				|| regras.getValorDescontoAtualizado(venda).compareTo(quocienteDesconto) != 0) {
			throw new TotalDeclaradoInvalidoException();
		}
		if (venda.isVendaOM() && !oms.contains(venda.getOrganizacaoMilitar())) {
			throw new OrganizacaoMilitarInvalidaException();
		}
		if (venda.getFormaPagamento() == FormaPagamento.DESCONTO_FOLHA) {
			Efetivo efetivo = regras.findEfetivoBySaram(venda.getSaram());
			if (efetivo == null) {
				efetivo = regras.findEfetivoByIdentificacao(venda.getIdentificacaoEfetivo());
			}
			if (efetivo == null) {
				efetivo = regras.findEfetivoByCpf(venda.getCpf());
			}
			if (efetivo == null || !CPF.getInstance().raw(efetivo.getCpf()).equals(CPF.getInstance().raw(venda.getCpf()))) {
				throw new AssociacaoInvalidaEntreCpfEEfetivo();
			}
			if (margens.get(efetivo).compareTo(totalVenda) < 0) {
				throw new VendaForaMargemException(totalVenda, margens.get(efetivo));
			}
		}
		LocalDate dataPosto = datasPostos.get(venda.getSiglaPosto());
		if (venda.isVendaParaAluno() && dataPosto != null && dataPosto.isAfter(LocalDate.now())) {
			throw new DataVendaInvalidaParaAluno(venda.getSiglaPosto(), dataPosto);
		}

		boolean houveErroNiveisCriticos = false;
		for (ItemVenda item : venda.getItemVenda()) {
			Estoque estoque = estoque(venda.getUsuario().getNumeroLoja()).get(item.getItemProduto());
			if (estoque != null) {
				estoque.quantidade = estoque.quantidade.subtract(item.getQuantidade());
				houveErroNiveisCriticos |= estoque.quantidade.compareTo(estoque.nivelCritico) < 0;
			}
		}
		venda.setNumero(++ultimaVenda);
		venda.setData(new Date());
		return new RetornoVenda(venda, houveErroNiveisCriticos);
	}

	/** Answers; a call that returns is the server being up. */
	public void ping() {
	}

	public String getVersaoSistema() {
		return versao;
	}

	public Integer getMesFechamentoSistema(Integer numeroLoja) {
		return fechamentos.get(numeroLoja)[0];
	}

	public Integer getAnoFechamentoSistema(Integer numeroLoja) {
		return fechamentos.get(numeroLoja)[1];
	}
}
