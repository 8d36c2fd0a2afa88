/*
 * Checks the payroll rules for one submitted remessa. Each public rule queries the stored payroll,
 * admission, position, act and pension data for that remessa and turns any rows that break the
 * rule into a single Mensagem appended to objeto.getErros(). The class keeps no state of its own:
 * every rule reads the RemessaAP it is given and uses a fresh repository instance. Several rules
 * also report progress through ValidaRemessaValidation.setAndamento before they query. Some rules
 * filter on fp.chave, while others match idUnidadeGestora plus exercicio and remessa, so they see
 * every stored remessa with that unit, year and number.
 */
package br.gov.to.tce.validation.ap.folha;

import br.gov.to.tce.application.ApplicationException;
import br.gov.to.tce.application.RemessaAP;
import br.gov.to.tce.model.InfoRemessa;
import br.gov.to.tce.model.Mensagem;
import br.gov.to.tce.model.ap.folha.FolhaPagamento;
import br.gov.to.tce.repository.ap.folha.FolhaPagamentoRepository;
import br.gov.to.tce.repository.ap.folha.RecolhimentoPrevidenciarioRepository;
import br.gov.to.tce.repository.ap.relacional.FolhaItemRepository;
import br.gov.to.tce.validation.Validation;
import br.gov.to.tce.validation.ValidationException;
import br.gov.to.tce.validation.ap.ValidaRemessaValidation;

import java.sql.Date;
import java.time.LocalDate;
import java.util.List;
import java.util.stream.Collectors;

public class FolhaPagamentoValidation extends Validation<FolhaPagamento> {

    /**
     * Entry point for checking a single FolhaPagamento object against its model constraints, as
     * opposed to the remessa-wide rules below.
     */
    @Override
    public void validate(FolhaPagamento objeto) throws ValidationException {
        // When the global RemessaAP.validarDados flag is off, the object is accepted without any
        // checks.
        if (!RemessaAP.validarDados) {
            return;
        }
        // The model is set before validateModel runs, so validateModel checks this object.
        setModel(objeto);
        validateModel();
    }

    /**
     * Flags payroll items that carry a social-security discount but lack its rate or base,
     * according to FolhaItemRepository.verificaDescontoPrevidenciario.
     */
    public void RegraFolhaListaPrevidencia_v1(RemessaAP objeto) {
        // Each row is read as [cpfServidor, codigoFolhaItem, descricao]; every row is listed, with
        // no cap on the count.
        List<Object[]> lista = new FolhaItemRepository().verificaDescontoPrevidenciario(objeto);
        if (lista != null && lista.size() > 0) {
            StringBuffer erro = new StringBuffer();
            erro.append("Para descontos previdenciários, os campos 'aliquotaDescontoPrevidenciario' e 'baseDescontoPrevidenciario' devem ser preenchidos. \n Valores encontrados: \n  ");
            for (int i = 0; i < lista.size(); i++) {
                erro.append("Folha de pagamento: \n- cpfServidor: " + lista.get(i)[0] + " - codigoFolhaItem: " + lista.get(i)[1] + " - descricao: " + lista.get(i)[2] + ".\n");
            }

            objeto.getErros().add(new Mensagem("FolhaPagamento", Mensagem.ERRO, " - " + erro));
        }
    }

    /**
     * Reports employees found by FolhaPagamentoRepository.regraFolha1 that appeared in the
     * previous payroll but are missing from this one.
     */
    public void RegraFolha1_v1(RemessaAP objeto) {
        List<Object[]> folhaAnterior = null;

        // If the query fails, a message carrying the exception text is added and folhaAnterior
        // stays null, so the inconsistency message below is skipped.
        try {
            folhaAnterior = (new FolhaPagamentoRepository().regraFolha1(objeto));
        } catch (Exception e) {
            objeto.getErros().add(new Mensagem("Validações Auxiliares - regraFolha1", Mensagem.ERRO, " - " + e.getMessage()));
            e.printStackTrace();
        }

        StringBuffer erro = new StringBuffer();
        if (folhaAnterior != null && folhaAnterior.size() > 0) {
            erro.append("Regra 01 - PORTARIA N° 205/2020 - Servidores presentes na folha anterior não constam nesta folha. \n Valores encontrados: \n  Folha de pagamento:");

            for (int i = 0; i < folhaAnterior.size(); i++) {
                erro.append("\n- Matricula: " + String.valueOf(folhaAnterior.get(i)) + ".");
            }

            objeto.getErros().add(new Mensagem("Validações Auxiliares", Mensagem.ERRO, " - " + erro));
        }
    }


