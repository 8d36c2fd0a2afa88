package br.gov.to.tce.validation;

import br.gov.to.tce.annotation.JayValDecimalMin;
import br.gov.to.tce.annotation.JayValEnum;
import br.gov.to.tce.annotation.JayValMaxSize;
import br.gov.to.tce.annotation.JayValNotNull;
import br.gov.to.tce.annotation.JayValPattern;
import br.gov.to.tce.application.SicapRemessa;
import br.gov.to.tce.model.DefaultEnum;
import br.gov.to.tce.model.Mensagem;
import br.gov.to.tce.util.JayReflection;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.validation.ConstraintViolation;
import javax.validation.Validator;

/**
 * Field rules of a record: the javax.validation annotations (through Hibernate Validator) and the
 * JayVal annotations, one message per broken rule. The per-record rules of each file extend it;
 * the file lists of the state-accounting remessas are here too.
 */
public class Validation<T> {

    private static Validator validator;

    private T model;
    private final List<Mensagem> listMessages = new ArrayList<>();

    /**
     * Checks the field rules of the record, while the remessa is being validated.
     */
    public void validate(T objeto) throws ValidationException {
        if (!SicapRemessa.validarDados) {
            return;
        }
        setModel(objeto);
        validateModel();
    }

    public void setModel(T model) {
        this.model = model;
    }

    public List<Mensagem> getListMessages() {
        return listMessages;
    }

    public void validateModel() {
        if (validator == null) {
            validator = javax.validation.Validation.buildDefaultValidatorFactory().getValidator();
        }
        for (ConstraintViolation<T> violacao : validator.validate(model)) {
            adicionar(violacao.getMessage());
        }
        for (Class<?> c = model.getClass(); c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                validarCampo(field);
            }
        }
    }

    private void validarCampo(Field field) {
        Object valor = JayReflection.getObject(model, field.getName());
        JayValNotNull notNull = field.getAnnotation(JayValNotNull.class);
        if (notNull != null && (valor == null || valor.toString().trim().isEmpty())) {
            adicionar(notNull.message());
            return;
        }
        if (valor == null) {
            return;
        }
        JayValMaxSize tamanho = field.getAnnotation(JayValMaxSize.class);
        if (tamanho != null && (valor.toString().length() < tamanho.minValue() || valor.toString().length() > tamanho.maxValue())) {
            adicionar(tamanho.message());
        }
        JayValPattern padrao = field.getAnnotation(JayValPattern.class);
        if (padrao != null && !valor.toString().matches(padrao.regex())) {
            adicionar(padrao.message());
        }
        JayValDecimalMin minimo = field.getAnnotation(JayValDecimalMin.class);
        if (minimo != null && new BigDecimal(valor.toString()).compareTo(new BigDecimal(minimo.value())) <= 0) {
            adicionar(minimo.message());
        }
        JayValEnum enumeracao = field.getAnnotation(JayValEnum.class);
        if (enumeracao != null && !valorDoEnum(enumeracao, field, valor)) {
            adicionar(!enumeracao.message().isEmpty() ? enumeracao.message()
                    : "O valor '" + valor + "' do campo '" + field.getName() + "' não é uma das opções do layout!");
        }
    }

    /**
     * True when the value is the valor or the label of a constant of the enum: the one named by the
     * annotation, or the one nested in the model and named as the field.
     */
    private boolean valorDoEnum(JayValEnum enumeracao, Field field, Object valor) {
        Class<?> classe = enumeracao.classEnum();
        if (classe == Void.class) {
            String nome = Character.toUpperCase(field.getName().charAt(0)) + field.getName().substring(1);
            classe = Arrays.stream(field.getDeclaringClass().getDeclaredClasses())
                           .filter(c -> c.getSimpleName().equals(nome)).findFirst().orElse(null);
        }
        if (classe == null || !DefaultEnum.class.isAssignableFrom(classe)) {
            return true;
        }
        return Arrays.stream(classe.getEnumConstants()).map(o -> (DefaultEnum<?>) o)
                     .anyMatch(o -> String.valueOf(o.getValor()).equals(valor.toString()) || o.getLabel().equals(valor.toString()));
    }

    private void adicionar(String mensagem) {
        listMessages.add(new Mensagem(model.getClass().getSimpleName() + ".xml", Mensagem.ERRO,
                                      mensagem + " " + JayReflection.getKey(model)));
    }

    /**
     * The message for a file of which fewer records were stored than read, or null when all were.
     */
    public static Mensagem validate(int xml, int db, String arquivo, int remessa) {
        if (db >= xml) {
            return null;
        }
        return new Mensagem(arquivo + ".xml", Mensagem.ERRO, "Foram lidos " + xml + " registros do arquivo " + arquivo +
                ".xml da remessa " + remessa + ", mas apenas " + db + " foram gravados.");
    }

    /**
     * Relational files of the state-accounting remessas, read with the budget remessa and looked up
     * again when a later file links to them.
     */
    public static List<String> getRelacionais(int exercicio, int remessa, boolean insert) {
        return new ArrayList<>(Arrays.asList("FonteRecurso", "Credor", "ContaReceitaOrcamentaria"));
    }

    /**
     * Files of the budget remessa (number 1 up to 2024, 0 from 2025).
     */
    public static List<String> getOrcamento(int exercicio, int remessa) {
        return new ArrayList<>(Arrays.asList("LoaReceita", "LoaDespesa"));
    }

    /**
     * Files of the monthly remessas.
     */
    public static List<String> getDemaisArquivos(int exercicio, int remessa) {
        return new ArrayList<>(Arrays.asList("Empenho", "EmpenhoResto", "EmpenhoMovimento", "EmpenhoTransferencia",
                "Liquidacao", "LiquidacaoResto", "LiquidacaoComprovante", "LiquidacaoRetencao", "LiquidacaoTransferencia",
                "Pagamento", "Retencao", "ReceitaDespesaExtraOrcamentaria", "Transferencia",
                "DecretoAlteracaoOrcamentaria", "BalanceteReceita", "ContaDisponibilidade", "Convenio",
                "SuperavitFinanceiro"));
    }
}
