/*
 * Stand-in for the application's own window, which the update server delivers and this launcher
 * only opens: it shows what the launcher gave it.
 */
package aps;

import javax.swing.JFrame;
import javax.swing.JLabel;

public class FrmAps extends JFrame {

    public FrmAps(String oPasta, String oPastaLib, boolean oInstalado) {
        setTitle("Sysg");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        add(new JLabel("<html>Pasta: "+oPasta+"<br>Pasta Lib: "+oPastaLib+"<br>Instalado: "+oInstalado+"</html>"));
        setSize(400, 150);
        setLocationRelativeTo(null);
    }
}
