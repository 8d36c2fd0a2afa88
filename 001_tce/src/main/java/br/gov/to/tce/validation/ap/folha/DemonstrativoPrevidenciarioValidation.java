/*
 * Checks a remittance's previdenciary statement (DemonstrativoPrevidenciario) in two ways:
 * validate tests one loaded object, and each RegraDP method runs SQL over the tables already
 * stored for the remittance and turns any offending rows into one error message. Every rule takes
 * the same path. It reports progress through ValidaRemessaValidation.setAndamento and builds its
 * SQL with values escaped by literalSql. It then fetches rows through a new
 * DemonstrativoPrevidenciarioRepository and returns when none come back; otherwise it writes up to
 * 20 rows, passes the text through mensagemCompletarTamanho and appends a Mensagem to
 * objeto.getErros(). DP09 and DP10 also write a CSV of payroll items through
 * geraCsvfolhaConsiderada and gerarCSV and add its path to the message. No rule reads another
 * rule's result, and the static df format is the only state they share.
 */
package br.gov.to.tce.validation.ap.folha;

import br.gov.to.tce.application.ApplicationException;
import br.gov.to.tce.application.RemessaAP;
import br.gov.to.tce.application.SicapRemessa;
import br.gov.to.tce.model.Mensagem;
import br.gov.to.tce.model.ap.folha.DemonstrativoPrevidenciario;
import br.gov.to.tce.repository.ap.folha.DemonstrativoPrevidenciarioRepository;
import br.gov.to.tce.validation.Validation;
import br.gov.to.tce.validation.ValidationException;
import br.gov.to.tce.validation.ap.ValidaRemessaValidation;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/**
 * The rule methods take the RemessaAP to check and write only into its error list. The class's own
 * instance state is used only by validate, through the base class's model and message list.
 */
public class DemonstrativoPrevidenciarioValidation extends Validation<DemonstrativoPrevidenciario> {
    /**
     * Shared by every formatNuber call: at most two decimals, no thousands grouping, and trailing
     * zeros dropped, so 2200.0 prints as 2200 and 1234.567 as 1234.57. The decimal separator comes
     * from the default locale.
     */
    static DecimalFormat df = new DecimalFormat("#.##");

    /**
     * Checks one statement object as it is loaded, apart from the remittance-wide SQL rules below.
     * Its only own rule requires aliquotaRatFap when the regime is 1.
     */
    @Override
    public void validate(DemonstrativoPrevidenciario objeto) throws ValidationException {
        // super.validate runs the base checks only while data validation is on: it reads
        // SicapRemessa.validarDados, the same flag as RemessaAP.validarDados below.
        super.validate(objeto);
        // Once data validation is off, the RAT/FAP check is skipped as well as the base checks.
        if (!RemessaAP.validarDados)
            return;
        super.setModel(objeto);
        // The null test must come before == 1, because comparing a null Integer with an int
        // unboxes it and throws NullPointerException. A statement with regime 2, or with no
        // regime, may leave aliquotaRatFap empty.
        if (objeto.getAliquotaRatFap() == null && objeto.getRegimePrevidencia()!=null && objeto.getRegimePrevidencia() == 1) {
            // The message names the object's class with ".xml" as its file. It carries cnpj and
            // periodoReferencia as the key, so the user can find the record.
            super.getListMessages().add(new Mensagem(objeto.getClass().getSimpleName()+".xml", Mensagem.ERRO, "Para demostrativos previdenciários com regime previdenciario 1-RGPS, o campo aliquotaRatFap não pode ser nulo.( Chave: cnpj = " + objeto.getCnpj() + ", periodoReferencia = " +objeto.getPeriodoReferencia() +")"));
        }
    }
    /**
     * Compares the declared patronal contribution of each RGPS statement in this remittance with
     * base times (patronal rate + RAT/FAP). A looser lower bound applies when the unit pays
     * conselheiros tutelares.
     */
    public void RegraDP01_v1(RemessaAP objeto) throws ApplicationException {
        ValidaRemessaValidation.setAndamento("Verificando RegraDP01_v1");
        // Looks for RGPS payroll pay to cargo name 611 across every remittance of the current unit
        // gestora, because the InfoRemessa join filters by unit and not by this key. The unit
        // comes from SicapRemessa.getInfoRemessa(), not from objeto. Each text block starts again
        // with a line that holds only the closing quote, and indentation stripping puts that quote
        // right after the inserted value. The FolhaItemESocial join keeps earnings whose
        // classificacaoVantagem has no '-', and negative values whose classificacaoDesconto has no
        // '-'.
        String queryConselheiros = """
                select
                        sum(
                               case
                                   when Cargo.idCargoNome = 611 then fp.valor
                                   else 0 end
                           )         baseCalculoConselheiro,
                       sum(fp.valor) baseCalculo
                from FolhaPagamento fp
                         inner join InfoRemessa IR on fp.chave = IR.chave
                    and IR.idUnidadeGestora = '""" + literalSql(SicapRemessa.getInfoRemessa().getIdUnidadeGestora()) + """
                '
                         inner join FolhaItem fi on fp.idFolhaItem = fi.id
                    and fi.incidePrevidenciaGeral = 1
                         inner join Admissao on fp.idAdmissao = Admissao.id
                         inner join Cargo on Admissao.idCargo = Cargo.id
                         join FolhaItemESocial fe on fe.id = fi.idFolhaItemESocial and (fe.classificacaoVantagem not like '%-%' or (fp.valor < 0 and fe.classificacaoDesconto not like '%-%'))
                where  fp.regimePrevidenciario = 1
                group by IR.chave,fp.competencia
                having baseCalculoConselheiro > 0""";
        // One matching chave/competencia group with positive conselheiro pay is enough to relax
        // the lower bound for the whole statement.
        boolean temConselheiro = !new DemonstrativoPrevidenciarioRepository().listObject(queryConselheiros).isEmpty();
        // Rows pass when the informed value lies within 1 of the rounded calculation. Example:
        // base 10000 at 20 + 2 gives 2200.00; 2200.90 passes and 2201.50 is reported. GROUP BY
        // collapses identical rows, so repeated lines are reported once. When the RGPS payroll pays
        // conselheiros tutelares (idCargoNome 611), whose pay bears no RAT, the lower bound leaves
        // the RAT out: at 20 + 2 on 10000, anything from 1999.00 to 2201.00 passes.
        String query = "select ROUND(baseCalculo * (aliquotaPatronal + aliquotaRatFap) / 100, 2) as valorCalculado, " +
                "       contribuicaoPatronal as valorInformado, " +
                "       aliquotaRatFap, " +
                "       aliquotaPatronal from DemonstrativoPrevidenciario where regimePrevidencia = 1 " +
                "  and chave = '" + literalSql(objeto.getRemessa().getChave()) + "' group by contribuicaoPatronal, aliquotaRatFap, aliquotaPatronal, baseCalculo" +
                " having contribuicaoPatronal > ROUND(baseCalculo * (aliquotaPatronal + aliquotaRatFap) / 100, 2) + 1" +
                "    or contribuicaoPatronal < ROUND(baseCalculo * (aliquotaPatronal" + (temConselheiro ? "" : " + aliquotaRatFap") + ") / 100, 2) - 1 ";


        // A null or empty list means no statement fell outside the tolerance, so nothing is added.
        List<Object[]> result = new DemonstrativoPrevidenciarioRepository().listObject(query);
        if (result == null || result.isEmpty())
            return;
        String erro = "";
        if (result.size() > 0) {
            erro = erro + "DP01 - Quando o Regime de Previdência for igual 1 - RGPS, o valor da Contribuição Patronal deve corresponder a base de Cálculo x alíquota  (aliquotaPatronal + AliquotaRatFap), exceto para a remuneração do conselheiro tutelar, que nao incide o Rat  \n Valores encontrados: \n";
            // Only the first 20 rows are written. The columns come in the order of the select:
            // calculated value, informed value, aliquotaRatFap, aliquotaPatronal.
            for (Object obj : result.stream().limit(20).collect(Collectors.toList())) {
                Object[] object = (Object[]) obj;
                erro = erro + "Valor calculado: " + formatNuber(object[0]) + ";  Valor informado: " + formatNuber(object[1]) + ";  aliquotaRatFap: " + formatNuber(object[2]) + "; aliquotaPatronal: " + formatNuber(object[3]) + "\n";
            }

            // The full result list is passed along with the text, not just the 20 rows written.
            erro = ValidaRemessaValidation.mensagemCompletarTamanho(result, erro);
            // The severity comes from objeto.mensagem, so the remittance decides the message type.
            // DP13 instead sets AVISO directly.
            objeto.getErros().add(new Mensagem("DemonstrativoPrevidenciario", objeto.mensagem, erro));
        }
    }

