/*
 * Runs FrmStartAps.main and polls with GarvaTorTest.espera until the splash window shows. It then
 * checks the title, the icon, the status text, and the visible labels in their order. It next
 * starts the same class in a child JVM and clicks its "Cancela" label with Robot until that
 * process ends with exit code 0.
 */
package garvator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.JLabel;
import javax.swing.JProgressBar;

import org.junit.jupiter.api.Test;

class FrmStartApsTest {

    @Test
    void splashMostraECancelaEncerra() throws Exception {
        FrmStartAps.main(null);
        // The window may show after main returns, so the search is repeated until a showing
        // FrmStartAps turns up.
        FrmStartAps vSplash = GarvaTorTest.espera(() -> {
            for (Frame vFrame: Frame.getFrames())
                if (vFrame instanceof FrmStartAps && vFrame.isShowing())
                    return (FrmStartAps) vFrame;
            return null;
        });
        assertEquals("Sysg", vSplash.getTitle());
        assertNotNull(vSplash.getIconImage());
        assertEquals("Iniciando...", FrmStartAps.lblStatus.getText());
        List<String> vTextos = new ArrayList<>();
        Point vCancela = null;
        // Every component except the progress bar is cast to JLabel, and hidden ones are left out
        // of the list.
        for (Component vComponente: vSplash.getContentPane().getComponents()) {
            if (vComponente instanceof JProgressBar)
                assertTrue(((JProgressBar) vComponente).isIndeterminate());
            else if (vComponente.isVisible()) {
                vTextos.add(((JLabel) vComponente).getText());
                if ("Cancela".equals(((JLabel) vComponente).getText()))
                    vCancela = vComponente.getLocationOnScreen();
            }
        }
        assertEquals(List.of("Sysg", "Iniciando...", "Cancela", "Todos os direitos reservados"), vTextos);
        // Disposing this window keeps it from covering the child's splash at the point that gets
        // clicked.
        vSplash.dispose();

        // The same splash in a program of its own, where the click on "Cancela" ends it.
        Process vProcesso = new ProcessBuilder(System.getProperty("java.home")+"/bin/java", "-cp",
                System.getProperty("java.class.path"), "garvator.FrmStartAps").inheritIO().start();
        Robot vRobot = new Robot();
        // The loop clicks once per 300 ms wait, at most 60 times (about 18 s), and stops as soon
        // as waitFor reports that the process ended.
        for (int i = 0; i < 60 && !vProcesso.waitFor(300, TimeUnit.MILLISECONDS); i++) {
            // The offset of 10 and 5 pixels from the label's top-left corner puts the click inside
            // the label.
            vRobot.mouseMove(vCancela.x+10, vCancela.y+5);
            vRobot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
            vRobot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        }
        assertFalse(vProcesso.isAlive());
        assertEquals(0, vProcesso.exitValue());
    }
}
