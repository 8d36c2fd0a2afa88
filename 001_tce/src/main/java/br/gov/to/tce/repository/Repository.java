package br.gov.to.tce.repository;

import br.gov.to.tce.annotation.JayValNotNull;
import br.gov.to.tce.annotation.SicapKey;
import br.gov.to.tce.application.ApplicationException;
import br.gov.to.tce.application.Cronometro;
import br.gov.to.tce.application.JProgressBar;
import br.gov.to.tce.application.ProgressBarService;
import br.gov.to.tce.application.RemessaAP;
import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.application.SicapRemessa;
import br.gov.to.tce.application.contestado.RemessaContabil;
import br.gov.to.tce.model.DefaultEntity;
import br.gov.to.tce.model.InfoRemessa;
import br.gov.to.tce.model.Mensagem;
import br.gov.to.tce.model.ap.estatico.AdmissaoAprovado;
import br.gov.to.tce.model.ap.folha.FolhaPagamento;
import br.gov.to.tce.model.ap.pessoal.Admissao;
import br.gov.to.tce.model.ap.relacional.Ato;
import br.gov.to.tce.model.ap.relacional.Cargo;
import br.gov.to.tce.model.ap.relacional.FolhaItem;
import br.gov.to.tce.model.ap.relacional.Lei;
import br.gov.to.tce.model.ap.relacional.Lotacao;
import br.gov.to.tce.model.ap.relacional.UnidadeAdministrativa;
import br.gov.to.tce.model.contestado.mensal.Empenho;
import br.gov.to.tce.model.contestado.mensal.EmpenhoMovimento;
import br.gov.to.tce.model.contestado.mensal.EmpenhoTransferencia;
import br.gov.to.tce.model.contestado.mensal.Liquidacao;
import br.gov.to.tce.model.contestado.mensal.LiquidacaoComprovante;
import br.gov.to.tce.model.contestado.mensal.LiquidacaoRetencao;
import br.gov.to.tce.model.contestado.mensal.LiquidacaoTransferencia;
import br.gov.to.tce.model.contestado.mensal.Pagamento;
import br.gov.to.tce.model.contestado.mensal.Retencao;
import br.gov.to.tce.repository.ap.estatico.LotacaoReferenciaTCERepository;
import br.gov.to.tce.repository.ap.folha.FolhaPagamentoRepository;
import br.gov.to.tce.repository.ap.pessoal.AdmissaoRepository;
import br.gov.to.tce.repository.ap.pessoal.ServidorRepository;
import br.gov.to.tce.repository.ap.relacional.AtoRepository;
import br.gov.to.tce.repository.ap.relacional.CargoRepository;
import br.gov.to.tce.repository.ap.relacional.LeiRepository;
import br.gov.to.tce.repository.ap.relacional.LotacaoRepository;
import br.gov.to.tce.repository.ap.relacional.UnidadeAdministrativaRepository;
import br.gov.to.tce.repository.contestado.mensal.EmpenhoRepository;
import br.gov.to.tce.service.Services;
import br.gov.to.tce.util.Envio;
import br.gov.to.tce.util.JayReflection;
import br.gov.to.tce.util.Util;
import br.gov.to.tce.util.Validate;
import br.gov.to.tce.validation.Validation;
import br.gov.to.tce.validation.ValidationException;
import br.gov.to.tce.validation.ap.ValidaRemessaValidation;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.converters.basic.DateConverter;
import com.thoughtworks.xstream.io.xml.StaxDriver;
import com.thoughtworks.xstream.mapper.CannotResolveClassException;
import com.thoughtworks.xstream.mapper.MapperWrapper;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.Reader;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.EntityNotFoundException;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceException;
import javax.persistence.Query;
import javax.persistence.TypedQuery;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.stream.XMLInputFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.eclipse.persistence.exceptions.DatabaseException;
import org.eclipse.persistence.sessions.server.ServerSession;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Super Classe dos Repositorys do Sicap.
 * <p>
 * No Repository definimos e programamos comportamentos que serão dados como contratos nos repositories.
 *
 * @param <T> Seta a Classe Model para o Repository
 */

public class Repository<T> {
    /**
     * Fixed Portuguese texts for message types and for the outcome of insert, update and delete
     * actions, kept as public constants for other classes.
     */
    public static final String SUCCESS_TYPE = "Sucesso";
    public static final String INFORMATION_TYPE = "Informação";
    public static final String WARNING_TYPE = "Atenção";
    public static final String ERROR_TYPE = "Erro";
    public static final String SUCCESS_MSG = " Ação realizada com êxito!";
    public static final String INSERT_SUCCESS_MSG = "O cadastro foi realizado com êxito!";
    public static final String UPDATE_SUCCESS_MSG = "A alteração foi realizada com êxito!";
    public static final String DELETE_SUCCESS_MSG = "A exclusão foi realizada com êxito!";
    public static final String FAILURE_MSG = "Não foi possível realizar esta  Ação!";
    public static final String INSERT_FAILURE_MSG = "Não foi possível realizar o cadastro!";
    public static final String UPDATE_FAILURE_MSG = "Não foi possível realizar a alteração!";
    public static final String DELETE_FAILURE_MSG = "Não foi possível realizar a exclusão!";
    /**
     * Remessa being processed. lerXML and setRemessa assign it; getKey, both buscarRelacional
     * overloads, vincularRelacionais, criarDadosSicapAP and the post-insert count read it and
     * dereference it, so it must be set before any record is linked.
     */
    private InfoRemessa remessaAtual;
    /**
     * Static, so one RemessaContabil is shared by every repository instance. vincularRelacionais
     * uses it to load relational files on demand, and incluir only applies the number padding when
     * it is non-null.
     */
    private static RemessaContabil remessaContabil;
    protected T entity; // Atributo que receberá o tipo do model
    /**
     * Number of records read by the most recent lerXML call. lerXML resets it to 0 at the start.
     * validaXMLPersistidos compares it with the database count, and contar shows it in the
     * progress text.
     */
    public int objetosXml;
    /**
     * Lookup of preloaded records by key string, read by getRelacional and vincular; nothing in
     * this class writes to it.
     */
    public HashMap<String, T> mapa = new HashMap<>(); //mapa dos elementos do banco relacionam com o xml
    /**
     * Per entity simple name, the number of save calls since the last flush. save flushes and
     * resets it at 5000, and incluir(list) zeroes it at the start of each batch.
     */
    public HashMap<String, Integer> contFlush = new HashMap<>();
    private JProgressBar jProgressBar;
    private ProgressBarService progressBarService;
    private ProgressBarService progressBarServiceDetalhado;
    /**
     * Every step appends errors and warnings here instead of throwing them. Callers must inspect
     * this list after reading, linking or saving, because most failures surface only here.
     */
    public List<Mensagem> listaErros = new ArrayList<>(); // atributo responsavel por armazenar os erros
    /**
     * Records of the FolhaPagamento file last read by lerXML, which points this field at its own
     * result list. isConcessorio scans it by matricula.
     */
    List<FolhaPagamento> folhaPagamentoList = new ArrayList<>();
    /**
     * Becomes true once linking finds that the entity class has no relationship fields. From then
     * on incluir skips vincularRelacionais for every later record handled by this instance.
     */
    private boolean semRelacional;
    private Object validationController;
    /**
     * Static flags that vincularRelacionais sets true only around a single buscarRelacional call
     * and then resets. Because they are static, they affect any lookup made by any instance while
     * they are set.
     */
    public static boolean semRemessaRelacional;
    public static boolean semUgRelacional;
    /**
     * When false, save skips the Validation step. The placeholder rows created while linking (Ato,
     * Lei, Lotacao, UnidadeAdministrativa) are saved through repositories with this turned off.
     */
    private boolean validate = true;
    /**
     * Holds the query text of the most recent relational lookup; each buscarRelacional call
     * overwrites it.
     */
    private String currentQuery;
    protected EntityManager em; // Atributo que conecta com o banco de dados através do EntityManager
    private final Class<T> clazzType;
    /**
     * Opened lazily by connectJDBC, or replaced on each call by connectJDBCMen, and then reused;
     * nothing in this class closes it.
     */
    private Connection jdbcConnection;

    /**
     * Must be called before linking when records do not come through lerXML, since lerXML is the
     * only other place that sets remessaAtual.
     */
    public void setRemessa(InfoRemessa remessa) {
        this.remessaAtual = remessa;
    }

    /**
     * Sets the static RemessaContabil for all instances, so the last call wins for every
     * repository.
     */
    public static void setRemessaContabil(RemessaContabil objeto) {
        remessaContabil = objeto;
    }
    public EntityManager getEntityManager() {
        return this.em;
    }

    /**
     * Construtor
     *
     * @param em     EntityManager utilizado nas consultas
     * @param classe classe model onde está a entidade encapsulada
     */


    public Repository(EntityManager em, Class<T> classe) {
        // Shares the caller's EntityManager, so merges done here take part in whatever transaction
        // the caller has open on it.
        this.em = em;
        this.clazzType = classe;

    }

    /**
     * Leaves em null and ignores the flag. Only methods that never touch em, such as the JDBC
     * helpers and the static methods, work on an instance built this way.
     */
    public Repository(boolean noEntityManager, Class<T> classe) {
        this.clazzType = classe;
    }

    public Repository(Class<T> classe) {
        // Gets its EntityManager from a new SicapFactory instead of receiving one from the caller.
        this.em = new SicapFactory().getEntityManager();
        this.clazzType = classe;
    }


    /**
     * Get
     * <p>
     * Busca uma entidade filtrando pelo id (chave primaria)
     *
     * @param id primary key
     * @return entidade encontrada ou null
     */

    public T find(Integer id) {
        // getReference may hand back an uninitialised proxy without querying the database. In that
        // case a missing row shows up as EntityNotFoundException only when the proxy is first
        // accessed, not inside this catch.
        try {
            return em.getReference(clazzType, id);
        } catch (EntityNotFoundException e) {
            return null;
        }
    }


    /**
     * Get
     * <p>
     * Retorna todos os registros da entidade
     *
     * @return lista de registros
     */

    public List<T> list() {
        // Assumes the JPA entity name equals the class simple name; for example, Lei yields
        // "select e from Lei e".
        String hql = "select e from " + clazzType.getSimpleName() + " e"; //hql (hibernate querry language)
        return em.createQuery(hql).getResultList();
    }


    /**
     * Busca customizada
     * <p>
     * O parametro where ele basicamente acompanha o from do hql:
     * from Entidade o where {where} .
     *
     * @param where condição customizada da consulta
     * @return lista de resultados
     */
    public List<T> from(String where) {
        // Subclasses of DefaultEntity get " order by o.id" appended after the caller's condition,
        // so the condition must not carry its own order by. For example, Lei with "o.numeroLei =
        // '1'" becomes "select o from Lei o  where o.numeroLei = '1' order by o.id".
        Class<?> superClass = clazzType.getSuperclass();
        if (DefaultEntity.class.equals(superClass))
            where += " order by o.id"; //hql (hibernate querry language)
        String leftJoinFetch = "";
        // When importing in AP mode, Admissao loads its five optional associations in the same
        // query through left join fetch, so each one is not fetched separately later.
        if(clazzType.getSimpleName().equals("Admissao") && SicapFactory.isModoAP() && SicapFactory.isModoImport()){
            leftJoinFetch = " left join fetch o.aposentadoria  left join fetch o.reintegracao  left join fetch o.readaptacao  left join fetch o.reconducao  left join fetch o.pensionista ";
        }
        String hql = "select o from " + clazzType.getSimpleName() + " o " + leftJoinFetch +" where " + where; //hql (hibernate querry language)
        return em.createQuery(hql).getResultList();
    }

