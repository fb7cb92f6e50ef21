/*
 * Holds one fixed version string, exposed read-only through its getter.
 */
package garvator;

public class MVesao {
    private String Versao = "Start=2";

    public String getVersao() {
        return Versao;
    }

}