        /**
         * Effective employees (tipoAdmissao 1) of a unit that has its own pension scheme must not
         * have a regimePrevidenciario outside 2 and 4.
         */
        public void RegraFP01_v1( RemessaAP objeto) throws ApplicationException {
        
        // Unidades gestoras dispensadas desta regra
        if(objeto.getRemessa().getIdUnidadeGestora().equals("02070621000177") ||
        objeto.getRemessa().getIdUnidadeGestora().equals("01613127000149") ||
        objeto.getRemessa().getIdUnidadeGestora().equals("04225465000100") ||
        objeto.getRemessa().getIdUnidadeGestora().equals("04365494000169")){
            return;
        }

        ValidaRemessaValidation.setAndamento("Verificando RegraFP01_v1");
        // The last condition ties the whole result to the unit: if its identifier has no
        // UnidadeGestoraRpps row with a non-null cnpjRpps, no row is returned at all.
        String query = "select ad.matriculaServidor, fp.codigoFolhaItem from FolhaPagamento fp\n" +
                "         join Admissao ad on fp.idAdmissao = ad.id\n" +
                "         where ad.tipoAdmissao = 1\n" +
                "           and fp.regimePrevidenciario not in(2,4)\n" +
                "           and fp.chave ='" + escapeLiteral(objeto.getRemessa().getChave()) + "'" +
                "            and '" +
                escapeLiteral(objeto.getRemessa().getIdUnidadeGestora()) + "' in  (select cnpjUnidadeGestora from UnidadeGestoraRpps where cnpjRpps is not null) ";
        List<Object[]> resultado = new RecolhimentoPrevidenciarioRepository().listObject(query);
        // An empty or null result means the rule passed, and nothing is added.
        if (resultado == null || resultado.isEmpty()) {
            return;
        }
        String erro = "";

        if (resultado.size() > 0) {
            erro += "RegraFP01_v1 - Para os municípios que possuem RPPS os servidores efetivos devem possuir regime previdenciário igual a 2-Regime Próprio de Previdência \n Valores encontrados: \n";
            // Only the first 20 offending rows are written out. The full list is then passed to
            // mensagemCompletarTamanho, whose return value replaces the text.
            for (Object[] object : resultado.stream().limit(20).collect(Collectors.toList())) {
                erro += "Matr?cula: " + object[0] + "; Item de folha: " + object[1] + "; \n";

            }
            erro=ValidaRemessaValidation.mensagemCompletarTamanho(resultado, erro);
            // The message type comes from objeto.mensagem rather than the fixed Mensagem.ERRO used
            // by the older rules.
            objeto.getErros().add(new Mensagem("FolhaPagamento", objeto.mensagem, erro));
        }
    }

    /**
     * Mirror of RegraFP01_v1 for units without their own pension scheme. Admissions other than
     * tipoAdmissao 5 and 8 must have regimePrevidenciario 1.
     */
    public void RegraFP02_v1(RemessaAP objeto) throws ApplicationException {

        // The same four unit identifiers as in RegraFP01_v1 skip this rule.
        if(objeto.getRemessa().getIdUnidadeGestora().equals("02070621000177") ||
                objeto.getRemessa().getIdUnidadeGestora().equals("01613127000149") ||
                objeto.getRemessa().getIdUnidadeGestora().equals("04225465000100") ||
                objeto.getRemessa().getIdUnidadeGestora().equals("04365494000169")){
            return;
        }

        ValidaRemessaValidation.setAndamento("Verificando RegraFP02_v1");
        // The subquery requires a UnidadeGestoraRpps row for this unit with a null cnpjRpps. A
        // unit with no row in that table matches neither this rule nor RegraFP01_v1.
        String query = "select ad.matriculaServidor, fp.codigoFolhaItem from FolhaPagamento fp\n" +
                "         join Admissao ad on fp.idAdmissao = ad.id\n" +
                "         where ad.tipoAdmissao not in (8, 5)\n" +
                "           and fp.regimePrevidenciario != 1\n" +
                "           and fp.chave ='" + escapeLiteral(objeto.getRemessa().getChave()) + "'" +
                "            and '" +
                escapeLiteral(objeto.getRemessa().getIdUnidadeGestora()) + "'  in  (select cnpjUnidadeGestora from UnidadeGestoraRpps where cnpjRpps is null) ";
        List<Object[]> resultado = new RecolhimentoPrevidenciarioRepository().listObject(query);
        if (resultado == null || resultado.isEmpty()) {
            return;
        }
        String erro = "";

        if (resultado.size() > 0) {
            erro += "RegraFP02_v1 - Para os municípios que não possuem RPPS, somente servidores requisitados vinculados ao RPPS podem ter vinculação previdenciária igual a 2- Regime Próprio de Previdência  \n Valores encontrados: \n";
            for (Object[] object : resultado.stream().limit(20).collect(Collectors.toList())) {
                erro += "Matrícula: " + object[0] + "; Item de folha: " + object[1] + "; \n";

            }
            erro=ValidaRemessaValidation.mensagemCompletarTamanho(resultado, erro);
            objeto.getErros().add(new Mensagem("FolhaPagamento", objeto.mensagem, erro));
        }
    }