    /**
     * Checks regime 2 (RPPS) statements: the patronal contribution must equal base times patronal
     * rate, with no RAT term, within 1 either way.
     */
    public void RegraDP02_v1(RemessaAP objeto) throws ApplicationException {
        ValidaRemessaValidation.setAndamento("Verificando RegraDP02_v1");
        // The HAVING test rounds the rate to 8 decimals, while the reported calculated value uses
        // 4. Example: base 5000 at 14 gives 700; 700.80 passes and 701.50 is reported. GROUP BY
        // merges identical rows, so repeated lines appear once.
        String query = "select baseCalculo*ROUND(aliquotaPatronal, 4)/100 valorCalculado, " +
                "       contribuicaoPatronal valorInformado, " +
                "       baseCalculo," +
                "       aliquotaPatronal from DemonstrativoPrevidenciario where regimePrevidencia = 2 " +
                "and chave = '" + literalSql(objeto.getRemessa().getChave()) + "' group by contribuicaoPatronal, baseCalculo, aliquotaPatronal " +
                " having contribuicaoPatronal > baseCalculo*ROUND(aliquotaPatronal,8)/100+1 or contribuicaoPatronal < baseCalculo*ROUND(aliquotaPatronal,8)/100 -1 ";


        List<Object[]> result = new DemonstrativoPrevidenciarioRepository().listObject(query);
        if (result == null || result.isEmpty())
            return;
        String erro = "";
        if (result.size() > 0) {

            erro = erro + "DP02 - Quando o Regime de Previdência for igual 2- RPPS, o valor da  Contribuição Patronal deve corresponder a base de Cálculo x Alíquota Patronal. \n Valores encontrados: \n";


            for (Object obj : result.stream().limit(20).collect(Collectors.toList())) {
                Object[] object = (Object[]) obj;
                // The third and fourth columns are baseCalculo and aliquotaPatronal, unlike DP01,
                // which reports the two rates.
                erro = erro + "Valor calculado: " + formatNuber(object[0]) + ";  Valor informado: " + formatNuber(object[1]) + ";  baseCalculo: " + formatNuber(object[2]) + "; aliquotaPatronal: " + formatNuber(object[3]) + "\n";
            }
            erro = ValidaRemessaValidation.mensagemCompletarTamanho(result, erro);
            objeto.getErros().add(new Mensagem("DemonstrativoPrevidenciario", objeto.mensagem, erro));
        }
    }

    /**
     * Double and Integer go through df. Any other type, such as Long, BigDecimal or String, prints
     * through toString unchanged. A null argument throws NullPointerException.
     */
    public static String formatNuber(Object obj) {
        if (obj instanceof Double) {
            return df.format(obj);
        } else if (obj instanceof Integer) {
            return df.format(((Integer) obj).doubleValue());
        } else {
            return obj.toString();
        }
    }

    /**
     * Doubles each single quote so the value stays inside a quoted SQL literal: O'Neil becomes
     * O''Neil. A null input returns null, and string concatenation then puts the text null into
     * the SQL.
     */
    private static String literalSql(String valor) {
        return valor == null ? null : valor.replace("'", "''");
    }


    /**
     * Same check as DP02, applied to regime 3 (RPPS of other entities). The same 1 tolerance
     * applies and the same columns are reported.
     */
    public void RegraDP03_v1(RemessaAP objeto) throws ApplicationException {

        ValidaRemessaValidation.setAndamento("Verificando RegraDP03_v1");
        String query = "select baseCalculo*ROUND(aliquotaPatronal, 4)/100 valorCalculado, " +
                "       contribuicaoPatronal valorInformado, " +
                "       baseCalculo," +
                "       aliquotaPatronal from DemonstrativoPrevidenciario where regimePrevidencia = 3 " +
                "and chave = '" + literalSql(objeto.getRemessa().getChave()) + "' group by contribuicaoPatronal, baseCalculo, aliquotaPatronal " +
                " having contribuicaoPatronal > baseCalculo*ROUND(aliquotaPatronal,8)/100 +1  or contribuicaoPatronal < baseCalculo*ROUND(aliquotaPatronal,8)/100 -1 ";


        List<Object[]> result = new DemonstrativoPrevidenciarioRepository().listObject(query);
        if (result == null || result.isEmpty())
            return;
        String erro = "";
        if (result.size() > 0) {

            erro = erro + "DP03 - Quando o Regime de Previdência for igual 3- RPPS outros Entes, o valor da Contribuição Patronal deve corresponder a base de Cálculo x Alíquota Patronal. \n Valores encontrados: \n";


            for (Object obj : result.stream().limit(20).collect(Collectors.toList())) {
                Object[] object = (Object[]) obj;
                erro = erro + "Valor calculado: " + formatNuber(object[0]) + ";  Valor informado: " + formatNuber(object[1]) + ";  baseCalculo: " + formatNuber(object[2]) + "; aliquotaPatronal: " + formatNuber(object[3]) + "\n";
            }

            erro = ValidaRemessaValidation.mensagemCompletarTamanho(result, erro);
            objeto.getErros().add(new Mensagem("DemonstrativoPrevidenciario", objeto.mensagem, erro));
        }
    }


