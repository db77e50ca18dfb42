package miteno.desktop.control;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JOptionPane;

import miteno.desktop.control.annotation.MitenoController;
import miteno.desktop.frames.JPainelTeclado;

/**
 * Controller referente ao teclado que usa o mouse para 'digitar' números
 *
 */
public class JPanelTecladoController {
  /** Controller principal. Injetado pelo MitenoCentralController*/
  @MitenoController private MitenoCentralController centralController;
  
  /** Painel controlado (injetado)*/
  private JPainelTeclado panelTeclado;

  /** O atual listener de tela. Classes com um JTextField podem armar 
   * um tecladolistener para repassar os caracteres quando seu
   * campo tiver foco
   */
  private TecladoListener tecladoListener;
  
  /** 
   * ActionListener dos botões. Quando um botão é clicado, repassamos o evento
   * comunicando qual botão foi clicado
   */
  private class TecladoActionListener implements ActionListener {
    /**
     * Each button gets its own listener instance, bound to its key.
     */
    private final TeclaTeclado tecla;

    public TecladoActionListener(TeclaTeclado tecla) {
      this.tecla = tecla;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      onTecladoAtivado(tecla);
    }
  }

  /**
   * Inicializa o controlador do teclado
   */
  private void takeControl() {
    // Buttons are made non-focusable first, so a click does not take focus from the text field.
    // Otherwise the field's focusLost would unregister its listener before the key arrived.
    setBotoesNaoFocaveis();
    adicionarActionListeners();
  }

  /**
   * Adiciona o TecladoActionListener em cada botão do teclado
   */
  private void adicionarActionListeners() {
    panelTeclado.getJButtonTecla1().addActionListener(new TecladoActionListener(TeclaTeclado.TECLA_1));
    panelTeclado.getJButtonTecla2().addActionListener(new TecladoActionListener(TeclaTeclado.TECLA_2));
    panelTeclado.getJButtonTecla3().addActionListener(new TecladoActionListener(TeclaTeclado.TECLA_3));
    panelTeclado.getJButtonTecla4().addActionListener(new TecladoActionListener(TeclaTeclado.TECLA_4));
    panelTeclado.getJButtonTecla5().addActionListener(new TecladoActionListener(TeclaTeclado.TECLA_5));
    panelTeclado.getJButtonTecla6().addActionListener(new TecladoActionListener(TeclaTeclado.TECLA_6));
    panelTeclado.getJButtonTecla7().addActionListener(new TecladoActionListener(TeclaTeclado.TECLA_7));
    panelTeclado.getJButtonTecla8().addActionListener(new TecladoActionListener(TeclaTeclado.TECLA_8));
    panelTeclado.getJButtonTecla9().addActionListener(new TecladoActionListener(TeclaTeclado.TECLA_9));
    panelTeclado.getJButtonTecla0().addActionListener(new TecladoActionListener(TeclaTeclado.TECLA_0));
    panelTeclado.getJButtonTeclaLimpar().addActionListener(new TecladoActionListener(TeclaTeclado.LIMPAR));
    panelTeclado.getJButtonTeclaPonto().addActionListener(new TecladoActionListener(TeclaTeclado.PONTO));
  }

  /**
   * Mudar o atributo "FocaveL" dos botões do teclado para falso
   */
  private void setBotoesNaoFocaveis() {
    for (JButton botao : Arrays.asList(panelTeclado.getJButtonTecla0(), panelTeclado.getJButtonTecla1(),
            panelTeclado.getJButtonTecla2(), panelTeclado.getJButtonTecla3(), panelTeclado.getJButtonTecla4(),
            panelTeclado.getJButtonTecla5(), panelTeclado.getJButtonTecla6(), panelTeclado.getJButtonTecla7(),
            panelTeclado.getJButtonTecla8(), panelTeclado.getJButtonTecla9(), panelTeclado.getJButtonTeclaLimpar(),
            panelTeclado.getJButtonTeclaPonto())) {
      botao.setFocusable(false);
    }
  }

  /**
   * Método de callback chamado pelo TecladoActionListener de cada botão
   * @param tecla Tecla clickada
   */
  public void onTecladoAtivado(TeclaTeclado tecla) {
    // With no listener registered, key clicks are ignored. An invalid key shows an error message
    // and nothing else happens.
    if (tecladoListener != null) {
      try {
        tecladoListener.onTecladoAcionado(tecla);
      } catch (TeclaInvalidaException e) {
        JOptionPane.showMessageDialog(centralController.getJframeController().getFrame(), 
            centralController.getResourceBundle().getString("teclado.mensagem.erro"));
      }
    }
  }

  /**
   * Retorna o painel controlado
   * @return panelTeclado controlado
   */
  public JPainelTeclado getPanelTeclado() {
    return panelTeclado;
  }

  /**
   * Coloca o painel para ser controlado
   * @param panelTeclado painel a ser controlado
   */
  public void setPanelTeclado(JPainelTeclado panelTeclado) {
    this.panelTeclado = panelTeclado;
    // Setting the panel wires the buttons at once. Calling it twice on the same panel would add a
    // second listener to each button.
    takeControl();
  }
  
  /**
   * Registra um novo tecladoListener. O tecladolistener anterior
   * será desregistrado
   * @param novoTecladoListener novo TecladoListener a ser ativo
   */
  public void registreMe(TecladoListener novoTecladoListener) {
    // Only one listener is active at a time; the last one registered wins.
    tecladoListener = novoTecladoListener;
  }

  /**
   * Desregistra um tecladoListener. 
   * @param antigoTecladoListener TecladoListener a ser desativado
   */
  public void desregistreMe(TecladoListener antigoTecladoListener) {
    // Identity comparison means a late focusLost from a field that was already replaced does not
    // clear the newer field's listener.
    if (antigoTecladoListener == tecladoListener) {
      tecladoListener = null;
    }
  }
}