    /**
     * Lists employees in this remessa whose payroll has jornadaSemanal 6 and a
     * jornadaSemanalAlternativa that is null or the text '00'.
     */
    public void Regra_jornadaSemanal( RemessaAP objeto) throws ApplicationException {
        ValidaRemessaValidation.setAndamento("Verificando jornadaSemanal");
        String query="select a.matriculaServidor\n" +
                "from FolhaPagamento fp\n" +
                "         inner join Admissao a on fp.idAdmissao = a.id\n" +
                "         inner join InfoRemessa ir on fp.chave = ir.chave\n" +
                "where ir.chave = '"+escapeLiteral(objeto.getRemessa().getChave())+"'" +
                "   and jornadaSemanal = 6\n" +
                "  and (jornadaSemanalAlternativa is null or jornadaSemanalAlternativa = '00')";
        // A single matriculaServidor column is selected, so each row is printed whole in the loop
        // below instead of being indexed.
        List<Object[]> resultado = new FolhaPagamentoRepository().listObject(query);
        if (resultado == null || resultado.isEmpty()){
            return;
        }
        String erro = "";

        if (resultado.size() > 0) {
            erro += "Para a 'jornadaSemanal' = 88(Outros) o campo 'descricaoJornadaSemanal' não pode ser nulo ou 00. \n Valores encontrados: \n";
            for (Object object : resultado.stream().limit(20).collect(Collectors.toList())) {
                erro += "Matrícula: " + object + ";\n";

            }
            erro=ValidaRemessaValidation.mensagemCompletarTamanho(resultado, erro);
            objeto.getErros().add(new Mensagem("FolhaPagamento", objeto.mensagem, erro));
        }
    }

    /**
     * Rejects payroll competencia dates that fall after the first day of the month following the
     * remessa period.
     */
    public void Regra_competencia( RemessaAP objeto) throws ApplicationException {
        ValidaRemessaValidation.setAndamento("Verificando competência");
        // The remessa number is used as the month, so it must lie between 1 and 12, or
        // LocalDate.of throws DateTimeException. Example: exercicio 2021, remessa 3 gives
        // 2021-03-01, which becomes 2021-04-01.
        LocalDate data = LocalDate.of(objeto.getRemessa().getExercicio(),objeto.getRemessa().getRemessa(),1);
        data = data.plusMonths(1);
       // java.sql.Date prints as yyyy-mm-dd, which is the text the strftime comparison in the
       // query expects.
       Date sqlDate = Date.valueOf(data);
        // competencia is read as epoch milliseconds: dividing by 1000 gives seconds for
        // 'unixepoch'. Both sides are then compared as yyyy-mm-dd strings, and that text order
        // matches date order.
        String query="select a.matriculaServidor \n" +
                "from FolhaPagamento fp\n" +
                "         inner join Admissao a on fp.idAdmissao = a.id\n" +
                "         inner join InfoRemessa ir on fp.chave = ir.chave\n" +
                "where ir.chave = '"+escapeLiteral(objeto.getRemessa().getChave())+"' and strftime('%Y-%m-%d', competencia / 1000, 'unixepoch') > strftime('%Y-%m-%d','"+sqlDate+"')";

        List<Object[]> resultado = new FolhaPagamentoRepository().listObject(query);
        if (resultado == null || resultado.isEmpty()){
            return;
        }
        String erro = "";

        if (resultado.size() > 0) {
            erro += "A 'competência' deve ser menor que a data de envio da remessa. \n Valores encontrados: \n";
            for (Object object : resultado.stream().limit(20).collect(Collectors.toList())) {
                erro += "Matrícula: " + object + ";\n";

            }
            erro=ValidaRemessaValidation.mensagemCompletarTamanho(resultado, erro);
            objeto.getErros().add(new Mensagem("FolhaPagamento", objeto.mensagem, erro));
        }

    }