    /**
     * Checks that the RGPS patronal rate is one of the values allowed for the remittance's year
     * and month. Each branch sets its SQL and its message text together, so they must stay paired.
     */
    public void RegraDP04_v2(RemessaAP objeto) throws ApplicationException {
        ValidaRemessaValidation.setAndamento("Verificando RegraDP04_v1");
        String query = "";
        String mensagemAliquota = "";
        // Any year before 2025 allows 8 or 20.
        if (objeto.getRemessa().getExercicio() < 2025) {
            query = "SELECT aliquotaPatronal, baseCalculo " +
                    "FROM DemonstrativoPrevidenciario " +
                    "WHERE NOT (aliquotaPatronal = 8 OR aliquotaPatronal = 20) " +
                    "   AND DemonstrativoPrevidenciario.regimePrevidencia = 1 " +
                    "   AND chave = '" + literalSql(objeto.getRemessa().getChave()) + "'";
            mensagemAliquota = "DP04 - A alíquota patronal deve ser informada em percentual. Exemplo 20% e A alíquota patronal não pode ser diferente de 20% ou 8%, tendo em vista o estabelecido no art.22, inciso I da Lei Federal n°8212/1991 e Lei Federal n°14.784/2023, art.4° °17.. \n Valores encontrados: \n";

        } else if (objeto.getRemessa().getExercicio() == 2025 && objeto.getRemessa().getRemessa() >= 1 && objeto.getRemessa().getRemessa() <= 12) {
            // In 2025, remittances numbered 1 to 12 allow 12 or 20. Example: exercicio 2025,
            // remessa 5, rate 12 passes; the same rate on remessa 13 falls to the last branch and
            // is reported.
            query = "SELECT aliquotaPatronal, baseCalculo " +
                    "FROM DemonstrativoPrevidenciario " +
                    "WHERE NOT (aliquotaPatronal = 12 OR aliquotaPatronal = 20) " +
                    "   AND DemonstrativoPrevidenciario.regimePrevidencia = 1 " +
                    "   AND chave = '" + literalSql(objeto.getRemessa().getChave()) + "'";
            mensagemAliquota = "DP04 - A alíquota patronal deve ser informada em percentual. Exemplo 20% e A alíquota patronal não pode ser diferente de 20% ou 12%, tendo em vista o estabelecido no art.3° da lei federal n°14973/2024 que altera aliquotas de contribuição previstas no art.22, inciso I da Lei Federal n°8212/1991 \n Valores encontrados: \n";

        } else if (objeto.getRemessa().getExercicio() == 2026 && objeto.getRemessa().getRemessa() >= 1 && objeto.getRemessa().getRemessa() <= 12) {
            // In 2026, remittances 1 to 12 allow 16 or 20.
            query = "SELECT aliquotaPatronal, baseCalculo " +
                    "FROM DemonstrativoPrevidenciario " +
                    "WHERE NOT (aliquotaPatronal = 16 OR aliquotaPatronal = 20) " +
                    "   AND DemonstrativoPrevidenciario.regimePrevidencia = 1 " +
                    "   AND chave = '" + literalSql(objeto.getRemessa().getChave()) + "'";
            mensagemAliquota = "DP04 - A alíquota patronal deve ser informada em percentual. Exemplo 20% e A alíquota patronal não pode ser diferente de 20% ou 16%, tendo em vista o estabelecido no art.3° da lei federal n°14973/2024 que altera aliquotas de contribuição previstas no art.22, inciso I da Lei Federal n°8212/1991 \n Valores encontrados: \n";
        } else {
            // Any other year or remittance number allows only 20.
            query = "SELECT aliquotaPatronal, baseCalculo " +
                    "FROM DemonstrativoPrevidenciario " +
                    "WHERE NOT (aliquotaPatronal = 20) " +
                    "   AND DemonstrativoPrevidenciario.regimePrevidencia = 1 " +
                    "   AND chave = '" + literalSql(objeto.getRemessa().getChave()) + "'";
            mensagemAliquota = "DP04 - A alíquota patronal deve ser informada em percentual. Exemplo 20% e A alíquota patronal não pode ser diferente de 20%, tendo em vista o estabelecido no art.3° da lei federal n°14973/2024 que altera aliquotas de contribuição previstas no art.22, inciso I da Lei Federal n°8212/1991 \n Valores encontrados: \n";
        }

        List<Object[]> result = new DemonstrativoPrevidenciarioRepository().listObject(query);
        if (result == null || result.isEmpty())
            return;
        String erro = "";
        if (result.size() > 0) {
            erro = erro + mensagemAliquota;

            for (Object obj : result.stream().limit(20).collect(Collectors.toList())) {
                Object[] object = (Object[]) obj;
                // Only the rate is written; baseCalculo is fetched as the second column but left
                // out of the message.
                erro = erro + "Alíquota Patronal: " + formatNuber(object[0]) + ";\n";
            }

            erro = ValidaRemessaValidation.mensagemCompletarTamanho(result, erro);
            objeto.getErros().add(new Mensagem("DemonstrativoPrevidenciario", objeto.mensagem, erro));
        }
    }
    /**
     * Older form of DP04: RGPS rates are accepted from 20 to 50 inclusive, so 20 and 50 pass while
     * 19.9 and 50.1 are reported.
     */
    public void RegraDP04_v1(RemessaAP objeto) throws ApplicationException {

        ValidaRemessaValidation.setAndamento("Verificando RegraDP04_v1");
        String query = "select aliquotaPatronal, baseCalculo from DemonstrativoPrevidenciario where (aliquotaPatronal > 50 or aliquotaPatronal < 20 ) and DemonstrativoPrevidenciario.regimePrevidencia = 1 and chave = '" + literalSql(objeto.getRemessa().getChave()) + "'";


        List<Object[]> result = new DemonstrativoPrevidenciarioRepository().listObject(query);
        if (result == null || result.isEmpty())
            return;
        String erro = "";
        if (result.size() > 0) {
            erro = erro + "DP04 - A alíquota patronal deve ser informada em percentual. Exemplo 20% deve ser informada maior que 20 e menor que 50. \n Valores encontrados: \n";

            for (Object obj : result.stream().limit(20).collect(Collectors.toList())) {
                Object[] object = (Object[]) obj;
                erro = erro + "Aliquota Patronal: " + formatNuber(object[0]) + ";\n";
            }

            erro = ValidaRemessaValidation.mensagemCompletarTamanho(result, erro);
            objeto.getErros().add(new Mensagem("DemonstrativoPrevidenciario", objeto.mensagem, erro));
        }
    }

    public void RegraDP05_v1(RemessaAP objeto) throws ApplicationException {

        ValidaRemessaValidation.setAndamento("Verificando RegraDP05_v1");
        // Tests every statement in the remittance whatever its regime. Rates from 0.5 to 6
        // inclusive pass. A null aliquotaRatFap makes both comparisons unknown in SQL, so such
        // rows are not reported here; validate covers the null case for regime 1.
        String query = "select aliquotaRatFap, baseCalculo from DemonstrativoPrevidenciario where (aliquotaRatFap > 6 or aliquotaRatFap < 0.5)  and chave = '" + literalSql(objeto.getRemessa().getChave()) + "'";


        List<Object[]> result = new DemonstrativoPrevidenciarioRepository().listObject(query);
        if (result == null || result.isEmpty())
            return;
        String erro = "";
        if (result.size() > 0) {

            erro = erro + "DP05 - O valor da aliquotaRatFat  deve corresponder ao RAT ajustado, assim seu percentual deve estar no intervalo de 0,5% a 6%. \nA alíquota da RAT ajustado deve ser informada em número decimal. Exemplo 6%, informar 6. \n Valores encontrados: \n";
            for (Object obj : result.stream().limit(20).collect(Collectors.toList())) {
                Object[] object = (Object[]) obj;
                erro = erro + "Aliquota Rat/Fap: " + formatNuber(object[0]) + ";\n";
            }

            erro = ValidaRemessaValidation.mensagemCompletarTamanho(result, erro);
            objeto.getErros().add(new Mensagem("DemonstrativoPrevidenciario", objeto.mensagem, erro));
        }
    }

