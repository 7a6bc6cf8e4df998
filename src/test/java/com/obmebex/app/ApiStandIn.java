/*
 * JUnit rule that runs a Python server script around each test. before starts the process and
 * requires its first output line to be "ready". It then starts a thread that copies every later
 * line into a buffer, which printed returns. after kills the process and waits for it to exit. The
 * static helpers sign in through the production login repository, and poll a condition while
 * advancing Robolectric's main looper so that work posted back from background threads gets run.
 */
package com.obmebex.app;

import android.os.Looper;

import com.obmebex.app.repositories.production.ProductionLoginRepository;

import org.junit.rules.ExternalResource;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the API stand-in (stubs/api/server.py) with its seed before a test and stops it after.
 */
public class ApiStandIn extends ExternalResource {

    private Process server;
    /**
     * A StringBuffer because the reader thread appends while the test thread reads.
     */
    private final StringBuffer printed = new StringBuffer();

    @Override
    protected void before() throws IOException {
        // stderr is merged into stdout so one reader sees all output, including error text printed
        // before "ready".
        server = new ProcessBuilder("python3", "stubs/api/server.py").redirectErrorStream(true).start();
        final BufferedReader output = new BufferedReader(new InputStreamReader(server.getInputStream(), "UTF-8"));
        // readLine blocks until the first line arrives; any other text, or end of output, fails
        // the test.
        if (!"ready".equals(output.readLine())) fail("the API stand-in did not start");
        new Thread(() -> {
            try {
                for (String line; (line = output.readLine()) != null; ) printed.append(line).append('\n');
            } catch (IOException ignored) {
            }
        }).start();
    }

    @Override
    public void after() {
        // Killed, then waited for, so the process has exited before the next test starts its own;
        // a second call on an ended process just returns.
        server.destroyForcibly();
        try {
            server.waitFor();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * What the stand-in printed after "ready": the pushes it was asked to send.
     */
    public String printed() {
        return printed.toString();
    }

    public static void signIn(String email, String password) {
        assertTrue(new ProductionLoginRepository().loginViaEmail(email, password).wasSuccess());
    }

    /**
     * Runs the main looper until the condition holds, while the app's background threads work.
     */
    public static void await(BooleanSupplier condition) {
        // At most 500 rounds, each a 10 ms real sleep plus 10 ms of looper time, which gives
        // roughly five seconds of real waiting before the final assert.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag; polling continues.
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        // Checked once more, so a condition met in the last round still passes.
        assertTrue("timed out", condition.getAsBoolean());
    }
}