    /**
     * Reports payroll items with codigoFolhaItem '9203' in this remessa whose baseDescontoIr is
     * null, along with the act and position of each admission.
     */
    public void Regra_folhaItem9023( RemessaAP objeto) throws ApplicationException {
        ValidaRemessaValidation.setAndamento("Verificando FolhaItem 9203");
        // Inner joins to Cargo and ato mean that only admissions with both a position and an act
        // are considered.
        String query="select a.matriculaServidor, ato.numeroAto, ato.tipoAto, codigoCargo\n" +
                "from FolhaPagamento fp\n" +
                "         inner join Admissao a on fp.idAdmissao = a.id \n" +
                "         inner join Cargo c on a.idCargo = c.id \n" +
                "         inner join ato on a.idAto = ato.id \n" +
                "         inner join InfoRemessa ir on fp.chave = ir.chave\n" +
                "where ir.chave = '"+escapeLiteral(objeto.getRemessa().getChave())+"' " +
                "  and codigoFolhaItem = '9203'\n" +
                "  and baseDescontoIr is null";
        List<Object[]> resultado = new FolhaPagamentoRepository().listObject(query);
        if (resultado == null || resultado.isEmpty()) {
            return;
        }
        String erro = "";

        if (resultado.size() > 0) {
            erro += "Para o 'codigoFolhaItem' = '9203' os campos 'aliquotaDescontoPrevidenciario' e 'BaseDescontoPrevidenciario' não podem ser nulos. \n Valores encontrados: \n";
            for (Object[] object : resultado.stream().limit(20).collect(Collectors.toList())) {
                erro += " (matriculaServidor = " + object[0] + ", numeroAto = " + object[1] + ", tipoAto = " + object[2] + ", codigoCargo = " + object[3] + ")\n";
            }
            erro=ValidaRemessaValidation.mensagemCompletarTamanho(resultado, erro);
            objeto.getErros().add(new Mensagem("FolhaPagamento", objeto.mensagem, erro));
        }

    }

    /**
     * Payroll entries with regimePrevidenciario 4 are allowed only when the unit's
     * UnidadeGestoraRpps entry looks state-level.
     */
    public void Regra_regimePrevidenciario( RemessaAP objeto) throws ApplicationException {
        ValidaRemessaValidation.setAndamento("Verificando Regime Previdenciario");
        String query="select ad.matriculaServidor, a.numeroAto, a.tipoAto, c.codigoCargo\n" +
                "from FolhaPagamento pg\n" +
                "                  inner join Admissao ad on pg.idAdmissao = ad.id\n" +
                "         inner join Ato a on ad.idAto = a.id\n" +
                "         inner join Cargo c on ad.idCargo = c.id" +
                "         inner join InfoRemessa IR on pg.chave = IR.chave\n" +
                "where ir.chave = '"+escapeLiteral(objeto.getRemessa().getChave())+"' \n" +
                "  and regimePrevidenciario is not null\n" +
                "  and regimePrevidenciario = 4\n" +
                "  and (select case when nomeRpps not like '%municip%' and nomeRpps like '%estado%' then 1 else 0 end \n" +
                "       from UnidadeGestoraRpps\n" +
                "       WHERE cnpjUnidadeGestora = '"+escapeLiteral(objeto.getRemessa().getIdUnidadeGestora())+"' \n" +
                "         and cnpjRpps is not null) != 1";
        List<Object[]> resultado = new FolhaPagamentoRepository().listObject(query);
        if (resultado == null || resultado.isEmpty()) {
            return;
        }
        String erro = "";

        if (resultado.size() > 0) {
            erro += "o 'regimePrevidenciario' = 4(FPSM) a Unidade Gestora deve ser da esfera estadual. \n Valores encontrados: \n";
            for (Object[] object : resultado.stream().limit(20).collect(Collectors.toList())) {
                erro += " (matriculaServidor = " + object[0] + ", numeroAto = " + object[1] + ", tipoAto = " + object[2] + ", codigoCargo = " + object[3] + ")\n";
            }
            erro=ValidaRemessaValidation.mensagemCompletarTamanho(resultado, erro);
            objeto.getErros().add(new Mensagem("FolhaPagamento", objeto.mensagem, erro));
        }

    }

