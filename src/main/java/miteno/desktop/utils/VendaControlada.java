/*
 * Wraps a single Venda and notifies registered VendaListener objects when selected parts of it
 * change. Adding or removing items fires onVendaAlterada, setting the payment form or option fires
 * the matching payment callback, and setCpf fires onCompradorAlterado; the other setters write
 * straight to the Venda without notifying anyone. Listeners run synchronously on the calling
 * thread, in registration order, after the Venda has been updated.
 */
package miteno.desktop.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import miteno.db.service.bean.Posto;
import miteno.service.bean.FormaPagamento;
import miteno.service.bean.ItemVenda;
import miteno.service.bean.OpcoesFormaPagamento;
import miteno.service.bean.Usuario;
import miteno.service.bean.Venda;
import miteno.venda.db.hibernate.bean.venda.RepresentanteOM;

public class VendaControlada {

    private static final long serialVersionUID = -3757615658066542942L;
    /**
     * Duplicates are allowed, so a listener added twice is called twice; the fire methods and
     * atualizarListeners lock on this list.
     */
    private List<VendaListener> vendaListeners = new ArrayList<VendaListener>();
    /**
     * Every getter and setter works on this one instance; it starts empty and is never replaced.
     */
    private Venda venda = new Venda();

    /** -- Commands ----------------------------------------- */

    public void addItemVenda(ItemVenda... itemVendas) {
        // Listeners are told after the items are added, so they read the updated item list.
        venda.addItemVenda(itemVendas);
        fireVendaAlterada();
    }

    public void removeItemVenda(ItemVenda... itemVendas) {
        venda.removeItemVenda(itemVendas);
        fireVendaAlterada();
    }

    public void setFormaPagamento(FormaPagamento formaPagamento) {
        venda.setFormaPagamento(formaPagamento);
        fireFormaAlterada();
    }

    public void setOpcaoPagamento(OpcoesFormaPagamento opcaoPagamento) {
        venda.setOpcaoPagamento(opcaoPagamento);
        fireOpcaoAlterada();
    }

    /**
     * Among the buyer fields only the CPF notifies listeners; setNome, setEmail and the other
     * buyer setters below change the Venda without any callback.
     */
    public void setCpf(String cpf) {
        venda.setCpf(cpf);
        fireCompradorAlterado();
    }

    /** -- Listeners ---------------------------------------- */

    public void addVendaListener(VendaListener vendaListener) {
        vendaListeners.add(vendaListener);
    }

    /**
     * Removes only the first equal entry, so a listener added twice stays registered once.
     */
    public void removeVendaListener(VendaListener vendaListener) {
        vendaListeners.remove(vendaListener);
    }

    /** -- Noticacoes. -------------------------------------- */

    private void fireVendaAlterada() {
        // The loop walks the live list, so a listener that adds or removes listeners from inside
        // its callback gets a ConcurrentModificationException.
        synchronized (vendaListeners) {
            for (VendaListener listener : vendaListeners) {
                listener.onVendaAlterada(this);
            }
        }
    }

    private void fireFormaAlterada() {
        synchronized (vendaListeners) {
            for (VendaListener listener : vendaListeners) {
                listener.onFormaPagamentoAlterada(this);
            }
        }
    }

    private void fireCompradorAlterado() {
        synchronized (vendaListeners) {
            for (VendaListener listener : vendaListeners) {
                listener.onCompradorAlterado(this);
            }
        }
    }

    private void fireOpcaoAlterada() {
        synchronized (vendaListeners) {
            for (VendaListener listener : vendaListeners) {
                listener.onOpcaoPagamentoAlterada(this);
            }
        }
    }

    /** -- Bridges ---------------------------------------- */

    public void atualizarListeners(Collection<VendaListener> listeners) {
        // Replaces the whole set under the same lock the fire methods hold, so the swap cannot
        // interleave with a notification running on another thread.
        synchronized (vendaListeners) {
            vendaListeners.clear();
            vendaListeners.addAll(listeners);
        }
    }

