package garvator;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * Classe Principal
 */
public class FrmStartAps extends javax.swing.JFrame {
   
    /**
     * Construtor
     */
    public FrmStartAps() {
        // Remove a decoração da janela
        setUndecorated(true);
        
        // Inicia o tamanho do formulário
        this.setPreferredSize(new Dimension(500, 250));
        
        // Inicia os componentes do formulário
        initComponents();
        
        // Obtem o icone da aplicação
        this.setIconImage(new ImageIcon( this.getClass().getResource("/garvator/LogoS32.png")).getImage());
        
        // Centraliza o formulário na tela
        setLocationRelativeTo(null);
        
        // Coloca a Progress bar em modo infinito
        this.progressBar.setIndeterminate(true);
        // String painting is turned on, so this text replaces the percentage the bar would
        // otherwise paint.
        this.progressBar.setString(""); // Apaga o texto da barra de progresso
        
        // Dimensiona os componentes do formulário
        this.resizedForm();
    }

    /**
     * Inicia e Cria os componentes do formulário
     */
    private void initComponents() {

        // Cria os objetos
        lblImagem = new JLabel();
        lblStatus = new JLabel();
        progressBar = new JProgressBar();
        lblCancela = new JLabel();
        lblDireitos = new JLabel();
        lblMsg = new JLabel();

        // Evento ao fechar a janela
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        
        // Define o título da janela
        setTitle("Sysg");
        
        // Coloca o janela como estática
        setResizable(false);
        
        // Redimensiona os componentes ao alterar o tamanho da janela
        this.addComponentListener(new ComponentAdapter() {
            // Every size change recomputes all bounds through resizedForm.
            @Override
            public void componentResized(ComponentEvent evt) {
                FrmStartAps.this.formComponentResized(evt);
            } });
        
        // Coloca o gerenciador como nulo
        getContentPane().setLayout(null);

        // Nome da aplicação
        lblImagem.setFont(new Font("Arial", Font.BOLD, 42));
        lblImagem.setForeground(new Color(0, 0, 255));
        lblImagem.setHorizontalAlignment(SwingConstants.CENTER);
        lblImagem.setText("Sysg");
        lblImagem.setToolTipText("");
        getContentPane().add(lblImagem);
        // With no layout manager these bounds are only a starting point; resizedForm replaces them
        // using the frame size.
        lblImagem.setBounds(10, 30, 290, 60);

        // Status atual
        lblStatus.setFont(new Font("Arial", Font.BOLD, 10));
        lblStatus.setText("Iniciando...");
        getContentPane().add(lblStatus);
        lblStatus.setBounds(20, 180, 250, 13);

        // Barra de progresso
        progressBar.setForeground(new Color(0, 153, 51));
        progressBar.setBorderPainted(false);
        progressBar.setStringPainted(true);
        getContentPane().add(progressBar);
        progressBar.setBounds(20, 200, 400, 17);

        // Botão cancelar
        lblCancela.setFont(new Font("Arial", Font.BOLD, 10));
        // This label acts as the cancel button and has no focus or keyboard handling.
        lblCancela.setText("Cancela");
        lblCancela.addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseMoved(MouseEvent evt) {
                lblCancelaMouseMoved(evt);
            }
        });
        lblCancela.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                lblCancelaMouseClicked(evt);
            }
        });
        getContentPane().add(lblCancela);
        lblCancela.setBounds(310, 10, 80, 13);

        // Direitos reservados
        lblDireitos.setFont(new Font("Arial", Font.BOLD, 10));
        lblDireitos.setText("Todos os direitos reservados");
        getContentPane().add(lblDireitos);
        lblDireitos.setBounds(20, 243, 200, 20);

        // Menssagem final
        lblMsg.setFont(new Font("Arial", Font.PLAIN, 18));
        lblMsg.setHorizontalAlignment(SwingConstants.CENTER);
        lblMsg.setText("Finalizando instalação");
        getContentPane().add(lblMsg);
        lblMsg.setBounds(20, 100, 280, 30);

        // Define o dimensionamento da janela
        pack();
    }

    private void formComponentResized(ComponentEvent evt) {
        // Each label below the first is placed under the previous one through getYH. Keep the
        // order top to bottom, or they will be placed from stale positions.
        this.resizedForm();
    }
    
    /**
     * Dimensiona os componentes do formulário
     */
    private void resizedForm() {
        // Configura o botão de cancelar
        lblCancela.setVisible(true);
        // This runs on every resize, so lblMsg stays hidden whatever was set before.
        lblMsg.setVisible(false);
        // For a 500x250 frame, Cancela sits at x 440, y 10, and its bottom is 25. The image then
        // runs from 25 to 195, the status from 195 to 210 and is 476 wide, the bar from 210 to
        // 218, and the rights text starts at 225.
        lblCancela.setBounds(this.getWidth()-60, 10, 60, 15);
        
        // Dimensiona a imagem de tela cheia
        lblImagem.setBounds(0, this.getYH(lblCancela), this.getWidth(), 170);
        
        // Dimensiona o label status
        lblStatus.setBounds(12, this.getYH(lblImagem), this.getWidth()-24, 15);
        
        // Configura a barra de progresso
        progressBar.setBounds(10, this.getYH(lblStatus), lblStatus.getWidth(), 8);
        
        // Configura o label de direitos reservados
        lblDireitos.setBounds(12, this.getHeight()-25, this.getWidth()-24, 15);
    }
    
    /**
     * Aplica o cursor ao label lblCancela
     * @param evt 
     */
    private void lblCancelaMouseMoved(MouseEvent evt) {                                      
        // This sets the same hand cursor on every mouse move over the label.
        lblCancela.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }
    
    /**
     * Encerra a aplicação
     * @param evt 
     */
    private void lblCancelaMouseClicked(MouseEvent evt) {                                        
        // This ends the whole JVM, unlike closing the window, which only disposes it.
        System.exit(0);
    }
    
    /**
     * Retorna a altura até final do campo
     * @param oComponent objeto referente
     * @return valor final em inteiro
     */
    private int getYH(Component oComponent) {
        // Bottom edge of the component; for example, y 10 and height 15 give 25.
        return oComponent.getY()+oComponent.getHeight();
    }
    
    /**
     * Retorna a largura até final do campo
     * @param oComponent objeto referente
     * @return valor final em inteiro
     */
    private int getXW(Component oComponent) {
        // Right edge of the component; for example, x 440 and width 60 give 500.
        return oComponent.getX() + oComponent.getWidth();
    }

    /**
     * Main
     * @param args 
     */
    public static void main(String args[]) {
        // Aplica o Visual
        try {
            // The Windows look and feel is used only if it is installed; otherwise the default
            // stays.
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Windows".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            // Failures are only logged, and the form still opens with the current look and feel.
            java.util.logging.Logger.getLogger(FrmStartAps.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(FrmStartAps.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(FrmStartAps.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(FrmStartAps.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        
        // Executa a aplicação
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                // The form is built and shown on the event dispatch thread, as Swing requires.
                new FrmStartAps().setVisible(true);
            }
        });
    }
    
    private JLabel lblCancela;
    private JLabel lblDireitos;
    private JLabel lblImagem;
    private JLabel lblMsg;
    /**
     * Being public and static, this can be reached without a form reference. Each new FrmStartAps
     * replaces it, so only the latest form's label is updated.
     */
    public static JLabel lblStatus;
    private JProgressBar progressBar;
}
