/*
 * Checks the remessa download client and SicapAp.getRelacional against a local server started by
 * ServidorStandIn. The server serves a temporary data folder that holds one remessa of unit UG:
 * exercício 2025, remessa 1. The static setup writes two XML files, starts the server and moves
 * user.dir to a trabalho folder, so both tests share the same server and files. AfterAll then
 * stops the process.
 */
package br.gov.to.tce.sicapestado.application;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.gov.to.tce.application.RemessaService;
import br.gov.to.tce.application.Util;
import br.gov.to.tce.model.UnidadeGestora;
import br.gov.to.tce.model.adm.AdmAutenticacao;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The download client and SicapAp.getRelacional against the server stand-in.
 */
class RemessaServiceTest {

    private static final String UG = "11222333000181";

    @TempDir
    static Path pasta;
    private static ServidorStandIn servidor;

    @BeforeAll
    static void iniciar() throws Exception {
        // The folder follows the <exercicio>/<ug>/<remessa> layout, which is what makes
        // RemessaService find it for UG, 2025, 1.
        Path remessa = Files.createDirectories(pasta.resolve("dados/2025/" + UG + "/1"));
        Files.writeString(remessa.resolve("InfoRemessa.xml"), "<Sicap><InfoRemessa/></Sicap>");
        Files.writeString(remessa.resolve("Ato.xml"), "<Sicap><Ato/></Sicap>");
        servidor = new ServidorStandIn(pasta.resolve("dados"));
        // The second test expects getRelacional to write under this folder, at
        // trabalho/SicapApv1/xml/2025/UG/1.
        System.setProperty("user.dir", Files.createDirectories(pasta.resolve("trabalho")).toString());
    }

    @AfterAll
    static void parar() {
        servidor.close();
    }

    @Test
    void remessaGuardadaVoltaCifradaEAusenteNao() throws Exception {
        String base64 = RemessaService.getRemessaBase64(UG, 2025, 1);
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        // The payload is base64 text. Decoding it and running Util.decrypt gives the zip bytes,
        // which are then read entry by entry into a name-to-content map.
        Util.decrypt(new ByteArrayInputStream(Base64.getDecoder().decode(base64)), zip);
        Map<String, String> arquivos = new HashMap<>();
        try (ZipInputStream entrada = new ZipInputStream(new ByteArrayInputStream(zip.toByteArray()))) {
            for (ZipEntry entry; (entry = entrada.getNextEntry()) != null; ) {
                arquivos.put(entry.getName(), new String(entrada.readAllBytes(), StandardCharsets.UTF_8));
            }
        }
        // Whole-map equality requires both files, no extra entries, and unchanged UTF-8 contents.
        assertEquals(Map.of("InfoRemessa.xml", "<Sicap><InfoRemessa/></Sicap>", "Ato.xml", "<Sicap><Ato/></Sicap>"), arquivos);
        assertTrue(RemessaService.existeRemessa(UG, 2025, 1));

        // No folder exists for remessa 7, so the download gives null and the existence check gives
        // false.
        assertNull(RemessaService.getRemessaBase64(UG, 2025, 7));
        assertFalse(RemessaService.existeRemessa(UG, 2025, 7));
    }

    @Test
    void getRelacionalExtraiNaPastaDaRemessaAnterior() throws Exception {
        // The current remessa here is 2, and the folder checked below is the one for 1.
        Session.setAdmAutenticacao(new AdmAutenticacao(29, 2025, new UnidadeGestora(UG), 2));
        Path anterior = pasta.resolve("trabalho/SicapApv1/xml/2025/" + UG + "/1");

        // An empty payload must extract nothing, so the folder must still be absent afterwards.
        SicapAp.getRelacional("");
        assertFalse(Files.exists(anterior));

        SicapAp.getRelacional(RemessaService.getRemessaBase64(UG, 2025, 1));
        assertArrayEquals(Files.readAllBytes(pasta.resolve("dados/2025/" + UG + "/1/Ato.xml")),
                Files.readAllBytes(anterior.resolve("Ato.xml")));
        try (var arquivos = Files.list(anterior)) {
            // Exactly two entries means only the two stored files were extracted.
            assertEquals(2, arquivos.count());
        }
    }
}