    /**
     * Reports contracted or commissioned employees outside the general scheme, as returned by
     * FolhaPagamentoRepository.regraFolha5 for this key, unit, year and month.
     */
    public void Regra05_v1(RemessaAP objeto) throws ApplicationException {
    	ValidaRemessaValidation.setAndamento("Verificando RegraFP02_v1");
        List<Object[]> contratadosComissionadosForaDoRgps = null;

        StringBuffer erro = new StringBuffer();

        // No try/catch surrounds this call, so a repository failure reaches the caller instead of
        // becoming a message.
        contratadosComissionadosForaDoRgps = new FolhaPagamentoRepository().regraFolha5(objeto.getRemessa().getChave(), objeto.getRemessa().getIdUnidadeGestora(), objeto.getRemessa().getExercicio(), objeto.getRemessa().getRemessa());
        if (contratadosComissionadosForaDoRgps != null && contratadosComissionadosForaDoRgps.size() > 0) {
            erro.append("Regra 05 - PORTARIA Nº 205/2020 - Servidores contratados/comissionados devem ter o regime previdenciário RGPS. Servidores inconsistentes: \n");

            for (int i = 0; i < contratadosComissionadosForaDoRgps.size(); i++) {
                // Rows are read as [matrícula, competência], and every row is listed.
                erro.append("Folha de pagamento: \n- Matrícula: " + contratadosComissionadosForaDoRgps.get(i)[0] + " - Competência: " + contratadosComissionadosForaDoRgps.get(i)[1] + ".\n");
            }

            objeto.getErros().add(new Mensagem("Validações Auxiliares", Mensagem.ERRO, " - " + erro));
        }
    }

    /**
     * Reports effective employees outside the unit's own pension scheme, using
     * FolhaPagamentoRepository.regraFolha4.
     */
    public void Regra04_v1(RemessaAP objeto) {
        List<Object[]> efetivosForaDoRpps = null;

        StringBuffer erro = new StringBuffer();

        efetivosForaDoRpps = new FolhaPagamentoRepository().regraFolha4(objeto.getRemessa().getChave(), objeto.getRemessa().getIdUnidadeGestora(), objeto.getRemessa().getExercicio(), objeto.getRemessa().getRemessa());
        // The query always runs, but errors are raised only when exercicio is at least 2021 and
        // the remessa number is at least 2, each checked on its own. So 2022/remessa 1 is skipped
        // just like 2021/remessa 1.
        if (efetivosForaDoRpps != null && efetivosForaDoRpps.size() > 0 && objeto.getRemessa().getExercicio() >= 2021 && objeto.getRemessa().getRemessa() >= 2) {
            erro.append("Regra 04 - PORTARIA Nº 205/2020 - Servidores efetivos devem ter o regime previdenciário RPPS quando existe instituto de previdência. Servidores inconsistentes: \n");

            for (int i = 0; i < efetivosForaDoRpps.size(); i++) {
                erro.append("Folha de pagamento: \n- Matrícula: " + efetivosForaDoRpps.get(i)[0] + " - Competência: " + efetivosForaDoRpps.get(i)[1] + ".\n");
            }

            objeto.getErros().add(new Mensagem("Validações Auxiliares", Mensagem.ERRO, " - " + erro));
        }

    }

    /**
     * Reports employees placed in a proprietary scheme by a unit with no pension institute, using
     * regraFolha3. It has the same 2021 and remessa-2 gating as Regra04_v1.
     */
    public void Regra03_v1(RemessaAP objeto) {
        StringBuffer erro = new StringBuffer();
        List<Object[]> RppsNaoExixtente = new FolhaPagamentoRepository().regraFolha3(objeto.getRemessa().getChave(), objeto.getRemessa().getIdUnidadeGestora(), objeto.getRemessa().getExercicio(), objeto.getRemessa().getRemessa());
        if (RppsNaoExixtente != null && RppsNaoExixtente.size() > 0 && objeto.getRemessa().getExercicio() >= 2021 && objeto.getRemessa().getRemessa() >= 2) {
            erro.append("Regra 03 - PORTARIA Nº 205/2020 - Servidor em RPPS para órgão não vinculado a instituto de previdência: \n");
            for (int i = 0; i < RppsNaoExixtente.size(); i++) {
                erro.append("Folha de pagamento: \n- Matrícula: " + RppsNaoExixtente.get(i)[0] + " - Competência: " + RppsNaoExixtente.get(i)[1] + ".\n");
            }

            objeto.getErros().add(new Mensagem("Validações Auxiliares", Mensagem.ERRO, " - " + erro));
        }

    }

