/*
 * Checks the funding-source codes (idFonteRecurso) of a contabil remessa. validate only delegates
 * to the inherited model validation. The two static checks run native SQL against the stored
 * remessa data and add one Mensagem to remessaContabil's error list when offenders are found.
 * verificaFontePadrao_v1 rejects codes whose three-character prefix is outside a fixed list.
 * validaRegraFR_v1 rejects codes referenced by other records of the remessa that fail
 * regexPatternIdFonteRecurso. Both list at most 100 offenders plus a count line, and both turn
 * only an ApplicationException into a message.
 */
package br.gov.to.tce.validation.contestado.relacional;

import br.gov.to.tce.application.ApplicationException;
import br.gov.to.tce.application.contestado.RemessaContabil;
import br.gov.to.tce.model.InfoRemessa;
import br.gov.to.tce.model.Mensagem;
import br.gov.to.tce.model.contestado.relacional.FonteRecurso;
import br.gov.to.tce.repository.contestado.relacional.FonteRecursoRepository;
import br.gov.to.tce.validation.Validation;
import br.gov.to.tce.validation.ValidationException;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FonteRecursoValidation extends Validation<FonteRecurso> {

    /**
     * Only the inherited model validation runs here; the remessa-level checks are the static
     * methods below.
     */
    @Override
    public void validate(FonteRecurso objeto) throws ValidationException {
        setModel(objeto);
        this.validateModel();
    }

    /**
     * Reports each distinct fonte in the remessa whose first three characters are not among the
     * quoted values in fontesPadrao.
     */
    public static void verificaFontePadrao_v1(RemessaContabil remessaContabil) {
        /*
        * Fonte Padrão 100 a 104, 210, 211, 214, 216, 217, 223 a 231, 233, 235, 237, 238, 239 a 242, 246 a 251 e 219 a 222, 236
        */
        String fontesPadrao = "'100', '101', '102', '103', '104 ', '210', '211', "
                + "'214', '216', '217', '223', '224', '225', '226', '227', '228', '229', '230', "
                + " '231', '233', '235', '237', '238', '239', '240', '241', '242', '246', '247', "
                + "'248', '249', '250', '251', '219', '220', '221', '222', '236'";
        // When new InfoRemessa().isRemessaMaiorIgualQue(2019, 9) is true, the findings and any
        // query failure are filed as ERRO; otherwise they are AVISO.
        Mensagem.Tipo mensagem = (new InfoRemessa().isRemessaMaiorIgualQue(2019, 9)) ? Mensagem.ERRO : Mensagem.AVISO;
        List<Object[]> resultado = null;
        try {
            FonteRecursoRepository repository = new FonteRecursoRepository();
            // The inner select takes substr(idFonteRecurso, 1, 3) as id for each FonteRecurso
            // joined to the InfoRemessa with this remessa number, exercicio (?1) and
            // idUnidadeGestora (?2). It skips idFonteRecurso '0000000000'. The outer filter drops
            // ids found in fontesPadrao: "1000000000" has id "100" and is dropped, while
            // "3000000000" has id "300" and is reported. Each row holds id at index 0,
            // idFonteRecurso at 1 and nome at 2.
            resultado = (List) repository.findSQL(repository.getEntityManager().createNativeQuery(
                    "\tselect distinct * from ( "
                    + "\t\t\tSelect distinct substr(b.idFonteRecurso, 1, 3) id, idFonteRecurso, nome  "
                    + "\t\t\tFrom FonteRecurso b join \tinforemessa i on i.chave = b.chave and i.remessa = " + remessaContabil.getRemessa().getRemessa()
                    + " and i.exercicio = ?1 and i.idUnidadeGestora = ?2"
                    + "   where b.idFonteRecurso <> '0000000000' "
                    + "\t\t) as fontes  "
                    + "\tWhere fontes.id not in (" + fontesPadrao + ")   ")
                    .setParameter(1, remessaContabil.getRemessa().getExercicio())
                    .setParameter(2, remessaContabil.getRemessa().getIdUnidadeGestora()));
        } catch (ApplicationException e) {
            // A failed query leaves resultado null, so only this message is added and the listing
            // below is skipped. Other exception types are not caught and leave the method.
            e.printStackTrace();
            remessaContabil.getErros().add(new Mensagem("FonteRecurso", mensagem, e.getMessage()));
        }
        int count = 0;

        if (resultado != null && resultado.size() > 0) {
            AtomicReference<String> erro = new AtomicReference<>("As seguintes Fontes de Recurso não estão definidas conforme MTO (Páginas 151 a 153) da Secretaria de Planejamento do Estado do Tocantins: ");
            for (Object[] fonte : resultado) {
                // count keeps growing past 100, so it ends as the total number of offending fontes
                // while only the first 100 are written out.
                if (count < 100) {
                    erro.set(erro.get() + "\n" + fonte[1] + " - " + fonte[2] + ";");
                }
                count++;
            }

            // Example: 150 offenders list 100 rows and end with "....100 registros de 150";
            // exactly 100 offenders are all listed with no count line.
            if (count > 100) {
                erro.set(erro.get() + "\n ....100 registros de " + count + "\n");
            }

            remessaContabil.getErros().add(new Mensagem("FonteRecurso", mensagem, erro.get()));
        }
    }

    /**
     * Collects every (idFonteRecurso, nome) pair that records of this remessa reference and
     * reports those whose idFonteRecurso fails regexPatternIdFonteRecurso.
     */
    public static void validaRegraFR_v1(RemessaContabil remessaContabil) {
        List<Object[]> resultado = null;
        try {
            StringBuffer query = new StringBuffer();
            // Twelve SELECTs are joined by UNION ALL, one per referencing table. LoaReceita and
            // BalanceteReceita count only when the linked ContaReceitaOrcamentaria has tipo 'A'.
            // The others are LoaDespesa, ReceitaDespesaExtraOrcamentaria, Transferencia, Empenho,
            // LiquidacaoRetencao, Retencao, DecretoAlteracaoOrcamentaria, ContaDisponibilidade,
            // Convenio and SuperavitFinanceiro.
            query.append("SELECT idFonteRecurso, nome FROM ( ");
            query.append("SELECT fr.idFonteRecurso, fr.nome ");
            query.append("FROM ");
            query.append("  FonteRecurso fr, InfoRemessa ir, LoaReceita lr, ContaReceitaOrcamentaria cro ");
            query.append("WHERE ");
            query.append("  ir.chave = fr.chave");
            query.append("  AND lr.idFonteRecurso = fr.id");
            query.append("  AND cro.id = lr.idContaReceitaOrcamentaria");
            query.append("  AND cro.tipo = 'A' ");
            // Exercicio and remessa are concatenated into the text. idUnidadeGestora is the single
            // bound parameter ?1, reused by every branch and set once when the query is built.
            query.append("  AND ir.exercicio = " + remessaContabil.getRemessa().getExercicio() + " ");
            query.append("  AND ir.remessa = " + remessaContabil.getRemessa().getRemessa() + " ");
            query.append("  AND ir.idUnidadeGestora = ?1 ");
            // The tab and trailing spaces keep each fragment apart from the next keyword once the
            // buffer becomes one string.
            query.append("\t");
            query.append("UNION ALL ");
            query.append("\t");
            query.append("SELECT fr.idFonteRecurso, fr.nome ");
            query.append("FROM ");
            query.append("\tFonteRecurso fr, InfoRemessa ir, LoaDespesa ld ");
            query.append("WHERE ");
            query.append("\tir.chave = fr.chave ");
            query.append("\tAND ir.chave = ld.chave ");
            query.append("\tAND ld.idFonteRecurso = fr.id ");
            query.append("\tAND ir.exercicio = " + remessaContabil.getRemessa().getExercicio() + " ");
            query.append("  AND ir.remessa = " + remessaContabil.getRemessa().getRemessa() + " ");
            query.append("  AND ir.idUnidadeGestora = ?1 ");
            query.append("\t");
            query.append("UNION ALL ");
            query.append("\t");

            query.append("SELECT fr.idFonteRecurso, fr.nome ");
            query.append("FROM ");
            query.append("\tFonteRecurso fr, InfoRemessa ir, ReceitaDespesaExtraOrcamentaria rdeo ");
            query.append("WHERE ");
            query.append("\tir.chave = fr.chave ");
            query.append("\tAND ir.chave = rdeo.chave ");
            query.append("\tAND rdeo.idFonteRecurso = fr.id ");
            query.append("\tAND ir.exercicio = " + remessaContabil.getRemessa().getExercicio() + " ");
            query.append("\tAND ir.remessa = " + remessaContabil.getRemessa().getRemessa() + " ");
            query.append("\tAND ir.idUnidadeGestora = ?1 ");
            query.append("\t");
            query.append("UNION ALL ");
            query.append("\t");
            query.append("SELECT fr.idFonteRecurso, fr.nome ");
            query.append("FROM ");
            query.append("\tFonteRecurso fr, InfoRemessa ir, Transferencia t ");
            query.append("WHERE ");
            query.append("\tir.chave = fr.chave ");
            query.append("\tAND ir.chave = t.chave ");
            // A transferencia contributes its fonte on either the credit or the debit side, so one
            // transferencia row can yield two fontes.
            query.append("\tAND (t.idFonteRecursoCredito = fr.ID OR t.idFonteRecursoDebito = fr.ID) ");
            query.append("\tAND ir.exercicio = " + remessaContabil.getRemessa().getExercicio() + " ");
            query.append("\tAND ir.remessa = " + remessaContabil.getRemessa().getRemessa() + " ");
            query.append("\tAND ir.idUnidadeGestora = ?1 ");
            query.append("\t");
            query.append("UNION ALL ");
            query.append("\t");
            query.append("SELECT fr.idFonteRecurso, fr.nome ");
            query.append("FROM ");
            query.append("\tFonteRecurso fr, InfoRemessa ir, Empenho e ");
            query.append("WHERE ");
            query.append("\tir.chave = fr.chave ");
            query.append("\tAND ir.chave = e.chave ");
            query.append("\tAND e.idFonteRecurso = fr.ID ");
            query.append("\tAND ir.exercicio = " + remessaContabil.getRemessa().getExercicio() + " ");
            query.append("\tAND ir.remessa = " + remessaContabil.getRemessa().getRemessa() + " ");
            query.append("\tAND ir.idUnidadeGestora = ?1 ");
            query.append("\t");
            query.append("UNION ALL ");
            query.append("\t");
            query.append("SELECT fr.idFonteRecurso, fr.nome ");
            query.append("FROM ");
            query.append("\tFonteRecurso fr, InfoRemessa ir, LiquidacaoRetencao lr ");
            query.append("WHERE ");
            query.append("\tir.chave = fr.chave ");
            query.append("\tAND ir.chave = lr.chave ");
            query.append("\tAND lr.idFonteRecurso = fr.ID ");
            query.append("\tAND ir.exercicio = " + remessaContabil.getRemessa().getExercicio() + " ");
            query.append("\tAND ir.remessa = " + remessaContabil.getRemessa().getRemessa() + " ");
            query.append("\tAND ir.idUnidadeGestora = ?1 ");
            query.append("\t");
            query.append("UNION ALL ");
            query.append("\t");
            query.append("SELECT fr.idFonteRecurso, fr.nome ");
            query.append("FROM ");
            query.append("\tFonteRecurso fr, InfoRemessa ir, Retencao r ");
            query.append("WHERE ");
            query.append("\tir.chave = fr.chave ");
            query.append("\tAND ir.chave = r.chave ");
            query.append("\tAND r.idFonteRecurso = fr.ID ");
            query.append("\tAND ir.exercicio = " + remessaContabil.getRemessa().getExercicio() + " ");
            query.append("\tAND ir.remessa = " + remessaContabil.getRemessa().getRemessa() + " ");
            query.append("\tAND ir.idUnidadeGestora = ?1 ");
            query.append("\t");
            query.append("UNION ALL ");
            query.append("\t");
            query.append("SELECT fr.idFonteRecurso, fr.nome ");
            query.append("FROM ");
            query.append("\tFonteRecurso fr, InfoRemessa ir, DecretoAlteracaoOrcamentaria dao ");
            query.append("WHERE ");
            query.append("\tir.chave = fr.chave ");
            query.append("\tAND ir.chave = dao.chave ");
            query.append("\tAND dao.idFonteRecurso = fr.ID ");
            query.append("\tAND ir.exercicio = " + remessaContabil.getRemessa().getExercicio() + " ");
            query.append("\tAND ir.remessa = " + remessaContabil.getRemessa().getRemessa() + " ");
            query.append("\tAND ir.idUnidadeGestora = ?1 ");
            query.append("\t");
            query.append("UNION ALL ");
            query.append("\t");
            query.append("SELECT fr.idFonteRecurso, fr.nome ");
            query.append("FROM ");
            query.append("\tFonteRecurso fr, InfoRemessa ir, BalanceteReceita br, ContaReceitaOrcamentaria cro ");
            query.append("WHERE ");
            query.append("\tir.chave = fr.chave ");
            query.append("\tAND ir.chave = br.chave ");
            query.append("\tAND br.idFonteRecurso = fr.ID ");
            query.append("  AND br.idContaReceitaOrcamentaria = cro.id ");
            query.append("  AND cro.tipo = 'A' ");
            query.append("\tAND ir.exercicio = " + remessaContabil.getRemessa().getExercicio() + " ");
            query.append("\tAND ir.remessa = " + remessaContabil.getRemessa().getRemessa() + " ");
            query.append("\tAND ir.idUnidadeGestora = ?1 ");
            query.append("\t");
            query.append("UNION ALL ");
            query.append("\t");
            query.append("SELECT fr.idFonteRecurso, fr.nome ");
            query.append("FROM ");
            query.append("\tFonteRecurso fr, InfoRemessa ir, ContaDisponibilidade cd ");
            query.append("WHERE ");
            query.append("\tir.chave = fr.chave ");
            query.append("\tAND ir.chave = cd.chave ");
            query.append("\tAND cd.idFonteRecurso = fr.ID ");
            query.append("\tAND ir.exercicio = " + remessaContabil.getRemessa().getExercicio() + " ");
            query.append("\tAND ir.remessa = " + remessaContabil.getRemessa().getRemessa() + " ");
            query.append("\tAND ir.idUnidadeGestora = ?1 ");
            query.append("\t");
            query.append("UNION ALL ");
            query.append("\t");
            query.append("SELECT fr.idFonteRecurso, fr.nome ");
            query.append("FROM ");
            query.append("\tFonteRecurso fr, InfoRemessa ir, Convenio c ");
            query.append("WHERE ");
            query.append("\tir.chave = fr.chave ");
            query.append("\tAND ir.chave = c.chave ");
            query.append("\tAND c.idFonteRecurso = fr.ID ");
            query.append("\tAND ir.exercicio = " + remessaContabil.getRemessa().getExercicio() + " ");
            query.append("\tAND ir.remessa = " + remessaContabil.getRemessa().getRemessa() + " ");
            query.append("\tAND ir.idUnidadeGestora = ?1 ");
            query.append("\t");
            query.append("UNION ALL ");
            query.append("\t");
            query.append("SELECT fr.idFonteRecurso, fr.nome ");
            query.append("FROM ");
            query.append("\tFonteRecurso fr, InfoRemessa ir, SuperavitFinanceiro sf ");
            query.append("WHERE ");
            query.append("\tir.chave = fr.chave ");
            query.append("\tAND ir.chave = sf.chave ");
            query.append("\tAND sf.idFonteRecurso = fr.ID ");
            query.append("\tAND ir.exercicio = " + remessaContabil.getRemessa().getExercicio() + " ");
            query.append("\tAND ir.remessa = " + remessaContabil.getRemessa().getRemessa() + " ");
            query.append("\tAND ir.idUnidadeGestora = ?1 ");
            // Grouping on both columns leaves one row per idFonteRecurso and nome pair, so a pair
            // used in several tables is checked and reported once.
            query.append(") t GROUP BY idFonteRecurso, nome");
            FonteRecursoRepository repository = new FonteRecursoRepository();
            resultado = (List) repository.findSQL(repository.getEntityManager().createNativeQuery(query.toString())
                    .setParameter(1, remessaContabil.getRemessa().getIdUnidadeGestora()));
        } catch (ApplicationException e) {
            e.printStackTrace();
            remessaContabil.getErros().add(new Mensagem("FonteRecurso", Mensagem.ERRO, e.getMessage()));
        }

        // After a failed query resultado is null, and the ERRO added above is the only outcome.
        if (resultado == null) {
            return;
        }

        Pattern pattern = Pattern.compile(regexPatternIdFonteRecurso(), Pattern.CASE_INSENSITIVE);

        StringBuffer mensagem = new StringBuffer("A fonte analítica utilizada não está em conformidade com o layout");
        mensagem.append(" \n Problema(s) encontrado(s): \n ");

        int countErros = 0;
        for (Object[] objects : resultado) {
            // Column 0 is cast to String, so a non-string or null value throws here. Only
            // ApplicationException is caught above, so such an exception leaves the method.
            Matcher matcher = pattern.matcher((String) objects[0]);
            if (!matcher.find()) {
                // Capping works as in verificaFontePadrao_v1: the first 100 non-matching codes are
                // listed and countErros keeps counting. That count feeds the line added when it
                // exceeds 100.
                if (countErros < 100) {
                    mensagem.append("\n idFonteRecurso: " + objects[0]);
                    mensagem.append(", nome: " + objects[1]);
                }
                countErros++;
            }
        }
        if (countErros > 0) {
            if (countErros > 100) {
                mensagem.append("\n ....100 registros de " + countErros + "\n");
            }

            // The message source evaluates to "FonteRecurso", since that simple name contains no
            // "Manager".
            remessaContabil.getErros().add(new Mensagem(FonteRecurso.class.getSimpleName().replace("Manager", ""), Mensagem.ERRO, mensagem.toString()));
        }
    }

    // Expressão regular do idFonteRecurso, montada em blocos de caracteres
    private static String regexPatternIdFonteRecurso() {
        // The result joins the four blocks in order. The pattern opens at ^ with one character
        // from bloco01's class, then bloco02's group repeated three times, then bloco03's group
        // repeated four times. It closes at $ with six digits, and because it is anchored at both
        // ends, find() must cover the whole idFonteRecurso.
        String bloco01 = "^([1|2|9]{1})";
        // Alternatives are three-digit codes, some written as a digit range, such as 50[0-2] for
        // 500, 501 and 502.
        String bloco02 = "((50[0-2])|(54[0-4])|(546)|(55[0-3])|(569)|(57[0-6])|(599)|(60[0-5])|(62[12])|(63[1-6])|(659)|(66[01])|(665)|(669)|(70[0-9])|(71[0-9])|(722)|(749)|(75[0-9])|(76[0-2])|(799)|(80[0-3])|(86[0-2])|(869)|(880)|(898)|(899)|){3}";
        // Same form with four-digit codes; for example, 112[1-5] covers 1121 to 1125 and 901[0-9]
        // covers 9010 to 9019.
        String bloco03 = "((0000)|(100[12])|(1070)|(901[0-9])|(1111)|(112[1-5])|(113[1-2])|(1141)|(1151)|(2111)|(212[1-5])|(213[1-2])|(2141)|(2151)|(2211)|(9020)|(3110)|(3120)|(3210)|(3220)|){4}";
        String bloco04 = "\\d{6}$";
        return bloco01 + bloco02 + bloco03 + bloco04;
    }

}
