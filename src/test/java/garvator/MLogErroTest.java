/*
 * Checks that MLogErro.Gravar starts the log over when the file is from an earlier day, and that
 * it appends entries written on the same day.
 */
package garvator;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.jupiter.api.Test;

class MLogErroTest {

    @Test
    void gravarRecomecaNoDiaNovoEAcrescentaNoMesmoDia() throws IOException {
        File vLog = new File("C:/ProgramData/Sysg/LogErro.txt");
        vLog.getParentFile().mkdirs();
        Files.writeString(vLog.toPath(), "de ontem");
        // Going back 86400000 ms, which is 24 hours, dates the file to the day before.
        vLog.setLastModified(System.currentTimeMillis()-86400000L);

        MLogErro vLogErro = new MLogErro();
        vLogErro.Gravar(new Exception("primeiro"));
        vLogErro.Gravar(new Exception("segundo"));
        String vTexto = Files.readString(vLog.toPath());
        assertFalse(vTexto.contains("de ontem"), vTexto);
        // The new log must begin with a line break followed by today's date in dd/MM/yyyy.
        assertTrue(vTexto.startsWith("\n"+new SimpleDateFormat("dd/MM/yyyy").format(new Date())), vTexto);
        assertTrue(vTexto.contains("java.lang.Exception: primeiro") && vTexto.contains("java.lang.Exception: segundo"), vTexto);
    }
}