    /**
     * Requires at least one FolhaPagamento with tipoFolha 1 among the remessas of this unit, year
     * and number. Units that have their own pension scheme are exempt.
     */
    public void regraFP05(RemessaAP objeto) throws ApplicationException {
        try {
            FolhaPagamentoRepository repository = new FolhaPagamentoRepository();

            InfoRemessa remessa = objeto.getRemessa();

            // An RPPS unit returns early, before the count query runs.
            if (repository.isRpps(remessa.getIdUnidadeGestora())) {
                return;
            }

            // The count matches on unit, exercicio and remessa number, not on chave, so a type-1
            // payroll in another stored remessa of the same period also satisfies the rule.
            int result = (Integer) repository.getSingleObject("SELECT COUNT(fp.id) " +
                    "FROM FolhaPagamento fp " +
                    "INNER JOIN InfoRemessa ir ON fp.chave = ir.chave " +
                    "WHERE ir.idUnidadeGestora = '" + escapeLiteral(remessa.getIdUnidadeGestora()) + "' AND ir.exercicio = " + remessa.getExercicio() + " " +
                    "AND ir.remessa = " + remessa.getRemessa() + " " +
                    "AND fp.tipoFolha = 1");

            if (result > 0) {
                return;
            }

            StringBuffer erro = new StringBuffer();

            erro.append("Regra - FP05: A remessa deve possuir no mínimo uma FolhaPagamento do tipo 1");

            objeto.getErros().add(new Mensagem("FolhaPagamento", Mensagem.ERRO, " - " + erro.toString()));

        } catch (Exception e) {
            objeto.getErros().add(new Mensagem("FolhaPagamento", Mensagem.ERRO, "Erro ao validar o campo 'tipoFolha'. Por favor entre em contato com o Sicap."));
            e.printStackTrace();
        }
    }

    /**
     * For units without their own scheme, adds the rows returned by consultaRegraFP06 for type-1
     * payrolls. Each row is printed as [classificação, quantidade].
     */
    public void regraFP06(RemessaAP objeto) {
        
        FolhaPagamentoRepository repository = new FolhaPagamentoRepository();

        // RPPS units are exempt, as in regraFP05.
        if (repository.isRpps(objeto.getRemessa().getIdUnidadeGestora())) {
            return;
        }

        StringBuffer erro = new StringBuffer();
        List<Object[]> resultado = repository.consultaRegraFP06(objeto.getRemessa());

        if (resultado == null || resultado.size() <= 0) {
            return;
        }

        erro.append("Regra - FP06 : As folhas de pagamento do tipo 1 devem possuir no mínimo três itens distintos de codigoFolhaItemESocial,\n" +
                " incluindo pelo menos um item de vantagem e os códigos de desconto obrigatórios, sendo eles: 9203 – Imposto de Renda Retido na Fonte e 9201 – Contribuição Previdenciária.\n   Resultados encontrados:\n");

        for (int i = 0; i < resultado.size(); i++) {
            erro.append("       Classificação: " + resultado.get(i)[0] + "; Quantidade: " + resultado.get(i)[1] + "\n");
        }

        objeto.getErros().add(new Mensagem("FolhaPagamento", Mensagem.ERRO, " - " + erro));
    }

    /**
     * Runs both pensioner CPF checks in this order. Each one catches its own exceptions, so a
     * failure in the first still lets the second run.
     */
    public void validaCpfPensionista(RemessaAP objeto) {
        validaCpfPensionistaTipoVinculo(objeto);
        existeCpfPensionista(objeto);
    }

