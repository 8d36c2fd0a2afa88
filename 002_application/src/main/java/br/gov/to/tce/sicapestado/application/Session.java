/*
 * Holds the client's process-wide state in static fields: the logged-in authentication, chosen
 * files, paths and flags that the analysis runners read while a submission is processed.
 * setAdmAutenticacao has to run before those runners, because it sets SicapFactory's mode and
 * system from the authentication's system id. The class cannot be instantiated, and each accessor
 * reads or replaces a shared static value without locking.
 */
package br.gov.to.tce.sicapestado.application;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.InformacaoAtualizacao;
import br.gov.to.tce.model.adm.AdmAutenticacao;
import br.gov.to.tce.service.Services;

import java.io.File;
import java.util.Date;
import java.util.List;

public class Session {
	
	/**
	 * Picks the API base in getUrl: false gives the remote server and true gives the local one.
	 */
	public static boolean TESTE = false;
	
	public static AdmAutenticacao admAutenticacao = null;
	private static List<File> arquivos;
	
	private static List<InformacaoAtualizacao> listaInformacaoAtualizacao ;
	
	private static String filePath = "";
	
	private static boolean chaveTeste = false;
	private static boolean reanalise = false;
	
	private static boolean existeRemessaAtualNoServidor = false;
	
	public static final String AZUL = "#2A74D7"; 
	
	public static String sistema = "";
	
	private Session() {
	        // Evita instanciar essa classe.
	}
	
	
	/**
	 * Prints a Date built from a fixed millisecond count, formatted in the JVM's default time
	 * zone.
	 */
	public static void main(String[] args) {
		Date date = new Date(1561752892504L);
		System.out.println(date);
	}
	
	public static String getUrl() {
		return Services.url(!TESTE ? "https://sicap.example/sicaprest/api/" : "http://localhost:8080/sicaprest/api/");
	}
	
	/**
	 * Each call turns debug mode on and resets the label to the accounting default. If the
	 * authentication or its system id is null, only the label and the stored value change, and the
	 * database and mode are left alone. System id 29 selects the personnel-acts analyser; any
	 * other id, such as 5, selects the state accounting analyser.
	 */
	public static void setAdmAutenticacao(AdmAutenticacao admAutenticacao) {
		
		SicapFactory.setModoDebug(true);
		sistema = "Módulo Contábil Estadual";
		if(admAutenticacao != null && admAutenticacao.getIdSistema() != null) {

			SicapFactory.resetarBanco();
			switch (admAutenticacao.getIdSistema()) {
				case 29:
					sistema = "Módulo Atos de Pessoal";
					SicapFactory.modo(SicapFactory.ModoAplicacao.ANALISADORAP);
					SicapFactory.setSistema(SicapFactory.Sistema.SicapAp);
					break;
				default:
					SicapFactory.modo(SicapFactory.ModoAplicacao.ANALISADOR);
					SicapFactory.setSistema(SicapFactory.Sistema.SicapContabilEstado);
					break;
			}
		}
		
		Session.admAutenticacao = admAutenticacao;
	}
	

	public static AdmAutenticacao getAdmAutenticacao() {
		return admAutenticacao;
	}

	public static List<File> getArquivos() {
		return arquivos;
	}

	public static void setArquivos(List<File> arquivos) {
		Session.arquivos = arquivos;
	}

	public static String getFilePath() {
		return filePath;
	}

	public static void setFilePath(String filePath) {
		Session.filePath = filePath;
	}

	public static boolean isChaveTeste() {
		return chaveTeste;
	}

	public static void setChaveTeste(boolean isChaveTeste) {
		Session.chaveTeste = isChaveTeste;
	}

	/**
	 * When true, both runners skip salvarRemessa for the current folder, and the accounting runner
	 * also downloads the current remessa.
	 */
	public static boolean isReanalise() {
		return reanalise;
	}

	public static void setReanalise(boolean reanalise) {
		Session.reanalise = reanalise;
	}

	public static boolean isExisteRemessaAtualNoServidor() {
		return existeRemessaAtualNoServidor;
	}

	public static void setExisteRemessaAtualNoServidor(boolean existeRemessaAtualNoServidor) {
		Session.existeRemessaAtualNoServidor = existeRemessaAtualNoServidor;
	}

	public static List<InformacaoAtualizacao> getInformacaoAtualizacao() {
		return listaInformacaoAtualizacao;
	}

	public static void setInformacaoAtualizacao(List<InformacaoAtualizacao> lista) {
		listaInformacaoAtualizacao = lista;
	}
}
