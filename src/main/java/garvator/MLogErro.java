package garvator;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JOptionPane;

/**
 * Writes exception stack traces to a log file that is kept for one day.
 */
public class MLogErro {
    /**
     * Grava a exceção no arquivo de registro de erros.
     * @param Erro = Uma exceção ocorrida
     */
    public void Gravar(Exception Erro) {
    // The file is overwritten when its last change falls on another day, and appended to
    // otherwise. A file that does not exist yet reports a very old date, so it gets created. Any
    // error while logging is ignored, so Gravar never throws.
    try {
      // Caminho do arquivo de registro
      String vCaminhoArquivo = "C:/ProgramData/Sysg/LogErro.txt";
      // Formato de data
      SimpleDateFormat vDtFmt = new SimpleDateFormat("dd/MM/yyyy");
      // Referência ao arquivo
      File vArquivoData = new File(vCaminhoArquivo);
      // Obtem a data de modificação do arquivo
      Date vDataModific = new Date(vArquivoData.lastModified());
      // Escritor do arquivo
      FileWriter vArquivo = null;
      
      // Se o arquivo não foi alterado hoje cria novo, senão adiciona a informação
      if (!vDtFmt.format(new Date()).equals(vDtFmt.format(vDataModific))) {
          // Classe para obtenção do arquivo
          vArquivo = new FileWriter(vCaminhoArquivo);
      } else {
          // Classe para obtenção do arquivo
          vArquivo = new FileWriter(vCaminhoArquivo, true);
      }
      
      // Registra o erro
      StringWriter writer = new StringWriter();
      PrintWriter printWriter = new PrintWriter(writer);
      Erro.printStackTrace(printWriter);
      printWriter.flush();
      // Obtem a data e horário atual
      String vDtHora = DataHrBR(new Date());
      // Each entry starts on a new line with "dd/MM/yyyy HH:mm:ss: " and then the full stack
      // trace.
      try {
          vArquivo.write("\n" + vDtHora + ": " + writer.toString());
      } finally {
          vArquivo.close();
      }
    } catch (Exception e) {
    } 
  }
    
    /**
     * Devolve a data em formato Brasil com hora
     * @param oData = Data a ser formatada
     * @return Data e hora formato Brasil
     */
    public String DataHrBR(Object oData) {
        // Null gives back this empty text. An object that is neither a Date nor a Number makes
        // format throw, a dialog is shown, and the empty text is still returned.
        String vDataRetorno = "";
        try {
            // Se a data for nula, encerra
            if (oData == null) {
                return vDataRetorno;
            }
            // Formato da data
            SimpleDateFormat vFomato = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            // Formata a data
            vDataRetorno = vFomato.format(oData);
            
        } catch (Exception erro) {
            // Exibe o erro obtido
            JOptionPane.showMessageDialog(null, "Ocorreu um erro ao obter o valor do item!\n" + 
                                          erro, "mFormat.DataHrBR", JOptionPane.ERROR_MESSAGE);
        }
        
        // Retorno da informação
        return vDataRetorno;
    }

}
