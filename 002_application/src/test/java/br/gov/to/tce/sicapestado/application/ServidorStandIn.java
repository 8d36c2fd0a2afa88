/*
 * Runs the server as a separate java process on a free local port and blocks until that port
 * accepts connections.
 */
package br.gov.to.tce.sicapestado.application;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Path;

/**
 * Starts stubs/RemessaServer.java on a free port over a data folder and points sicap.servidor at
 * it; close stops it.
 */
public class ServidorStandIn implements AutoCloseable {

    private final Process processo;

    public ServidorStandIn(Path dados) throws Exception {
        int porta;
        try (ServerSocket socket = new ServerSocket(0)) {
            porta = socket.getLocalPort();
        }
        File stub = new File("../stubs/RemessaServer.java").getAbsoluteFile();
        processo = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", stub.getPath(), dados.toString(),
                String.valueOf(porta)).inheritIO().start();
        // Polls every 200 ms for up to 60 seconds. It stops with an IllegalStateException at the
        // deadline, or at once if the child process has exited.
        long limite = System.currentTimeMillis() + 60000;
        while (true) {
            try (Socket ignored = new Socket("127.0.0.1", porta)) {
                break;
            } catch (Exception e) {
                if (System.currentTimeMillis() > limite || !processo.isAlive()) {
                    throw new IllegalStateException("O servidor substituto não iniciou", e);
                }
                Thread.sleep(200);
            }
        }
        // The property is set only after the port answers, so code under test never sees an
        // address with no listener yet.
        System.setProperty("sicap.servidor", "http://127.0.0.1:" + porta);
    }

    @Override
    public void close() {
        System.clearProperty("sicap.servidor");
        // The property is cleared first, and the process is then destroyed without waiting for it
        // to exit.
        processo.destroy();
    }
}