    /**
     * Reports RGPS payroll servers whose administrative unit has no regime 1 statement under the
     * same key.
     */
    public void RegraDP06_v1(RemessaAP objeto) throws ApplicationException {
        ValidaRemessaValidation.setAndamento("Verificando RegraDP06_v1");
        // The key and incidence filters sit in the first join's ON clause, which for inner joins
        // filters exactly like WHERE. The outer NOT EXISTS matches statements by key, regime 1 and
        // the unit's cnpj. DISTINCT gives one row per server and unit, not one per payroll item.
        String query = "select * from (select distinct s.cpfServidor, s.nome , lo.codigoLotacao, ua.cnpj,ua.nome,pf.chave from FolhaPagamento pf" +
                "    join FolhaItem fi on  pf.chave='" + literalSql(objeto.getRemessa().getChave()) + "'  and pf.regimePrevidenciario=1  and fi.incidePrevidenciaGeral = 1 and pf.idFolhaItem = fi.id\n" +
                "    join Admissao ad on  pf.idAdmissao = ad.id\n" +
                "    join Lotacao lo on ad.idLotacao = lo.id\n" +
                "    join Servidor s on s.id = ad.idServidor" +
                "     join UnidadeAdministrativa ua on lo.idUnidadeAdministrativa = ua.id" +
                ") f\n" +
                "        where  not exists(select 1 from DemonstrativoPrevidenciario d where d.chave =f.chave and d.regimePrevidencia = 1 and d.cnpj = f.cnpj " +
                "   ) ";

        List<Object[]> result = new DemonstrativoPrevidenciarioRepository().listObject(query);

        if (result == null || result.isEmpty())
            return;

        String erro = "";
        if (result.size() > 0) {

            erro = erro + "DP06 - É obrigatório mandar no arquivo de Demonstrativo previdenciário para o regime previdenciário 1-RGPS,\n quando na Folha de pagamento tiver rubricas  com incidePrevidenciaGeral, igual a 1-Sim, e regime previdenciário igual 1- RGPS. \n Valores não encontrados: \n";


            for (Object obj : result.stream().limit(20).collect(Collectors.toList())) {

                Object[] object = (Object[]) obj;
                // The casts assume all five columns come back as text; a non-String value would
                // throw ClassCastException.
                String cpf = (String) object[0];
                String nome = (String) object[1];
                String codigoLotacao = (String) object[2];
                String cnpj = (String) object[3];
                String unidadeAdm = (String) object[4];

                erro = erro + "CPF: " + cpf + ", nomeServidor: " + nome + ", codigoLotacao: " + codigoLotacao + ", CNPJ: " + cnpj + ", nomeUnidade: " + unidadeAdm + "  regimePrevidencia:1\n";
            }
            erro = ValidaRemessaValidation.mensagemCompletarTamanho(result, erro);
            objeto.getErros().add(new Mensagem("DemonstrativoPrevidenciario", objeto.mensagem, erro));
        }
    }

    /**
     * Reports administrative units with RPPS payroll items (regime 2, incidePrevidenciaRPPS 1)
     * that have no regime 2 statement under the same key. Admissions of type 8 are left out here
     * and checked by DP08.
     */
    public void RegraDP07_v1(RemessaAP objeto) throws ApplicationException {
        // For these four fixed unit gestora identifiers the rule returns before any query runs.
        if(objeto.getRemessa().getIdUnidadeGestora().equals("02070621000177") || objeto.getRemessa().getIdUnidadeGestora().equals("01613127000149")
                || objeto.getRemessa().getIdUnidadeGestora().equals("04225465000100") || objeto.getRemessa().getIdUnidadeGestora().equals("04365494000169")){
            return;
        }
        ValidaRemessaValidation.setAndamento("Verificando RegraDP07_v1");
        // Grouping by unit gathers each unit's matriculas into one comma-separated GROUP_CONCAT
        // column, so each missing unit gives one row.
        String query = "select * from (select distinct ua.cnpj,ua.nome,pf.chave, GROUP_CONCAT(ad.matriculaServidor) from FolhaPagamento pf" +
                "    join FolhaItem fi on  pf.chave='" + literalSql(objeto.getRemessa().getChave()) + "'  and pf.regimePrevidenciario=2  and fi.incidePrevidenciaRPPS = 1 and pf.idFolhaItem = fi.id " +
                "    join Admissao ad on  ad.tipoAdmissao<>8 and  pf.idAdmissao = ad.id\n" +
                "    join Lotacao lo on    ad.idLotacao = lo.id\n" +
                "    join UnidadeAdministrativa ua on lo.idUnidadeAdministrativa = ua.id" +
                "\r\n   group by ua.cnpj,ua.nome,pf.chave\r\n" +
                ") f\n" +
                "        where  not exists(select 1 from DemonstrativoPrevidenciario d where d.chave =f.chave and d.regimePrevidencia = 2 and d.cnpj = f.cnpj " +
                "   ) ";

        List<Object[]> result = new DemonstrativoPrevidenciarioRepository().listObject(query);
        if (result == null || result.isEmpty())
            return;
        String erro = "";
        if (result.size() > 0) {

            erro = erro + "DP07 - É obrigatório mandar no arquivo de Demonstrativo previdenciário para o regime previdenciário 2-RPPS,\n quando na Folha de pagamento tiver rubricas  com incidePrevidenciaRPPS, igual a 1-Sim, e regime previdenciário igual 2- RPPS   \n Valores não encontrados: \n";


            for (Object obj : result.stream().limit(20).collect(Collectors.toList())) {
                Object[] object = (Object[]) obj;

                // Splits the concatenated matriculas and drops repeats while keeping first-seen
                // order. A server with several payroll items appears once.
                List<String> matriculasSemDuplicatas = new ArrayList<>(new LinkedHashSet<>(Arrays.asList(((String) object[3]).split(","))));
                // Groups positions by index / 20 and joins each group with commas and the groups
                // with line breaks. Example: 45 distinct matriculas give three lines of 20, 20 and
                // 5.
                String matriculasAgrupadas = IntStream.range(0, matriculasSemDuplicatas.size())
                        .boxed()
                        .collect(Collectors.groupingBy(index -> index / 20))
                        .values()
                        .stream()
                        .map(indices -> indices.stream().map(matriculasSemDuplicatas::get).collect(Collectors.joining(",")))
                        .collect(Collectors.joining("\n"));

                // Only the CNPJ (column 0) and the matriculas (column 3) are written; the unit
                // name and key are not.
                erro += "\n CNPJ: " + object[0] + " regimePrevidencia: 2; matrículas servidores:\n" + matriculasAgrupadas + "\n";
            }
            erro = ValidaRemessaValidation.mensagemCompletarTamanho(result, erro);
            objeto.getErros().add(new Mensagem("DemonstrativoPrevidenciario", objeto.mensagem, erro));
        }
    }
    /**
     * Runs the deduplication expression on an empty input and prints the result.
     */
    public static void main(String[] args) {
        // "".split(",") yields one empty string, so the set holds one element and an empty line is
        // printed.
        String matriculasSemDuplicatas = String.join(",", new LinkedHashSet<>(Arrays.asList("".split(","))));
        System.out.println(matriculasSemDuplicatas);

    }
    /**
     * Mirror of DP07 for admissions of type 8: their RPPS payroll items (regime 2) require a
     * regime 3 statement for the unit under the same key.
     */
    public void RegraDP08_v1(RemessaAP objeto) throws ApplicationException {
        ValidaRemessaValidation.setAndamento("Verificando RegraDP08_v1");
        // No DISTINCT is needed, because grouping by cnpj, nome and chave already gives one row
        // per unit.
        String query = " select * from   (select ua.cnpj,ua.nome,pf.chave," +
                "\r\n       GROUP_CONCAT(ad.matriculaServidor)" +
                "\r\n       from FolhaPagamento pf" +
                "          " +
                " join FolhaItem fi on  pf.chave='" + literalSql(objeto.getRemessa().getChave()) + "'  and pf.regimePrevidenciario=2  and fi.incidePrevidenciaRPPS = 1 and pf.idFolhaItem = fi.id \n" +
                "          " +
                " join Admissao ad on ad.tipoAdmissao=8 and pf.idAdmissao = ad.id\n" +
                "          " +
                " join Lotacao lo on    ad.idLotacao = lo.id\n" +
                "          " +
                " join UnidadeAdministrativa ua on lo.idUnidadeAdministrativa = ua.id\n" +
                "       group by ua.cnpj,ua.nome,pf.chave) f\n" +
                "        where  not exists(select 1 from DemonstrativoPrevidenciario d where d.chave =f.chave and d.regimePrevidencia = 3 and d.cnpj = f.cnpj " +
                ") " +
                "\r\n";
        List<Object[]> result = new DemonstrativoPrevidenciarioRepository().listObject(query);
        if (result == null || result.isEmpty())
            return;
        String erro = "";
        if (result.size() > 0) {
            erro = erro + "DP08 - É obrigatório enviar no arquivo de Demonstrativo Previdenciário para o regime previdenciário 3-RPPS outros Entes, quando na folha de pagamento houver servidores cedidos com rubricas com incidência Previdência RPPS igual a 1-Sim, e regime previdenciário igual a 2-RPPS. \n Valores não encontrados:\n";
            for (Object obj : result.stream().limit(20).collect(Collectors.toList())) {
                Object[] object = (Object[]) obj;
                // Same deduplication and 20-per-line layout as in DP07.
                List<String> matriculasSemDuplicatas = new ArrayList<>(new LinkedHashSet<>(Arrays.asList(((String) object[3]).split(","))));
                String matriculasAgrupadas = IntStream.range(0, matriculasSemDuplicatas.size())
                        .boxed()
                        .collect(Collectors.groupingBy(index -> index / 20))
                        .values()
                        .stream()
                        .map(indices -> indices.stream().map(matriculasSemDuplicatas::get).collect(Collectors.joining(",")))
                        .collect(Collectors.joining("\n"));
                erro += "\n CNPJ: " + object[0] + " regimePrevidencia: 3; matrículas servidores:\n" + matriculasAgrupadas + "\n";
            }
            erro = ValidaRemessaValidation.mensagemCompletarTamanho(result, erro);
            objeto.getErros().add(new Mensagem("DemonstrativoPrevidenciario", objeto.mensagem, erro));
        }
    }