    /**
     * Fires onVendaAlterada without touching the Venda, for item changes made outside addItemVenda
     * and removeItemVenda.
     */
    public void alteradaQuantidadeItemVenda() {
        fireVendaAlterada();
    }

    /**
     * Returns the wrapped instance itself; changes made through it fire no callbacks.
     */
    public Venda asVenda() {
        return venda;
    }

    /** -- Delegators */

    public void setUsuario(Usuario usuario) {
        // From here on every method forwards to the Venda and fires no listener callback.
        venda.setUsuario(usuario);
    }

    public List<ItemVenda> getItensVenda() {
        return venda.getItemVenda();
    }

    public FormaPagamento getFormaPagamento() {
        return venda.getFormaPagamento();
    }

    public OpcoesFormaPagamento getOpcaoPagamento() {
        return venda.getOpcaoPagamento();
    }

    public boolean isVendaOM() {
        return venda.isVendaOM();
    }

    public boolean isVendaAlfaiate() {
        return venda.isVendaAlfaiate();
    }

    public boolean isVendaMilitar() {
        return venda.isVendaMilitar();
    }

    public boolean isVendaParaAluno() {
        return venda.isVendaParaAluno();
    }

    public boolean isVendaParaAlunoEnsinoNaoSuperior() {
        return venda.isVendaParaAlunoEnsinoNaoSuperior();
    }

    public boolean isVendaParaAlunoEnsinoSuperior() {
        return venda.isVendaParaAlunoEnsinoSuperior();
    }

    public void setPossuiIntencaoVenda(boolean intencaovenda) {
        venda.setPossuiIntencaoVenda(intencaovenda);
    }

    public void setVendaAlfaiate() {
        venda.setVendaAlfaiate();
    }

    public void setVendaMilitar() {
        venda.setVendaMilitar();
    }

    public void setVendaOM() {
        venda.setVendaOM();
    }

    public void setVendaParaAluno() {
        venda.setVendaParaAluno();
    }

    public void setVendaParaAlunoEnsinoNaoSuperior() {
        venda.setVendaParaAlunoEnsinoNaoSuperior();
    }

    public void setVendaParaAlunoEnsinoSuperior() {
        venda.setVendaParaAlunoEnsinoSuperior();
    }

    public String getSaram() {
        return venda.getSaram();
    }

    public String getIdentificacaoEfetivo() {
        return venda.getIdentificacaoEfetivo();
    }

    public String getCpf() {
        return venda.getCpf();
    }

    public boolean isVendaParaPessoa() {
        return venda.isVendaParaPessoa();
    }

    public String getNome() {
        return venda.getNome();
    }

    public String getEmail() {
        return venda.getEmail();
    }

    public String getTelefone() {
        return venda.getTelefone();
    }

    public String getPosto() {
        return venda.getPosto();
    }

    public String getEspecialidade() {
        return venda.getEspecialidade();
    }

    public boolean isCpfPreenchido() {
        return venda.isCpfPreenchido();
    }

    public void setOm(String om) {
        venda.setOm(om);
    }

    public void setTelefone(String telefone) {
        venda.setTelefone(telefone);
    }

    public void setEmail(String email) {
        venda.setEmail(email);
    }

    public void setRepresentante(RepresentanteOM representante) {
        venda.setRepresentante(representante);
    }

    public void setRg(String rg) {
        venda.setRg(rg);
    }

    public void setNome(String nome) {
        venda.setNome(nome);
    }

    public void setPosto(Posto posto) {
        venda.setPosto(posto);
    }

    public void setEspecialidade(String especialidade) {
        venda.setEspecialidade(especialidade);
    }

    public void setNomeGuerra(String nomeGuerra) {
        venda.setNomeGuerra(nomeGuerra);
    }

    public void setIdentificacao(String identificacao) {
        venda.setIdentificacao(identificacao);
    }

    public void setSaram(String saram) {
        venda.setSaram(saram);
    }

    public String getNomeGuerra() {
        return venda.getNomeGuerra();
    }

}
