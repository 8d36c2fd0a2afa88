package br.gov.to.tce.util;

/**
 * Check digits of a CPF.
 */
public class Cpf {

    /**
     * True for 11 digits, not all the same, whose two last digits are the check digits of the
     * first nine.
     */
    public static boolean isCPF(String cpf) {
        if (cpf == null || !cpf.matches("\\d{11}") || cpf.chars().distinct().count() == 1) {
            return false;
        }
        for (int digito = 9; digito <= 10; digito++) {
            int soma = 0;
            for (int i = 0; i < digito; i++) {
                soma += (cpf.charAt(i) - '0') * (digito + 1 - i);
            }
            int resto = (soma * 10) % 11;
            if ((resto == 10 ? 0 : resto) != cpf.charAt(digito) - '0') {
                return false;
            }
        }
        return true;
    }
}
