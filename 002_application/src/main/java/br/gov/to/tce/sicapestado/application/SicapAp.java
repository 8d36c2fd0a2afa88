/*
 * Rebuilds the previous personnel-acts submission from server payloads, then analyses the current
 * one and checks keys across four model packages, reporting progress and errors on the RemessaAP.
 * executar calls buscarRemessaAnterior, which clears stored InfoRemessa data, deletes the static
 * pastaRaiz tree and has getRelacional decode, decrypt and unzip each payload into the previous
 * remessa's folder, kept in the static pastaRemessa. That folder is saved without validation. The
 * current folder is then saved with validation unless the session is a reanalysis. Session's
 * authentication must be set first.
 */
package br.gov.to.tce.sicapestado.application;

import br.gov.to.tce.application.JProgressBar;
import br.gov.to.tce.application.ProgressBarService;
import br.gov.to.tce.application.RemessaAP;
import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.InfoRemessa;
import br.gov.to.tce.model.Mensagem;
import br.gov.to.tce.repository.InfoRemessaRepository;
import br.gov.to.tce.sicapestado.service.RemessaService;
import br.gov.to.tce.util.Envio;
import br.gov.to.tce.util.UnZip;
import br.gov.to.tce.validation.ValidationException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.List;
import java.util.UUID;

import org.apache.commons.io.FileUtils;

public class SicapAp {
	
	/**
	 * Only getRelacional writes this; buscarRemessaAnterior reads it afterwards to find the
	 * previous folder.
	 */
	private static String pastaRemessa;
	/**
	 * Computed once when the class loads, so SicapFactory's system must already be set
	 * (Session.setAdmAutenticacao does this); changing the system later does not change it.
	 */
	private static String pastaRaiz = System.getProperty("user.dir") + File.separator + SicapFactory.getSistema().toString() + "v1";
	
	public static void executar(RemessaAP remessaAP, JProgressBar jProgressBar, JProgressBar jProgressBarDetalhado, ProgressBarService progressBarService, ProgressBarService progressBarServiceDetalhado) {
		
		// This local variable is the working directory, not the static pastaRaiz, so the current
		// folder is user.dir/xml/<exercicio>/<unit id>/<remessa>, e.g. .../xml/2023/10/5.
		String pastaRaiz = System.getProperty("user.dir");
		String pastaXml = pastaRaiz + File.separator + "xml";
		String pastaExercicio = pastaXml + File.separator + Session.getAdmAutenticacao().getExercicio();
		String pastaCnpj = pastaExercicio + File.separator + Session.getAdmAutenticacao().getUnidadeGestora().getId();
		String pastaRemessa = pastaCnpj + File.separator + Session.getAdmAutenticacao().getRemessa();

		try {
			
			// Reset before any work so values and saved progress from an earlier run do not show.
			progressBarService.setMaxValue(100d);
			progressBarService.setCurrentValue(0d);
			progressBarService.deleteSavedValue();
			progressBarServiceDetalhado.setCurrentValue(0d);		
			
			remessaAP.remessaAtual = Session.getAdmAutenticacao().getRemessa();
			
			progressBarService.setText("Inserindo remessa anterior...");
			// Must come before the current remessa is saved, because it clears stored data and
			// loads the previous remessa as the baseline.
			buscarRemessaAnterior(remessaAP, pastaRemessa, jProgressBar, jProgressBarDetalhado, progressBarService, progressBarServiceDetalhado);
			
			// Turns validation back on and warnings off, which buscarRemessaAnterior had reversed
			// for the previous remessa.
			RemessaAP.validarDados = true;
			RemessaAP.aviso = false;
			RemessaAP.remessaCorrente = Session.getAdmAutenticacao().getRemessa();
			
			progressBarService.setText("Analisando remessa corrente...");
			if(!Session.isReanalise()) {
				remessaAP.salvarRemessa(pastaRemessa, Session.getAdmAutenticacao().getExercicio(), Session.getAdmAutenticacao().getRemessa(), jProgressBar, jProgressBarDetalhado, progressBarService, progressBarServiceDetalhado);	
			}
				
			InfoRemessaRepository repository = new InfoRemessaRepository();
				
		    // Each call checks one group of files against one model package; all four share
		    // repository, so its listaErros gathers every result.
		    repository.validateKeyAfterInsertJson(remessaAP.getRemessa(),  RemessaAP.arquivosPessoal, "br.gov.to.tce.model.ap.pessoal");
 		    repository.validateKeyAfterInsertJson(remessaAP.getRemessa(),  RemessaAP.arquivosMensais, "br.gov.to.tce.model.ap.folha");
		    repository.validateKeyAfterInsertJson(remessaAP.getRemessa(),  RemessaAP.arquivosRelacionais, "br.gov.to.tce.model.ap.relacional");
		    repository.validateKeyAfterInsertJson(remessaAP.getRemessa(),  RemessaAP.arquivosConcurso, "br.gov.to.tce.model.ap.concurso");
		    
			// Replaces the remessa's error list rather than appending to it.
			remessaAP.setErros(repository.listaErros);
						
			progressBarService.setAsCompleted();
			progressBarService.setText("Analise finalizada!");
			progressBarServiceDetalhado.setText("");
			
		} catch (Exception e) {
			// The failure goes to the remessa's messages, so the caller lists it, and the bar ends
			// as completed.
			if(e.getMessage() != null && e.getMessage().contains("ClassNotFoundException"))
				e.printStackTrace();
			if(e instanceof ValidationException) {
				ValidationException val = (ValidationException) e;
				
				val.getListMessages().forEach(o -> System.out.println(o.getArquivo() + ";  " + o.getConteudo() + ";  " + o.getTipo().name()));
				// A ValidationException's messages replace the list, while any other exception
				// adds a single message.
				remessaAP.setErros(val.getListMessages());
			} else {
				remessaAP.getErros().add(new Mensagem(RemessaAP.getArquivoAtual(), Mensagem.ERRO, "Erro ao analisar a remessa: " + e.getMessage()));
			}
			e.printStackTrace();
			progressBarService.setAsCompleted();
		}
	}
	
