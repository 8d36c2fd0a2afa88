/*
 * Unpacks a zip archive next to the archive file itself, replacing existing files. Each entry's
 * path is resolved and checked against that folder before anything is written.
 */
package br.gov.to.tce.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Extracts a zip file into the folder that holds it.
 */
public class UnZip {

    private final File zip;

    public UnZip(File zip) {
        this.zip = zip;
    }

    public void extract() throws IOException {
        File pasta = zip.getAbsoluteFile().getParentFile();
        try (ZipInputStream entrada = new ZipInputStream(new FileInputStream(zip))) {
            ZipEntry entry;
            while ((entry = entrada.getNextEntry()) != null) {
                File destino = new File(pasta, entry.getName());
                // The canonical path must lie under the folder plus a separator, so entries using
                // ".." are refused, and so is a sibling folder whose name merely begins with the
                // same prefix.
                if (!destino.getCanonicalPath().startsWith(pasta.getCanonicalPath() + File.separator)) {
                    throw new IOException("Entrada fora da pasta: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    destino.mkdirs();
                } else {
                    // Parent folders are created because archives may omit directory entries.
                    destino.getParentFile().mkdirs();
                    Files.copy(entrada, destino.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
