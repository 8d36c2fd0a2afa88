/*
 * Loads the personnel-acts sample once through SicapApTest.analisar and keeps the resulting
 * InfoRemessa. The tests then call CargoRepository and ServidorRepository methods over the stored
 * rows.
 */
package br.gov.to.tce.sicapestado.application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.gov.to.tce.application.RemessaAP;
import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.InfoRemessa;
import br.gov.to.tce.model.ap.pessoal.Servidor;
import br.gov.to.tce.model.ap.relacional.Cargo;
import br.gov.to.tce.repository.ap.pessoal.ServidorRepository;
import br.gov.to.tce.repository.ap.relacional.CargoRepository;

import java.nio.file.Path;
import java.util.List;

import javax.persistence.EntityManager;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Repository methods over the stored personnel-acts sample.
 */
class RepositoryTest {

    static InfoRemessa corrente;

    @BeforeAll
    static void carregarAmostra(@TempDir Path tmp) throws Exception {
        SicapApTest.analisar(tmp, 1);
        // RemessaAP.infoRemessa is static, so it is read right after the run, before another run
        // can replace it.
        corrente = RemessaAP.infoRemessa;
    }

    @Test
    void existeFindsAStoredCargoByItsKey() throws Exception {
        Cargo cargo = new Cargo();
        cargo.setCodigoCargo("C004");
        // existe looks up the cargo by codigoCargo alone. C004 is a cargo of the sample
        // (SicapApTest's expected message names it); C999 is not.
        assertTrue(new CargoRepository().existe(cargo));
        cargo.setCodigoCargo("C999");
        assertFalse(new CargoRepository().existe(cargo));
    }

    @Test
    void doXmlReportsAFailedQueryInsteadOfEndingTheProcess(@TempDir Path tmp) {
        // the query is SQL Server's, so it fails on the local database
        assertEquals("", new CargoRepository().doXml(corrente, tmp + "/"));
    }

    @Test
    void aListIsIncludedInsideAnOpenTransaction() throws Exception {
        // The servidores are listed from the stored remessa first. The same list is then passed to
        // incluir.
        ServidorRepository repository = new ServidorRepository();
        repository.setRemessa(corrente);
        List<Servidor> servidores = repository.list();
        EntityManager em = repository.getEntityManager();
        SicapFactory.ModoTransaction modo = SicapFactory.getModoTransaction();
        // The previous mode is saved above and set back in the finally block.
        SicapFactory.setModoTransaction(SicapFactory.ModoTransaction.PORREMESSA);
        em.getTransaction().begin();
        try {
            assertEquals(servidores, repository.incluir(servidores, null));
            // incluir must return the same list and leave the transaction begun here no longer
            // active.
            assertFalse(em.getTransaction().isActive());
        } finally {
            // Rolls back only if still active, so a failed assertion does not leave an open
            // transaction on the shared EntityManager.
            if (em.getTransaction().isActive())
                em.getTransaction().rollback();
            SicapFactory.setModoTransaction(modo);
        }
    }
}