    /**
     * Reconciles each unit's RGPS base of calculation with the signed sum of its payroll items
     * that have RGPS incidence, and attaches a CSV of the items behind the sum.
     */
    public void RegraDP09_v1(RemessaAP objeto) throws ApplicationException {
        ValidaRemessaValidation.setAndamento("Verificando RegraDP09_v1");
        // Items whose trimmed classificacaoVantagem is exactly '-' count negative; all others
        // count positive. The filter dp.regimePrevidencia = 1 drops left-join rows with no
        // statement, so units with no statement are not reported by this rule. Any absolute gap
        // above 0.001 is reported. Example: payroll 10000.00 against base 9999.50 gives 0.50 and
        // is reported. String.replace fills every [CHAVE_PARAM] occurrence.
        String query = """
        with folhaVantagemAgrupada as(
            select
                fp.chave,
                ud.cnpj              ,
                InfoRemessa.remessa  ,
                InfoRemessa.exercicio,
                sum(fp.valor * ( case
                     when  trim(fe.classificacaoVantagem) in ('-') then -1
                     else 1
                 end))valor
            from FolhaPagamento fp
                    join FolhaItem fi on fp.idFolhaItem = fi.id
                    join FolhaItemESocial fe on fe.id = fi.idFolhaItemESocial
                    join InfoRemessa on fi.chave = InfoRemessa.chave
                    join Admissao ad on fp.idAdmissao = ad.id
                    join Lotacao lt on ad.idLotacao = lt.id
                    join UnidadeAdministrativa ud on lt.idUnidadeAdministrativa = ud.id
            where fi.incidePrevidenciaGeral = 1
		      and fp.regimePrevidenciario = 1
		      and fp.chave = '[CHAVE_PARAM]'
		    group by
		        fp.chave             ,
		        InfoRemessa.remessa  ,
		        InfoRemessa.exercicio,
		        ud.cnpj
        )
        ,demostrativoAgrupado as (
        select
            sum(dp.baseCalculo) as baseCalculo,
            dp.cnpj,
            dp.regimePrevidencia,
            dp.chave,
            count(distinct id) as  qt
        from DemonstrativoPrevidenciario dp
        where dp.chave = '[CHAVE_PARAM]'
        group by
            dp.cnpj,
            dp.regimePrevidencia,
            dp.chave
        )
        select fva.chave                ,
               fva.cnpj                 ,
               fva.remessa              ,
               fva.exercicio            ,
               fva.valor as valorFolha  ,
               dp.baseCalculo           ,
               (fva.valor - dp.baseCalculo) as diferca, 
               (fva.valor - dp.baseCalculo)/dp.baseCalculo*100 porcentagemDiferenca 
        from folhaVantagemAgrupada fva
             left join demostrativoAgrupado dp on 
        		dp.cnpj = fva.cnpj and 
        		dp.chave = fva.chave
        where dp.regimePrevidencia = 1 and ABS((fva.valor - dp.baseCalculo)) > 0.001
        order by		
		 fva.cnpj              ,
         fva.exercicio         ,
         fva.remessa           
        """.replace("[CHAVE_PARAM]",literalSql(objeto.getRemessa().getChave()));
        // An empty result returns before the CSV is built, so the file is only written when there
        // is a mismatch.
        List<Object[]> result = new DemonstrativoPrevidenciarioRepository().listObject(query);
        if (result == null || result.isEmpty())
            return;

        // The filter matches the one in the query's folhaVantagemAgrupada block, so the CSV's
        // 'sim' rows are the items that were counted.
        String path = geraCsvfolhaConsiderada(objeto,"fi.incidePrevidenciaGeral = 1 and fp.regimePrevidenciario = 1","folhaConsideradaDP09");
        String erro = "";
        if (result.size() > 0) {
            erro = erro + "DP09 -  O valor da base de cálculo do RGPS deve corresponder a soma de todas as rubrica que possuem incidência previdenciária para o RGPS. \n Valores encontrados: \n";

            for (Object obj : result.stream().limit(20).collect(Collectors.toList())) {
                Object[] object = (Object[]) obj;
                // Column 1 is the cnpj, 5 the statement base and 4 the payroll sum.
                erro += "CNPJ unidade Administrativa "+ object[1] +": Base de cálculo: " + formatNuber(object[5]) + "; Soma das Rúbricas: " + formatNuber(object[4]) + "\n";
            }

            erro = ValidaRemessaValidation.mensagemCompletarTamanho(result, erro);
            // The path, or the error text returned by geraCsvfolhaConsiderada, is added after
            // mensagemCompletarTamanho has run.
            erro += "Arquivo com memória de cálculo: " + path;
            objeto.getErros().add(new Mensagem("DemonstrativoPrevidenciario", objeto.mensagem, erro));
        }
    }

