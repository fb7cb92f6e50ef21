package servidor;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Starts the update server stand-in on a copy of stubs/updates and points the JVM's proxy at it.
 */
public class ServidorTeste {

    /** @return the copy's application folder, sysg/ */
    public static File iniciar(File oCopia) throws IOException {
        Path vOrigem = Path.of(System.getProperty("pastaServidor"));
        for (Path vPath: Files.walk(vOrigem).toList())
            Files.copy(vPath, oCopia.toPath().resolve(vOrigem.relativize(vPath).toString()));
        HttpServer vServidor = ServidorUpdate.iniciar(oCopia, 0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(vServidor.getAddress().getPort()));
        return new File(oCopia, "sysg");
    }
}