	private static void buscarRemessaAnterior(RemessaAP remessaAP, String diretorio, JProgressBar jProgressBar, JProgressBar jProgressBarDetalhado, ProgressBarService progressBarService, ProgressBarService progressBarServiceDetalhado) {
		
		// zerarDados runs for every stored InfoRemessa before anything is loaded.
		List<InfoRemessa> remessas = new InfoRemessaRepository().list();
		remessas.forEach(o -> remessaAP.zerarDados(o));
		
		// Deletes the static pastaRaiz tree (working directory plus system name and "v1"),
		// removing earlier extractions before the payloads are unpacked.
		FileUtils.deleteQuietly(new File(pastaRaiz));
	
		// The static payload is extracted first and the dynamic one second, into the same folder;
		// both set pastaRemessa to remessa minus 1, so remessa 5 gives folder 4.
		getRelacional(RemessaService.getRelacionalEstatico());
		getRelacional(RemessaService.getRelacional());
		
		// The previous remessa is loaded as a baseline, with data validation off and warnings on.
		RemessaAP.validarDados = false;
		RemessaAP.aviso = true;
		RemessaAP.remessaCorrente = Session.getAdmAutenticacao().getRemessa();
	
		try {
			// Moves in the current folder's InfoRemessa.xml only if the previous folder has none,
			// so a file extracted from a payload is kept.
			if(!(new File(pastaRemessa + Envio.barra + "InfoRemessa.xml")).exists())
				Envio.moverArquivo(new File(diretorio + Envio.barra + "InfoRemessa.xml"), new File(pastaRemessa + Envio.barra + "InfoRemessa.xml"));
			remessaAP.salvarRemessa(pastaRemessa, Session.getAdmAutenticacao().getExercicio(), Session.getAdmAutenticacao().getRemessa(), jProgressBar, jProgressBarDetalhado, progressBarService, progressBarServiceDetalhado);		
			
		}catch(Exception e) {
			// Failures here are only printed, and executar goes on with the current remessa.
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Sets pastaRemessa to the previous submission's folder. A null or empty payload then returns
	 * unchanged and touches no files. Otherwise the payload is
	 * decoded, written as remessa.zip, decrypted into a temporary zip and extracted. The argument
	 * is always returned.
	 */
	public static String getRelacional(String remessaBase64) {
		// Set also for an empty payload, so a run without any payload still reads its own folder.
		String pastaXml = pastaRaiz + File.separator + "xml";
		String pastaExercicio = pastaXml + File.separator + Session.getAdmAutenticacao().getExercicio();
		String pastaCnpj = pastaExercicio + File.separator + Session.getAdmAutenticacao().getUnidadeGestora().getId();
		// For example, exercício 2023, unit 10 and remessa 5 give <pastaRaiz>/xml/2023/10/4.
		pastaRemessa = pastaCnpj + File.separator + (Session.getAdmAutenticacao().getRemessa() - 1);
		if(remessaBase64 != null && !remessaBase64.isEmpty()) {
			
			byte[] zip = Base64.getDecoder().decode(remessaBase64);
			// writeByteArrayToFile creates any missing parent folders, so this folder does not
			// need to exist beforehand.
			File remessaZip = new File(pastaRemessa + File.separator + "remessa.zip");
			try {
				FileUtils.writeByteArrayToFile(remessaZip, zip);
			} catch (IOException e) {
				e.printStackTrace();
			}
			// The random prefix gives each call its own temporary zip, so the static and dynamic
			// payloads never share one.
			String fileName = UUID.randomUUID() + "remessaTemp";
			// The streams close when the try ends, also when decryption or extraction throws.
			try (FileInputStream chaveado = new FileInputStream(remessaZip);
				 FileOutputStream deschaveado = new FileOutputStream(pastaRemessa + File.separator + fileName + ".zip")) {
				
				// Reads the encrypted remessa.zip and writes the decrypted zip that UnZip then
				// extracts.
				br.gov.to.tce.application.Util.decrypt(chaveado, deschaveado);
				
				File zipFile = new File(pastaRemessa + File.separator + fileName + ".zip");
				UnZip unzip = new UnZip(zipFile);
								
				unzip.extract();
				
				new File(pastaRemessa + File.separator + fileName + ".zip").delete();
				
				
				chaveado.close();
				deschaveado.close();			
				
			} catch (FileNotFoundException e) {
				
				e.printStackTrace();
			} catch (Throwable e) {
					e.printStackTrace();
			}
			// Runs again after the try so the temporary zip is removed even when decryption or
			// extraction threw; remessa.zip is removed every time.
			new File(pastaRemessa + File.separator + fileName + ".zip").delete();
			new File(pastaRemessa + File.separator + "remessa.zip").delete();
							
		}
		return remessaBase64;
	}
}
