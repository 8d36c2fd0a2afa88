/*
 * Rebuilds the year's earlier accounting submissions by downloading, decrypting and unzipping each
 * one from the server, then analyses the current one, reporting on a RemessaContabil. executar
 * sets the current remessa number, calls buscarArquivosRemessasAnteriores for the remessas below
 * it, then saves the current folder with validation unless the session is a reanalysis.
 * RemessaContabil's static validarDados, aviso, First and remessaCorrente carry state between
 * these steps, so their order matters. Session's authentication must be set first.
 */
package br.gov.to.tce.sicapestado.application;

import br.gov.to.tce.application.JProgressBar;
import br.gov.to.tce.application.ProgressBarService;
import br.gov.to.tce.application.contestado.RemessaContabil;
import br.gov.to.tce.model.InfoRemessa;
import br.gov.to.tce.model.Mensagem;
import br.gov.to.tce.repository.InfoRemessaRepository;
import br.gov.to.tce.application.RemessaService;
import br.gov.to.tce.util.UnZip;
import br.gov.to.tce.validation.ValidationException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.List;

import org.apache.commons.io.FileUtils;

public class SicapContabilEstado {
	
	/**
	 * Rebuilds earlier submissions first, then analyses the current one. A failure is printed and
	 * added to the remessa's messages.
	 */
	public static void executar(RemessaContabil remessaContabil, JProgressBar jProgressBar, JProgressBar jProgressBarDetalhado, ProgressBarService progressBarService, ProgressBarService progressBarServiceDetalhado) {
		
		// Paths start at the working directory: user.dir/xml/<exercicio>/<unit id>/<remessa>.
		String pastaRaiz = System.getProperty("user.dir");
		String pastaXml = pastaRaiz + File.separator + "xml";
		String pastaExercicio = pastaXml + File.separator + Session.getAdmAutenticacao().getExercicio();
		String pastaCnpj = pastaExercicio + File.separator + Session.getAdmAutenticacao().getUnidadeGestora().getId();
		String pastaRemessa = pastaCnpj + File.separator + Session.getAdmAutenticacao().getRemessa();

		try {
			
			remessaContabil.remessaAtual = Session.getAdmAutenticacao().getRemessa();
			// Set before the download so a reanalysed remessa, fetched there, is read as the current one.
			RemessaContabil.remessaCorrente = Session.getAdmAutenticacao().getRemessa();
			
			if(remessaContabil.remessaAtual >= 0) {
				progressBarService.setText("Inserindo remessas anteriores...");
			}
			
			// An exception from here skips the current remessa's save and goes to the catch.
			buscarArquivosRemessasAnteriores(remessaContabil, Session.getAdmAutenticacao().getRemessa(), jProgressBar, jProgressBarDetalhado, progressBarService, progressBarServiceDetalhado);
			
			// Turned back on after the loop, which saved earlier remessas with validation off
			// except for a reanalysed current one.
			RemessaContabil.validarDados = true;
			RemessaContabil.aviso = false;
			
			progressBarService.setText("Analisando remessa corrente...");
			if(!Session.isReanalise()) {
				remessaContabil.salvarRemessa(pastaRemessa, Session.getAdmAutenticacao().getExercicio(), Session.getAdmAutenticacao().getRemessa(), jProgressBar, jProgressBarDetalhado, progressBarService, progressBarServiceDetalhado);	
			}
			
		} catch (Exception e) {
			if(e.getMessage() != null && e.getMessage().contains("ClassNotFoundException"))
				e.printStackTrace();
			if(e instanceof ValidationException) {
				ValidationException val = (ValidationException) e;
				
				val.getListMessages().forEach(o -> System.out.println(o.getArquivo() + ";  " + o.getConteudo() + ";  " + o.getTipo().name()));
				remessaContabil.setErros(val.getListMessages());
			} else {
				remessaContabil.getErros().add(new Mensagem(RemessaContabil.getArquivoAtual(), Mensagem.ERRO, "Erro ao analisar a remessa: " + e.getMessage()));
			}
			e.printStackTrace();
		}
		
		// Placed outside the try, so the bar ends completed after both success and failure.
		progressBarService.setText("Analise finalizada!");
		progressBarService.setAsCompleted();
		progressBarServiceDetalhado.setText("");
		
	}
	