    /**
     * Builds the per-item query for one rule and writes it to nomeArquivo.csv. Any exception,
     * including those gerarCSV wraps, becomes a fixed error text, which is then shown in place of
     * the path.
     */
    private String geraCsvfolhaConsiderada(RemessaAP objeto,String filtrofolha,String nomeArquivo) throws ApplicationException {
        try {
            // The first %s inserts filtrofolha unescaped into a CASE, so each item of the key is
            // listed with 'sim' or 'nao' for whether the rule's filter counts it; items outside
            // the filter are listed too. The SUBSTR chain formats a 14-digit cnpj, so
            // 12345678000195 becomes 12.345.678/0001-95. Each \s escape keeps a space at the end
            // of its line.
            String queryRublicasConsideradas = """
                                    select
                        SUBSTR(ud.cnpj, 1, 2) || '.' ||\s
                        SUBSTR(ud.cnpj, 3, 3) || '.' ||\s
                        SUBSTR(ud.cnpj, 6, 3) || '/' ||\s
                        SUBSTR(ud.cnpj, 9, 4) || '-' ||\s
                        SUBSTR(ud.cnpj, 13, 2) as cnpj,
                        InfoRemessa.remessa  as remessa,
                        InfoRemessa.exercicio as exercicio,
                        fp.valor as valor,
                        case
                            when %s then 'sim'
                            else 'nao'
                        end as considerada,
                        fp.regimePrevidenciario as regimePrevidenciario ,
                        fi.incidePrevidenciaGeral as incidePrevidenciaGeral ,
                        fe.classificacaoVantagem as classificacaoVantagem ,
                        fe.classificacaoDesconto as classificacaoDesconto ,
                        fi.codigoFolhaItem  as codigoFolhaIntem ,
                        fi.descricao as descricaoFolhaItem ,
                        ad.matriculaServidor as matriculaServidor 
                    from FolhaPagamento fp
                            join FolhaItem fi on fp.idFolhaItem = fi.id
                            join FolhaItemESocial fe on fe.id = fi.idFolhaItemESocial
                            join InfoRemessa on fi.chave = InfoRemessa.chave
                            join Admissao ad on fp.idAdmissao = ad.id
                            join Lotacao lt on ad.idLotacao = lt.id
                            join UnidadeAdministrativa ud on lt.idUnidadeAdministrativa = ud.id
                    where fp.chave = '%s'""".formatted(filtrofolha,literalSql(objeto.getRemessa().getChave()));

            return this.gerarCSV(queryRublicasConsideradas,nomeArquivo);

        } catch (Exception e) {
            return " erro ao gerar csv folha considerada ";
        }
    }