    /**
     * A payroll entry with tipoVinculoFolhaPagamento 3 must carry a cpfPensionista.
     */
    private void validaCpfPensionistaTipoVinculo(RemessaAP objeto) {
        try {
            InfoRemessa remessa = objeto.getRemessa();

            // The inner join to Ato limits the check to admissions that have an act, even though
            // no Ato column is selected.
            List<Object[]> list = new FolhaPagamentoRepository()
                    .listObject("SELECT ad.matriculaServidor, fp.codigoFolhaItem, c.codigoCargo " +
                            "FROM FolhaPagamento fp " +
                            "INNER JOIN Admissao ad ON ad.id = fp.idAdmissao " +
                            "INNER JOIN Ato a ON a.id = ad.idAto " +
                            "INNER JOIN Cargo c ON c.id = ad.idCargo " +
                            "INNER JOIN InfoRemessa ir ON ir.chave = fp.chave " +
                            "WHERE fp.cpfPensionista IS NULL " +
                            "AND fp.tipoVinculoFolhaPagamento = 3 " +
                            "AND ir.idUnidadeGestora = '" + escapeLiteral(remessa.getIdUnidadeGestora()) + "' " +
                            "AND ir.exercicio = " + remessa.getExercicio() + " " +
                            "AND ir.remessa = " + remessa.getRemessa());

            if (list == null || list.isEmpty()) {
                return;
            }

            StringBuffer erro = new StringBuffer();

            erro.append("É necessário informar o campo 'cpfPensionista' quando 'tipoVinculoFolha' for igual a 3\n")
                    .append("Valores encontrados:\n");

            for (Object[] result : list) {
                erro.append("(matriculaServidor = ").append(result[0])
                        .append(", codigoFolhaItem = ").append(result[1])
                        .append(", codigoCargo = ").append(result[2])
                        .append(")\n");
            }

            objeto.getErros().add(new Mensagem("FolhaPagamento", Mensagem.ERRO, "-" + erro));
        } catch (Exception e) {
            objeto.getErros().add(new Mensagem("FolhaPagamento", Mensagem.ERRO, "Erro ao validar o campo 'cpfPensionista'. Por favor entre em contato com o Sicap."));
            e.printStackTrace();
        }
    }

    /**
     * Reports payroll entries whose cpfPensionista does not appear in any Pensionista row.
     */
    private void existeCpfPensionista(RemessaAP objeto) {
        try {
            // The remessa comes from the static RemessaAP.getInfoRemessa(), not from
            // objeto.getRemessa() as in the other rules.
            InfoRemessa remessa = RemessaAP.getInfoRemessa();

            // In SQL, a null cpfPensionista makes NOT IN evaluate to null, so those entries are
            // left to validaCpfPensionistaTipoVinculo.
            List<Object[]> list = new FolhaPagamentoRepository()
                    .listObject("SELECT a.matriculaServidor, fp.codigoFolhaItem, c.codigoCargo " +
                            "FROM FolhaPagamento fp " +
                            "INNER JOIN Admissao a ON a.id = fp.idAdmissao " +
                            "INNER JOIN Cargo c ON c.id = a.idCargo " +
                            "INNER JOIN InfoRemessa ir ON ir.chave = fp.chave " +
                            "WHERE ir.idUnidadeGestora = '" + escapeLiteral(remessa.getIdUnidadeGestora()) + "' " +
                            "AND ir.exercicio = " + remessa.getExercicio() + " " +
                            "AND ir.remessa = " + remessa.getRemessa() + " " +
                            "AND fp.cpfPensionista NOT IN (" +
                            "SELECT p1.cpfPensionista " +
                            "FROM Pensionista p1)");

            if (list == null || list.isEmpty()) {
                return;
            }

            StringBuffer erro = new StringBuffer();

            erro.append("O cpf inserido em 'cpfPensionista' deve existir em Pensionista\n");
            erro.append("Valores encontrados:\n");

            for (Object[] result : list) {
                erro.append("(matriculaServidor = ").append(result[0])
                        .append(", codigoFolhaItem = ").append(result[1])
                        .append(", codigoCargo = ").append(result[2])
                        .append(")\n");
            }

            objeto.getErros().add(new Mensagem("FolhaPagamento", Mensagem.ERRO, "-" + erro));
        } catch (Exception e) {
            objeto.getErros().add(new Mensagem("FolhaPagamento", Mensagem.ERRO, "Erro ao validar o campo 'cpfPensionista'. Por favor entre em contato com o Sicap."));
        }
    }

    /**
     * Turns any value into text for embedding inside a single-quoted SQL literal by doubling each
     * quote. For example, ab'c becomes ab''c, and null becomes the text null.
     */
    private static String escapeLiteral(Object value) {
        return String.valueOf(value).replace("'", "''");
    }

}
