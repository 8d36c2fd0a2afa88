// Stand-in for the remessa server, which is outside this project. It lets the analyser run
// against local files: it serves earlier remessas and the static tables as base64(AES(zip)),
// answers whether a remessa exists, and answers the approved-candidate look-ups from JSON files.
//
// Run: java stubs/RemessaServer.java <data folder> <port>   (binds to 127.0.0.1 only)
//
// Data folder layout:
//   <data>/<exercicio>/<ug>/<remessa>/*   files of one remessa (zipped flat, no sub-folders)
//   <data>/estatico/*                     static tables
//   <data>/aprovados/<ug>.json            JSON array of AdmissaoAprovado objects of that unit
//
// Endpoints (matched on the path's tail, so any prefix such as /sicaprest/api or /backend works):
//   GET  .../download/remessa/{ug}/{exercicio}/{remessa}      payload of that remessa, 204 if absent
//   GET  .../autenticacao2/remessa/{ug}/{exercicio}/{remessa} JSON true/false: the folder exists
//   GET  .../relacional/{ug}/{exercicio}/{remessa}            payload of remessa-1, 204 if absent
//   GET  .../relacional/estatico/{ug}/{exercicio}             payload of <data>/estatico, 204 if absent
//   POST .../admissaoAprovado/buscarAprovados                 filtered <data>/aprovados/<ug>.json
//   POST .../admissaoAprovado/buscarAdmissoes                 same look-up, same file

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class RemessaServer {

    // Copy of the key constant in br.gov.to.tce.application.Util (001_tce): both sides must use the
    // same AES-128 key. It is a data-format encoding, not a secret.
    private static final byte[] CHAVE = {
        0x53, 0x49, 0x43, 0x41, 0x50, 0x2d, 0x72, 0x65,
        0x6d, 0x65, 0x73, 0x73, 0x61, 0x2d, 0x76, 0x31
    };
    private static final SecureRandom RANDOM = new SecureRandom();
    private static File data;

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: java stubs/RemessaServer.java <data folder> <port>");
            System.exit(2);
        }
        data = new File(args[0]).getAbsoluteFile();
        int port = Integer.parseInt(args[1]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", RemessaServer::handle);
        server.start();
        System.out.println("RemessaServer on http://127.0.0.1:" + port + " serving " + data);
    }

    private static void handle(HttpExchange ex) throws IOException {
        int status;
        try {
            status = route(ex);
        } catch (IllegalArgumentException e) {
            status = send(ex, 400, "text/plain", e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            status = send(ex, 500, "text/plain", String.valueOf(e));
        }
        System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
        ex.close();
    }

    private static final Pattern ESTATICO = Pattern.compile(".*/relacional/estatico/([^/]+)/([^/]+)/?");
    private static final Pattern REMESSA = Pattern.compile(".*/(download|autenticacao2)/remessa/([^/]+)/([^/]+)/([^/]+)/?");
    private static final Pattern ANTERIOR = Pattern.compile(".*/(relacional)/([^/]+)/([^/]+)/([^/]+)/?");
    private static final Pattern APROVADOS = Pattern.compile(".*/admissaoAprovado/(buscarAprovados|buscarAdmissoes)/?");

    private static int route(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath(), method = ex.getRequestMethod();
        Matcher m;
        if ((m = APROVADOS.matcher(path)).matches()) {
            if (!method.equals("POST")) return send(ex, 405, "text/plain", "method not allowed");
            return send(ex, 200, "application/json", aprovados(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        }
        if (!method.equals("GET")) return send(ex, 405, "text/plain", "method not allowed");
        if ((m = ESTATICO.matcher(path)).matches()) {
            unidade(m.group(1)); inteiro(m.group(2));
            return payload(ex, new File(data, "estatico"));
        }
        if ((m = REMESSA.matcher(path)).matches() || (m = ANTERIOR.matcher(path)).matches()) {
            String ug = unidade(m.group(2));
            int exercicio = inteiro(m.group(3)), remessa = inteiro(m.group(4));
            if (m.group(1).equals("relacional")) remessa = remessa - 1; // the previous remessa of the current one
            File pasta = new File(data, exercicio + File.separator + ug + File.separator + remessa);
            if (m.group(1).equals("autenticacao2")) return send(ex, 200, "application/json", String.valueOf(pasta.isDirectory()));
            return payload(ex, pasta);
        }
        return send(ex, 404, "text/plain", "unknown path");
    }

    private static String unidade(String ug) {
        if (!ug.matches("[A-Za-z0-9_-]+")) throw new IllegalArgumentException("bad unit id: " + ug);
        return ug;
    }

    private static int inteiro(String s) {
        try { return Integer.parseInt(s); } catch (NumberFormatException e) { throw new IllegalArgumentException("not a number: " + s); }
    }

    private static int payload(HttpExchange ex, File pasta) throws Exception {
        if (!pasta.isDirectory()) return send(ex, 204, null, null);
        String body = Base64.getEncoder().encodeToString(encrypt(zip(pasta)));
        return send(ex, 200, "text/plain", body);
    }

    // Zips the regular files of the folder under their plain names, in name order.
    private static byte[] zip(File pasta) throws IOException {
        File[] files = pasta.listFiles(File::isFile);
        Arrays.sort(files);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (File f : files) {
                zip.putNextEntry(new ZipEntry(f.getName()));
                zip.write(Files.readAllBytes(f.toPath()));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    // AES/CBC/PKCS5Padding, random 16-byte IV written first: the layout Util.decrypt reads.
    private static byte[] encrypt(byte[] plain) throws Exception {
        byte[] iv = new byte[16];
        RANDOM.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(CHAVE, "AES"), new IvParameterSpec(iv));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(iv);
        out.write(cipher.doFinal(plain));
        return out.toByteArray();
    }

    // Both look-ups (buscarAprovados and buscarAdmissoes) answer from the same file,
    // <data>/aprovados/<ug>.json, keeping the objects whose numeroEdital is one of the editais.
    private static String aprovados(String body) throws IOException {
        Object req = new Json(body).document();
        if (!(req instanceof Map<?, ?> m) || !(m.get("infoRemessa") instanceof Map<?, ?> info)
                || !(info.get("idUnidadeGestora") instanceof String ug) || !(m.get("editais") instanceof String editais)) {
            throw new IllegalArgumentException("expected {\"infoRemessa\": {\"idUnidadeGestora\": ...}, \"editais\": \"'1','2'\"}");
        }
        Set<String> wanted = new HashSet<>();
        for (String e : editais.split(",")) {
            String s = e.trim();
            if (s.length() >= 2 && s.startsWith("'") && s.endsWith("'")) s = s.substring(1, s.length() - 1).trim();
            if (!s.isEmpty()) wanted.add(s);
        }
        File file = new File(data, "aprovados" + File.separator + unidade(ug) + ".json");
        if (!file.isFile()) return "[]";
        Json json = new Json(Files.readString(file.toPath(), StandardCharsets.UTF_8));
        StringJoiner out = new StringJoiner(",\n", "[", "]");
        for (String raw : json.arrayOfRawObjects()) {
            Map<?, ?> obj = (Map<?, ?>) new Json(raw).document();
            Object edital = obj.get("numeroEdital");
            if (edital != null && wanted.contains(edital.toString())) out.add(raw);
        }
        return out.toString();
    }

    private static int send(HttpExchange ex, int status, String type, String body) throws IOException {
        if (body == null) {
            ex.sendResponseHeaders(status, -1);
            return status;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
        return status;
    }

    // Minimal JSON reader: objects, arrays, strings, numbers, true/false/null. Enough for the
    // request body and the AdmissaoAprovado files; malformed input raises IllegalArgumentException.
    private static final class Json {
        private final String s;
        private int i;

        Json(String s) { this.s = s; }

        Object document() {
            Object v = value();
            ws();
            if (i != s.length()) throw error("trailing text");
            return v;
        }

        // Top-level array of objects, each returned as its original text.
        List<String> arrayOfRawObjects() {
            List<String> raws = new ArrayList<>();
            ws(); expect('['); ws();
            if (peek() == ']') { i++; return raws; }
            while (true) {
                ws();
                int start = i;
                if (!(value() instanceof Map)) throw error("array element is not an object");
                raws.add(s.substring(start, i));
                ws();
                if (peek() == ',') { i++; continue; }
                expect(']'); ws();
                if (i != s.length()) throw error("trailing text");
                return raws;
            }
        }

        private Object value() {
            ws();
            char c = peek();
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++; ws();
                if (peek() == '}') { i++; return m; }
                while (true) {
                    ws(); String k = string(); ws(); expect(':');
                    m.put(k, value()); ws();
                    if (peek() == ',') { i++; continue; }
                    expect('}');
                    return m;
                }
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++; ws();
                if (peek() == ']') { i++; return l; }
                while (true) {
                    l.add(value()); ws();
                    if (peek() == ',') { i++; continue; }
                    expect(']');
                    return l;
                }
            }
            if (c == '"') return string();
            for (String w : new String[] {"true", "false", "null"}) {
                if (s.startsWith(w, i)) { i += w.length(); return w.equals("null") ? null : Boolean.valueOf(w); }
            }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            try { return new BigDecimal(s.substring(start, i)); } catch (NumberFormatException e) { throw error("unexpected value"); }
        }

        private String string() {
            expect('"');
            StringBuilder b = new StringBuilder();
            while (true) {
                char c = peek(); i++;
                if (c == '"') return b.toString();
                if (c != '\\') { b.append(c); continue; }
                char e = peek(); i++;
                int k = "\"\\/bfnrt".indexOf(e);
                if (k >= 0) b.append("\"\\/\b\f\n\r\t".charAt(k));
                else if (e == 'u' && i + 4 <= s.length()) { b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; }
                else throw error("bad escape");
            }
        }

        private char peek() {
            if (i >= s.length()) throw error("unexpected end");
            return s.charAt(i);
        }

        private void expect(char c) {
            if (peek() != c) throw error("expected '" + c + "'");
            i++;
        }

        private void ws() { while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++; }

        private IllegalArgumentException error(String msg) { return new IllegalArgumentException("bad JSON at " + i + ": " + msg); }
    }
}
