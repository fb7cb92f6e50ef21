/*
 * Pins the exact text that MVesao.getVersao returns, key and value together.
 */
package garvator;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class MVesaoTest {

    @Test
    void getVersao() {
        assertEquals("Start=2", new MVesao().getVersao());
    }
}
