package conweb;

import garvator.MLogErro;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Cliente HTTP do servidor de atualização.
 * Cada pasta do servidor responde em url/app/PASTA/ com seus arquivos, uma linha "nome;data" cada
 * (data em milissegundos), e cada arquivo em url/app/PASTA/nome.
 */
public class instalHttp {

    private MLogErro vLogErro = new MLogErro();
    private String vUrl;
    private String vApp;

    public instalHttp() {
        this("http://updates.example","sysg",null,null,null,null,null);
    }

    /**
     * Os downloads usam só o servidor e a aplicação; os demais dados da configuração não entram neles.
     */
    public instalHttp(String oUrl, String oApp, String oPastaExec, String oPastaPrivate,
                      String oNomeDb, String oUsuario, String oSenha) {
        this.vUrl=oUrl;
        this.vApp=oApp;
    }

    /**
     * Configuração da aplicação no servidor, linhas chave=valor.
     * @return null quando o servidor não responde
     */
    public ByteArrayOutputStream getFileConf() {
        try {
            return getArquivo(vApp+".cfg");
        } catch(IOException Erro) {
            vLogErro.Gravar(Erro);
            return null;
        }
    }

    /**
     * Baixa os arquivos da pasta do servidor para a pasta local.
     * @param oInstalar true grava cada arquivo no lugar; false baixa só os mais novos no servidor,
     * como NOME.upd, que biblioteca.updateFile aplica no próximo início
     */
    public void downLoadInstal(String oPastaServidor, String oPastaLocal, boolean oInstalar) throws IOException {
        new File(oPastaLocal).mkdirs();
        for (String vLinha: getLista(oPastaServidor)) {
            String[] vDado=vLinha.split(";");
            String vNome=vDado[0];
            long vDtServidor=Long.parseLong(vDado[1]);
            File vArquivo=new File(oPastaLocal,vNome);
            if (!oInstalar) {
                if (vArquivo.lastModified()>=vDtServidor)
                    continue;
                vArquivo=new File(oPastaLocal,vNome+".upd");
            }
            System.out.println("Baixando: "+vArquivo);
            try (FileOutputStream vSaida = new FileOutputStream(vArquivo)) {
                getArquivo(oPastaServidor+"/"+vNome).writeTo(vSaida);
            }
            vArquivo.setLastModified(vDtServidor);
        }
    }

    /**
     * Exclui de cada pasta local, separadas por ";", os arquivos que a pasta do servidor lista.
     * A exclusão é sempre imediata, qualquer que seja oInstalar.
     */
    public void deleteFile(String oPastaServidor, String oPastasLocais, boolean oInstalar) throws IOException {
        for (String vLinha: getLista(oPastaServidor))
            for (String vPastaLocal: oPastasLocais.split(";")) {
                File vArquivo=new File(vPastaLocal,vLinha.split(";")[0]);
                if (vArquivo.delete())
                    System.out.println("Excluiu: "+vArquivo);
            }
    }

    private String[] getLista(String oPastaServidor) throws IOException {
        return getArquivo(oPastaServidor+"/").toString().lines().toArray(String[]::new);
    }

    private ByteArrayOutputStream getArquivo(String oCaminho) throws IOException {
        ByteArrayOutputStream vByteOutput = new ByteArrayOutputStream();
        try (InputStream vEntrada = new URL(vUrl+"/"+vApp+"/"+oCaminho).openStream()) {
            vEntrada.transferTo(vByteOutput);
        }
        return vByteOutput;
    }
}