    /**
     * Streams every row of sql to a semicolon-separated UTF-8 file in the working directory and
     * returns its absolute path.
     */
    public String gerarCSV(String sql,String nomeArquivo) {
       // FileOutputStream truncates an existing file, so each run replaces the previous CSV of the
       // same name.
       File demonstrativo =  new File(nomeArquivo+".csv");
       // Try-with-resources closes the writer, then the statement taken from the result set, then
       // the result set.
       try (ResultSet rs = new DemonstrativoPrevidenciarioRepository().execQueryLinaALinha(sql);
            Statement comando = rs.getStatement();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(demonstrativo), "UTF-8"), 16384)) {

           ResultSetMetaData metaData = rs.getMetaData();
           int colunas = metaData.getColumnCount();

           // cabeçalho
           for (int i = 1; i <= colunas; i++) {
               // Header names are written unquoted; data values below are quoted.
               writer.write(metaData.getColumnName(i));
               if (i < colunas) writer.write(";");
           }
           writer.newLine();

           // registros (streaming)
           while (rs.next()) {
               for (int i = 1; i <= colunas; i++) {
                   String val = rs.getString(i);
                   // SQL NULL is written as an empty quoted field, and embedded double quotes are
                   // doubled as CSV requires.
                   if (val == null) val = "";
                   else val = val.replace("\"", "\"\""); // escape "
                   writer.write("\"" + val + "\"");
                   if (i < colunas) writer.write(";");
               }
               writer.newLine();
           }
           // The flush comes before the path is returned; closing the writer would flush as well.
           writer.flush();
           return demonstrativo.getAbsolutePath();
        } catch (RuntimeException  e) {
            throw new RuntimeException(e);
        } catch (FileNotFoundException e) {
            throw new RuntimeException(e);
        } catch (UnsupportedEncodingException e) {
           throw new RuntimeException(e);
       } catch (IOException e) {
           throw new RuntimeException(e);
       } catch (SQLException e) {
           throw new RuntimeException(e);
       }
    }



    /**
     * RPPS counterpart of DP09: it reconciles each unit's regime 2 base with the signed sum of its
     * payroll items that have RPPS incidence.
     */
    public void RegraDP10_v1(RemessaAP objeto) throws ApplicationException {
        ValidaRemessaValidation.setAndamento("Verificando RegraDP10_v1");
        // Unlike DP09, an item with an empty trimmed classificacaoVantagem also counts negative,
        // as well as one with '-'. As in DP09, a unit with no regime 2 statement drops out through
        // the WHERE on dp.regimePrevidencia, and gaps above 0.001 are reported.
        String query = """
        with folhaVantagemAgrupada as(
            select
                fp.chave,
                ud.cnpj              ,
                InfoRemessa.remessa  ,
                InfoRemessa.exercicio,
                sum(fp.valor* (case 
                         when  trim(fe.classificacaoVantagem) in ('-','') then -1
                         else 1 
                     end)) valor
            from FolhaPagamento fp
                    join FolhaItem fi on fp.idFolhaItem = fi.id
                    join FolhaItemESocial fe on fe.id = fi.idFolhaItemESocial
                    join InfoRemessa on fi.chave = InfoRemessa.chave
                    join Admissao ad on fp.idAdmissao = ad.id
                    join Lotacao lt on ad.idLotacao = lt.id
                    join UnidadeAdministrativa ud on lt.idUnidadeAdministrativa = ud.id
            where fi.incidePrevidenciaRPPS = 1 
		      and fp.regimePrevidenciario = 2
		      and fp.chave = '[CHAVE_PARAM]'
		    group by
		        fp.chave             ,
		        InfoRemessa.remessa  ,
		        InfoRemessa.exercicio,
		        ud.cnpj
        )
        ,demostrativoAgrupado as (
        select
            sum(dp.baseCalculo) as baseCalculo,
            dp.cnpj,
            dp.regimePrevidencia,
            dp.chave,
            count(distinct id) as  qt
        from DemonstrativoPrevidenciario dp
        where dp.chave = '[CHAVE_PARAM]'
        group by
            dp.cnpj,
            dp.regimePrevidencia,
            dp.chave
        )
        select fva.chave            ,
               fva.cnpj                 ,
               fva.remessa              ,
               fva.exercicio            ,
               fva.valor as valorFolha  ,
               dp.baseCalculo           ,
               (fva.valor - dp.baseCalculo) as diferca, 
               (fva.valor - dp.baseCalculo)/dp.baseCalculo*100 as porcentagemDiferenca 
        from folhaVantagemAgrupada fva
             left join demostrativoAgrupado dp on        dp.cnpj = fva.cnpj and 
                dp.chave = fva.chave
        where dp.regimePrevidencia = 2 and ABS((fva.valor - dp.baseCalculo)) > 0.001
        order by
		 fva.cnpj               ,
         fva.exercicio          ,
         fva.remessa            
        """.replace("[CHAVE_PARAM]",literalSql(objeto.getRemessa().getChave()));
        List<Object[]> result = new DemonstrativoPrevidenciarioRepository().listObject(query);


        if (result == null || result.isEmpty()){
            return ;
        }
        // The filter matches the query's incidence and regime conditions, so the 'sim' rows in the
        // CSV are the items that were summed.
        String path = geraCsvfolhaConsiderada(objeto," fp.regimePrevidenciario = 2 and  fi.incidePrevidenciaRPPS = 1 ","folhaConsideradaDP10");

        String erro = "";
        if (result.size() > 0) {
            erro = erro + "DP10 -  O valor da base de cálculo do RPPS deve corresponder a soma de todas as rubrica que possuem incidência previdenciária para o RPPS. \n Valores encontrados: \n";

            for (Object obj : result.stream().limit(20).collect(Collectors.toList())) {
                Object[] object = (Object[]) obj;
                // Same columns as DP09: 1 is the cnpj, 5 the statement base and 4 the payroll sum.
                erro += "CNPJ unidade Adiministrativa "+ object[1] +" Base de Cálculo: " + formatNuber(object[5]) + "; Soma das Rúbricas: " + formatNuber(object[4])+ "\n";
            }
            erro = ValidaRemessaValidation.mensagemCompletarTamanho(result, erro);
            erro += "Arquivo com memória de cálculo: " + path;
            objeto.getErros().add(new Mensagem("DemonstrativoPrevidenciario", objeto.mensagem, erro));
        }
    }

    /**
     * For regime 2 statements of a unit gestora listed with a state RPPS, checks the patronal rate
     * against the rate for the period's competence.
     */
    public void RegraDP11_v1(RemessaAP objeto) throws ApplicationException {
        ValidaRemessaValidation.setAndamento("Verificando RegraDP11_v1");
        // rppsEstado keeps RPPS entries whose name contains 'estado' and not 'municip'; SQL LIKE
        // ignores ASCII case by default. PERIODOREFERENCIA is divided by 1000 because it is held
        // in milliseconds and 'unixepoch' expects seconds; the year is read in UTC. The
        // zero-padded 'YYYY-MM' strings compare in date order. The CASE only labels the expected
        // rate, and the WHERE decides what is reported, so a new range must go into both. Example:
        // June 2018 expects 20.20, so 22 is reported; from 2025-10 any rate of at least 20.2
        // passes.
        String query = """
                with  rppsEstado as (select
                                           cnpjUnidadeGestora,
                                           cnpjRpps,
                                           nomeRpps
                                    from UnidadeGestoraRpps
                                    WHERE
                                        cnpjRpps is not null and
                                        nomeRpps not like '%municip%' and
                                        nomeRpps like '%estado%') select
                        cnpj,
                        aliquotaPatronal,
                        CASE
                          WHEN strftime('%Y', (PERIODOREFERENCIA/1000), 'unixepoch')   = '2008'                                       THEN 11
                          WHEN strftime('%Y', (PERIODOREFERENCIA/1000), 'unixepoch')   = '2009'                                       THEN 12
                          WHEN strftime('%Y', (PERIODOREFERENCIA/1000), 'unixepoch')   = '2010'                                       THEN 13
                          WHEN strftime('%Y', (PERIODOREFERENCIA/1000), 'unixepoch')   = '2011'                                       THEN 14
                          WHEN strftime('%Y', (PERIODOREFERENCIA/1000), 'unixepoch')   = '2012'                                       THEN 15
                          WHEN (strftime('%Y',(PERIODOREFERENCIA/1000), 'unixepoch')  >= '2013' AND strftime('%Y-%m', (PERIODOREFERENCIA/1000), 'unixepoch') <= '2017-03' )  THEN 18.38
                          WHEN (strftime('%Y-%m',(PERIODOREFERENCIA/1000), 'unixepoch')  >= '2017-04' AND strftime('%Y-%m', (PERIODOREFERENCIA/1000), 'unixepoch') <= '2024-09' )  THEN 20.20
                          WHEN (strftime('%Y-%m', (PERIODOREFERENCIA/1000), 'unixepoch')>= '2024-10'   AND strftime('%Y-%m', (PERIODOREFERENCIA/1000), 'unixepoch') <= '2025-09' )  THEN '20.20 ou 28'
                          WHEN strftime('%Y-%m', (PERIODOREFERENCIA/1000), 'unixepoch')>= '2025-10'                                       THEN '>= 20.20'
                        END AS aliquotaEsperada,
                        strftime('%d/%m/%Y', (PERIODOREFERENCIA/1000), 'unixepoch')
                from  DemonstrativoPrevidenciario
                         join InfoRemessa IR on DemonstrativoPrevidenciario.chave = IR.chave  and IR.chave = '[CHAVE_PARAM]'
                         join rppsEstado rp on rp.cnpjUnidadeGestora = ir.idUnidadeGestora
                where regimePrevidencia = 2 and
                    (
                          (strftime('%Y', (PERIODOREFERENCIA/1000), 'unixepoch') = '2008' and aliquotaPatronal <> 11) or
                          (strftime('%Y', (PERIODOREFERENCIA/1000), 'unixepoch') = '2009' and aliquotaPatronal <> 12) or
                          (strftime('%Y', (PERIODOREFERENCIA/1000), 'unixepoch') = '2010' and aliquotaPatronal <> 13) or
                          (strftime('%Y', (PERIODOREFERENCIA/1000), 'unixepoch') = '2011' and aliquotaPatronal <> 14) or
                          (strftime('%Y', (PERIODOREFERENCIA/1000), 'unixepoch') = '2012' and aliquotaPatronal <> 15) or
                          ((strftime('%Y',(PERIODOREFERENCIA/1000), 'unixepoch') >= '2013' AND strftime('%Y-%m', (PERIODOREFERENCIA/1000), 'unixepoch') <= '2017-03' ) and aliquotaPatronal <> 18.38) or\s
                          (strftime('%Y-%m', (PERIODOREFERENCIA/1000), 'unixepoch') >= '2017-04' AND strftime('%Y-%m', (PERIODOREFERENCIA/1000), 'unixepoch') <= '2024-09' and aliquotaPatronal <> 20.2 ) or\s
                          (strftime('%Y-%m', (PERIODOREFERENCIA/1000), 'unixepoch') >= '2024-10' AND strftime('%Y-%m', (PERIODOREFERENCIA/1000), 'unixepoch') <= '2025-09' AND (aliquotaPatronal <> 20.2 and aliquotaPatronal <> 28) ) or  \s
                          (strftime('%Y-%m', (PERIODOREFERENCIA/1000), 'unixepoch') >= '2025-10' AND aliquotaPatronal < 20.2) \s
                    )
                """.replace("[CHAVE_PARAM]", literalSql(objeto.getRemessa().getChave()));
        List<Object[]> result = new DemonstrativoPrevidenciarioRepository().listObject(query);
        // For this fixed unit gestora the rule reports nothing, even though the query has already
        // run.
        if("07248660000135".equals(objeto.getRemessa().getIdUnidadeGestora())){
            return;
        }
        if (result == null || result.isEmpty())
            return;
        String erro = "";
        if (result.size() > 0) {
            erro = erro + "DP11 -  A contribuição do Estado para custeio do RPPS sobre a base de cálculo das contribuições (art.14) varia conforme tabela de competências da Lei 1.614/2005\n Valores encontrados: \n";

            for (Object obj : result.stream().limit(20).collect(Collectors.toList())) {
                Object[] object = (Object[]) obj;
                // aliquotaEsperada is a number for the older periods and text such as '20.20 ou
                // 28' for the newer ones, and it is written as it comes.
                erro = erro + "CNPJ: " + object[0] + ",aliquotaPatronal Informada : " + object[1] + " ,aliquotaPatronal prevista: " + object[2] + " regimePrevidencia:2 ,período Referência : " + object[3] + ";\n";
            }

            erro = ValidaRemessaValidation.mensagemCompletarTamanho(result, erro);
            objeto.getErros().add(new Mensagem("DemonstrativoPrevidenciario", objeto.mensagem, erro));
        }
    }
    /**
     * Reports statements of this key whose cnpj matches no administrative unit. The left join with
     * UA.id IS NULL keeps only unmatched rows, and the unit is searched in every remittance, not
     * only this key.
     */
    public void RegraDP12_v1(RemessaAP objeto) throws ApplicationException {
        ValidaRemessaValidation.setAndamento("Verificando RegraDP12_v1");
        String query = """
                select DP.*
                from DemonstrativoPrevidenciario DP
                         left join UnidadeAdministrativa UA on UA.cnpj = DP.cnpj
                where UA.id is null
                         and DP.chave =  '""" + literalSql(objeto.getRemessa().getChave()) + "'";


        List<Object[]> result = new DemonstrativoPrevidenciarioRepository().listObject(query);
        if (result == null || result.isEmpty())
            return;
        String erro = "";
        if (result.size() > 0) {
            erro = erro + "DP12 -  O CNPJ deve coresponder ao da Unidade Administrativa cadastrada no sistema \n Valores encontrados: \n";

            for (Object obj : result.stream().limit(20).collect(Collectors.toList())) {
                Object[] object = (Object[]) obj;
                // object[4] is the fifth column of DP.*, so the value printed depends on the
                // column order of DemonstrativoPrevidenciario.
                erro = erro + "CNPJ: " + object[4] + ";\n";
            }
            erro = ValidaRemessaValidation.mensagemCompletarTamanho(result, erro);
            objeto.getErros().add(new Mensagem("DemonstrativoPrevidenciario", objeto.mensagem, erro));
        }
    }

    /**
     * Warns when a statement's cnpj belongs to administrative units with different codes that all
     * have servers in this remittance's payroll.
     */
    public void RegraDP13_v1(RemessaAP objeto) throws ApplicationException {
        ValidaRemessaValidation.setAndamento("Verificando RegraDP13_v1");
        // ROW_NUMBER keeps, for each unit code of this unit gestora across all its remittances,
        // only the record with the highest id, and code '9999' is excluded. Statement cnpjs are
        // matched to those latest records to pick codes; every unit record with those codes that
        // appears in this key's payroll is then grouped by cnpj. A count above 1 marks a shared
        // cnpj. The JSON-like list is built by concatenation: a null nome or sigla makes its entry
        // null, and GROUP_CONCAT then skips it.
        final String query = """
           WITH codigosUnidadesAdministrativas AS (
                SELECT
                    UA.id AS ua_id,
                    UA.cnpj AS ua_cnpj,
                    UA.codigoUnidadeAdministrativa AS ua_codigo,
                    UA.nome AS ua_nome,
                    UA.sigla AS ua_sigla,
                    I.idUnidadeGestora AS i_idUnidadeGestora,
                    I.nomeUnidade AS i_nomeUnidade,
                    ROW_NUMBER() OVER (PARTITION BY UA.codigoUnidadeAdministrativa ORDER BY UA.id DESC) AS posicaoId
                FROM
                    UnidadeAdministrativa UA
                JOIN
                    InfoRemessa I ON UA.chave =I.chave and idUnidadeGestora = '""" + literalSql(objeto.getRemessa().getIdUnidadeGestora()) + """
            '
                WHERE UA.codigoUnidadeAdministrativa <> '9999'
            ),
            UACnpjRepetido AS (
                SELECT distinct
                    ua_cnpj,
                    ua_codigo,
                    ua_nome,
                    ua_sigla,
                    i_idUnidadeGestora,
                    i_nomeUnidade
                FROM
                    DemonstrativoPrevidenciario dp
                JOIN
                    codigosUnidadesAdministrativas UA ON dp.cnpj = UA.ua_cnpj AND UA.posicaoId = 1
                JOIN
                    InfoRemessa I ON dp.chave =I.chave and I.chave = '""" + literalSql(objeto.getRemessa().getChave()) + """
            '
            ),
            UACnpjRepetidoFolha AS (SELECT distinct ad.*
                                    from FolhaPagamento
                                             join Admissao A on A.id = FolhaPagamento.idAdmissao
                                             join Lotacao L on A.idLotacao = L.id
                                             join UnidadeAdministrativa ad on L.idUnidadeAdministrativa = ad.id
                                    where codigoUnidadeAdministrativa in (select ua_codigo from UACnpjRepetido)
                                      and FolhaPagamento.chave ='""" + literalSql(objeto.getRemessa().getChave()) + """
            '
            )
            SELECT
                cnpj,
                COUNT(DISTINCT codigoUnidadeAdministrativa) AS quantidadeUnidadesAdministrativas,
                '['||
                GROUP_CONCAT(
                    '{'||
                        '"nome":"'|| nome || '",'||
                        '"sigla":"'||sigla || '",'||
                        '"codigoUnidadeAdministrativa":"'|| codigoUnidadeAdministrativa || '"'
                        ||'}'
                    ,
                    ','
                )
                ||']' AS unidadesAdministrativas
            FROM
                UACnpjRepetidoFolha
            GROUP BY
                cnpj
            having COUNT(DISTINCT codigoUnidadeAdministrativa) > 1;""";

        List<Object[]> result = new DemonstrativoPrevidenciarioRepository().listObject(query);
        if (result == null || result.isEmpty())
            return;
        String erro = "";
        if (result.size() > 0) {
            erro = erro + "DP13 -  O CNPJ informado no demonstrativo previdenciário não pode ser igual de outras unidades Administrativas com servidores em folha já cadastradas no sistema! \n Valores encontrados: \n";

            for (Object obj : result.stream().limit(20).collect(Collectors.toList())) {
                Object[] object = (Object[]) obj;
                // Column 2 holds the concatenated list of units, printed as it comes from the
                // query.
                erro = erro + "CNPJ informado: " + object[0] + " É o das seguintes unidades: " + object[2] + "\n";
            }

            erro = ValidaRemessaValidation.mensagemCompletarTamanho(result, erro);
            // Uses AVISO instead of objeto.mensagem, so this finding is raised as a warning rather
            // than with the remittance's own message type.
            objeto.getErros().add(new Mensagem("DemonstrativoPrevidenciario", Mensagem.Tipo.AVISO , erro));
        }

    }

}
