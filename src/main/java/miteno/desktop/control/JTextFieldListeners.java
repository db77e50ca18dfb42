package miteno.desktop.control;

import dextra.util.validator.CPF;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JFormattedTextField;
import javax.swing.JTextField;

/**
 * Listeners para JTextField. Deve ser usado para padronizar ações comuns.<br/>
 * 
 * Ex1: Colocar o cursor no início do campo quando o mesmo não tiver nenhum valor 
 * para facilitar o preenchimento (CPF, Telefone, ...)<br/>
 * 
 * Ex2: Colocar ações em comum devido a classe concretira (FormattedTextField)<br/>
 *
 */
public class JTextFieldListeners {
  
  /** Construtor privado*/
  private JTextFieldListeners() { }
  
  /** Voltar o cursor para a primeira posição do texto se o campo não estiver preenchido*/
  private static final FocusListener listenerVoltarCursorCpf = new FocusAdapter() {
    // One instance is shared by every CPF field. It reads the field from the event and keeps no
    // per-field state. The component must be a JFormattedTextField.
    @Override
    public void focusGained(FocusEvent e) {
      JFormattedTextField campo = ((JFormattedTextField) e.getComponent());
      // The mask is stripped before checking. If nothing has been typed yet, the caret goes to the
      // start so typing fills the mask from its first position.
      if (CPF.getInstance().raw(campo.getText()).isEmpty()) {
        campo.setCaretPosition(0);
      }
    }
  };
  
  /** Voltar o cursor para a primeira posição do texto se o campo não estiver preenchido*/
  private static final FocusListener listenerVoltarCursorTelefone = new FocusAdapter() {
    @Override
    public void focusGained(FocusEvent e) {
      JFormattedTextField campo = ((JFormattedTextField) e.getComponent());
      // Only spaces, parentheses and hyphens are treated as mask; any other character counts as
      // typed content.
      if (campo.getText().replaceAll("[ ()-]", "").isEmpty()) {
        campo.setCaretPosition(0);
      }
    }
  };
  
  /**
   * Adiciona o listener para voltar o cursor para a posição inicial do texto
   * se o campo estiver sem nemum valor
   * @param campo campo CPF a ser 'preparado'
   */
  public static void aplicarListenerVoltarCursorCpf(JFormattedTextField campo) {
    campo.addFocusListener(listenerVoltarCursorCpf);
  }
  
  /**
   * Adiciona o listener para voltar o cursor para a posição inicial do texto
   * se o campo estiver sem nemum valor
   * @param campo campo Telefone a ser 'preparado'
   */
  public static void aplicarListenerVoltarCursorTelefone(JFormattedTextField campo) {
    campo.addFocusListener(listenerVoltarCursorTelefone);
  }

  /**
   * Aplica ao JTextField um RobotNumericoInteiroTecladoListener  do JPanelTecladoController.
   * Vai ativar o listener no FocusEvent gained e desativar no FocusEvent lost
   * 
   * @param tecladoController controller referente a um teclado
   * @param campo campo a ser 'grudado' ao teclado
   * 
   * @see RobotNumericoInteiroTecladoListener
   */
  public static void aplicarRobotNumericoInteiroTecladoListener(final JPanelTecladoController tecladoController,
      JTextField campo) {
    // Each field gets its own listener instance. Registration follows focus, and desregistreMe
    // clears it only while it is still the active one.
    final TecladoListener tecladoListenerTextField = new RobotNumericoInteiroTecladoListener(campo);

    campo.addFocusListener(new FocusAdapter() {
      @Override
      public void focusGained(FocusEvent e) {
        tecladoController.registreMe(tecladoListenerTextField);
      }

      @Override
      public void focusLost(FocusEvent e) {
        tecladoController.desregistreMe(tecladoListenerTextField);
      }
    });
  }
}
