/*
 * Drives the main sale window as a three-step tab wizard. setFrame stores the frame and runs
 * takeControl, which hooks up the tab guard, the Cancelar and Sair buttons and window closing,
 * fills the user and version labels, then calls injectPanels to build the three step panels with
 * their controllers and show step 1. Tabs are added on demand by the selecionarAbaPasso methods.
 * Every selection change, whether from code or a click, passes the tab guard, which consults the
 * SairDaTelaListener hooks before allowing the move. takeControl reads centralController, so it
 * must already be set when setFrame is called.
 */
package miteno.desktop.control;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import miteno.desktop.control.annotation.MitenoController;
import miteno.desktop.control.pdv.RegistrarThinClientPDV;
import miteno.desktop.frames.JPanelPasso1;
import miteno.desktop.frames.JPanelPasso2;
import miteno.desktop.frames.JPanelPasso3;
import miteno.desktop.frames.MitenoJFrame;

public class MitenoJFrameController {
	
		/**
		 * The controlled window; assigning it through setFrame also performs all the wiring in
		 * takeControl.
		 */
		private MitenoJFrame frame;
		
		@MitenoController
		private MitenoCentralController centralController;
		
		private JPanelPasso1 jPanelPasso1;
		private JPanelPasso2 jPanelPasso2;
		private JPanelPasso3 jPanelPasso3;
		
		/**
		 * Veto hooks set from outside through the setters below; the tab guard treats a null hook
		 * as permission to move.
		 */
		private SairDaTelaListener sairDePasso1Listener;
		private SairDaTelaListener irParaPasso3Listener;
		private SairDaTelaListener sairDePasso3Listener;
		
		/**
		 * Last tab the guard accepted, used to put the selection back while a move is being
		 * checked.
		 */
		private Component telaAnterior;
		
		private JPanelPasso2Controller jPanelPasso2Controller;
		private JPanelPasso3Controller jPanelPasso3Controller;
		
