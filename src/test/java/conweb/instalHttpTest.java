/*
 * Exercises instalHttp against the HTTP server that ServidorTeste starts once for the whole class
 * over a copied folder. ServidorTeste points the JVM proxy at that server, so a default instalHttp
 * reaches it. The tests cover reading the configuration, getting null when nothing listens, a full
 * download followed by one that fetches only newer files as .upd, and deleting the files a server
 * folder lists from several local folders. All tests share the static temp folder and the server.
 */
package conweb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Set;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import servidor.ServidorTeste;

class instalHttpTest {

    @TempDir
    static File vTemp;
    /**
     * The copy's sysg folder; a test that edits files here changes what the server lists and
     * serves.
     */
    static File vServidor;

    @BeforeAll
    static void iniciaServidor() throws IOException {
        vServidor = ServidorTeste.iniciar(new File(vTemp, "servidor"));
    }

    @Test
    void getFileConfLeAConfiguracaoENullSemServidor() throws IOException {
        assertTrue(new instalHttp().getFileConf().toString().contains("pasta.Private=private"));
        // Opening and closing a socket on port 0 leaves a port that is most likely free, so the
        // connection is refused and getFileConf logs the IOException and returns null.
        ServerSocket vSocket = new ServerSocket(0);
        vSocket.close();
        // The JVM's default http.nonProxyHosts covers 127.*, so this request skips the proxy and
        // goes straight to the closed port.
        assertNull(new instalHttp("http://127.0.0.1:"+vSocket.getLocalPort(),"sysg",null,null,null,null,null).getFileConf());
    }

    @Test
    void downLoadInstalGravaAPastaEDepoisSoOsMaisNovosComoUpd() throws IOException {
        File vLocal = new File(vTemp, "local");
        instalHttp vInstalHttp = new instalHttp();
        // With oInstalar true every listed file is written under its own name and stamped with the
        // server date.
        vInstalHttp.downLoadInstal("private", vLocal.getPath(), true);
        assertEquals(Set.of("0348c7552f980664bf7f5.sg", "sysg.o", "relatorio.o"), Set.of(vLocal.list()));

        File vNovo = new File(vServidor, "private/relatorio.o");
        Files.writeString(vNovo.toPath(), "novo");
        // Setting the date 60 s ahead makes the listed server date larger than the local
        // lastModified, which the first pass set to the old server date.
        vNovo.setLastModified(System.currentTimeMillis()+60000);
        vInstalHttp.downLoadInstal("private", vLocal.getPath()+"/", false);
        // Only relatorio.o gets a .upd: for the other two files the local lastModified equals the
        // server date, so the >= check skips them.
        assertEquals(Set.of("0348c7552f980664bf7f5.sg", "sysg.o", "relatorio.o", "relatorio.o.upd"), Set.of(vLocal.list()));
        assertEquals("novo", Files.readString(new File(vLocal, "relatorio.o.upd").toPath()));
    }

    @Test
    void deleteFileExcluiOsListadosDeCadaPasta() throws IOException {
        File vPastaA = new File(vTemp, "a");
        File vPastaB = new File(vTemp, "b");
        vPastaA.mkdirs();
        vPastaB.mkdirs();
        new File(vPastaA, "antigo.o").createNewFile();
        new File(vPastaA, "sysg.o").createNewFile();
        new File(vPastaB, "antigo.o").createNewFile();
        // The folders are joined by ";", and the first keeps a trailing separator; the result only
        // requires the excluir listing to name antigo.o and not sysg.o.
        new instalHttp().deleteFile("excluir", vPastaA.getPath()+"/;"+vPastaB.getPath(), true);
        assertEquals(Set.of("sysg.o"), Set.of(vPastaA.list()));
        assertEquals(0, vPastaB.list().length);
    }
}