	private static void buscarArquivosRemessasAnteriores(RemessaContabil remessaContabil, int remessaAtual,
			JProgressBar jProgressBar, JProgressBar jProgressBarDetalhado, ProgressBarService progressBarService, 
			ProgressBarService progressBarServiceDetalhado) throws Exception {
		
		// In a reanalysis the loop bound grows by one so the current remessa is downloaded too;
		// remessa 3 then loads up to 3.
		if(Session.isReanalise())
			remessaAtual++;
		
		// The last remessa number is 15 for years up to 2024 and 14 after that.
		final int REMESSA_FINAL = Session.getAdmAutenticacao().getExercicio() <= 2024? 15 : 14; 
		
		// At the last number nothing is cleared or loaded. For exercício 2024, remessa 15, or 14
		// under reanalysis, returns at once.
		if(remessaAtual == REMESSA_FINAL)
			return;
		
		// Every stored InfoRemessa, newest first, is cleared before reloading.
		List<InfoRemessa> remessas = new InfoRemessaRepository().list("Select o From InfoRemessa o order by o.remessa desc");
		
		remessas.forEach(o -> remessaContabil.zerarDados(o));

		RemessaContabil.First = true;
		// Numbering starts at 1 for years up to 2024 and at 0 after, so exercício 2025 with
		// remessa 3 loads 0, 1 and 2.
		int remessa = Session.getAdmAutenticacao().getExercicio() <= 2024? 1 : 0;
		for(; remessa < remessaAtual; remessa++) {
			
			String remessaBase64 = RemessaService.getRemessaBase64(Session.getAdmAutenticacao().getUnidadeGestora().getId(), Session.getAdmAutenticacao().getExercicio(), remessa);
			
			System.out.println(remessaBase64);
			// A remessa with no payload is skipped: its folder is untouched, nothing is saved and
			// First does not change.
			if(remessaBase64 != null && !remessaBase64.isEmpty()) {
				
				String pastaRaiz = System.getProperty("user.dir");
				String pastaXml = pastaRaiz + File.separator + "xml";
				String pastaExercicio = pastaXml + File.separator + Session.getAdmAutenticacao().getExercicio();
				String pastaCnpj = pastaExercicio + File.separator + Session.getAdmAutenticacao().getUnidadeGestora().getId();
				String pastaRemessa = pastaCnpj + File.separator + remessa;
				
				
				// DELETA O CONTEUDO DA PASTA
				File pasta = new File(pastaRemessa);
				// Emptied first so files left by an earlier run do not mix with the new
				// extraction.
				FileUtils.deleteQuietly(pasta);
								
				byte[] zip = Base64.getDecoder().decode(remessaBase64);
				File remessaZip = new File(pastaRemessa + File.separator + "remessa.zip");
				try {
					FileUtils.writeByteArrayToFile(remessaZip, zip);
				} catch (IOException e) {
					e.printStackTrace();
				}
				
				// The streams close when the try ends, also when decryption or extraction throws.
				try (FileInputStream chaveado = new FileInputStream(remessaZip);
					 FileOutputStream deschaveado = new FileOutputStream(pastaRemessa + File.separator + "remessaTemp.zip")) {
					
					br.gov.to.tce.application.Util.decrypt(chaveado, deschaveado);
					
					File zipFile = new File(pastaRemessa + File.separator + "remessaTemp.zip");
					UnZip unzip = new UnZip(zipFile);
					
					unzip.extract();
					
					// Closed before the delete: a platform that locks open files would keep it.
					chaveado.close();
					deschaveado.close();
					
					new File(pastaRemessa + File.separator + "remessaTemp.zip").delete();
					
				} catch (FileNotFoundException e) {
					// A FileNotFoundException, for instance when remessa.zip was not written, is
					// only printed; any other failure also adds an error naming the remessa.
					e.printStackTrace();
				} catch (Throwable e) {
						e.printStackTrace();
						remessaContabil.getErros().add(new Mensagem("remessa " + remessa, Mensagem.ERRO, "Erro ao carregar a remessa " + remessa + " do servidor: " + e.getMessage()));
				}
				
				RemessaContabil.validarDados = false;
				// Only the reanalysed current remessa, which is last in the loop, is saved with
				// validation.
				if(Session.isReanalise() && remessa == remessaAtual - 1)
					RemessaContabil.validarDados = true;
						
				// Runs even if the download or decryption failed above; that failure is in the
				// messages.
				remessaContabil.salvarRemessa(pastaRemessa, Session.getAdmAutenticacao().getExercicio(), remessa, jProgressBar, jProgressBarDetalhado, progressBarService, progressBarServiceDetalhado);
				
				// Checked after the save, so First stays true for the first two saved remessas.
				// For years up to 2024 with no gaps, remessas 1 and 2 save with First true and 3
				// onward with false. This uses the loaded remessa's exercício, not the session's.
				if(remessa > (remessaContabil.getRemessa().getExercicio() <= 2024? 1 : 0)) {
					RemessaContabil.First = false;
				}
			}	
		}
	} 

}
