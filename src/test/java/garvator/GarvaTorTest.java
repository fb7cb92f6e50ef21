/*
 * Drives GarvaTor's startup through its constructor, using folders under "C:" in the working
 * folder, which is wiped before each test. The tests run in a fixed order. The first points the
 * proxy at a closed port, so startup reaches no server and shows a warning. The second starts the
 * local server and covers the first install, an update on demand, and a second start that applies
 * waiting .upd files. espera polls for a window, and textoFrmAps reads the label of the FrmAps
 * window that the launcher opens.
 */
package garvator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import aps.FrmAps;

import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.function.Supplier;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

import servidor.ServidorTeste;

/** Starts as GarvaTor.main does, from the scratch working folder. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class GarvaTorTest {

    static final String PASTA = "C:/ProgramData/AppData/022f598b64c3775";
    static final String PASTA_LIB = "C:/ProgramData/pds";

    @BeforeEach
    void limpaPastas() throws Exception {
        // Sorting in reverse puts every path after its contents, so each folder is already empty
        // when Files.delete reaches it; a folder with contents would make delete throw.
        if (new File("C:").exists())
            for (Path vPath: Files.walk(Path.of("C:")).sorted(Comparator.reverseOrder()).toList())
                Files.delete(vPath);
    }

    // First, as the warning stays open: closing it ends the JVM.
    @Test
    @Order(1)
    void semConexaoAvisa() throws Exception {
        ServerSocket vSocket = new ServerSocket(0);
        vSocket.close();
        System.setProperty("http.proxyHost", "127.0.0.1");
        // Every HTTP request now goes to a port that was just closed and fails. Test 2 replaces
        // these settings through ServidorTeste.
        System.setProperty("http.proxyPort", String.valueOf(vSocket.getLocalPort()));
        new GarvaTor(PASTA, PASTA_LIB);
        String vAviso = espera(() -> {
            for (Window vJanela: Window.getWindows())
                if (vJanela instanceof JDialog && vJanela.isShowing())
                    return ((JOptionPane) ((JDialog) vJanela).getContentPane().getComponent(0)).getMessage().toString();
            return null;
        });
        assertTrue(vAviso.startsWith("Parece que este computador esta sem conexão"), vAviso);
    }

    @Test
    @Order(2)
    void instalaAtualizaEIniciaInstalado(@TempDir File oTemp) throws Exception {
        // This resets the proxy to a new server on a fresh copy, replacing the closed port that
        // test 1 set.
        File vServidor = ServidorTeste.iniciar(new File(oTemp, "servidor"));
        GarvaTor vGarvaTor = new GarvaTor(PASTA, PASTA_LIB);
        String vFrmAps = espera(GarvaTorTest::textoFrmAps);
        assertTrue(vFrmAps.contains("Pasta: "+PASTA) && vFrmAps.contains("Instalado: false"), vFrmAps);
        // The whole file must be exactly two lines with non-empty values; ".+" does not match a
        // line break, so a trailing newline would fail.
        assertTrue(Files.readString(Path.of("C:/ProgramData/Sysg/Instal.cfg")).matches("Instalado=.+\nConfigurado=.+"));
        assertTrue(new File(PASTA, "0348c7552f980664bf7f5.sg").exists() && new File(PASTA, "relatorio.o").exists());
        assertTrue(new File("C:/ProgramData/Sysg/Start.ini").exists() && new File("C:/ProgramData/Sysg/Lib/prioritario.jar").exists());

        // Update on demand: what is newer on the server waits as .upd
        File vNovo = new File(vServidor, "private/sysg.o");
        Files.writeString(vNovo.toPath(), "novo");
        // Dating the server file 60 s ahead makes it newer than the installed sysg.o, so the
        // on-demand update leaves it beside that file as sysg.o.upd.
        vNovo.setLastModified(System.currentTimeMillis()+60000);
        vGarvaTor.updateFile(true, PASTA, PASTA_LIB);
        assertEquals("novo", Files.readString(Path.of(PASTA, "sysg.o.upd")));

        // The test expects this file to be gone after the next start.
        new File(PASTA, "antigo.o").createNewFile();
        // An update older than the file it would replace is not applied
        File vVelho = new File(PASTA, "relatorio.o.upd");
        Files.writeString(vVelho.toPath(), "velho");
        // The .upd is dated 60 s before the file it would replace; the next start must leave
        // relatorio.o unchanged.
        vVelho.setLastModified(new File(PASTA, "relatorio.o").lastModified()-60000);
        new GarvaTor(PASTA, PASTA_LIB);
        vFrmAps = espera(GarvaTorTest::textoFrmAps);
        assertTrue(vFrmAps.contains("Instalado: true"), vFrmAps);
        assertEquals("novo", Files.readString(Path.of(PASTA, "sysg.o")));
        assertFalse(Files.readString(Path.of(PASTA, "relatorio.o")).equals("velho"));
        assertFalse(new File(PASTA, "sysg.o.upd").exists() || new File(PASTA, "antigo.o").exists());
        assertTrue(new File(PASTA, "prioritario.o").exists());
    }

    /**
     * The frame is disposed before its label is read so that a later start does not find this
     * window again. The method returns null while no FrmAps shows, which keeps espera polling.
     */
    static String textoFrmAps() {
        for (Frame vFrame: Frame.getFrames())
            if (vFrame instanceof FrmAps && vFrame.isShowing()) {
                vFrame.dispose();
                return ((JLabel) ((FrmAps) vFrame).getContentPane().getComponent(0)).getText();
            }
        return null;
    }

    /**
     * The search is tried up to 100 times, 200 ms apart (about 20 s).
     */
    static <T> T espera(Supplier<T> oBusca) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            T vAchou = oBusca.get();
            if (vAchou != null)
                return vAchou;
            Thread.sleep(200);
        }
        // fail always throws; its generic return type only lets this line compile as a return of
        // T.
        return fail("a janela não apareceu");
    }
}