		 private void takeControl() {
			 
			frame.setPreferredSize(new Dimension(1024,768));
			 
			//Ao mudar de aba o Listener é disparado
			 final JTabbedPane tabbedPaneCentro = frame.getJTabbedPaneCentro();
			 tabbedPaneCentro.addChangeListener(new ChangeListener() {
				 @Override
				public void stateChanged(ChangeEvent e) {					
					Component novaTelaSelecionada = tabbedPaneCentro.getSelectedComponent();
					// The first change event, fired when the first tab is added to the empty pane,
					// only records that tab without asking any hook.
					if(telaAnterior == null ) {
						telaAnterior = novaTelaSelecionada;
					} else if(telaAnterior != novaTelaSelecionada) {
						tabbedPaneCentro.setSelectedComponent(telaAnterior);
						boolean podeSair;
						// Entering step 3 asks irParaPasso3Listener, leaving step 3 asks
						// sairDePasso3Listener, and any other move asks sairDePasso1Listener; for
						// example, going from step 2 back to step 1 checks sairDePasso1Listener.
						if(novaTelaSelecionada == jPanelPasso3) {
							//Verifica se pode ir para aba q tem o formaPagamento
							podeSair = podeSair(irParaPasso3Listener);
						} else  {
							if(telaAnterior == jPanelPasso3) {
								//Verifica se pode sair da aba de formaPagamento
								podeSair = podeSair(sairDePasso3Listener);
							} else {
								//Verifica se pode sair da aba do cliente
								podeSair = podeSair(sairDePasso1Listener);
							}
						} 
						if(podeSair) {
							// telaAnterior is updated before reselecting, so the event raised by
							// the next line matches it and is ignored.
							telaAnterior = novaTelaSelecionada;
							tabbedPaneCentro.setSelectedComponent(novaTelaSelecionada);
							// selecionarAbaPasso3 selects the tab again, which is already selected
							// here, and then notifies the step 3 controller.
							if(novaTelaSelecionada == jPanelPasso3) {
								//Faz todos os controles necessários
								//no q ela é exibida
								selecionarAbaPasso3();
							}
						}
					}					
				}
				private boolean podeSair(SairDaTelaListener listener) {
					return listener == null || listener.onSairDaTela();
				}
			 });
			 
			 // Cancelar asks a yes/no question with texts from the resource bundle; Sim is the
			 // first option, so it returns YES_OPTION (0) and restarts the sale through
			 // iniciarVenda, while Nao (1) or closing the dialog (-1) leaves everything as is.
			 centralController.getJframeController().getFrame().getJButtonCancelar().addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					String[] textMessages =  { centralController.getResourceBundle().getString("confirm.dialog.sim"),
							  						centralController.getResourceBundle().getString("confirm.dialog.nao") };
								int response = JOptionPane.showOptionDialog(
										null,
										centralController.getResourceBundle().getString("confirm.dialog.cancelar.venda"),
										centralController.getResourceBundle().getString("confirm.dialog.titulo.confirm"),
										JOptionPane.YES_NO_OPTION,
										JOptionPane.QUESTION_MESSAGE,
										null,
										textMessages,
										null);
								if (response == JOptionPane.YES_OPTION)
									centralController.iniciarVenda();
								else
									return;
				}
			});
	
			 // Sair hands the whole restart to centralController.
			 centralController.getJframeController().getFrame().getJButtonSair().addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					centralController.restart();
				}
			});
			 
			//Ao fechar a janela exibe a mensagem inicial e libera a porta do PDV
			centralController.getJframeController().getFrame().addWindowListener(new WindowAdapter() {
				 @Override
				public void windowClosing(WindowEvent e) {
					if(e.getID() == WindowEvent.WINDOW_CLOSING) {
						// The initial message is written and the PDV port released before
						// System.exit, since nothing after exit would run.
						centralController.escreverMensagemInicial();
						RegistrarThinClientPDV.liberarPorta();
						System.exit(0);
					}					
				}
			 });
			 
			 centralController.getJframeController().getFrame().getJLabelUsuario().setText(centralController.getUsuario().getUsuario());
			 
			// The version is appended to the label's existing text, which serves as its prefix.
			String textoVersao = centralController.getJframeController().getFrame().getJLabelVersao().getText();
			 centralController.getJframeController().getFrame().getJLabelVersao().setText(textoVersao + centralController.getVersaoSistema());
			 
			 // Panels are built after the tab listener is registered, so the guard already sees
			 // the first tab being added.
			 injectPanels();
		}

		 
		private void injectPanels() {		
			jPanelPasso1 = new JPanelPasso1();
			// Each step controller comes from centralController and receives its freshly created
			// panel; the step 2 and 3 controllers are kept in fields for later navigation.
			final JPanelPasso1Controller jPanelPasso1Controller = centralController.createController(JPanelPasso1Controller.class);
			jPanelPasso1Controller.setJPanelPasso1(jPanelPasso1);
			
			jPanelPasso2 = new JPanelPasso2();
			jPanelPasso2Controller = centralController.createController(JPanelPasso2Controller.class);
			jPanelPasso2Controller.setJPanelPasso2(jPanelPasso2);
			
			jPanelPasso3 = new JPanelPasso3();
			jPanelPasso3Controller = centralController.createController(JPanelPasso3Controller.class);
			jPanelPasso3Controller.setJPanelPasso3(jPanelPasso3);
			
			// When the store's closing month and year differ from today's, a warning is shown with
			// a tooltip whose pattern gets the closing month as {0} and the year as {1}.
			if(!isDataFechamentoAtual()) {
				this.frame.getJLabelFechamentoAtual().setText(
						centralController.getResourceBundle().getString("fechamentoatual.dialog.alert"));
				String msg = centralController.getResourceBundle().getString("fechamentoatual.dialog.message");
				this.frame.getJLabelFechamentoAtual().setToolTipText(MessageFormat.format(msg, mesFechamentoSistema(), anoFechamentoSistema()));
			}
			
			selecionarAbaPasso1();
		}
		
		 /**
		  * Verifica se o mes e o ano de fechamento do sistema
		  * equivalem ao mes e ano atuais.
		  * 
		  * @return TRUE se o fechamento for do mes e ano atuais, FALSE caso contrario.
		  */
		 public boolean isDataFechamentoAtual() {
			 
			 // Both values come from the service for the logged-in user's store number.
			 Integer anoFechamentoSistema = anoFechamentoSistema();
			 Integer mesFechamentoSistema = mesFechamentoSistema();
			 
			 Integer anoAtual= Calendar.getInstance().get(Calendar.YEAR);
		     // Calendar.MONTH counts from zero, so March yields 2 and becomes 3, letting it
		     // compare as a month from 1 to 12.
		     Integer mesAtual = Calendar.getInstance().get(Calendar.MONTH) +1;
		     
		     if(anoFechamentoSistema.equals(anoAtual) && mesFechamentoSistema.equals(mesAtual))
		    	 return true;
		     else
		    	 return false;
		 }

		 private Integer mesFechamentoSistema() {
			 Integer numeroLoja = centralController.getUsuario().getNumeroLoja();
			 return centralController.getDelegate().getMitenoService().getMesFechamentoSistema(numeroLoja);
		}
		 
		 private Integer anoFechamentoSistema() {
			 Integer numeroLoja = centralController.getUsuario().getNumeroLoja();
			 return centralController.getDelegate().getMitenoService().getAnoFechamentoSistema(numeroLoja);
		}

		/**
		 * Each irParaPasso2 variant sets the sale type on the step 2 controller before showing the
		 * tab, so onExibir runs with that type already set.
		 */
		public void irParaPasso2Militar() {
			jPanelPasso2Controller.setVendaParaMilitar();
			selecionarAbaPasso2();
		}
		
		public void irParaPasso2Aluno() {
			jPanelPasso2Controller.setVendaParaAluno();
			selecionarAbaPasso2();
		}
		
		public void irParaPasso2Alfaiate() {
			jPanelPasso2Controller.setVendaParaAlfaiate();
			selecionarAbaPasso2();
		}
		
		public void irParaPasso2OM() {
			jPanelPasso2Controller.setVendaParaOM();
			selecionarAbaPasso2();
		}
		public void selecionarAbaPasso1() {
			final JTabbedPane tabbedPaneCentro = frame.getJTabbedPaneCentro();
			// The step 1 tab is added only to an empty pane; later calls just reselect it.
			if(tabbedPaneCentro.getTabCount() == 0)
				tabbedPaneCentro.addTab("Passo 1", jPanelPasso1);
			tabbedPaneCentro.setSelectedComponent(jPanelPasso1);
			this.centralController.escreverMensagemInicial();
		}
		
		private void selecionarAbaPasso2() {
			final JTabbedPane tabbedPaneCentro = frame.getJTabbedPaneCentro();
			// With one tab, step 2 is added; with three, the step 3 tab at index 2 is removed, so
			// it must be added again through selecionarAbaPasso3; with two, the tabs stay as they
			// are.
			if(tabbedPaneCentro.getTabCount() == 1)
				tabbedPaneCentro.addTab("Passo 2", jPanelPasso2);
			else if(tabbedPaneCentro.getTabCount() == 3)
				tabbedPaneCentro.removeTabAt(2);
			
			jPanelPasso3Controller.onContinuarFromPasso1();
			jPanelPasso2Controller.onExibir();
			this.centralController.escreverMensagemInicial();
			// This selection goes through the tab guard, which can veto it and keep the current
			// tab even though the controllers above were already notified.
			tabbedPaneCentro.setSelectedComponent(jPanelPasso2);
		}
		
		public void selecionarAbaPasso3() {
			final JTabbedPane tabbedPaneCentro = frame.getJTabbedPaneCentro();
			// Step 3 is added only when exactly steps 1 and 2 are present.
			if(tabbedPaneCentro.getTabCount() == 2)
				tabbedPaneCentro.addTab("Passo 3", jPanelPasso3);
			tabbedPaneCentro.setSelectedComponent(jPanelPasso3);
			jPanelPasso3Controller.onContinuarFromPasso2();
		}
		
		public MitenoJFrame getFrame() {
			return frame;
		}

		public void setFrame(MitenoJFrame frame) {
			this.frame = frame;
			takeControl();
		}
		
		public void start() {
			// The initial message is written once the window is visible.
			this.frame.setLocationRelativeTo(null); // centralizando tela
			this.frame.setVisible(true);
			centralController.escreverMensagemInicial();
		}
		
		public void stop() {
			this.frame.dispose();
		}

		/**
		 * These FormaPagamento accessors read and write the step 3 hooks used by the tab guard.
		 */
		public SairDaTelaListener getIrParaFormaPagamentoListener() {
			return irParaPasso3Listener;
		}

		public void setIrParaFormaPagamentoListener(SairDaTelaListener irForaPagamentoListener) {
			this.irParaPasso3Listener = irForaPagamentoListener;
		}

		public SairDaTelaListener getSairDeFormaPagamentoListener() {
			return sairDePasso3Listener;
		}

		public void setSairDeFormaPagamentoListener(SairDaTelaListener sairDeFormaPagamentoListener) {
			this.sairDePasso3Listener = sairDeFormaPagamentoListener;
		}

		public SairDaTelaListener getSairDePasso1Listener() {
			return sairDePasso1Listener;
		}

		public void setSairDePasso1Listener(SairDaTelaListener sairPasso1Listener) {
			this.sairDePasso1Listener = sairPasso1Listener;
		}
		
		public JPanelPasso3 getJPanelPasso3() {
			return jPanelPasso3;
		}

		public void showOffline() {
			// Both status icons are loaded from the classpath root.
			this.getFrame().getJLabelStatusConexao().setIcon(new ImageIcon(this.getClass().getResource("/desatived.png")));
		}

		public void showOnLine() {
			this.getFrame().getJLabelStatusConexao().setIcon(new ImageIcon(this.getClass().getResource("/actived.png")));
		}
		
		public void updateDate() {
			String pattern = centralController.getResourceBundle().getString("datahora");
			// The bundle pattern under "datahora" receives the current Date as argument {0}.
			String text = MessageFormat.format(pattern, new Date());
			this.getFrame().getJLabelDataHora().setText(text);
		}

}
