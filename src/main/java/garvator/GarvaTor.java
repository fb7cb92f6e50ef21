package garvator;

import aps.FrmAps;

import conweb.instalHttp;

import java.awt.AWTException;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.BasicFileAttributes;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class GarvaTor {

    private MLogErro vLogErro = new MLogErro();
    private String vPasta="";
    private String vPastaLib="";
    private boolean vCofigurado = false;
    private FrmStartAps vFrmStartAps;

    public static void main(String[] args) throws IOException {
        try {
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Windows".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(GarvaTor.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(GarvaTor.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(GarvaTor.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedLookAndFeelException ex) {
            Logger.getLogger(GarvaTor.class.getName()).log(Level.SEVERE, null, ex);
        }

      args="C:/ProgramData/AppData/022f598b64c3775 C:/ProgramData/pds".split(" ");
      new GarvaTor(args[0],args[1]);
    }

    public GarvaTor(String oPasta, String oPastaLib) {
        System.out.println("Iniciando");
        this.vPasta=oPasta;
        this.vPastaLib=oPastaLib;
        vCofigurado = getStatuInstal();

        vFrmStartAps = new FrmStartAps();
        this.vFrmStartAps.setVisible(true);

        new startSysg().execute();
        System.out.println("Status instal "+vCofigurado);
    }

    class startSysg extends SwingWorker < Void, Void > {
        @Override
        public Void doInBackground() throws AWTException, IOException {
            try {

                System.out.println("Carregando biblioteca");
                biblioteca vBiblioteca = new biblioteca();
                System.out.println("Criando pastas");
                new File(vPasta).mkdirs();
                new File(vPastaLib).mkdirs();
                new File("C:/ProgramData/Sysg/Lib").mkdirs();
                System.out.println("Verificado Qtde arquivos");
                
                int vQtdFile = vBiblioteca.getListFile(vPasta,"").length;
                if (vQtdFile >=3 && new File(vPasta+"/0348c7552f980664bf7f5.sg").exists() && vCofigurado) {
                    System.out.println("Atualizando");
                    vBiblioteca.updateFile(vBiblioteca.getListFile(vPasta,""));
                    vBiblioteca.updateFile(vBiblioteca.getListFile(vPastaLib,""));
                    vBiblioteca.updateFile(vBiblioteca.getListFile("C:/ProgramData/Sysg",""));
                    vBiblioteca.updateFile(vBiblioteca.getListFile("C:/ProgramData/Sysg/Lib",""));
                    vBiblioteca.carregaLib(vPasta,".sg");
                    deleteFile();
                    istalaPrioritario();
                    vBiblioteca.carregaLib(vPasta,".o");
                    new StartUpdateFile().execute();
                    FrmAps vFrmAps = new FrmAps(vPasta,vPastaLib,true);
                    vFrmStartAps.dispose();
                    vFrmAps.setVisible(true);

                } else {
                    System.out.println("Instalando");
                    //Carregando bibliotetas
                    vBiblioteca.carregaLib(System.getProperty("user.dir")+"/OpenJDK/bin/pds/",".dll");
                    downLoadInstal(false);
                    vBiblioteca.carregaLib(vPasta,".o");
                    vBiblioteca.carregaLib("C:/ProgramData/Sysg/Lib",".jar");
                    FrmAps vFrmAps = new FrmAps(vPasta,vPastaLib,false);
                    vFrmStartAps.dispose();
                    vFrmAps.setVisible(true);
                }
            } catch(Exception Erro) {
                Erro.printStackTrace();
                vLogErro.Gravar(Erro);
            }
            return null;
        }
    }

    private void istalaPrioritario() {
        try {

            instalHttp vInstalHttp = new instalHttp();
            ByteArrayOutputStream vByteOutput = vInstalHttp.getFileConf();
            if (vByteOutput != null) {
                vInstalHttp = new instalHttp("http://updates.example","sysg",getDadoCfg(vByteOutput,"pasta.exec"),
                                             getDadoCfg(vByteOutput,"pasta.Private"),
                                             getDadoCfg(vByteOutput,"nome.db"),
                                             getDadoCfg(vByteOutput,"usuario"),
                                             getDadoCfg(vByteOutput,"senha"));

                //Aplciação
                vInstalHttp.downLoadInstal(getDadoCfg(vByteOutput,"pasta.prioritPrivate"),vPasta+"/",true);
                //Bibliotecas Lib
                vInstalHttp.downLoadInstal(getDadoCfg(vByteOutput,"pasta.prioritLib"),vPastaLib+"/",true);
                //Bibliotecas jar
                vInstalHttp.downLoadInstal(getDadoCfg(vByteOutput,"pasta.prioritLibJar"),"C:/ProgramData/Sysg/Lib/",true);
                //Arquivo
                vInstalHttp.downLoadInstal(getDadoCfg(vByteOutput,"pasta.prioritStart"),"C:/ProgramData/Sysg/",true);
                vInstalHttp.downLoadInstal(getDadoCfg(vByteOutput,"pasta.prioritUpdate"),"C:/ProgramData/Sysg/",true);
            }

        } catch(Exception Erro) {
            Logger.getLogger(GarvaTor.class.getName()).log(Level.SEVERE, null, Erro);
            vLogErro.Gravar(Erro);
        }
    }

    public void downLoadInstal(boolean oInstalado) {
        try {

            instalHttp vInstalHttp = new instalHttp();
            ByteArrayOutputStream vByteOutput = vInstalHttp.getFileConf();
            if (vByteOutput != null) {
                System.out.println("Carregando instalHttp");
                vInstalHttp = new instalHttp("http://updates.example","sysg",getDadoCfg(vByteOutput,"pasta.exec"),
                                             getDadoCfg(vByteOutput,"pasta.Private"),
                                             getDadoCfg(vByteOutput,"nome.db"),
                                             getDadoCfg(vByteOutput,"usuario"),
                                             getDadoCfg(vByteOutput,"senha"));
                //Aplciação
                System.out.println("Fazendo downLoad private");
                vInstalHttp.downLoadInstal(getDadoCfg(vByteOutput,"pasta.Private"),vPasta+"/",true);
                //Arquivo
                System.out.println("Fazendo downLoad start");
                vInstalHttp.downLoadInstal(getDadoCfg(vByteOutput,"pasta.Start"),"C:/ProgramData/Sysg/",true);
                //Bibliotecas jar
                System.out.println("Fazendo downLoad jar");
                vFrmStartAps.lblStatus.setText("Salvando arquivos...");
                vInstalHttp.downLoadInstal(getDadoCfg(vByteOutput,"pasta.prioritLibJar"),"C:/ProgramData/Sysg/Lib/",true);

            } else if (!oInstalado) {
                JOptionPane.showMessageDialog(null,"Parece que este computador esta sem conexão coma a internet."+
                                                  "\nPara concluir a instalação é nessesario conexão com a internet!",
                                              "Instação Sysg",JOptionPane.WARNING_MESSAGE);
                System.exit(0);
            }

        } catch(Exception Erro) {
            vLogErro.Gravar(Erro);
            JOptionPane.showMessageDialog(null,"Ocorreu um erro ao abrir!\n", "Erro ao abrir",JOptionPane.ERROR_MESSAGE);
        }
    }

    public void updateFile(boolean oInstalado, String oPasta,String oPastaLib) {
        try {

            instalHttp vInstalHttp = new instalHttp();
            ByteArrayOutputStream vByteOutput = vInstalHttp.getFileConf();
            if (vByteOutput != null) {
                vInstalHttp = new instalHttp("http://updates.example","sysg",getDadoCfg(vByteOutput,"pasta.exec"),
                                             getDadoCfg(vByteOutput,"pasta.Private"),
                                             getDadoCfg(vByteOutput,"nome.db"),
                                             getDadoCfg(vByteOutput,"usuario"),
                                             getDadoCfg(vByteOutput,"senha"));
                //Aplciação
                vInstalHttp.downLoadInstal(getDadoCfg(vByteOutput,"pasta.Private"),vPasta,false);
                //Bibliotecas Lib
                vInstalHttp.downLoadInstal(getDadoCfg(vByteOutput,"pasta.Lib"),vPastaLib,false);
                //Bibliotecas jar
                vInstalHttp.downLoadInstal(getDadoCfg(vByteOutput,"pasta.LibJar"),"C:/ProgramData/Sysg/Lib/",false);
                //Arquivo
                vInstalHttp.downLoadInstal(getDadoCfg(vByteOutput,"pasta.arquivo"),"C:/ProgramData/Sysg/",false);
                vInstalHttp.downLoadInstal(getDadoCfg(vByteOutput,"pasta.Start"),"C:/ProgramData/Sysg/",false);

            } else if (!oInstalado) {
                JOptionPane.showMessageDialog(null,"Parece que este computador esta sem conexão coma a internet."+
                                                  "\nPara concluir a instalação é nessesario conexão com a internet!",
                                              "Instação Sysg",JOptionPane.WARNING_MESSAGE);
                System.exit(0);
            }

        } catch(Exception Erro) {
            vLogErro.Gravar(Erro);
            JOptionPane.showMessageDialog(null,"Ocorreu um erro ao atualizar!\n", "Erro ao abrir",JOptionPane.ERROR_MESSAGE);
        }
    }

    private void deleteFile() {
        try {

            instalHttp vInstalHttp = new instalHttp();
            ByteArrayOutputStream vByteOutput = vInstalHttp.getFileConf();
            if (vByteOutput != null) {
                vInstalHttp = new instalHttp("http://updates.example","sysg",getDadoCfg(vByteOutput,"pasta.exec"),
                                             getDadoCfg(vByteOutput,"pasta.Private"),
                                             getDadoCfg(vByteOutput,"nome.db"),
                                             getDadoCfg(vByteOutput,"usuario"),
                                             getDadoCfg(vByteOutput,"senha"));

                vInstalHttp.deleteFile(getDadoCfg(vByteOutput,"pasta.Excluir"),vPasta+"/;"+vPastaLib+"/;"+"C:/ProgramData/Sysg/;"+"C:/ProgramData/Sysg/Lib/",true);
            }

        } catch(Exception Erro) {
            Logger.getLogger(GarvaTor.class.getName()).log(Level.SEVERE, null, Erro);
            vLogErro.Gravar(Erro);
        }
    }

    class StartUpdateFile extends SwingWorker < Void, Void > {
        @Override
        public Void doInBackground() throws AWTException {
            try {
                System.out.println("StartUpdateFile");
                instalHttp vInstalHttp = new instalHttp();
                ByteArrayOutputStream vByteOutput = vInstalHttp.getFileConf();
                if (vByteOutput != null) {
                    vInstalHttp = new instalHttp("http://updates.example","sysg",getDadoCfg(vByteOutput,"pasta.exec"),
                                                 getDadoCfg(vByteOutput,"pasta.Private"),
                                                 getDadoCfg(vByteOutput,"nome.db"),
                                                 getDadoCfg(vByteOutput,"usuario"),
                                                 getDadoCfg(vByteOutput,"senha"));
                    //Aplciação
                    vInstalHttp.downLoadInstal(getDadoCfg(vByteOutput,"pasta.Private"),vPasta+"/",false);
                    //Bibliotecas Lib
                    vInstalHttp.downLoadInstal(getDadoCfg(vByteOutput,"pasta.Lib"),vPastaLib+"/",false);
                    //Bibliotecas jar
                    vInstalHttp.downLoadInstal(getDadoCfg(vByteOutput,"pasta.LibJar"),"C:/ProgramData/Sysg/Lib/",false);
                    //Arquivo
                    vInstalHttp.downLoadInstal(getDadoCfg(vByteOutput,"pasta.arquivo"),"C:/ProgramData/Sysg/",false);
                    vInstalHttp.downLoadInstal(getDadoCfg(vByteOutput,"pasta.Start"),"C:/ProgramData/Sysg/",false);
                    System.out.println("StartUpdateFile - OK");
                }
            } catch(Exception Erro) {
                vLogErro.Gravar(Erro);
                JOptionPane.showMessageDialog(null,"Ocorreu um erro ao atualizar!\n", "Erro ao abrir",JOptionPane.ERROR_MESSAGE);
            }
            return null;
        }
    }

    private String getDadoCfg(ByteArrayOutputStream oByteOutput, String oItem) {
        String vDadoCfg[]= null;
        try {
            vDadoCfg=oByteOutput.toString().replace("\r","").split("\n");
            for(String DadoCfg: vDadoCfg) {
                if (DadoCfg.split("=",2)[0].trim().equals(oItem)) {
                    return DadoCfg.split("=",2)[1].trim();
                }
            }
            return null;
        } catch(Exception Erro) {
            vLogErro.Gravar(Erro);
            JOptionPane.showMessageDialog(null,"Ocorreu um erro ao obter os dados!\n"+Erro, "Erro ao abrir",JOptionPane.ERROR_MESSAGE);
            return null;
        }
    }

    private boolean getStatuInstal() {
        try {
            SimpleDateFormat vDtFmt=new SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ");
            String vStrDtApp="1900-01-01 00:00:00-0000";
            String vStrDtInstal=vDtFmt.format(new Date());
            String vPastaFileApp="C:/ProgramData/Sysg/Instal.cfg";
            String vPastaFileInstal=System.getProperty("user.dir")+"/Instal.cfg";
            Date vDtApp=null;
            Date vDtInstal=null;

            //Obtendo data de instalação.
            if (new File(vPastaFileInstal).exists()) {
                Path vFileInstal = Paths.get(vPastaFileInstal);
                BasicFileAttributes vAttInstal = Files.readAttributes(vFileInstal, BasicFileAttributes.class);
                vDtInstal=new Date(vAttInstal.creationTime().toMillis());
            }

            //Lendo Data Aplicação
            if (new File(vPastaFileApp).exists()) {
                BufferedReader in = new BufferedReader(new FileReader(vPastaFileApp));
                while(in.ready()) {
                    vStrDtApp=in.readLine();
                    if ((vStrDtApp.contains("Instalado"))&&(vDtInstal==null)) {
                        vStrDtInstal=vStrDtApp.split("=",2)[1].trim();
                        vDtInstal=vDtFmt.parse(vStrDtInstal);
                    }else if (vStrDtApp.contains("Configurado"))
                        vStrDtApp=vStrDtApp.split("=",2)[1].trim();
                }
                in.close();
            }

            if (vDtInstal==null)
                vDtInstal=vDtFmt.parse(vStrDtInstal);

            vDtApp=vDtFmt.parse(vStrDtApp);
            System.out.println("Instal: "+vDtInstal+" App: "+vDtApp);
            System.out.println("Comparando App/Instal "+" tggfg");

            if (vDtApp.getTime()>vDtInstal.getTime()) {
                return true;
            } else {
                new File("C:/ProgramData/Sysg").mkdirs();
                FileWriter vArquivo = new FileWriter(vPastaFileApp);
                //Data instalação
                String vDadoFile="Instalado="+vDtFmt.format(vDtInstal);

                Thread.sleep(3000);
                //Data configuração
                vDadoFile+="\nConfigurado="+vDtFmt.format(new Date());
                vArquivo.write(vDadoFile);
                vArquivo.close();
                return false;
            }


        } catch(Exception Erro) {
            vLogErro.Gravar(Erro);
            Erro.printStackTrace();
            return false;
        }
    }

}
