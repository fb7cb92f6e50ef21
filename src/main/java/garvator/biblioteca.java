package garvator;

import java.io.File;
import java.io.FileFilter;
import java.lang.reflect.Method;

import javax.swing.JOptionPane;

public class biblioteca {

    private MLogErro vLogErro = new MLogErro();

    public biblioteca(String oPasta, String oTipo) {
        carregaLib(oPasta,oTipo);
    }

    public biblioteca() {}

    public void carregaLib(String oPasta, String oTipo) {
        try {
            
            File[] vListFile = getListFile(oPasta,oTipo);
            if (vListFile!=null)
                for(File vFile: vListFile) {
                    System.out.print("Carregando: aquivo start");
                    Method method = ClassLoader.getSystemClassLoader().getClass().getDeclaredMethod("appendToClassPathForInstrumentation", String.class);
                    method.setAccessible(true);
                    method.invoke(ClassLoader.getSystemClassLoader(), vFile.getPath());
                    System.out.println(" - OK");
                }


        } catch(Exception Erro) {
            vLogErro.Gravar(Erro);
            JOptionPane.showMessageDialog(null,"Erro!\n"+Erro,"ERRO",JOptionPane.ERROR_MESSAGE);
        }
    }

    public File[] getListFile(String oPasta, String oTipo) {
        File vPasta = new File(oPasta);
        vPasta.mkdirs();
        File[] vListFile = vPasta.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    return pathname.getName().endsWith(oTipo);
                }
        });

        return vListFile;
    }

    public void updateFile(final File... oList) {
        try {
            if (oList==null)
                return;
            
            for(File List: oList) {
                if (List.getName().contains(".upd"))
                    if (atualizaAquivo(List.getPath().replace(".upd",""),List.lastModified())) {
                        File vFile = new File(List.getPath().replace(".upd",""));
                        
                                if (vFile.exists()) {
                                    if (vFile.delete() && List.renameTo(vFile))
                                        System.out.println("Deletou/Renomeou: arquivo");
                                } else {
                                    //Atualizando o arquivo
                                    if (List.renameTo(vFile))
                                        System.out.println("Renomeou: arquivo");
                                }
                            }
            }//fim for
            System.out.println("Fim atualização");
        } catch(Exception Erro) {
            vLogErro.Gravar(Erro);
            JOptionPane.showMessageDialog(null,"Ocorreu um erro ao atualizar os arquivos!\n"+Erro.getMessage(),
                                          "Erro na atualização",JOptionPane.ERROR_MESSAGE);
        }
    }

    public boolean atualizaAquivo(final String oPastaArquivo, final long oDtUpdate) {
        try {
            if (!oPastaArquivo.contains("."))
                return false;

            //Obtendo data do aquivo atual
            File vArqAtual = new File(oPastaArquivo);
            long vDtAtual = vArqAtual.lastModified();
            if (vDtAtual>=oDtUpdate)
                return false;
            return true;
        } catch(Exception Erro) {
            vLogErro.Gravar(Erro);
            JOptionPane.showMessageDialog(null,"Ocorreu um erro ao verificar atualização do arquivo!\n"+Erro.getMessage(),
                                          "atualizaAquivo",JOptionPane.WARNING_MESSAGE);
            return false;
        }
    }
}
