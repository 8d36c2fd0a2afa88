/*
 * Checks, for one remessa identified by unit, exercicio and remessa number, whether a candidate
 * listed as approved in an edital was admitted under a different cargo code. A single native SQL
 * query does the matching. Its rows become one error message on the RemessaAP's error list. Any
 * failure while querying or building the message is turned into a generic support error instead of
 * propagating.
 */
package br.gov.to.tce.validation.ap.concurso;

import br.gov.to.tce.application.ApplicationException;
import br.gov.to.tce.application.RemessaAP;
import br.gov.to.tce.model.Mensagem;
import br.gov.to.tce.model.ap.concurso.EditalAprovado;
import br.gov.to.tce.repository.ap.concurso.EditalAprovadoRepository;
import br.gov.to.tce.validation.ValidaRemessaValidation;
import br.gov.to.tce.validation.Validation;

import java.util.List;

public class EditalAprovadoValidation extends Validation<EditalAprovado> {
	/**
	 * Reads the unit, exercicio and remessa from objeto.getRemessa() and reports only through
	 * objeto.getErros().
	 */
	public void regraAprovadoAdmissao_v1(RemessaAP objeto) throws ApplicationException {
		ValidaRemessaValidation.setAndamento("Verificando regraAprovadoAdmissao_v1");

		try {

			// Aprovado holds the approvals of the current remessa. AdmissaoUniAtual unions every
			// AdmissaoAprovado row with tipo 2 with the current remessa's Admissao rows whose
			// numeroEdital casts to a number above zero. Admiss ranks rows per cpf, edital, cargo
			// and unit, newest exercicio first and then newest remessa. The final join keeps
			// rank-1 admissions that share cpf and edital with an approval but have another
			// codigoCargo. Columns 0 to 4 describe the approval and columns 5 to 7 the admission.
			List<Object[]> list = new EditalAprovadoRepository().getEntityManager().createNativeQuery(
					"WITH  Aprovado AS ("
					+ "                SELECT ea.cpf,"
					+ "                        e.numeroEdital,"
					+ "                        c.codigoCargo,"
					+ "                        ir1.idUnidadeGestora,"
					+ "                        ir1.exercicio,"
					+ "                        remessa"
					+ "                FROM EditalAprovado ea"
					+ "                        INNER JOIN EditalVaga ev ON ea.idEditalVaga = ev.id"
					+ "                        INNER JOIN Cargo c ON ev.idCargo = c.id"
					+ "                        INNER JOIN Edital e ON ev.idEdital = e.id"
					+ "                        INNER JOIN InfoRemessa ir1 ON ir1.chave = ea.chave"
					+ "                WHERE ir1.idUnidadeGestora = ?1"
					+ "                  and ir1.exercicio = ?2"
					+ "                  and ir1.remessa = ?3)," + " "
					+ " AdmissaoUniAtual AS ("
					+ "               select aa.cpf, aa.numeroEdital, aa.codigoCargo, aa.idUnidadeGestora, aa.exercicio, aa.remessa"
					+ "                from AdmissaoAprovado aa where tipo = 2" + " \n" + "               UNION ALL" + " \n"
					+ "               SELECT s.cpfServidor,"
					+ "                       numeroEdital,"
					+ "                       c.codigoCargo  AS codigoCargo,"
					+ "                       idUnidadeGestora, exercicio, remessa"
					+ "                FROM Admissao a"
					+ "                INNER JOIN Servidor s ON a.idServidor = s.id"
					+ "                INNER JOIN Cargo c ON a.idCargo = c.id"
					+ "                INNER JOIN InfoRemessa ir ON ir.chave = a.chave"
					+ "                WHERE numeroEdital IS NOT NULL" + "                  AND CAST(numeroEdital AS bigint) > 0"
					+ "                  AND ir.remessa = ?3"
					+ "                  AND exercicio = ?2"
					+ "                  AND ir.idUnidadeGestora = ?1 ), "
					+ "Admiss AS (" + "SELECT aa.cpf, aa.numeroEdital, aa.codigoCargo, aa.idUnidadeGestora, aa.exercicio, aa.remessa,"
					+ "                RANK() OVER (PARTITION BY aa.cpf, aa.numeroEdital, aa.codigoCargo, aa.idUnidadeGestora ORDER BY aa.exercicio DESC, aa.remessa DESC) AS rank"
					+ "               FROM AdmissaoUniAtual aa)"
					+ "                 "
					+ "                SELECT aa.cpf,"
					+ "                       aa.numeroEdital,"
					+ "                       aa.codigoCargo,"
					+ "                       aa.exercicio,"
					+ "                       aa.remessa,"
					+ "                       a.codigoCargo,"
					+ "                       a.exercicio,"
					+ "                       a.remessa"
					+ "                FROM Aprovado aa"
					+ "                INNER JOIN admiss a ON aa.numeroEdital = a.numeroEdital"
					+ "                WHERE aa.cpf = a.cpf"
					+ "                  AND aa.numeroEdital = a.numeroEdital"
					+ "                  AND rank = 1"
					+ "                  AND (aa.codigoCargo != a.codigoCargo)"
					+ "                GROUP BY aa.cpf, aa.numeroEdital,  aa.codigoCargo, aa.exercicio, aa.remessa, a.codigoCargo, a.exercicio, a.remessa ")
					.setParameter(1, objeto.getRemessa().getIdUnidadeGestora()).setParameter(2, objeto.getRemessa().getExercicio())
					.setParameter(3, objeto.getRemessa().getRemessa()).getResultList();

			// One message covers all mismatching rows rather than one message per row.
			if (list.size() != 0 && !list.isEmpty()) {
				String conteudoMensagem = "EA02 - Foram identificadas divergências entre os dados informados nos arquivos XML ou nos registros anteriormente enviados ao TCE.\n"
						+ " Os campos 'codigoCargo' e/ou 'numeroInscricao' apresentam valores inconsistentes, conforme detalhado a seguir:\n"
						+ "\n";

				// Each row produces two lines: the approval as sent in the XML, then the
				// admission. The admission is labelled 'Arquivo XML' when its remessa (index 7)
				// equals the approval's remessa (index 4), and 'TCE' otherwise. For example, 3 and
				// 3 gives 'Arquivo XML', while 3 and 1 gives 'TCE'.
				for (int i = 0; i < list.size(); i++) {
					conteudoMensagem += "EditalAprovado - Arquivo XML (cpf: " + list.get(i)[0] + ", numeroEdital: "
							+ list.get(i)[1] + ", codigoCargo: " + list.get(i)[2] + ", exercicio: " + list.get(i)[3]
							+ ", remessa: " + list.get(i)[4] + ")\n" + "Admissão - "
							+ (list.get(i)[4].equals(list.get(i)[7]) ? "Arquivo XML " : "TCE ") + "(codigoCargo: "
							+ list.get(i)[5] + ", exercicio: " + list.get(i)[6] + ", remessa: " + list.get(i)[7]
							+ ") \n\n";

					// The check runs after the row is appended, so indices 0 through 30 are
					// written and the message lists at most 31 rows.
					if (i >= 30)
						break;
				}

				objeto.getErros()
						.add(new Mensagem("EditalAprovado.xml", Mensagem.ERRO, conteudoMensagem));

			}

		} catch (Exception e) {
			// Any exception raised while querying or formatting ends in this generic message plus
			// a stack trace rather than being rethrown.
			objeto.getErros()
					.add(new Mensagem("EditalAprovado.xml", Mensagem.ERRO,
							"Erro na análise da regra 'regraAprovadoAdmissao_v1'. Por favor, entre em contato com o suporte do Sicap."));

			e.printStackTrace();
		}

	}

}