    public List<T> findRelacionais(InfoRemessa remessa) throws Exception {
        try {
            // Native SQL that groups orgao rows joined to inforemessa by the column
            // id<SimpleName>, for the remessa's unit and exercise (bound as parameter 1), and
            // returns max(id) with that column. Rows with two columns come back as Object[],
            // whatever T is. Any error prints and yields null.
            return em.createNativeQuery("select max(id) id, id" + clazzType.getSimpleName() +
                            " \n from orgao a \n join inforemessa b on a.chave = b. chave\n" +
                            " where IDUNIDADEGESTORA = '" + remessa.getIdUnidadeGestora() + "'" +
                            " and EXERCICIO = ?1 group by ID" + clazzType.getSimpleName())
                    .setParameter(1, remessa.getExercicio())
                    .getResultList();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Busca customizada de somente um resultado
     * <p>
     * Limita o resultado a um ou nenhum registro. Em caso de erro retorna null.
     *
     * @param hql consulta hql
     * @return T objeto encontrado ou null
     */
    public T buscar(String hql) throws ApplicationException {
        try {
            // Returns the first row or null. Every exception, including a malformed query, also
            // yields null, so a query error looks the same as "not found".
            return (T) em.createQuery(hql).setMaxResults(1).getSingleResult();
        } catch (Exception e) {
        return null;
        }
    }

    /**
     * Conferencia conta contabil
     * <p>
     * buscar valores que não existe no PlanoConta.
     */
    public String existeContaContabil(String arquivo, String idUnidadeGestora, int exercicio) throws ApplicationException {
        // arquivo is an entity name. The query collects its idContaContabil values that have no
        // PlanoConta row, and the method joins them with ", ". For example, missing values 111 and
        // 222 give "111, 222", and no missing value gives "".
        String hql = "select a.idContaContabil from " + arquivo + " a where not exists (select 1 from PlanoConta b  where  b.idContaContabil = a.idcontaContabil )";
        List<String> lista = em.createQuery(hql).getResultList(); //nao encontrado na consulta do plano de conta
        return !Util.isEmpty(lista) ? String.join(", ", lista) : "";
    }

    /**
     * Busca customizada de somente um resultado
     * <p>
     * Limita o resultado a um ou nenhum registro. Em caso de erro retorna null.
     *
     * @param hql consulta hql
     * @return T objeto encontrado ou null
     */
    public T find(String hql) throws Exception {
        try {
            // Like buscar, but any failure other than an empty result is printed before returning
            // null.
            return (T) em.createQuery(hql).setMaxResults(1).getSingleResult();
        } catch (NoResultException e) {
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

  /**
     * Busca customizada pela query
     *
     * @param query consulta já montada
     * @return lista de objetos T, ou lista vazia em caso de erro
     */

    public List<T> find(Query query) {
        try {
            // The caller has already set parameters and limits on the query. A failure returns an
            // empty list, not null, so callers such as criarDadosSicapAP can stream the result
            // directly.
            return query.getResultList();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /** Busca customizada de somente um resultado com sql nativo
     *
     * @param sql consulta nativa
     * @return resultado da consulta ou null em caso de erro */
    public Object findNative(String sql) throws Exception {
        try {
            // First row of a native query, or null on any error, including an empty result;
            // contador relies on that null.
            return em.createNativeQuery(sql).setMaxResults(1).getSingleResult();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Get
     * <p>
     * Busca customizada de uma lista
     *
     * @param hql consulta hql sem limitação do retorno.
     * @return lista do objeto resultado da query hql
     */

    public List<T> list(String hql) throws ApplicationException {
        // No error handling here: persistence exceptions reach the caller.
        return em.createQuery(hql).getResultList(); //getResulList pega todos do tipo ou valor returnado da query
    }


    /**
     * Busca customizada de uma lista
     * <p>Busca com limite de quantidade de resultados pedidos</p>
     *
     * @param hql    consulta hql
     * @param limite valor de resultados que queremos buscar.
     * @return lista do objeto que e buscado na consulta
     */

    public List<T> list(String hql, Integer limite) throws ApplicationException {
        // limite is unboxed for setMaxResults, so passing null throws NullPointerException before
        // the query runs.
        Query query = em.createQuery(hql);
        query.setMaxResults(limite);
        return query.getResultList(); //getResulList pega todos do tipo ou valor retornado pela query
    }

    /**
     * Busca customizada de uma lista de sql nativo
     *
     * @param sql consulta nativa
     * @return lista do resultado da consulta
     */

    public List<T> listNative(String sql) throws ApplicationException {
        // The element type depends on the select list: a single column gives scalars and several
        // columns give Object[], despite the declared List<T>.
        return em.createNativeQuery(sql).getResultList();
    }

    /**
     * Método de busca generico com sql nativo
     *
     * @return lista de linhas conforme a seleção no sql de consulta
     */

    public List<Object[]> listObject(String sql) throws ApplicationException {
        // Each element is one row; a single-column select yields plain values, not Object[].
        return em.createNativeQuery(sql).getResultList();
    }

    /**
     * Método de busca generico com sql nativo
     *
     * @return objeto único conforme a seleção no sql de consulta
     */

    public Object getSingleObject(String sql) throws ApplicationException {
        // Per JPA, getSingleResult throws when the query returns no row or more than one.
        return em.createNativeQuery(sql).getSingleResult();
    }

    /**
     * Verifica apenas se existe um objeto
     *
     * @param filter condição que sera passada no where da consulta
     * @return verdadeiro se existe ao menos um registro
     */

    public boolean existeFilter(String filter) {
        // Any exception, including no row found, is swallowed, so a malformed filter reads as "no
        // record exists".
        Object result = null;
        try {
            result = em.createQuery(
                            "select o from " + clazzType.getSimpleName() + " o where " + filter)
                    .setMaxResults(1)
                    .getSingleResult();
        } catch (Exception e) {

        }
        return result != null;
    }

    public boolean existeFilterNativeQuery(String filter) {
        Object result = null;
        try {
            // Selects from the table named after the model class and maps the row onto Empenho; an
            // empty result or any error returns false.
            result = em.createNativeQuery("select o.* from " + clazzType.getSimpleName() + " o where " + filter, Empenho.class)
                    .setMaxResults(1).getSingleResult();
        } catch (Exception e) {

        }
        return result != null;
    }

    /**
     * Verifica apenas se existe um objeto
     *
     * @param hql consulta hql
     * @return verdadeiro se a consulta retorna um resultado
     */

    public boolean existe(String hql) {
        try {
            // A null or empty query returns false without running anything.
            if (Validate.isNullOrEmpty(hql)) {
                return false;
            }
            // getSingleResult throws for zero rows and also for more than one, so both cases end
            // as false in the catch.
            Object result = em.createQuery(hql).getSingleResult();
            return result != null;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Verifica se o objeto já existe no banco de dados a partir das chaves do @SicapKey.
     *
     * @param object objeto a verificar
     * @return verdadeiro se existe
     */

    public boolean existe(T object) throws ApplicationException {
        // Requires @SicapKey on the model class. For keys "numeroLei, exercicio" the query becomes
        // "select count(o) from Lei o where o.numeroLei = ?1 and o.exercicio = ?2", with each
        // parameter read from the object along the same key path.
        String[] keys = clazzType.getAnnotation(SicapKey.class).keys().split(",");
        String hql = "select count(o) from " + object.getClass().getSimpleName() + " o where";
        for (int i = 0; i < keys.length; i++)
            hql += (i > 0 ? " and" : "") + " o." + keys[i].trim() + " = ?" + (i + 1);
        Query query = em.createQuery(hql);
        for (int i = 0; i < keys.length; i++)
            query.setParameter(i + 1, JayReflection.getObjectPath(object, keys[i]));
        return ((Number) query.getSingleResult()).longValue() > 0;
    }


    /**
     * Busca as chaves repetidas da entidade na remessa
     *
     * @param remessa remessa usada no where da consulta
     * @return linhas com as chaves e a quantidade de repetições
     */
    public List<Object[]> getDuplicatedKey(InfoRemessa remessa) {
        // Without @SicapKey there is nothing to group by, so the method returns an empty list.
        SicapKey key = clazzType.getAnnotation(SicapKey.class);
        if (key != null) {
            List<String> joinTables = new ArrayList<String>();
            AtomicReference<String> join = new AtomicReference<>("");
            // Util.sqlJoins adds to join the joins needed by key columns that belong to related
            // tables.
            Util.sqlJoins(clazzType, key, joinTables, join);
            String select = key.keys();
            int j = 0;
            // Native SQL that groups this remessa's rows (same exercise and remessa number) by the
            // key columns and keeps the groups seen more than once. Each returned row holds the
            // key values followed by the repeat count.
            String hql = "select " + select + ", count(1) repeticoes" +
                    " from " + clazzType.getSimpleName() + "   join InfoRemessa on InfoRemessa.CHAVE = " + clazzType.getSimpleName() + ".chave " +
                    join.get() +
                    " where InfoRemessa.exercicio = " + remessa.getExercicio() + " and InfoRemessa.remessa = " + remessa.getRemessa() +
                    " group by " + select.trim() + " having count(1) > 1";
            return em.createNativeQuery(hql).getResultList();
        }

        return new ArrayList<>();
    }

    public boolean validateKeyAfterInsertJson(InfoRemessa remessa, List<String> arquivos, String packageName) {
        // Uses the generic json_object form rather than the SQL Server FOR JSON form.
        return validateKeyAfterInsertJson(remessa, arquivos, packageName, false);
    }

    /**
     * For each file name, finds rows of this remessa whose checked join columns are null, meaning
     * the key was not linked, and records one error per file listing those rows. Returns false if
     * any file had such rows.
     */
    public boolean validateKeyAfterInsertJson(InfoRemessa remessa, List<String> arquivos, String packageName, boolean sqlServer) {
        boolean valid = true;
        String sql = "";
        for (String arquivo : arquivos) {

            String className = packageName + "." + arquivo;

            Class clazz = null;
            try {
                // The class is resolved as packageName + "." + file name, so file names must match
                // model simple names.
                clazz = Class.forName(className);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }

            // FolhaPagamento is checked only on JoinColumn fields; every other file uses the
            // fields JayReflection returns for JayValNotNull and JoinColumn together.
            List<Field> fields = !"folhapagamento".equalsIgnoreCase(arquivo) ?
                    JayReflection.getFieldsWithAnnotation(clazz, Arrays.asList(JayValNotNull.class, JoinColumn.class)) :
                    JayReflection.getFieldsWithAnnotation(clazz, Arrays.asList(JoinColumn.class));

            SicapKey sicapKey = (SicapKey) clazz.getAnnotation(SicapKey.class);
            // A file is checked only when it has fields to test and, outside SQL Server mode, a
            // @SicapKey that supplies keysJson for the select list.
            if (fields != null && fields.size() > 0 && (sicapKey != null || sqlServer)) {
                String json = sicapKey != null ? sicapKey.keysJson() : "";
                // Outside SQL Server each offending row is rendered as json_object over the
                // keysJson columns; in SQL Server mode the whole row a.* is selected and FOR JSON
                // AUTO is appended at the end.
                sql = "select \n" + (!sqlServer ? (" json_object(" + json + ") \n") : " a.* ") +
                        "\t\t  \n" +
                        "\t from " + arquivo + " a join\n" +
                        " \t InfoRemessa b on a.chave = b.chave\n" +
                        "\t where b.exercicio = " + remessa.getExercicio() + " and " +
                        "\tb.idUnidadeGestora = '" + remessa.getIdUnidadeGestora() + "' and " +
                        "\tb.remessa = " + remessa.getRemessa() + " and (\n";

                String sqlTemp = "";
                for (Field field : fields) {
                    // For exercise 2026, remessa 1, the lotacaoReferenciaTCE column is left out of
                    // the null test.
                    if(field.getName().equals("lotacaoReferenciaTCE") && remessa.getExercicio() == 2026 && remessa.getRemessa() == 1){
                        sqlTemp += "";
                    }else{
                        sqlTemp += "a." + field.getAnnotation(JoinColumn.class).name() + " is null or ";
                    }

                }
                try {
                    // Cutting 3 characters drops the trailing "or ". For example, "a.idAto is null
                    // or a.idCargo is null or " becomes "a.idAto is null or a.idCargo is null "
                    // before ")" closes the group.
                    List<Object> list = this.findSQL(sql + sqlTemp.substring(0, sqlTemp.length() - 3) + ")" + (!sqlServer ? "  " : " FOR JSON AUTO  ")
                    );
                    if (list != null && list.size() > 0) {
                        valid = false;
                        AtomicReference<String> mensagem = new AtomicReference<>();
                        mensagem.set("");
                        list.forEach(erro -> {
                            // Rows are appended only while the text is under 3500 characters, so
                            // the last row added can take it past that limit and later rows are
                            // dropped.
                            if (mensagem.get().length() < 3500) {
                                mensagem.updateAndGet(v -> v + erro.toString() + ";\n");
                            }
                        });
                        listaErros.add(new Mensagem(arquivo, Mensagem.Tipo.ERRO,
                                "O arquivo " + arquivo + " teve erro de vinculação de chaves no registro " +
                                        "que contém os seguintes dados: " + mensagem.get())

                        );
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return valid;
    }

    /**
     * Same null-key test as validateKeyAfterInsertJson, but it only counts. One count query per
     * file is joined with union, and each file with a nonzero total gets a generic error.
     */
    public boolean validateKeyAfterInsert(InfoRemessa remessa, List<String> arquivos, String packageName) {
        boolean valid = true;
        String sql = "";
        for (String arquivo : arquivos) {

            String className = packageName + "." + arquivo;

            Class clazz = null;
            try {
                clazz = Class.forName(className);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }

            List<Field> fields = !"folhapagamento".equalsIgnoreCase(arquivo) ?
                    JayReflection.getFieldsWithAnnotation(clazz, Arrays.asList(JayValNotNull.class, JoinColumn.class)) :
                    JayReflection.getFieldsWithAnnotation(clazz, Arrays.asList(JoinColumn.class));

            if (fields != null && fields.size() > 0) {
                sql +=
                        "select '" + arquivo + "' local, count(1) total\n" +
                                "\t from " + arquivo + " a join\n" +
                                " \t InfoRemessa b on a.chave = b.chave\n" +
                                "\t where b.exercicio = " + remessa.getExercicio() + " and " +
                                "\tb.idUnidadeGestora = '" + remessa.getIdUnidadeGestora() + "' and " +
                                "\tb.remessa = " + remessa.getRemessa() + " and \n";

                String sqlTemp = "";
                for (Field field : fields) {
                    sqlTemp += "a." + field.getAnnotation(JoinColumn.class).name() + " is null or ";
                }
                // Each fragment ends in ")  union "; the later cut of 7 characters removes " union
                // " from the last one and leaves ") ".
                sql += "(" + sqlTemp.substring(0, sqlTemp.length() - 3) + ")  union ";
            }
        }
        // An empty sql means no file qualified, and a single real fragment is already longer than
        // 50 characters, so this test decides whether any file was added.
        if (sql.trim().length() > 50) {
            try {
                List<Object> list = this.findSQL("select * from ( " + sql.substring(0, sql.length() - 7) + ") as t\n" +
                        "where total > 0 ");
                if (list != null && list.size() > 0) {
                    valid = false;
                    list.forEach(erro -> {
                        // Each row is Object[] {local, total}, and index 0 is the file name put
                        // into the select.
                        listaErros.add(new Mensagem(((Object[]) erro)[0], Mensagem.Tipo.ERRO,
                                "O arquivo " + ((Object[]) erro)[0] + " teve erro de vinculação de chaves. ")
                        );
                    });
                }
            } catch (ApplicationException e) {
                e.printStackTrace();
            }
        }
        return valid;
    }


    /**
     * Gera o arquivo xml da entidade a partir do banco de dados, com o último registro de cada chave.
     *
     * @param remessa remessa usada no where da consulta
     * @param path    diretório onde o arquivo será gravado
     * @return o diretório informado, ou vazio em caso de erro na consulta ou na gravação
     */
    public String doXml(InfoRemessa remessa, String path) {

        // Requires @SicapKey, whose select attribute lists the exported columns. For each distinct
        // tuple of those columns only the row with the highest id is kept, and the rows are
        // written as an ISO-8859-1 XML file named after the class under path.
        SicapKey key = clazzType.getAnnotation(SicapKey.class);
        String select = "";
        List<String> keys = Arrays.stream(key.select().split(",")).collect(Collectors.toList());
        for (String k : keys) {
            // Column paths with more than one dot are cut to their last two segments unless they
            // use dbo.dateXML. For example, "a.b.c" becomes "b.c", and a bare "nome" becomes
            // "Lei.nome" further down.
            if (!k.contains("dbo.dateXML") && k.chars().filter(ch -> ch == '.').count() > 1) {  //quantidade de '.' maior que 1

                String[] lista = k.split("\\.");
                k = lista[lista.length - 2] + "." + lista[lista.length - 1];
            }

            select += !k.trim().contains(".") ? (clazzType.getSimpleName() + "." + k.trim()) : k;
            select += ", ";
        }
        List<String> joinTables = new ArrayList<String>();
        AtomicReference<String> join = new AtomicReference<>("");
        select = select.substring(0, (select.length() - 2));
        Util.sqlJoins(clazzType, key, joinTables, join);
        // selectNoAs is derived from the select list with Util.replaceBetween over its " as "
        // segments, and it feeds the PARTITION BY clause, leaving select with its aliases for the
        // output.
        String selectNoAs = Util.replaceBetween(select, " as ", ",", true, true, ",");
        selectNoAs = Util.replaceBetween(selectNoAs, " as ", " ", true, true, " ");

        Integer exercicio = remessa != null ? remessa.getExercicio() : null;
        Integer numeroRemessa = remessa != null ? remessa.getRemessa() : null;
        // The CTE's closing parenthesis is part of the WHERE branch text: with a remessa it comes
        // after the filter, and without one a bare ")" closes the CTE.
        String hql = "WITH listLast AS (\n" +
                "  SELECT " + select +
                ", ROW_NUMBER() " + "\t" +
                "OVER (" + "" +
                "\t\tPARTITION BY " + selectNoAs + "\t\t" +
                "ORDER BY " + clazzType.getSimpleName() + ".id DESC" + "\t" +
                ") AS lastId\n" +
                "  FROM " + clazzType.getSimpleName() + " \n" + (remessa != null ? " left join InfoRemessa on InfoRemessa.CHAVE = " + clazzType.getSimpleName() + ".chave " : "") +
                join.get() +
                (remessa != null ?
                        " where InfoRemessa.IdUnidadeGestora = '" + remessa.getIdUnidadeGestora() + "' and " +
                                (!RemessaAP.arquivosConcurso.contains(clazzType.getSimpleName()) && !clazzType.getSimpleName().equals("Ato") ?
                                        "   InfoRemessa.exercicio = "+exercicio + " and InfoRemessa.remessa <= " + numeroRemessa + ")" :
                                        "(    (InfoRemessa.remessa <= " + numeroRemessa + "        and InfoRemessa.exercicio = " + exercicio + ")         or InfoRemessa.exercicio < "+exercicio+" ))")
                        : ")") +
                "SELECT * FROM listLast WHERE lastId = 1 \n For XML PATH('" + clazzType.getSimpleName() + "'), root('Sicap'); ";
        if (clazzType.getSimpleName().contains("Servidor"))
            System.out.println("hhjjh");
        List<Object> objects = null;
        try {
            // A failed query returns "" while an empty result returns path, so callers can tell a
            // failure from "nothing to export" (in which case no file is written).
            objects = em.createNativeQuery(hql) .getResultList();
        } catch (Exception x) {
            x.printStackTrace();
            return "";
        }

        if (objects == null || objects.isEmpty())
            return path;


        FileOutputStream fos = null;
        String file = path + this.clazzType.getSimpleName() + ".xml";
        System.out.println(file);
        Envio.criaDiretorio(file);
        try {
            fos = new FileOutputStream(file);
            // The declaration and the bytes both use ISO-8859-1. The returned rows are written one
            // after another with no separator, so together they make up the document.
            fos.write("<?xml version=\"1.0\" encoding=\"ISO-8859-1\" standalone=\"no\"?>\n".getBytes(StandardCharsets.ISO_8859_1));
            for (Object object : objects) {
                fos.write(object.toString().getBytes(StandardCharsets.ISO_8859_1));
            }
        } catch (Exception x) {
            System.err.println("Error in XML Write: " + x.getMessage());
            return "";
        } finally {
            // A close failure returns "", and because that return sits in finally it replaces the
            // normal return of path.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    return "";
                }
            }
        }

        return path;
    }


    /**
     * Monta o trecho de where com as chaves do @SicapKey e os valores do objeto.
     * Valores do tipo String ou Date recebem aspas.
     *
     * @param object o objeto de onde são lidos os valores
     * @return {@link String} condições no formato "chave = valor and ..."
     */
    public String getKeySqlParameterized(T object) {
        // Builds "key = value" pairs joined by " and", quoting values whose type name contains
        // String or Date. For example, numeroLei "10" and exercicio 2021 give "  numeroLei = '10'
        // and exercicio = 2021 ". Every key value must be non-null, because its class is read.
        String sql = " ";
        SicapKey keys = clazzType.getAnnotation(SicapKey.class);
        if (!Validate.isNullOrEmpty(keys)) {
            for (String key : keys.keys().split(",")) {
                Object value = JayReflection.getObject(object, key);
                sql += " " + key + " = " +
                        getAspas(value.getClass().getSimpleName()) +
                        JayReflection.getObject(object, key) + getAspas(value.getClass().getSimpleName()) + " and";
            }
        }
        // Removing the last three characters drops the final "and" and leaves a trailing space.
        return sql.substring(0, sql.length() - 3);
    }

    /**
     * Uses the record currently held in entity.
     */
    public String getKeySqlParameterized() {
        return getKeySqlParameterized(this.getEntity());
    }

    public String getAspas(String tipo) {
        // The match is on the lower-cased type name, so "String", "Date" and "LocalDate" get a
        // single quote and "Integer" gets none.
        return tipo.toLowerCase().contains("string") || tipo.toLowerCase().contains("date") ? "'" : "";
    }

    public String getQueryIndex(T t) {
        for (Field field : t.getClass().getDeclaredFields()) {
        }
        return "";
    }

    /**
     * Save
     * <p>
     * Valida e Salva/Atualiza um objeto controlado pelo ORM: Object Relational Mapping!
     *
     * @param t objeto do tipo do Repository
     * @return objeto do tipo do Repository
     * @throws ValidationException - lança exception de validação.
     */
    public T save(T t) throws ValidationException, ApplicationException {
        // Counts this call against the flush threshold before anything else, so calls that later
        // fail are counted too.
        contFlush.put(clazzType.getSimpleName(), contFlush.getOrDefault(clazzType.getSimpleName(), 0) + 1);

        // Validation is skipped for AdmissaoAprovado, for classes in "estatico" packages and when
        // validate is false. The messages it produces are added to listaErros, but the record is
        // merged even when they include errors.
        if (!t.getClass().getSimpleName().equals("AdmissaoAprovado") && !clazzType.getPackageName().contains("estatico") &&
                this.validate) {
            Validation validation = getValidator(t);
            validation.validate(t);
            if (validation.getListMessages().stream().anyMatch(o -> ((Mensagem) o).getTipo() == Mensagem.Tipo.ERRO)) {
                System.out.println(validation.getListMessages());
            }
            listaErros.addAll(validation.getListMessages());
        }
        // In PORREGISTRO mode each save runs in its own transaction, begun and committed here;
        // other modes rely on the transaction opened by incluir(list).
        if (!em.getTransaction().isActive() && SicapFactory.getModoTransaction().equals(SicapFactory.ModoTransaction.PORREGISTRO))
            em.getTransaction().begin();
        // merge returns a managed copy and leaves t detached, which is why the id is copied back
        // further down.
        T salve = em.merge(t);
        if (em.getTransaction().isActive() && SicapFactory.getModoTransaction().equals(SicapFactory.ModoTransaction.PORREGISTRO)) {
            em.getTransaction().commit();
        }

        // Inside a transaction, every 5000th save of the same entity type flushes and restarts the
        // count. For example, calls 5000 and 10000 flush when nothing else resets the counter.
        if (em.getTransaction().isActive() &&
                contFlush.getOrDefault(clazzType.getSimpleName(), 0) == 5000) {
            em.flush(); // envia ao banco a cada 5000 registros da entidade
            contFlush.put(clazzType.getSimpleName(), 0);
        }
        // Copies the generated id onto the caller's object and returns that object, not the
        // managed copy.
        JayReflection.setObject(t, "id", JayReflection.getObject(salve, "id"));
        // Merge = Salva/Atualiza -  Persist = Salva/Exception
        return t;
    }

    /**
     * Save
     * Executa um comando sql nativo somente no modo de importação.
     */

    public void save(String sql) {
        // Runs only in import mode; otherwise the statement is silently ignored. JPA requires an
        // active transaction for executeUpdate.
        if (SicapFactory.isModoImport()) {
            em.createNativeQuery(sql).executeUpdate();
        }
    }

    /**
     * Remove
     * <p>
     * Remove um objeto controlado pelo ORM: Object Relational Mapping!
     *
     * @param t objeto a remover
     */
    public void remove(T t) throws ApplicationException {
        // Per JPA, t must be managed by this EntityManager; a detached instance raises
        // IllegalArgumentException.
        em.remove(t);
    }

    /**
     * Exclui todos os registros da Entidade, exceto no modo de importação.
     */
    public void dropSchema() {
        // Outside import mode it deletes every row of the entity in a transaction of its own; in
        // import mode it does nothing.
        if (!SicapFactory.isModoImport()) {
            em.getTransaction().begin();
            em.createQuery("DELETE FROM " + clazzType.getName() + " e ").executeUpdate();
            em.getTransaction().commit();
        }
    }


    /**
     * Exclui os registros da Entidade da unidade gestora, exercicio e remessa informados.
     */
    public void dropSchema(String idUnidadeGestora, int exercicio, int remessa) {
        try {
            // A transaction already open on this EntityManager is rolled back first, which
            // discards any pending work from other repositories sharing it.
            if (!em.getTransaction().isActive()) {
                em.getTransaction().begin();
            } else {
                em.getTransaction().rollback();
                em.getTransaction().begin();
            }
            // InfoRemessa and classes whose name contains "publicacao" hold the unit, exercise and
            // remessa fields themselves; every other entity reaches them through infoRemessa. For
            // example, Lei, "X", 2024, 3 gives "DELETE FROM Lei where infoRemessa.idUnidadeGestora
            // = :idUnidadeGestora and infoRemessa.exercicio = 2024 and infoRemessa.remessa = 3".
            String tabela = !"inforemessa".equalsIgnoreCase(clazzType.getSimpleName()) && !clazzType.getSimpleName().toLowerCase().contains("publicacao") ? "infoRemessa." : "";
            String sql = "DELETE FROM " + clazzType.getSimpleName() + " where " + tabela + "idUnidadeGestora = :idUnidadeGestora and " + tabela +
                    "exercicio = " + exercicio + " and " + tabela + "remessa = " + remessa;
            System.out.println(sql);
            em.createQuery(sql).setParameter("idUnidadeGestora", idUnidadeGestora).executeUpdate();
            em.getTransaction().commit();
        } catch (Exception e) {
            // Failures are rolled back and printed, not rethrown, so the caller cannot tell
            // whether the delete happened.
            em.getTransaction().rollback();
            e.printStackTrace();
        }
    }

    /**
     * Exclui os registros da Entidade da unidade gestora, exercicio, remessa e status informados.
     */
    public void dropSchema(String idUnidadeGestora, int exercicio, int remessa, boolean status) {
        try {
            // Same sequence as the three-argument overload, with an extra status filter where true
            // becomes 1 and false becomes 0.
            if (!em.getTransaction().isActive()) {
                em.getTransaction().begin();
            } else {
                em.getTransaction().rollback();
                em.getTransaction().begin();
            }
            String tabela = !"inforemessa".equalsIgnoreCase(clazzType.getSimpleName()) && !clazzType.getSimpleName().toLowerCase().contains("publicacao") ? "infoRemessa." : "";
            String sql = "DELETE FROM " + clazzType.getSimpleName() + " where " + tabela + "idUnidadeGestora = :idUnidadeGestora and " + tabela +
                    "exercicio = " + exercicio + " and " + tabela + "remessa = " + remessa + " and status =" + (status ? 1 : 0);
            System.out.println(sql);
            em.createQuery(sql).setParameter("idUnidadeGestora", idUnidadeGestora).executeUpdate();
            em.getTransaction().commit();
        } catch (Exception e) {
            em.getTransaction().rollback();
            e.printStackTrace();
        }
    }

    private void connectJDBCMen() throws SQLException {
        // Takes the JDBC connection from the EclipseLink ServerSession of a fresh EntityManager
        // and replaces jdbcConnection on every call.
        EntityManager em = new SicapFactory().getEntityManager();
        ServerSession session = em.unwrap(ServerSession.class);
        jdbcConnection = session.getAccessor().getConnection();
        System.out.println("Conexão: " + jdbcConnection.getMetaData().getURL());
    }

    /**
     * Abre a conexão JDBC com os dados de config/sicapEstadual.properties, caso ainda não exista.
     */
    private void connectJDBC() {
        Properties dbPropsFile = new Properties();
        // Connects only once: later calls reuse the stored connection.
        if (jdbcConnection == null){
            try {
                Class.forName("com.microsoft.sqlserver.jdbc.SQLServerDriver");
                dbPropsFile.load(SicapFactory.class.getClassLoader().getResourceAsStream("config/sicapEstadual.properties"));
            } catch (ClassNotFoundException e) {
                // A missing driver class is only logged, so execution goes on to getConnection,
                // where any failure is logged and rethrown.
                Envio.salvarLogFila("logFila", "erro metodo connectJDBC: " + e.getMessage());
            } catch (IOException e) {
                throw new RuntimeException(e);
            }

            // The URL comes from prod.connection in the production contábil estado mode and from
            // dev.connection otherwise; the credentials come from the JPA properties in the same
            // file.
            String connectionUrl = SicapFactory.modo() == SicapFactory.ModoAplicacao.SICAPCONTABILESTADOPRODUCAO ?
                    dbPropsFile.getProperty("prod.connection") : dbPropsFile.getProperty("dev.connection");
            Properties dbProps = new Properties();

            dbProps.put("databaseName", "sica_contabil_novo");
            dbProps.put("user", dbPropsFile.getProperty("javax.persistence.jdbc.user"));
            dbProps.put("password", dbPropsFile.getProperty("javax.persistence.jdbc.password"));
            // selectMethod and lastUpdateCount are SQL Server JDBC driver properties, and the
            // database name is fixed here.
            dbProps.put("selectMethod", "cursor");
            dbProps.put("lastUpdateCount", "true");


            try {
                jdbcConnection = DriverManager.getConnection(connectionUrl, dbProps);
            } catch (SQLException e) {
                Envio.salvarLogFila("logFila", "erro metodo connectJDBC: " + e.getMessage());
                throw new RuntimeException(e);
            }
        }

    }

    /**
     * Executa uma consulta via JDBC e descarta o resultado.
     *
     * @param sql consulta a executar
     * @throws SQLException erro de execução
     */

    public void execQuery(String sql) throws SQLException {
        // Runs a query only for its effect and closes the result without reading any rows.
        connectJDBC();
        PreparedStatement ps = this.jdbcConnection.prepareStatement(sql);
        ResultSet rs = ps.executeQuery();

        rs.close();
        ps.close();
    }

    /**
     * @param sql Sirva somente para select
     * @apiNote Retorna um ResultSet somente para frente e somente leitura, para processar linha a linha.
     * A conexão aberta não é fechada por este método.
     * @return ResultSet da consulta
     * @throws SQLException erro de conexão ou de execução
     */

    public ResultSet execQueryLinaALinha(String sql) throws SQLException {
        // Takes a new connection every call. The caller owns the ResultSet and must close it and
        // its statement (reachable through rs.getStatement()).
        connectJDBCMen();
        Statement stmt = this.jdbcConnection.createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
        return stmt.executeQuery(sql);
    }

    /**
     * Comando Delete para JDBC
     *
     * @param sql comando a executar.
     * @return quantidade de registros afetados
     */
    public int execDelete(String sql) {
        // Never throws: prepare and execute failures are logged and the method returns 0, or the
        // count obtained before the failure.
        int qtd = 0;
        connectJDBC();
        PreparedStatement ps = null;
        try {
            ps = this.jdbcConnection.prepareStatement(sql);
        } catch (SQLException e) {
            Envio.salvarLogFila("logFila", "erro metodo execDelete on prepareStatement: " + e.getMessage());
        }
        if (ps == null) {
            return qtd;
        }
        try {
            qtd = ps.executeUpdate();
            ps.close();
        } catch (SQLException e) {
            Envio.salvarLogFila("logFila", "erro metodo execDelete on executeUpdate: " + e.getMessage());
        }
        return qtd;
    }

    /**
     * Exclui os registros da entidade vinculados à chave do InfoRemessa
     *
     * @param chave chave do InfoRemessa
     * @return quantidade de registros excluídos
     */

    public int dropSchema(String chave) {
        // Deletes by InfoRemessa key with native SQL in its own transaction. Call it with no
        // transaction open on em, because begin() is not guarded here; unlike the other delete
        // overloads, failures are rethrown as RuntimeException after rollback.
        int qtd = 0;
        String sql = "";
        try {
            em.getTransaction().begin();
            sql = "DELETE FROM " + clazzType.getSimpleName() + " where chave = ?1 ";
            System.out.println(sql);
            qtd = em.createNativeQuery(sql).setParameter(1, chave).executeUpdate();
            em.getTransaction().commit();
            return qtd;
        } catch (Exception e) {
            if (em.getTransaction().isActive()) {
                em.getTransaction().rollback();
            }
            System.out.println(sql);
            e.printStackTrace();
            throw new RuntimeException("Falha ao excluir registros para chave: " + chave, e);
        }
    }

    /**
     * Receives the progress text built by contar and lerXML; the body is empty, so that text is
     * not shown anywhere.
     */
    private void setAndamento(StringBuffer sb) {
    }

    /**
     * Updates the detailed progress bar with i out of the list size and shows the file name taken
     * from the class of the first element. incluir(list) calls it only outside import mode and
     * when that service is set.
     */
    private void contar(List list, int i) {
        int qtd = list.size();
        this.progressBarServiceDetalhado.setPorcentage(i, qtd);
        this.progressBarServiceDetalhado.setText(list.get(0).getClass().getSimpleName() + ".xml");

        StringBuffer msg = new StringBuffer();
        msg.append("Salvando ");
        msg.append(clazzType.getSimpleName());
        msg.append("- ");
        msg.append(objetosXml);
        msg.append("/");
        msg.append(i);
        setAndamento(msg);
    }
    // ----------------------------------------- Métodos especificos para filas -------------------------------------

    public T getRelacional(String id) {
        // Same map lookup as vincular.
        return mapa.get(id);
    }

    /**
     * Gera a chave do relacional concatenando, separados por vírgula, os valores
     * dos campos listados em keys do @SicapKey. Valores nulos são removidos.
     *
     * @return retorna uma String
     */
    public String getKey(SicapKey annot, Object entity) {
        // Builds the foreign-key lookup string from the @SicapKey keys: groups are split on ","
        // and alternatives on "/", and dotted paths keep their last segment. For example,
        // numeroAto "12" and tipoAto 3 give "12,3". With tipoAto null the text is "12,null,", the
        // ",null" removal leaves "12," and the final cut gives "12". A leading null stays as
        // "null".
        String idKeyCopia = "";
        if (entity.getClass().getName().contains("Lei")) {

        }
        for (String keyy : annot.keys().split(",")) {
            for (String key : keyy.split("/")) {
                key = !key.contains(".") ? key.trim() : (key.split("\\.")[key.split("\\.").length - 1]);
                Object object = JayReflection.getObject(entity, key);
                if (object == null) {
                    // In AP mode a missing codigoLotacaoReferenciaTCE in a remessa other than the
                    // current one is only printed; every other missing value becomes an error.
                    // Either way "null" is still appended.
                    if (SicapFactory.isModoAP() && key.equals("codigoLotacaoReferenciaTCE") && RemessaAP.remessaCorrente != remessaAtual.getRemessa()) {
                        System.out.println("AVISO - Erro ao vincular valor de chave " + key + ". Valor Não foi informado no XML. ");
                    } else {
                        listaErros.add(new Mensagem(entity.getClass().getSimpleName(), Mensagem.Tipo.ERRO, "Erro ao vincular valor de chave " + key + ". Valor Não foi informado no XML. "));
                    }
                }
                idKeyCopia += object + ",";
            }
        }

        idKeyCopia = idKeyCopia.replace(",null", "");
        return idKeyCopia.substring(0, idKeyCopia.length() - 1);
    }


    private void criarCargoLeiSicapAP() throws ValidationException, ApplicationException {
        boolean isCargo = false;
        try {
            // Reading idCargoNome can throw, for example when it is null, and then the repository
            // class name alone decides. So a Cargo with no idCargoNome also receives the
            // placeholder law.
            isCargo = getClass().getName().contains("CargoRepository") && JayReflection.getObject(entity, "idCargoNome").equals("11937");
        } catch (Exception e) {
            isCargo = getClass().getName().contains("CargoRepository");
        }
        if (isCargo) {
            AtoRepository atoRepository = new AtoRepository(this.getEntityManager());
            LeiRepository leiRepository = new LeiRepository(this.getEntityManager());
            Lei lei = null;
            try {
                // Looks for the placeholder Lei ("9999992021", "Requisitado", 2021-01-01) already
                // sent by the same unit in the same exercise.
                String jpql = "SELECT o FROM Lei o JOIN o.infoRemessa i on i.chave = o.infoRemessa.chave WHERE o.numeroLei = :numeroLei AND o.veiculoPublicacao = :veiculoPublicacao AND o.infoRemessa.idUnidadeGestora = :ug AND o.infoRemessa.exercicio = :exercicio AND o.dataPublicacao = :dataPublicacao";

                // Usando EntityManager do JPA
                TypedQuery<Lei> query = getEntityManager().createQuery(jpql, Lei.class);
                query.setParameter("numeroLei", "9999992021");
                query.setParameter("veiculoPublicacao", "Requisitado");
                query.setParameter("dataPublicacao", java.sql.Date.valueOf("2021-01-01"));
                query.setParameter("ug", remessaAtual.getIdUnidadeGestora());
                query.setParameter("exercicio", remessaAtual.getExercicio());
                // No offset was set, so getFirstResult is 0 and this takes the first row; the
                // query runs twice.
                lei = query.getResultList().isEmpty() ? null : query.getResultList().get(query.getFirstResult());
            } catch (Exception e) {
                e.printStackTrace();
            }


            // lei is also null when the lookup threw. The Ato and then the Lei are saved without
            // validation, both bound to the entity's InfoRemessa.
            if (lei == null) {
                Ato ato = new Ato("9999992021", null, "Requisitado", java.sql.Date.valueOf("2021-01-01"), 99);
                ato.setChave((InfoRemessa) JayReflection.getObject(entity, "infoRemessa"));
                atoRepository.setValidate(false);
                ato = atoRepository.save(ato);
                lei = new Lei("9999992021", "Requisitado", java.sql.Date.valueOf("2021-01-01"), "Lei para criação dos cargos de Requisitado");
                lei.setChave((InfoRemessa) JayReflection.getObject(entity, "infoRemessa"));
                leiRepository.setValidate(false);
                lei = leiRepository.save(lei);
            }

            ((Cargo) entity).setNumeroLei(lei.getNumeroLei());
            // The number is copied to numeroLei and the object to the lei relation, so both the
            // key field and the link match.
            JayReflection.setObject(entity, "lei", lei);
        }
    }

    /**
     * Sums this remessa's EmpenhoMovimento values for one empenho, adding TIPO 3 rows and negating
     * every other type, then subtracts valor. For example, TIPO 3 of 100 and TIPO 1 of 30 sum to
     * 70, so valor 100 leaves -30 and the result is true, while valor 70 leaves 0 and the result
     * is false.
     */
    public static boolean buscarAnulados(RemessaContabil remessaContabil, String numeroEmpenho, BigDecimal valor) {
        List<Object> resultado = null;
        try {
            StringBuffer query = new StringBuffer();
            query.append("SELECT CASE WHEN SUM(CASE WHEN empmv.TIPO <> 3 THEN empmv.VALOR * -1 ELSE empmv.VALOR END) IS NULL THEN 0 ELSE SUM(CASE WHEN empmv.TIPO <> 3 THEN empmv.VALOR * -1 ELSE empmv.VALOR END) END - " + valor);
            query.append(" FROM EmpenhoMovimento empmv ");
            query.append("  inner join InfoRemessa IR on empmv.chave = IR.CHAVE ");
            query.append("\tWHERE ir.IDUNIDADEGESTORA = ?1");
            query.append("\tAND ir.exercicio = " + remessaContabil.getRemessa().getExercicio() + " ");
            query.append("\tAND ir.remessa = " + remessaContabil.getRemessa().getRemessa() + " ");
            query.append("  AND empmv.NUMEROEMPENHO = ?2");
            // With no GROUP BY the aggregate yields a single row, and HAVING keeps it only when
            // the difference is not zero; no row therefore means false.
            query.append("\tHAVING (CASE WHEN SUM(CASE WHEN empmv.TIPO <> 3 THEN empmv.VALOR * -1 ELSE empmv.VALOR END) IS NULL THEN 0 ELSE SUM(CASE WHEN empmv.TIPO <> 3 THEN empmv.VALOR * -1 ELSE empmv.VALOR END) END - " + valor + ") <> 0");

            EmpenhoRepository empenhoRepository = new EmpenhoRepository();
            Query consulta = empenhoRepository.getEntityManager().createNativeQuery(query.toString())
                    .setParameter(1, remessaContabil.getRemessa().getIdUnidadeGestora())
                    .setParameter(2, numeroEmpenho);
            resultado = empenhoRepository.findSQL(consulta);
            // Persistence failures are wrapped by findSQL in ApplicationException and rethrown
            // here unchecked.
            return resultado != null && !resultado.isEmpty() ? true : false;
        } catch (ApplicationException e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * True for an optional relation (no @JayValNotNull) whose key fields were all left out of the XML: it is not linked.
     */
    private boolean semChaveOpcional(Field field, SicapKey annot) {
        // The key values are read from the record itself, using the last segment of each key path.
        // For example, keys "ato.numeroAto, ato.tipoAto" with both numeroAto and tipoAto null on
        // the entity give true when the field lacks JayValNotNull.
        return field.getAnnotation(JayValNotNull.class) == null && Arrays.stream(annot.keys().split(","))
                .allMatch(k -> JayReflection.getObject(entity, k.substring(k.lastIndexOf('.') + 1).trim()) == null);
    }

    /**
     * Adds one error for each of Ato, Servidor and Cargo still missing on the built Admissao. An
     * exception while building a message, for example from JayReflection.getKey, becomes a
     * RuntimeException.
     */
    private void verificaRelacionalCriarDados(Admissao admissao) {
        if (admissao.getAto() == null) {
            try {
                listaErros.add(new Mensagem(this.getEntity(), Mensagem.Tipo.ERRO, "Não encontramos um registro no arquivo/Base de Dados Ato com os dados informados \n( Ato = ( numeroAto = " + admissao.numeroAto + ")) no arquivo relacional " + clazzType.getSimpleName() + "!\n" + JayReflection.getKey(entity)));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        if (admissao.getServidor() == null) {
            try {
                listaErros.add(new Mensagem(this.getEntity(), Mensagem.Tipo.ERRO, "Não encontramos um registro no arquivo/Base de Dados Servidor com os dados informados \n( Servidor = ( cpfServidor = " + admissao.cpfServidor + ")) no arquivo relacional " + clazzType.getSimpleName() + "!\n" + JayReflection.getKey(entity)));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        if (admissao.getCargo() == null) {
            try {
                listaErros.add(new Mensagem(this.getEntity(), Mensagem.Tipo.ERRO, "Não encontramos um registro no arquivo/Base de Dados Cargo com os dados informados \n( Cargo = ( codigoCargo = " + admissao.codigoCargo + ")) no arquivo relacional " + clazzType.getSimpleName() + "!\n" + JayReflection.getKey(entity)));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

    }

    private void criarDadosSicapAP(HashMap<String, Object> relacionais) throws Exception {

        // Only repositories whose class name contains Aposentadoria, Pensao or Pensionista build
        // the companion Admissao; every other repository leaves this method without doing
        // anything.
        if (getClass().getName().contains("Aposentadoria") || getClass().getName().contains("Pensao") || getClass().getName().contains("Pensionista")) {
            LotacaoRepository lotacaoRepository = new LotacaoRepository(this.getEntityManager());
            // Ordering by remessa descending together with find's limit of one picks the most
            // recent "9999" lotação of the unit.
            Lotacao lotacao = lotacaoRepository.find("select o from Lotacao o where o.codigoLotacao = '9999' and o.infoRemessa.idUnidadeGestora = '" + remessaAtual.getIdUnidadeGestora() + "'   order by o.infoRemessa.remessa desc  ");
            if (lotacao == null) {
                // With no existing lotação, a new one is built on a new UnidadeAdministrativa,
                // code "9999" and name "RPPS", saved without validation, whose CNPJ is the
                // remessa's unit id.
                lotacao = new Lotacao("9999", "RPPS");
                lotacao.setCodigoUnidadeAdministrativa("9999");
                lotacao.setLotacaoReferenciaTCE(new LotacaoReferenciaTCERepository().find("select o from LotacaoReferenciaTCE o where o.codigoLotacaoReferenciaTCE = 9999"));

                UnidadeAdministrativa unidadeAdministrativa = new UnidadeAdministrativa();
                unidadeAdministrativa.setChave((InfoRemessa) JayReflection.getObject(entity, "infoRemessa"));
                unidadeAdministrativa.setCodigoUnidadeAdministrativa("9999");
                unidadeAdministrativa.setCnpj(remessaAtual.getIdUnidadeGestora());
                unidadeAdministrativa.setSigla("RPPS");
                unidadeAdministrativa.setNome("RPPS");


                UnidadeAdministrativaRepository unidadeAdministrativaRepository = new UnidadeAdministrativaRepository(this.getEntityManager());
                unidadeAdministrativaRepository.setValidate(false);
                unidadeAdministrativa = unidadeAdministrativaRepository.save(unidadeAdministrativa);


                lotacao.setUnidadeAdministrativa(unidadeAdministrativa);
                lotacao.setChave((InfoRemessa) JayReflection.getObject(entity, "infoRemessa"));
            }
            lotacaoRepository.setValidate(false);
            // The reference is set again on the found or built lotação, which is then merged
            // without validation, so an existing row is updated as well.
            lotacao.setLotacaoReferenciaTCE(new LotacaoReferenciaTCERepository().find("select o from LotacaoReferenciaTCE o where o.codigoLotacaoReferenciaTCE = 9999"));
            lotacao = lotacaoRepository.save(lotacao);


            // The Admissao starts from fixed placeholder values with all three dates set to
            // 2021-01-01; the lines below copy the identifying fields from the record being
            // linked.
            Admissao admissao = new Admissao(1, "0000000001", null, null, Date.valueOf("2021-01-01"),
                    Date.valueOf("2021-01-01"), Date.valueOf("2021-01-01"), null, null, "", null, null, null,
                    null, null, null, "Aposentado/Pensionista");

            admissao.setMatriculaServidor((String) JayReflection.getObject(entity, "matriculaServidor"));
            admissao.setCodigoCargo((String) JayReflection.getObject(entity, "codigoCargo"));
            admissao.setNumeroAto((String) JayReflection.getObject(entity, "numeroAtoAdmissao"));
            admissao.setTipoAto((Integer) JayReflection.getObject(entity, "tipoAtoAdmissao"));
            admissao.setCpfServidor((String) JayReflection.getObject(entity, "cpfServidor"));
            admissao.setCodigoLotacao("9999");
            admissao.setLotacao(lotacao);
            admissao.setChave((InfoRemessa) JayReflection.getObject(entity, "infoRemessa"));


            SicapKey sicapKey = clazzType.getAnnotation(SicapKey.class);


            List<String> listaRelacional = null;
            // The relationship list comes from @SicapKey.relationship or, when that is absent,
            // from the declared JoinColumn or ManyToOne fields other than InfoRemessa. With none,
            // semRelacional is set and no Admissao is built.
            if (sicapKey == null || sicapKey.relationship() == null || sicapKey.relationship().length == 0) {
                listaRelacional = Arrays.stream(Class.forName(entity.getClass().getName()).getDeclaredFields())
                        .filter(o -> !o.getType().getSimpleName().contains("InfoRemessa"))
                        .filter(o -> Arrays.stream(o.getDeclaredAnnotations()).anyMatch(p -> p.annotationType() == JoinColumn.class || p.annotationType() == ManyToOne.class))
                        .map(o -> o.getName())
                        .collect(Collectors.toList());
                if (listaRelacional == null || listaRelacional.size() == 0) {
                    semRelacional = true;
                    return;
                }
            } else {
                listaRelacional = Arrays.asList(sicapKey.relationship());
            }

            // Only undotted relationship names that mention Ato, Cargo or Servidor are resolved
            // for the Admissao.
            listaRelacional = listaRelacional.stream().filter(o -> !o.contains(".") && (o.contains("Ato") || o.contains("Cargo") || o.contains("Servidor"))).collect(Collectors.toList());
            listaRelacional.forEach(key -> {
                List<Field> fields = new ArrayList<>();
                try {
                    // Tries the exact field name first and falls back to JayReflection.getFields;
                    // if both fail, an error is recorded and the name is skipped.
                    fields.add(JayReflection.getField(entity, key));
                } catch (Exception e) {
                    try {
                        fields = JayReflection.getFields(entity.getClass(), key);
                    } catch (Exception ee) {
                        ee.printStackTrace();
                        listaErros.add(new Mensagem(this.getEntity(), Mensagem.Tipo.ERRO, "Erro ao vincular arquivo relacional!" + ee.getMessage()));
                        fields = new ArrayList<>();
                    }
                }

                fields.forEach(field -> {
                    SicapKey annot = field.getType().getAnnotation(SicapKey.class);
                    if (annot == null) {
                        return;
                    }
                    SicapKey subKey = field.getAnnotation(SicapKey.class);
                    // A field-level @SicapKey takes precedence over the one on the related type;
                    // optional relations with every key empty are skipped.
                    if (semChaveOpcional(field, subKey == null ? annot : subKey))
                        return;
                    Object idKey = this.getKey(subKey == null ? annot : subKey, entity); //chave fk
                    if (idKey != null) {
                        // The emptiness test looks at the field on the record, but whatever the
                        // map returns, found or null, is stored on the Admissao.
                        if ((JayReflection.getObject(entity, field.getName()) == null)) {
                            String keySimple = field.getType().getSimpleName();
                            Object objSet = null;
                            if (!Validate.isNull(relacionais) && !relacionais.isEmpty())
                                objSet = relacionais.get(keySimple) != null ? ((HashMap) relacionais.get(keySimple)).get(idKey) : null;
                            if (objSet == null) {
                                try {
                                    JayReflection.setObject(admissao, field.getName(), objSet);
                                } catch (ValidationException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                try {
                                    JayReflection.setObject(admissao, field.getName(), objSet);
                                } catch (ValidationException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });
            });


            // When the maps did not resolve them, Ato, Cargo and Servidor are each taken as the
            // most recent row of the unit from the database, or left null.
            if (admissao.getAto() == null || admissao.getAto().getId() == null) {
                AtoRepository atoRepository = new AtoRepository();
                admissao.setAto(atoRepository.find(atoRepository.getEntityManager()
                        .createQuery("select o from Ato o where o.numeroAto = :numeroAto and o.infoRemessa.idUnidadeGestora = :ug   order by o.infoRemessa.remessa desc  ")
                        .setParameter("numeroAto", admissao.getNumeroAto())
                        .setParameter("ug", remessaAtual.getIdUnidadeGestora())
                        .setMaxResults(1)).stream().findFirst().orElse(null));
            }

            if (admissao.getCargo() == null || admissao.getCargo().getId() == null) {
                CargoRepository cargoRepository = new CargoRepository();
                admissao.setCargo(cargoRepository.find(cargoRepository.getEntityManager()
                        .createQuery("select o from Cargo o  where o.codigoCargo = :codigoCargo and o.infoRemessa.idUnidadeGestora = :ug   order by o.infoRemessa.remessa desc ")
                        .setParameter("codigoCargo", admissao.getCodigoCargo())
                        .setParameter("ug", remessaAtual.getIdUnidadeGestora())
                        .setMaxResults(1)).stream().findFirst().orElse(null));
            }

            if (admissao.getServidor() == null || admissao.getServidor().getId() == null) {
                ServidorRepository servidorRepository = new ServidorRepository();
                admissao.setServidor(servidorRepository.find(servidorRepository.getEntityManager()
                        .createQuery("select o from Servidor o   where o.cpfServidor = :cpfServidor and o.infoRemessa.idUnidadeGestora = :ug   order by o.infoRemessa.remessa desc  ")
                        .setParameter("cpfServidor", admissao.cpfServidor)
                        .setParameter("ug", remessaAtual.getIdUnidadeGestora())
                        .setMaxResults(1)).stream().findFirst().orElse(null));
            }

            // Same format lerXML uses for idAdmissaoFolha. For example, matricula "123", ato "45",
            // tipo 1 and cargo "900" give "123-45-1-900-".
            admissao.setIdAdmissaoFolha(admissao.getMatriculaServidor() + "-" + admissao.getNumeroAto() + "-" + admissao.getTipoAto() + "-" + admissao.getCodigoCargo() + "-");

            AdmissaoRepository admissaoRepository = new AdmissaoRepository(this.getEntityManager());
            // The Admissao is validated, and missing links are reported before the save, which
            // still runs even with those errors.
            admissaoRepository.setValidate(true);
            verificaRelacionalCriarDados(admissao);
            admissao.setId(admissaoRepository.save(admissao).getId());
            JayReflection.setObject(entity, "admissao", admissao);
        }



    }

    /**
     * Links every null relationship field of entity. Lookup order: the in-memory relacionais map,
     * then relational files loaded through remessaContabil, then database lookups, and in AP mode
     * a copy of an older row. What is found is written into the field; a relation that stays
     * unresolved ends as an error in listaErros or is left empty.
     */
    public void vincularRelacionais(HashMap<String, Object> relacionais) throws Exception {
        SicapKey sicapKey = clazzType.getAnnotation(SicapKey.class);
        if (entity.getClass().getSimpleName().contains("Cargo")) {
            System.out.println("9999992021");
        }

        // In AP mode the companion Admissao and the Cargo placeholder law are created before the
        // generic linking below; each helper checks the repository class itself.
        if (SicapFactory.SicapAP()) {
            criarDadosSicapAP(relacionais);
            if (getClass().getName().contains("FolhaPagamento")) {
            }
            criarCargoLeiSicapAP();
        }


        List<String> listaRelacional = null;
        if (sicapKey == null || sicapKey.relationship() == null || sicapKey.relationship().length == 0) {
            listaRelacional = Arrays.stream(Class.forName(entity.getClass().getName()).getDeclaredFields())
                    .filter(o -> !o.getType().getSimpleName().contains("InfoRemessa"))
                    .filter(o -> Arrays.stream(o.getDeclaredAnnotations()).anyMatch(p -> p.annotationType() == JoinColumn.class || p.annotationType() == ManyToOne.class))
                    .map(o -> o.getName())
                    .collect(Collectors.toList());
            if (listaRelacional == null || listaRelacional.size() == 0) {
                semRelacional = true;
                return;
            }
        } else {
            listaRelacional = Arrays.asList(sicapKey.relationship());
        }


        // Dotted names refer to keys of nested relations and are not linked here.
        listaRelacional.stream().filter(o -> !o.contains(".")).forEach(key -> {
            List<Field> fields = new ArrayList<>();
            try {
                fields.add(JayReflection.getField(entity, key));
            } catch (Exception e) {
                try {
                    fields = JayReflection.getFields(entity.getClass(), key);
                } catch (Exception ee) {
                    ee.printStackTrace();
                    listaErros.add(new Mensagem(this.getEntity(), Mensagem.Tipo.ERRO, "Erro ao vincular arquivo relacional!" + ee.getMessage()));
                    fields = new ArrayList<>();
                }
            }
            fields.forEach(field -> {
                // Only relations whose target type carries @SicapKey can be linked by key.
                SicapKey annot = field.getType().getAnnotation(SicapKey.class);
                if (annot == null)
                    return;
                SicapKey subKey = field.getAnnotation(SicapKey.class);
                if (semChaveOpcional(field, subKey == null ? annot : subKey))
                    return;
                Object idKey = this.getKey(subKey == null ? annot : subKey, entity); //chave fk
                if (idKey != null) {

                    // Fields that are already filled, for example by criarDadosSicapAP or straight
                    // from the XML, are left untouched.
                    if ((JayReflection.getObject(entity, field.getName()) == null)) {
                        String keySimple = field.getType().getSimpleName();
                        Object objSet = null;
                        // busca primeiro nos relacionais já carregados em memória
                        if (!Validate.isNull(relacionais) && !relacionais.isEmpty())
                            objSet = relacionais.get(keySimple) != null ? ((HashMap) relacionais.get(keySimple)).get(idKey) : null;
                        if (objSet == null) {
                            // Once the file has an ERRO message, further lookups for unresolved
                            // relations stop, so one bad file does not trigger repeated loads and
                            // queries.
                            if (listaErros.stream().anyMatch(o -> o.getTipo() == Mensagem.Tipo.ERRO && o.getArquivo().contains(clazzType.getSimpleName())))
                                return;
                            Envio.salvarLogFila("logFila", "   | salvando relacionais  -> " + clazzType.getSimpleName() + " relacional:" + keySimple);
                            if (entity.getClass().getSimpleName().contains("Cargo"))
                            {
                                System.out.println("9999992021");
                            }
                            // The static SicapRemessa.insertRelacional is set true on first entry
                            // and is not reset here, so this branch runs at most once while the
                            // flag stays set.
                            if (objSet == null && SicapFactory.isModoContabilEstado() && !SicapRemessa.insertRelacional) {
                                SicapRemessa.insertRelacional = true;
                                try {
                                    String arquivoAtual = RemessaContabil.arquivoAtual;
                                    // Remessa 15 for exercises up to 2024, and 14 after that, skip
                                    // the file loading and go straight to the database lookup.
                                    // RemessaContabil.arquivoAtual is saved and restored around
                                    // the load so the current file name stays that of the file
                                    // being processed.
                                    if (remessaAtual.getRemessa() != (remessaAtual.getExercicio() <= 2024 ? 15 : 14)) {

                                        remessaContabil.inserirRelacionais(remessaAtual, keySimple);
                                        objSet = relacionais.get(keySimple) != null ? ((HashMap) relacionais.get(keySimple)).get(idKey) : null;
                                        if (objSet == null) {
                                            // If loading the current remessa's relational file did
                                            // not supply the key, earlier remessas are loaded one
                                            // by one.
                                            objSet = inserirRelacionaisAnteriores(keySimple, idKey, relacionais);
                                        }
                                        RemessaContabil.arquivoAtual = arquivoAtual;
                                    }
                                    if (objSet == null) {
                                        objSet = buscarRelacional(keySimple, annot, idKey.toString());
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // For contábil estado remessas below 15, the order is: load the
                            // current remessa's file, then earlier remessas, then the database.
                            if (objSet == null && SicapFactory.SicapContabilEstado() && remessaAtual.getRemessa() < 15) {
                                String arquivoAtual = RemessaContabil.arquivoAtual;
                                try {
                                    remessaContabil.inserirRelacionais(remessaAtual, keySimple);
                                    objSet = relacionais.get(keySimple) != null ? ((HashMap) relacionais.get(keySimple)).get(idKey) : null;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (objSet == null) {
                                    objSet = inserirRelacionaisAnteriores(keySimple, idKey, relacionais);
                                    if (objSet == null) {
                                        objSet = buscarRelacional(keySimple, annot, idKey.toString());
                                    }
                                }
                                RemessaContabil.arquivoAtual = arquivoAtual;
                                // Import mode retries in the database, first with
                                // semRemessaRelacional set and then, if still missing, with
                                // semUgRelacional set; each flag is cleared right after its call.
                                if (objSet == null && SicapFactory.isModoImport() && SicapFactory.SicapContabilEstado()) {
                                    semRemessaRelacional = true;
                                    objSet = buscarRelacional(keySimple, annot, idKey.toString());
                                    semRemessaRelacional = false;
                                    if (objSet == null && SicapFactory.isModoContabilEstado()) {
                                        objSet = buscarRelacional(keySimple, annot, idKey.toString());
                                        if (objSet == null) {
                                            semUgRelacional = true;
                                            objSet = buscarRelacional(keySimple, annot, idKey.toString());
                                        }
                                        semUgRelacional = false;
                                    }
                                }
                            }

                            if (objSet == null && SicapFactory.isModoAP()) {
                                // The transaction mode is switched to PORREGISTRO so that the copy
                                // saved below commits on its own, and the finally block restores
                                // the caller's mode.
                                SicapFactory.ModoTransaction modo = SicapFactory.getModoTransaction();
                                try {
                                    SicapFactory.setModoTransaction(SicapFactory.ModoTransaction.PORREGISTRO);
                                    // Remessa 1 looks at remessa 12 of the previous exercise; any
                                    // other remessa uses its own number and exercise. For example,
                                    // 1/2024 searches 12/2023 first and then 12/2024.
                                    int remessa = remessaAtual.getRemessa() != 1 ? remessaAtual.getRemessa() : 12;
                                    int exercicio = remessaAtual.getRemessa() != 1 ? remessaAtual.getExercicio() : remessaAtual.getExercicio() - 1;
                                    objSet = buscarRelacional(keySimple, annot, idKey.toString(), remessaAtual.getIdUnidadeGestora(), remessa, exercicio);
                                    if (objSet == null && remessaAtual.getRemessa() == 1) {
                                        objSet = buscarRelacional(keySimple, annot, idKey.toString(), remessaAtual.getIdUnidadeGestora(), remessa, exercicio + 1);
                                    }
                                    // For remessas other than the current one, a missing relation
                                    // is skipped with no message.
                                    if (objSet == null && RemessaAP.remessaCorrente != remessaAtual.getRemessa())
                                        return;
                                    if (objSet == null ) {
                                        Mensagem mensagemPadrao = new Mensagem(clazzType.getSimpleName(), Mensagem.Tipo.ERRO, "Não encontramos um registro no arquivo/Base de Dados " + key + " com os dados informados \n(" + Envio.descricaoRelacionais(annot, idKey.toString()) + ") no arquivo relacional " + clazzType.getSimpleName() + "!\n" + JayReflection.getKey(entity));
                                        // FolhaPagamento records whose matricula has concessório
                                        // items get a specific message instead of the generic
                                        // not-found message.
                                        if (clazzType.getSimpleName().contains("FolhaPagamento") && isConcessorio((FolhaPagamento) this.getEntity(), relacionais)) {
                                            listaErros.add(new Mensagem(clazzType.getSimpleName(), Mensagem.Tipo.ERRO, "Não encontramos nenhum registro referente a movimentação de concessórios para a matrícula informada\n no arquivo relacional " + clazzType.getSimpleName() + "!\n" + JayReflection.getKey(entity)));
                                            return;
                                        }
                                        listaErros.add(mensagemPadrao);
                                        return;
                                    }


                                    // copia o relacional encontrado para a remessa atual
                                    Optional<String> rep = RemessaAP.classesRepository.stream().filter(o -> o.endsWith("." + keySimple + "Repository")).findFirst();
                                    String classRepository = rep.isPresent() ? rep.get() : null;
                                    if (classRepository != null) {
                                        Object newObject = JayReflection.executeMethodFromObject(objSet, "getClone");
                                        JayReflection.setObject(newObject, "id", null);
                                        JayReflection.setObject(newObject, "infoRemessa", remessaAtual);
                                        objSet = JayReflection.executeMethod(classRepository, "save", Arrays.asList(Object.class), new Object[]{newObject});
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    SicapFactory.setModoTransaction(modo);
                                }

                            }
                            // In this last-resort branch the field stays unset whatever the lookup
                            // returns. An error is recorded only when validarDados or re-insertion
                            // mode holds and entrar remains true.
                            if (objSet == null) {
                                objSet = buscarRelacional(keySimple, annot, idKey.toString());
                                boolean validarDados = false;
                                try {
                                    validarDados = (boolean) JayReflection.executeStaticMethod(getPKGRemessa(), "isValidarDados");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                boolean entrar = true;
                                // For an Empenho linking its Orgao, no error is recorded when
                                // grupoLiberacaoCotaFinanceira is 6, or when buscarAnulados is
                                // true and characters 8 to 13 of idFonteRecurso equal "234444".
                                // idFonteRecurso needs at least 14 characters.
                                Empenho empenho = "Orgao".equals(keySimple) && "Empenho".equals(entity.getClass().getSimpleName()) ? (Empenho) this.entity : null;
                                if(empenho != null && empenho.getGrupoLiberacaoCotaFinanceira() != null
                                        && empenho.getGrupoLiberacaoCotaFinanceira()==6) {
                                    entrar = false;
                                }

                                if(empenho != null && buscarAnulados(remessaContabil, empenho.getNumeroEmpenho(), empenho.getValor())
                                        && "234444".equals(empenho.idFonteRecurso.substring(8, 14))){
                                    entrar = false;
                                }

                                if ((validarDados || (SicapFactory.isModoReInsercao())) && entrar) {

                                    try {
                                        objSet = buscarRelacional(keySimple, annot, idKey.toString());
                                        listaErros.add(new Mensagem(clazzType.getSimpleName(), Mensagem.Tipo.ERRO, "Não foi encontrado o(a) " + key + " (id" + key + " = " + idKey + ") no arquivo relacional correspondente!" + JayReflection.getKey(entity)));

                                        // Empenho records reaching this error are also collected
                                        // in RemessaContabil.listaEmpenhoAnulados.
                                        if(clazzType.getSimpleName().equalsIgnoreCase("empenho"))
                                            RemessaContabil.listaEmpenhoAnulados.add((Empenho) entity);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                return;
                            }
                            try {
                                JayReflection.setObject(entity, field.getName(), objSet);
                            } catch (ValidationException e) {
                                e.printStackTrace();
                            }

                        } else {
                            // Reached when the in-memory map already held the related object.
                            try {
                                JayReflection.setObject(entity, field.getName(), objSet);
                            } catch (ValidationException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        });
    }

    /**
     * True when any FolhaPagamento of the last file read with the same matricula (ignoring case)
     * uses a FolhaItem whose eSocial code is one of 7001 to 7005. relacionais must hold a
     * FolhaItem map that contains every code used.
     */
    private boolean isConcessorio(FolhaPagamento folhaPagamento, HashMap<String, Object> relacionais) {
        List<String> concessorios = Arrays.asList("7001", "7002", "7003", "7004", "7005");
        List<FolhaPagamento> filtros = folhaPagamentoList.stream().filter(folhaPagamento1 -> folhaPagamento1.getMatriculaServidor().equalsIgnoreCase(folhaPagamento.getMatriculaServidor())).collect(Collectors.toList());
        for (FolhaPagamento f : filtros) {
            FolhaItem f1 = (FolhaItem) ((HashMap) relacionais.get("FolhaItem")).get(f.getCodigoFolhaItem());
            if (concessorios.contains((f1.getFolhaItemESocial().getCodigoFolhaItemESocial()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Walks back from the remessa before the current one down to 0, loading the relational file
     * for each and checking the map. For example, current remessa 4 tries 3, 2, 1 and 0 and stops
     * at the first hit.
     */
    private Object inserirRelacionaisAnteriores(String keySimple, Object idKey, HashMap<String, Object> relacionais) {
        InfoRemessa remessaTemp = null;
        try {
            // A clone is used so that decrementing the remessa number never changes remessaAtual.
            remessaTemp = (InfoRemessa) remessaAtual.getClone();
        } catch (CloneNotSupportedException e) {

            e.printStackTrace();
        }
        remessaTemp.setRemessa(remessaTemp.getRemessa() - 1);
        Object objSet = null;
        while (objSet == null && remessaTemp.getRemessa() >= 0) {
            try {
                remessaContabil.inserirRelacionais(remessaTemp, keySimple);
            } catch (Exception e) {
                e.printStackTrace();
            }
            objSet = relacionais.get(keySimple) != null ? ((HashMap) relacionais.get(keySimple)).get(idKey) : null;
            remessaTemp.setRemessa(remessaTemp.getRemessa() - 1);
        }
        return objSet;
    }

    /**
     * Subclasses use this to turn off validation for rows they create internally.
     */
    protected void setValidate(boolean validate) {
        this.validate = validate;
    }

    /**
     * Busca o objeto relacional (FOREIGN KEY @ManyToOne) na base de dados.
     * <p>
     * No modo AP de produção com importação, quando o Ato não é encontrado, devolve um Ato
     * criado em memória para não travar a fila.
     *
     * @param arquivo          arquivo relacional a buscar
     * @param annot            chaves do relacional
     * @param idArquivo        valores das chaves separados por vírgula
     * @param idUnidadeGestora unidade gestora
     * @param remessaAtual     remessa
     * @param exercicio        exercicio
     * @return objeto encontrado ou null
     */
    public T buscarRelacional(String arquivo, SicapKey annot, String idArquivo, String idUnidadeGestora, int remessaAtual, int exercicio) {
        // The parameter remessaAtual shadows the field: the query uses the number passed in, while
        // the placeholder Ato below is tied to the field's remessa.
        currentQuery =
                Envio.hqlObjetorelacional(arquivo,
                        annot,
                        idArquivo,
                        idUnidadeGestora,
                        remessaAtual,
                        exercicio);
        try {

            // When importing in AP production and the Ato cannot be found, an unsaved Ato is
            // returned. idArquivo must be "numeroAto,tipoAto"; for example, "123,4" gives
            // numeroAto "123" and tipoAto 4.
            if (SicapFactory.isModoAP() && SicapFactory.isModoImport() && SicapFactory.modo().equals(SicapFactory.ModoAplicacao.SICAPAPPRODUCAO) && arquivo.equals("Ato") && find(currentQuery) == null) {
                System.out.println("O 'Ato' não foi encontrado criando um para não travar a fila!");
                Ato a = new Ato();
                a.setChave(this.remessaAtual);
                a.setNumeroAto(idArquivo.split(",")[0]);
                a.setTipoAto(Integer.parseInt(idArquivo.split(",")[1]));
                a.setCnpjUgPublicacao("99999999999999");
                a.setVeiculoPublicacao("Erro @9999, ato não encontrado, numero do ato = " + idArquivo.split(",")[0] + ", tipoAto = " + idArquivo.split(",")[1] + " remessa " + remessaAtual + "/" + exercicio + ". Inserido pela fila no método (buscarRelacional do Repository)");
                return (T) a;
            }

            return find(currentQuery);
        } catch (NoResultException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            // Failures other than an empty result are also recorded in listaErros before returning
            // null.
            listaErros.add(new Mensagem(this.getEntity(), Mensagem.Tipo.ERRO, "Erro ao vincular arquivo relacional!"));
            e.printStackTrace();
            return null;
        }
    }

    public T buscarRelacional(String arquivo, SicapKey annot, String idArquivo) {
        // Uses the unit and remessa of the field remessaAtual, which must be set.
        currentQuery = Envio.hqlObjetorelacional(arquivo,
                annot,
                idArquivo,
                remessaAtual.getIdUnidadeGestora(),
                remessaAtual);
        try {
            return find(currentQuery);
        } catch (NoResultException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            listaErros.add(new Mensagem(this.getEntity(), Mensagem.Tipo.ERRO, "Erro ao vincular arquivo relacional!"));
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Input must have at least 6 characters. For example, "1234567890123456" becomes
     * "12345607890123456", 17 characters.
     */
    public static String addZeroAfterSixthChar(String input) {
        // Separamos a string em duas partes
        return input.substring(0, 6) + "0" + input.substring(6);
    }
    /**
     * Vincula os relacionais, valida e salva a entidade.
     * <p>
     * No analisador do SicapContabilEstado, para remessas diferentes da atual, os números de 16
     * caracteres recebem um "0" após o sexto caractere.
     */
    public T incluir(T dEntity, HashMap<String, Object> relacionais) throws Exception {
        try {
            // Padding applies only in the contábil estado analyser, when a remessa other than
            // RemessaContabil.remessaAtual is processed, and only to number fields exactly 16
            // characters long.
            if (remessaContabil != null && SicapFactory.getSistema().getMode().equals("SicapContabilEstado") && SicapFactory.modo().getMode().equals("analisador")) {


                if (remessaContabil.getRemessa().getRemessa() != remessaContabil.remessaAtual) {
                    switch (dEntity.getClass().getSimpleName()) {
                        case "Empenho":
                            Empenho emp = (Empenho) dEntity;
                            // Adicionando "0" na sétima posição para o número de empenho
                            if (emp.getNumeroEmpenho().length() == 16) {
                                emp.setNumeroEmpenho(addZeroAfterSixthChar(emp.getNumeroEmpenho()));
                            }

                            break;
                        case "EmpenhoMovimento":
                            // The assert lines only run with -ea and repeat what the case label
                            // already guarantees.
                            assert dEntity instanceof EmpenhoMovimento;
                            EmpenhoMovimento empm = (EmpenhoMovimento) dEntity;
                            if (empm.getNumeroEmpenho().length() == 16) {
                                empm.setNumeroEmpenho(addZeroAfterSixthChar(empm.getNumeroEmpenho()));
                            }

                            break;
                        case "EmpenhoTransferencia":
                            assert dEntity instanceof EmpenhoTransferencia;
                            EmpenhoTransferencia empt = (EmpenhoTransferencia) dEntity;
                            if (empt.getNumeroEmpenho().length() == 16) {
                                empt.setNumeroEmpenho(addZeroAfterSixthChar(empt.getNumeroEmpenho()));
                            }
                            if (empt.getNumeroEmpenhoAnterior().length() == 16) {
                                empt.setNumeroEmpenhoAnterior(addZeroAfterSixthChar(empt.getNumeroEmpenhoAnterior()));
                            }

                            break;
                        case "Liquidacao":
                            assert dEntity instanceof Liquidacao;
                            Liquidacao liq = (Liquidacao) dEntity;
                            if (liq.getNumeroEmpenho().length() == 16) {
                                liq.setNumeroEmpenho(addZeroAfterSixthChar(liq.getNumeroEmpenho()));
                            }
                            if (liq.getNumeroLiquidacao().length() == 16) {
                                liq.setNumeroLiquidacao(addZeroAfterSixthChar(liq.getNumeroLiquidacao()));
                            }

                            break;
                        case "LiquidacaoComprovante":
                            assert dEntity instanceof LiquidacaoComprovante;
                            LiquidacaoComprovante liqc = (LiquidacaoComprovante) dEntity;
                            if (liqc.getNumeroLiquidacao().length() == 16) {
                                liqc.setNumeroLiquidacao(addZeroAfterSixthChar(liqc.getNumeroLiquidacao()));
                            }

                            break;
                        case "LiquidacaoRetencao":
                            assert dEntity instanceof LiquidacaoRetencao;
                            LiquidacaoRetencao liqr = (LiquidacaoRetencao) dEntity;
                            if (liqr.getNumeroEmpenho().length() == 16) {
                                liqr.setNumeroEmpenho(addZeroAfterSixthChar(liqr.getNumeroEmpenho()));
                            }
                            if (liqr.getNumeroLiquidacao().length() == 16) {
                                liqr.setNumeroLiquidacao(addZeroAfterSixthChar(liqr.getNumeroLiquidacao()));
                            }

                            break;
                        case "LiquidacaoTransferencia":
                            assert dEntity instanceof LiquidacaoTransferencia;
                            LiquidacaoTransferencia liqt = (LiquidacaoTransferencia) dEntity;
                            if (liqt.getNumeroLiquidacao().length() == 16) {
                                liqt.setNumeroLiquidacao(addZeroAfterSixthChar(liqt.getNumeroLiquidacao()));
                            }
                            if (liqt.getNumeroLiquidacaoAnterior().length() == 16) {
                                liqt.setNumeroLiquidacaoAnterior(addZeroAfterSixthChar(liqt.getNumeroLiquidacaoAnterior()));
                            }
                            if (liqt.getNumeroEmpenho().length() == 16) {
                                liqt.setNumeroEmpenho(addZeroAfterSixthChar(liqt.getNumeroEmpenho()));
                            }

                            break;
                        case "Pagamento":
                            assert dEntity instanceof Pagamento;
                            Pagamento pag = (Pagamento) dEntity;
                            if (pag.getNumeroEmpenho().length() == 16) {
                                pag.setNumeroEmpenho(addZeroAfterSixthChar(pag.getNumeroEmpenho()));
                            }
                            if (pag.getNumeroLiquidacao().length() == 16) {
                                pag.setNumeroLiquidacao(addZeroAfterSixthChar(pag.getNumeroLiquidacao()));
                            }
                            if (pag.getNumeroPagamento().length() == 16) {
                                pag.setNumeroPagamento(addZeroAfterSixthChar(pag.getNumeroPagamento()));
                            }

                            break;
                        // Retencao falls through into default, which only breaks.
                        case "Retencao":
                            assert dEntity instanceof Retencao;
                            Retencao ret = (Retencao) dEntity;
                            if (ret.getNumeroEmpenho().length() == 16) {
                                ret.setNumeroEmpenho(addZeroAfterSixthChar(ret.getNumeroEmpenho()));
                            }
                            if (ret.getNumeroLiquidacao().length() == 16) {
                                ret.setNumeroLiquidacao(addZeroAfterSixthChar(ret.getNumeroLiquidacao()));
                            }
                            if (ret.getNumeroPagamento().length() == 16) {
                                ret.setNumeroPagamento(addZeroAfterSixthChar(ret.getNumeroPagamento()));
                            }
                        default:
                            break;
                    }
                }
            }
            setEntity(dEntity);

            // After one record finds no relations, semRelacional makes every later record of this
            // instance skip linking.
            if (!semRelacional) {
                vincularRelacionais(relacionais);
                // A Liquidacao that has idCredor but still no credor runs the whole linking pass a
                // second time.
                if ("Liquidacao".equalsIgnoreCase(dEntity.getClass().getSimpleName()) && JayReflection.getObject(dEntity, "idCredor") != null) {
                    if (JayReflection.getObject(dEntity, "credor") == null) {
                        vincularRelacionais(relacionais);
                    }
                }
            }
            // save returns the same object it received, now with its id set.
            setEntity(save(this.entity));

        } catch (ValidationException e) {

            // Validation messages are merged into listaErros; without messages a single error is
            // added with the current file name. On every failure path entity is set to null, so
            // the method returns null.
            if (e.getListMessages().size() > 0) {
                Mensagem.reconstruirListaMensagens(listaErros, e.getListMessages());
            } else {
                listaErros.add(new Mensagem(JayReflection.executeStaticMethod(
                        getPKGRemessa(),
                        "getArquivoAtual"), Mensagem.ERRO, e.getMessage()));
            }

            e.printStackTrace();
            setEntity(null);
        } catch (ApplicationException e) {
            System.out.println(e.getMessage());
            listaErros.add(new Mensagem(JayReflection.executeStaticMethod(getPKGRemessa(),
                    "getArquivoAtual"),
                    Mensagem.ERRO,
                    e.getMessage()));
            setEntity(null);
        } catch (Exception e) {
            setEntity(null);
            e.printStackTrace();
            // Messages about truncation errors are left out of listaErros; the entity is still
            // cleared.
            if (!e.getMessage().contains("SQLDataException: Foi encontrado um erro de truncamento")) {
                listaErros.add(new Mensagem(JayReflection.executeStaticMethod(getPKGRemessa(),
                        "getArquivoAtual"),
                        Mensagem.ERRO,
                        e.getMessage()));

                System.out.println("erro : " + e.getMessage());
            }

        }

        return getEntity();
    }

    /**
     * Runs incluir for each record inside the transaction scheme of the active ModoTransaction. In
     * AP analyser mode it then loads approved candidates or admissions from the remote service,
     * and finally checks the database count against the XML count.
     */
    public List<T> incluir(List<T> list, HashMap<String, Object> relacionais) throws Exception {
        Envio.salvarLogFila("logFila", "   |" + clazzType.getSimpleName() + " List:" + list.size());
        int i = 0;
        Cronometro cron = new Cronometro();
        cron.start();
        System.out.println("Salvando ---- " + JayReflection.executeStaticMethod(getPKGRemessa(), "getArquivoAtual") + ": quantidade = " + list.size());
        Envio.salvarLogFila("logFila", "Salvando ---- " + JayReflection.executeStaticMethod(getPKGRemessa(), "getArquivoAtual") + ": quantidade = " + list.size());
        try {
            // PORLOTE opens a single transaction for the whole list, which is committed after the
            // loop.
            if (!em.getTransaction().isActive() && SicapFactory.getModoTransaction().equals(SicapFactory.ModoTransaction.PORLOTE))
                em.getTransaction().begin();
            contFlush.put(this.clazzType.getSimpleName(), 0);
            for (T objeto : list) {
                objeto = incluir(objeto, relacionais);
                if (this.progressBarServiceDetalhado != null && !SicapFactory.isModoImport()) {
                    i++;
                    contar(list, i);
                }

            }
            // Warnings gathered statically by the remessa class for the current file are copied
            // into this repository's listaErros.
            List<Mensagem> avisos = (List<Mensagem>) JayReflection.executeStaticMethod(getPKGRemessa(), "getAvisos");
            if (avisos.size() > 0) {
                listaErros.addAll(avisos);
            }
            if (SicapFactory.getModoTransaction().equals(SicapFactory.ModoTransaction.PORREMESSA))
                em.flush();
            if (SicapFactory.getModoTransaction().equals(SicapFactory.ModoTransaction.PORLOTE) && em.getTransaction().isActive()) {
                em.flush();
                try {
                    em.getTransaction().commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (SicapFactory.getModoTransaction().equals(SicapFactory.ModoTransaction.PORLOTE) && !em.getTransaction().isActive()) {
                try {
                    // In the AP analyser, after the current remessa's EditalAprovado file is
                    // committed, inserirAdmissoesBase runs in its own transaction.
                    if (JayReflection.executeStaticMethod(getPKGRemessa(), "getRemessaCorrente").equals(this.getInfoRemessaAtual().getRemessa()) && JayReflection.executeStaticMethod(getPKGRemessa(), "getArquivoAtual").equals("EditalAprovado") && SicapFactory.isModoAP() && SicapFactory.modo().equals(SicapFactory.ModoAplicacao.ANALISADORAP))
                    {
                        em.getTransaction().begin();
                        inserirAdmissoesBase();
                        em.flush();
                        em.getTransaction().commit();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (SicapFactory.getModoTransaction().equals(SicapFactory.ModoTransaction.PORLOTE) && !em.getTransaction().isActive()) {
                try {
                    // After the current remessa's Admissao file, inserirEditalAprovadoBase runs in
                    // the same way.
                    if (JayReflection.executeStaticMethod(getPKGRemessa(), "getRemessaCorrente").equals(this.getInfoRemessaAtual().getRemessa()) && JayReflection.executeStaticMethod(getPKGRemessa(), "getArquivoAtual").equals("Admissao") && SicapFactory.isModoAP() && SicapFactory.modo().equals(SicapFactory.ModoAplicacao.ANALISADORAP))
                    {
                        em.getTransaction().begin();
                        inserirEditalAprovadoBase();
                        em.flush();
                        em.getTransaction().commit();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            if (SicapFactory.getModoTransaction().equals(SicapFactory.ModoTransaction.PORLOTE) && em.getTransaction().isActive()) {
                em.getTransaction().rollback();
            }
            Envio.salvarLogFila("logFila", "    -->" + clazzType.getSimpleName() + " ERRO INS LIST " + e.getMessage());
            listaErros.add(new Mensagem(clazzType.getSimpleName().replace("Manager", "") + ".xml", Mensagem.ERRO, "Classe Manager error : " + e.getMessage()));
            e.printStackTrace();

            // A read timeout from the database ends the whole JVM with exit code 1111.
            if (e.getMessage().contains("I/O Error: Read timed out")) {
                System.out.println("O servidor parou, deve ter tocado o alerta de 1 dos 234 servidores");
                System.exit(1111);
            }
        }




        cron.stop();
        Envio.salvarLogFila("logFila", "    -->Tempo " + cron);
        if (list != null && list.size() > 0 && remessaAtual != null) {
            // compara a quantidade de registros gravados no banco com a quantidade lida do xml
            if (!getEntityManager().getTransaction().isActive())
                getEntityManager().getTransaction().begin();
            getEntityManager().getTransaction().commit();
            int contador = 0;
            try {
                // A count failure leaves 0, which validaXMLPersistidos ignores.
                contador = contador(list.get(0), remessaAtual);
            } catch (Exception e) {

            }


            Envio.salvarLogFila("logFila", "    --->" + clazzType.getSimpleName() + " Registros DB:" + contador + " Xml:" + this.objetosXml + " " + getMemoria());

            validaXMLPersistidos(contador, list);
        }

        return list;
    }


    /**
     * Método para incluir um objeto.
     *
     * @param dEntity objeto
     * @return retorna efetivamente incluido.
     */
    public T incluir(T dEntity) {
        try {
            // Uses no in-memory relacionais. On an exception it returns whatever entity holds at
            // that point.
            return incluir(dEntity, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this.entity;
    }

    /**
     * Lista de objetos a serem tratados
     *
     * @param list array de objetos no momento armazenado em memoria
     * @return lista de objetos apos inclusao
     */
    public List<T> incluir(List<T> list) throws ValidationException {
        try {
            // Uses no in-memory relacionais; on an exception it returns the list it received.
            return incluir(list, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    private void inserirEditalAprovadoBase() throws IOException, ApplicationException, InterruptedException {
        // Collects the distinct positive numeroEdital values of Admissao for the current remessa
        // number, each wrapped in single quotes ('''' is one quote in SQL).
        List editaisList = new Repository(new SicapFactory().getEntityManager(), this.clazzType)
                .findSQL("Select '''' || a.numeroEdital || '''' AS numeroEdital from Admissao a inner join InfoRemessa ir on ir.chave = a.chave where remessa = " + this.getInfoRemessaAtual().getRemessa() + " and numeroEdital is not null and cast(numeroEdital as Integer) > 0 group by numeroEdital");
        //TODO: filtrar também por idUnidadeGestora e exercicio
        if (editaisList == null || editaisList.isEmpty())
            return;
        // List.toString gives "['12', '15']", and removing the brackets leaves "'12', '15'" for
        // the editais field.
        String editaisFiltro = editaisList.toString().replace("[", "").replace("]", "");
        ObjectMapper objectMapper = new ObjectMapper();
        String jsonInfoRemessa = objectMapper.writeValueAsString(this.getInfoRemessaAtual());
        String filtroAprovadoJson = "{\n"
                + "  \"infoRemessa\": " + jsonInfoRemessa + ", \n"
                + "  \"editais\": \"" + editaisFiltro + "\"\n"
                + "}\n";
        HttpClient client = HttpClient.newHttpClient();
        HttpRequest request = HttpRequest.newBuilder()
                .uri(URI.create(Services.url("https://sicap.example/backend/admissaoAprovado/buscarAprovados")))
                .header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString(filtroAprovadoJson))
                .build();

        // Posts the remessa, serialised with Jackson, and the edital list to the address built by
        // Services.url. Only a 200 response with a non-empty array is processed.
        HttpResponse<String> response = client.send(request, HttpResponse.BodyHandlers.ofString());

        System.out.println("Status: " + response.statusCode());
        if (response.statusCode() != 200)
            return;
        if ((response.body().equals("[]") || response.body().isEmpty()))
            return;
        ObjectMapper mapper = new ObjectMapper();
        List<AdmissaoAprovado> lista = mapper.readValue(response.body(), new TypeReference<List<AdmissaoAprovado>>() {
        });

        for (AdmissaoAprovado a : lista) {
            try {
                // Each AdmissaoAprovado goes through the full incluir path as T, so this
                // repository's type must accept it.
                incluir((T) a, null);
            } catch (ValidationException e) {
                throw new RuntimeException(e);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    private void inserirAdmissoesBase() throws IOException, ApplicationException, InterruptedException {
        // Edital numbers come from EditalAprovado joined to EditalVaga, Cargo and Edital for the
        // current unit, exercise and remessa.
        List editaisList = new Repository(new SicapFactory().getEntityManager(), this.clazzType)
                .findSQL("Select '''' || e.numeroEdital || '''' AS numeroEdital FROM EditalAprovado ea " +
                        "         INNER JOIN EditalVaga ev ON ea.idEditalVaga = ev.id " +
                        "         INNER JOIN Cargo c ON ev.idCargo = c.id " +
                        "         INNER JOIN Edital e ON ev.idEdital = e.id " +
                        "         INNER JOIN InfoRemessa ir1 ON ir1.chave = ea.chave WHERE ir1.idUnidadeGestora = '"
                        + this.getInfoRemessaAtual().getIdUnidadeGestora() + "' " +
                        "  and ir1.exercicio = " + this.getInfoRemessaAtual().getExercicio() +
                        "  and ir1.remessa = " + this.getInfoRemessaAtual().getRemessa());
        if (editaisList == null || editaisList.isEmpty())
            return;
        String editaisFiltro = editaisList.toString().replace("[", "").replace("]", "");
        ObjectMapper objectMapper = new ObjectMapper();
        String jsonInfoRemessa = objectMapper.writeValueAsString(this.getInfoRemessaAtual());
        String filtroAprovadoJson = "{\n"
                + "  \"infoRemessa\": " + jsonInfoRemessa + ", \n"
                + "  \"editais\": \"" + editaisFiltro + "\"\n"
                + "}\n";
        HttpClient client = HttpClient.newHttpClient();
        HttpRequest request = HttpRequest.newBuilder()
                .uri(URI.create(Services.url("https://sicap.example/backend/admissaoAprovado/buscarAdmissoes")))
                .header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString(filtroAprovadoJson))
                .build();

        // Same request and handling as inserirEditalAprovadoBase, sent to the admissions endpoint;
        // the answer is also read as AdmissaoAprovado records.
        HttpResponse<String> response = client.send(request, HttpResponse.BodyHandlers.ofString());

        System.out.println("Status: " + response.statusCode());
        if (response.statusCode() != 200)
            return;
        if ((response.body().equals("[]") || response.body().isEmpty()))
            return;
        ObjectMapper mapper = new ObjectMapper();
        List<AdmissaoAprovado> lista = mapper.readValue(response.body(), new TypeReference<List<AdmissaoAprovado>>() {
        });

        for (AdmissaoAprovado a : lista) {
            try {
                incluir((T) a, null);
            } catch (ValidationException e) {
                throw new RuntimeException(e);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }


    /**
     * Compara a quantidade de registros persistidos com a quantidade lida do xml
     *
     * @param contador quantidade de registros no banco de dados
     * @param list     objetos lidos do xml
     * @throws ValidationException erro ao obter o validador
     */
    private void validaXMLPersistidos(int contador, List<T> list) throws ValidationException {
        // Acts only when the count worked (above 0) and the XML had more records than the
        // database; fewer XML records are not reported.
        if (contador > 0 && this.objetosXml > contador) {
            Envio.salvarLogFila("logFila", "Ins error DB:" + contador + " Xml:" + this.objetosXml);

            // Called for its side effect: when no validation class exists, it adds an error and
            // throws before the comparison message is built.
            getValidator(list.get(0));
            Mensagem mensagem = Validation.validate(objetosXml, contador, clazzType.getSimpleName(),
                    this.remessaAtual.getRemessa());
            if (SicapFactory.isModoDebug())
                System.out.println("Falha Ins->xml " + list.get(0).getClass().getSimpleName() + ":" + this.objetosXml + "=>DB:" + contador + " remessa:" + remessaAtual.getRemessa());
            if (mensagem != null) {
                listaErros.add(mensagem);
            }
        }
    }


    /**
     * Busca um objeto pré carregado na lista pelo id
     *
     * @param id string id
     * @return objeto encontrado ou null
     */
    public T vincular(String id) {
        // Returns null when the id was never placed in mapa.
        return this.mapa.get(id);
    }


    /**
     * Contador de registro conforme o arquivo - contra o xml.
     * <p>
     * Faz a contagem dos registros do arquivo na remessa
     *
     * @return quantidade de registros, ou -1 se a consulta não retornar valor
     */
    public int contador(T item, InfoRemessa remessa) throws Exception {
        // Counts through a separate EntityManager. Tables in "estatico" packages are counted
        // whole; the others are limited to the record's InfoRemessa key. Returns -1 when
        // findNative yields null, for example on a failed query.
        Repository<T> repository = new Repository(new SicapFactory().getEntityManager(), clazzType);
        Object resultado = repository.findNative("Select count(1) from " + item.getClass().getSimpleName() +
                (item.getClass().getPackageName().contains("estatico") ? "" : " o inner join inforemessa i on i.chave = o.chave where i.chave ='" + remessa.getChave() + "'"));
        if (resultado != null)
            return Integer.parseInt(resultado.toString());
        else
            return -1;
    }

    public T getEntity() {
        return entity;
    }

    public void setEntity(T entity) {
        this.entity = entity;
    }


    /**
     * Renames XML elements in place and overwrites the same file. External entities and external
     * DTDs are disabled on the parser.
     */
    public void changeTagName(String file, String fromTag, String toTag, boolean clazz) throws Exception {

        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
        dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        dbf.setExpandEntityReferences(false);
        DocumentBuilder db = dbf.newDocumentBuilder();
        Document doc = db.parse(new InputSource(file));

        XPath xpath = XPathFactory.newInstance().newXPath();
        // With clazz false it renames fromTag children of each class element under Sicap; with
        // clazz true it renames fromTag elements directly under Sicap.
        NodeList nodes = !clazz ? (NodeList) xpath.evaluate("//Sicap/" + this.clazzType.getSimpleName() + "/" + fromTag, doc, XPathConstants.NODESET) :
                (NodeList) xpath.evaluate("//Sicap/" + fromTag, doc, XPathConstants.NODESET);
        for (int i = 0; i < nodes.getLength(); i++) {
            if (nodes.item(i) instanceof Element) {
                Element elem = (Element) nodes.item(i);
                doc.renameNode(elem, elem.getNamespaceURI(), toTag);
            }
        }

        Transformer xformer = TransformerFactory.newInstance().newTransformer();
        xformer.transform(new DOMSource(doc), new StreamResult(new File(file)));
    }


    /**
     * Leitura do XML com inclusão dos registros
     *
     * @param caminho              caminho do arquivo ou do diretório
     * @param remessa              remessa em memória (UG, exercicio, remessa)
     * @param relacionais          relacionais carregados em memória
     * @param validationController controlador da validação
     */
    public List<T> lerXML(String caminho, InfoRemessa remessa, HashMap<String, Object> relacionais, Object validationController) throws ValidationException {
        List<T> list = null;
        try {
            // Always inserts. Exceptions are printed and leave the result null.
            list = lerXML(caminho, remessa, relacionais, validationController, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Fully qualified name of the remessa class whose static methods are called by reflection. Any
     * other system gets "", and those reflective calls then cannot resolve a class.
     */
    public static String getPKGRemessa() {

        if (SicapFactory.getSistema() == SicapFactory.Sistema.SicapContabilEstado) {
            return "br.gov.to.tce.application.contestado.RemessaContabil"; // Nome da package completa da classe
        } else if (SicapFactory.getSistema() == SicapFactory.Sistema.SicapAp) {

            return "br.gov.to.tce.application.RemessaAP";
        }
        return "";
    }

    /**
     * Leitura do XML
     *
     * @param caminho              caminho do arquivo ou do diretório
     * @param remessa              remessa em memória (UG, exercicio, remessa)
     * @param relacionais          relacionais carregados em memória
     * @param validationController controlador da validação
     * @param insert               quando verdadeiro inclui os registros lidos
     * @return lista de objetos
     */
    public List<T> lerXML(String caminho, InfoRemessa remessa, HashMap<String, Object> relacionais, Object validationController, boolean insert) throws Exception {
        // Reads one file into objects, tags them with the remessa and, when insert is true, saves
        // them through incluir(list). Parsing problems become listaErros entries, and the objects
        // read before an error are still returned and inserted.
        objetosXml = 0;
        List<String> obrigatorios = null;

        // Required-file lists are only loaded for the current remessa, so remessa must already be
        // non-null here. The list with previdência applies when
        // FolhaPagamentoRepository.existePrevidencia returns rows.
        if (remessa.getRemessa() == SicapRemessa.remessaCorrente) {
            obrigatorios = (List<String>) JayReflection.executeStaticMethod(getPKGRemessa(), "getArquivoObrigatorio");
            List<Object[]> folhaValorPrevidencia = new FolhaPagamentoRepository().existePrevidencia(remessa.getChave(), remessa.getIdUnidadeGestora(), remessa.getExercicio(), remessa.getRemessa());
            if (folhaValorPrevidencia != null && folhaValorPrevidencia.size() > 0)
                obrigatorios = (List<String>) JayReflection.executeStaticMethod(getPKGRemessa(), "getArquivoObrigatorioComPrevidencia");
        }

        String classe = clazzType.getSimpleName();
        List<T> retorno = new ArrayList<T>();
        T objeto = null;

        this.validationController = validationController;

        String arquivoAtual = (String) JayReflection.executeStaticMethod(getPKGRemessa(), "getArquivoAtual");
        // With no current file name set, this class's simple name becomes the current file, which
        // drives path completion and messages.
        if (arquivoAtual.isEmpty()) {
            JayReflection.executeStaticMethod(getPKGRemessa(), "setArquivoAtual"
                            , Arrays.asList(String.class)
                            , this.clazzType.getSimpleName()

            );

        }
        if (remessa == null)
            throw new ValidationException("A remessa informada Não foi encontrada durante a leitura do XML.");

        remessaAtual = remessa;

        // Elements that do not map to a field are skipped instead of failing the read: a member
        // whose declaring class resolves to Object, with no alias class, is not deserialised.
        XStream xstream = new XStream(new StaxDriver()) {
            // ignora elementos do XML que não correspondem a campos da classe
            protected MapperWrapper wrapMapper(MapperWrapper next) {
                return new MapperWrapper(next) {
                    public boolean shouldSerializeMember(Class definedIn, String fieldName) {
                        try {
                            return definedIn != Object.class || realClass(fieldName) != null;
                        } catch (CannotResolveClassException cnrce) {
                            return false;
                        }
                    }
                };
            }
        };

        // NO_REFERENCES means XStream neither tracks nor resolves shared object references in the
        // input.
        xstream.setMode(XStream.NO_REFERENCES);
        String[] a = {"dd/MM/yyyy HH:mm:ss", "dd/MM/yyyy"};

        // Dates are parsed as "dd/MM/yyyy HH:mm:ss" or, failing that, "dd/MM/yyyy"; for example,
        // "05/03/2024" is accepted.
        xstream.registerConverter(new DateConverter("dd/MM/yyyy HH:mm:ss", a));


        if (caminho.contains("registros)"))
            System.out.println(entity.getClass().getSimpleName());
        xstream.alias(clazzType.getSimpleName(), clazzType);
        // The XML tag codigoCargoReferenciaTCE is read into Cargo.idCargoNome.
        xstream.aliasField("codigoCargoReferenciaTCE", Cargo.class, "idCargoNome");
        // After the default security setup only the model class is allowed, apart from the types
        // XStream allows by default.
        XStream.setupDefaultSecurity(xstream);
        xstream.allowTypes(new Class[]{clazzType});

        //Leitura do arquivo
        File arquivo = null;

        // A path ending in the separator gets "<current file>.xml" appended; any other path not
        // ending in ".xml" gets the separator and that name. For example, ".../remessa" becomes
        // ".../remessa<separator>Lei.xml" while Lei is the current file.
        if (caminho.endsWith(Envio.barra)) {
            caminho += JayReflection.executeStaticMethod(getPKGRemessa(), "getArquivoAtual") + ".xml";
        } else if (!caminho.endsWith(".xml")) {
            caminho += (Util.barra + JayReflection.executeStaticMethod(getPKGRemessa(), "getArquivoAtual") + ".xml");
        }
        arquivo = new File(caminho);
        System.out.println(caminho);

        //Validando a existencia do arquivo
        if (!arquivo.exists()) {
            // A missing file returns an empty list. When data is validated outside import mode for
            // the current remessa, it is reported as an error if its name ends with a required
            // file and as a warning otherwise; the AP system records only the errors.
            if (!SicapRemessa.validarDados)
                return new ArrayList<>();
            Integer remessaCorrente = (Integer) JayReflection.executeStaticMethod(getPKGRemessa(), "getRemessaCorrente");
            if (remessa == null || (!SicapFactory.isModoImport() && remessa.getRemessa() == remessaCorrente)) {
                String finalCaminho = caminho;
                Mensagem.Tipo tipo = obrigatorios.stream().anyMatch(o -> finalCaminho.toLowerCase().endsWith(o.toLowerCase())) ?
                        Mensagem.Tipo.ERRO : Mensagem.Tipo.AVISO;
                if (SicapFactory.getSistema() != SicapFactory.Sistema.SicapAp || tipo == Mensagem.Tipo.ERRO)
                    listaErros.add(new Mensagem(JayReflection.executeStaticMethod(getPKGRemessa(), "getArquivoAtual"), tipo, "Não foi encontrado o arquivo " + JayReflection.executeStaticMethod(getPKGRemessa(), "getArquivoAtual") + ".xml. Verifique se Não deveria existir informações deste arquivo antes de prosseguir!"));
            }
            return new ArrayList<>();
        }


        ObjectInputStream entrada = null;

        //Lendo o arquivo passo a passo
        try (FileInputStream arquivoXML = new FileInputStream(arquivo)) {
            // An empty file gets an error but reading still goes on, and the parse failure that
            // follows is handled below.
            if (arquivoXML.available() == 0)
                listaErros.add(new Mensagem(clazzType.getSimpleName().replace("Repository", "") + ".xml", Mensagem.ERRO, "O arquivo vazio deve possuir a estrutura básica = '<?xml version=\"1.0\" encoding=\"iso-8859-1\" standalone=\"no\"?>\n<Sicap/>' "));

            Reader reader;
            try (FileReader codificacao = new FileReader(arquivo)) {
                // The encoding is taken from the XML declaration through a separate StAX reader
                // and used to decode the byte stream. Without a declaration it is null and
                // InputStreamReader throws a "charsetName" error, mapped to a message below.
                reader = new InputStreamReader(arquivoXML, XMLInputFactory.newInstance().createXMLStreamReader(codificacao).getCharacterEncodingScheme());
            }
            entrada = xstream.createObjectInputStream(reader);
            StringBuffer msg = null;

            // XStream's object stream signals the end with EOFException, so the loop normally ends
            // through that catch and skips the log line after it.
            while ((objeto = (T) entrada.readObject()) != null) {
                if ("FonteRecurso".equalsIgnoreCase(clazzType.getSimpleName())) {
                }
                // Every record except InfoRemessa itself and the "estatico" classes is tied to the
                // remessa being read.
                if (remessa != null && !"InfoRemessa".equalsIgnoreCase(clazzType.getSimpleName()) && !clazzType.getPackageName().contains("estatico"))
                    JayReflection.setObject(objeto, "infoRemessa", remessa);
                if (SicapFactory.isModoAP() && (clazzType.getSimpleName().contains("FolhaPagamento") || clazzType.getSimpleName().contains("Admissao"))) {
                    JayReflection.setObject(objeto, "idAdmissaoFolha", JayReflection.getObject(objeto, "matriculaServidor") + "-" + JayReflection.getObject(objeto, "numeroAto") + "-" + JayReflection.getObject(objeto, "tipoAto") + "-" + JayReflection.getObject(objeto, "codigoCargo") + "-");
                }
                retorno.add(objeto);
                if (clazzType.getSimpleName().contains("FolhaPagamento")) {
                    // The field becomes the same list as retorno, so it grows as the file is read
                    // and isConcessorio sees every FolhaPagamento.
                    this.folhaPagamentoList = (List<FolhaPagamento>) retorno;
                }
                objetosXml++;
                msg = new StringBuffer();
                msg.append("Lendo ");
                msg.append(classe);
                msg.append(", ");
                msg.append(objetosXml);
                msg.append(" encontrados...");
                setAndamento(msg);
                msg = null;
            }
            if (reader != null) {
                reader.close();
            }
            if (arquivoXML != null) {
                arquivoXML.close();
            }
            Envio.salvarLogFila("logFila", String.valueOf(JayReflection.executeStaticMethod(getPKGRemessa(), "getNumeroLock")), msg.toString());

        } catch (EOFException e) {
            try {
                if (entrada != null) {
                    entrada.close();
                    entrada = null;
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Date, charset and number errors each map to a specific message. The line number is
            // read by reflection from the exception's "stuff" map.
            if (e.getMessage().contains("IllegalArgumentException") && e.getMessage().contains("java.sql.Date")) {
                Map<String, Object> linha = (Map) JayReflection.getObject(e, "stuff");
                listaErros.add(new Mensagem(clazzType.getSimpleName().replace("Repository", "") + ".xml", Mensagem.ERRO, "Formato de data Não corresponde ao Layout. Utilize a mascara 'AAAA-MM-DD'. Erro na linha: " + linha.get("line number")));
            } else if (e.getMessage().contains("charsetName"))
                listaErros.add(new Mensagem(clazzType.getSimpleName().replace("Repository", "") + ".xml", Mensagem.ERRO, "O arquivo precisa de uma codificação adequada. A primeira linha do arquivo deve seguir a seguinte estrutura: '<?xml version=\"1.0\" encoding=\"iso-8859-1\" standalone=\"no\"?>'\n"));
            else if (e.getMessage().contains("java.lang.NumberFormatException")) {
                Map<String, Object> linha = (Map) JayReflection.getObject(e, "stuff");
                listaErros.add(new Mensagem(clazzType.getSimpleName().replace("Repository", "") + ".xml", Mensagem.ERRO, "Erro na linha: " + linha.get("line number") + "\nPossíveis problemas: \n'Tag vazia(<exemplo></exemplo>)' \n" + "'Letras, caracteres especiais ou espaços vazios em campo numérico', \n" + "'Letras, caracteres especiais ou espaços vazios em campo do tipo data'"));
            } else {
                // Invalid characters produce a message with id -24 that names the quoted character
                // and the line, and the method returns at once without inserting anything.
                if (e.getMessage().contains("StreamException") && e.getMessage().contains("com.thoughtworks.xstream.converters.basic.StringConverter")) {
                    Map<String, Object> linha = (Map) JayReflection.getObject(e, "stuff");
                    Mensagem mensagem = new Mensagem(clazzType.getSimpleName().replace("Repository", "") + ".xml", Mensagem.ERRO,
                            Arrays.stream(e.getCause().getCause().getMessage().replace(" \"", " \"Caracteres Inadequados encontrados: Caracter '").split("\"")).filter(s -> s.contains("Caracteres Inadequados")).toArray()[0] + "' na Linha " + linha.get("line number") + ".\n" +
                                    "Para resolver, abra o arquivo XML " + arquivo.getName() + " na linha indicada e remova o caracter.");
                    mensagem.setId(-24);
                    listaErros.add(mensagem);
                    return retorno;
                } else
                    System.out.println(remessa.getNomeUnidade());
                listaErros.add(new Mensagem(clazzType.getSimpleName().replace("Repository", "") + ".xml", Mensagem.ERRO, e.getMessage()));
            }
        }
        try {
            if (entrada != null) {
                entrada.close();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }


        // Records read before a parse error are still inserted. Files listed in
        // arquivosExistirRegistroXML must contain at least one record.
        if (insert) {
            if (retorno != null && retorno.size() > 0) {
                incluir(retorno, relacionais);
            }

            if (ValidaRemessaValidation.arquivosExistirRegistroXML.stream().anyMatch(o -> o.equalsIgnoreCase(clazzType.getSimpleName())) && (retorno == null || retorno.size() == 0)) {
                listaErros.add(new Mensagem(clazzType.getSimpleName() + ".xml", Mensagem.ERRO, "Não é possível enviar remessa sem registros no arquivo xml do arquivo " + clazzType.getSimpleName() + "."));
            }
        }

        return retorno;
    }

    /**
     * Returns the accounts with no match, followed by "true" or "false" for the overall result.
     * For example, accounts [A, B] with B missing give [B, "false"], and all found give ["true"].
     * Returns null on an exception.
     */
    public List<String> existeFonteRecurso(T entity, InfoRemessa remessa, List<String> contas) {
        Repository<T> repository = new Repository(new SicapFactory().getEntityManager(), clazzType);
        try {
            List<String> contasNaoEncontradas = new ArrayList<>();
            boolean validacao = true;
            for (String conta : contas) {
                //Gerar query por meio de parametro
                String hql = Envio.hqlValidacaoExisteFonteRecurso(entity.getClass().getSimpleName(), remessa, conta);
                // Each existence check runs through a separate EntityManager, so it sees only
                // committed rows.
                if (!repository.existe(hql)) {
                    validacao = false;
                    contasNaoEncontradas.add(conta);
                }
            }
            contasNaoEncontradas.add(String.valueOf(validacao));
            return contasNaoEncontradas;
        } catch (Exception e) {
            listaErros.add(new Mensagem(clazzType.getSimpleName() + ".xml", Mensagem.ERRO, e.getMessage()));
        }
        return null;
    }


    /**
     * get
     * <p>
     * retorna a barra de progresso
     *
     * @return {@link #jProgressBar}
     */
    public JProgressBar getJProgressBar() {
        return jProgressBar;
    }


    /**
     * Set
     * <p>
     * Definição da barra de progresso
     *
     * @param progressBar objeto da classe
     */
    public void setJProgressBar(JProgressBar progressBar) {
        this.jProgressBar = progressBar;
    }

    /**
     * Null until setRemessa or lerXML has run.
     */
    public InfoRemessa getInfoRemessaAtual() {
        return remessaAtual;
    }

    /**
     * Get
     * <p>
     * Instancia a classe de validação correspondente ao model (pacote validation, sufixo Validation)
     *
     * @param t objeto
     * @return classe de validação
     * @throws ValidationException quando a classe não existe ou não pode ser instanciada
     */
    public Validation getValidator(T t) throws ValidationException {

        // The class name is derived by replacing "model" with "validation" in the model's full
        // name and appending "Validation". For example, br.gov.to.tce.model.ap.relacional.Lei
        // gives br.gov.to.tce.validation.ap.relacional.LeiValidation.
        try {
            return (Validation) JayReflection.getNewInstance(
                    t.getClass().getName().replace("model", "validation") + "Validation");
        } catch (ClassNotFoundException e) {

            // Only a missing validation class also adds the message to listaErros; every failure
            // throws ValidationException.
            Mensagem m = new Mensagem(t.getClass().getSimpleName(), Mensagem.ERRO,
                    "Não foi encontrada classe de validação para " + t.getClass().getSimpleName());
            listaErros.add(m);

            throw new ValidationException(m);

        } catch (InstantiationException e) {

            throw new ValidationException(
                    new Mensagem(t.getClass().getSimpleName(), Mensagem.ERRO, "Erro ao validar (InstantiationException)."));

        } catch (IllegalAccessException e) {

            throw new ValidationException(
                    new Mensagem(t.getClass().getSimpleName(), Mensagem.ERRO, "Erro ao validar (IllegalAccessException)."));

        } catch (Exception e) {
            throw new ValidationException(
                    new Mensagem(t.getClass().getSimpleName(), Mensagem.ERRO, "Erro ao validar (Exception Generica)."));
        }
    }


    /**
     * Executa uma consulta sql nativa
     *
     * @param query sql nativo
     * @return lista com o resultado da consulta
     */
    public List<Object> findSQL(String query) throws ApplicationException {
        try {
            // Persistence errors are rethrown as ApplicationException with the message passed
            // through Util.removeEnters.
            return findSQL(getEntityManager().createNativeQuery(query));
        } catch (IllegalStateException | DatabaseException | IllegalArgumentException | PersistenceException e) {
            throw new ApplicationException(Util.removeEnters(e.getMessage()));
        }
    }

    /**
     * Executa uma Query já montada e retorna a lista de resultados
     *
     * @param query query
     * @return lista de objetos retornados pela consulta
     */
    public List<Object> findSQL(Query query) throws ApplicationException {
        try {
            // Same wrapping as the String overload, for a query whose parameters the caller has
            // already set.
            return query.getResultList();
        } catch (IllegalStateException | DatabaseException | IllegalArgumentException | PersistenceException e) {
            throw new ApplicationException(Util.removeEnters(e.getMessage()));
        }
    }

    public Object findSingleResult(Query query) throws ApplicationException {
        try {
            // Per JPA, no row or several rows throw, and the resulting PersistenceException is
            // wrapped in ApplicationException.
            return query.getSingleResult();

        } catch (IllegalStateException | DatabaseException | IllegalArgumentException | PersistenceException e) {
            throw new ApplicationException(Util.removeEnters(e.getMessage()));
        }
    }

    public static String getMemoria() {
        // Divides bytes by 1048576 (one MiB) with integer division; for example, 536870912 bytes
        // shows as 512MB.
        return "MEM Total:" + Runtime.getRuntime().totalMemory() / 1048576 + "MB | Free:" + Runtime.getRuntime().freeMemory() / 1048576 + "MB";
    }
    public void deleteTableByUg(String idUnidadeGestora){
        // Outside import mode, deletes every row of the unit in a transaction of its own; the
        // entity must have idUnidadeGestora as a direct field.
        if (!SicapFactory.isModoImport()) {
            em.getTransaction().begin();
            em.createQuery("DELETE FROM " + this.clazzType.getSimpleName() + " where  idUnidadeGestora = :idUnidadeGestora")
                    .setParameter("idUnidadeGestora", idUnidadeGestora).executeUpdate();
            em.getTransaction().commit();
        }

    }
}
