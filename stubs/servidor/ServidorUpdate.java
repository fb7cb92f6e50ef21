/*
 * Stand-in for the update server (http://updates.example), which can't be had here. It serves a
 * folder over HTTP on a loopback port: a folder answers with its files, a line "nome;data" each
 * (data in milliseconds), and a file with its bytes.
 * Start: java -cp target/garvator.jar servidor.ServidorUpdate stubs/updates 8089
 */
package servidor;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class ServidorUpdate {

    public static void main(String[] args) throws IOException {
        iniciar(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("Servidor de atualização: "+args[0]+" na porta "+args[1]);
    }

    public static HttpServer iniciar(File oPasta, int oPorta) throws IOException {
        HttpServer vServidor = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), oPorta), 0);
        vServidor.createContext("/", oTroca -> {
            File vArquivo = new File(oPasta, oTroca.getRequestURI().getPath());
            byte[] vResposta;
            if (vArquivo.isDirectory()) {
                StringBuilder vLista = new StringBuilder();
                for (File vFile: vArquivo.listFiles(File::isFile))
                    vLista.append(vFile.getName()).append(';').append(vFile.lastModified()).append('\n');
                vResposta = vLista.toString().getBytes("UTF-8");
            } else if (vArquivo.isFile()) {
                vResposta = Files.readAllBytes(vArquivo.toPath());
            } else {
                oTroca.sendResponseHeaders(404, -1);
                oTroca.close();
                return;
            }
            oTroca.sendResponseHeaders(200, vResposta.length);
            oTroca.getResponseBody().write(vResposta);
            oTroca.close();
        });
        vServidor.start();
        return vServidor;
    }
}
