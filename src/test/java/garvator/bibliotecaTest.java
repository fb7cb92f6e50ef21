/*
 * Builds a jar with one entry in a temp folder and has biblioteca.carregaLib load that folder's
 * ".jar" files. The test passes when the system class loader can then find the entry.
 */
package garvator;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class bibliotecaTest {

    @Test
    void carregaLibPoeOJarNoClassPath(@TempDir File oPasta) throws IOException {
        // Closing the JarOutputStream in the try completes the jar before carregaLib reads it.
        try (JarOutputStream vJar = new JarOutputStream(new FileOutputStream(new File(oPasta, "teste.jar")))) {
            vJar.putNextEntry(new JarEntry("garvator/carregaLib.txt"));
            vJar.write("ok".getBytes());
        }
        new biblioteca().carregaLib(oPasta.getPath(), ".jar");
        assertNotNull(ClassLoader.getSystemClassLoader().getResource("garvator/carregaLib.txt"));
    }
}
