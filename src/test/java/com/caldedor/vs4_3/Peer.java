package com.caldedor.vs4_3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * A second player's device beside the test's own: the same app in a second Robolectric sandbox of
 * this JVM (its own classes, statics, main looper and settings), on the same server stand-in. The
 * test hands it steps by name, public static methods taking and giving one String, which run there
 * on that sandbox's main thread in that sandbox's copy of the class; between steps that device's
 * main looper runs on, as the test's own does while it waits for an answer, until stop(). Only
 * JDK objects (strings, queues) pass between the two.
 */
public class Peer {
    static final String IN = "vs4_3.peer.in", OUT = "vs4_3.peer.out";
    static Thread device;
    static String pending;

    /** Starts the other device (once; it serves the later tests until stop()) and waits until it runs. */
    @SuppressWarnings("unchecked")
    public static void start() throws Exception {
        if (device != null) return;
        AppHost.startServer();
        System.getProperties().put(IN, new LinkedBlockingQueue<Object[]>());
        System.getProperties().put(OUT, new LinkedBlockingQueue<Object>());
        // JUnit and the runner as the JVM loads them, outside this sandbox.
        ClassLoader jvm = ClassLoader.getSystemClassLoader();
        device = new Thread(() -> {
            try {
                Class<?> core = jvm.loadClass("org.junit.runner.JUnitCore");
                Object result = core.getMethod("runClasses", Class[].class).invoke(null, (Object) new Class<?>[]{jvm.loadClass(Device.class.getName())});
                if (!(Boolean) result.getClass().getMethod("wasSuccessful").invoke(result)) {
                    ((BlockingQueue<Object>) System.getProperties().get(OUT)).add(new AssertionError("the other device stopped: "
                            + result.getClass().getMethod("getFailures").invoke(result)));
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }, "other device");
        device.setDaemon(true);
        device.start();
        call(Peer.class, "ready", "");
    }

    /** Ends the other device's run. */
    @SuppressWarnings("unchecked")
    public static void stop() {
        if (device == null) return;
        ((BlockingQueue<Object[]>) System.getProperties().get(IN)).add(new Object[0]);
        device = null;
    }

    public static String ready(String unused) {
        return "ok";
    }

    /** Hands the step to the other device and returns at once; answer() waits for it. */
    @SuppressWarnings("unchecked")
    public static void send(Class<?> steps, String step, String arg) {
        if (pending != null) {
            // A failed test left its step running there: wait for its end and forget it.
            try {
                answer();
            } catch (Throwable ignored) {
                pending = null;
            }
        }
        pending = step;
        ((BlockingQueue<Object[]>) System.getProperties().get(IN)).add(new Object[]{steps.getName(), step, arg});
    }

    /** Waits for the step's answer, this device's main looper running meanwhile; a failed step fails here. */
    @SuppressWarnings("unchecked")
    public static String answer() throws Exception {
        BlockingQueue<Object> out = (BlockingQueue<Object>) System.getProperties().get(OUT);
        long end = System.currentTimeMillis() + 180000;
        Object got;
        while ((got = out.poll()) == null) {
            if (System.currentTimeMillis() > end) throw new AssertionError("the other device did not finish " + pending);
            AppHost.idle(20);
        }
        pending = null;
        if (got instanceof Throwable) throw new AssertionError("on the other device", (Throwable) got);
        return (String) got;
    }

    /** Whether the step handed on has answered. */
    @SuppressWarnings("unchecked")
    public static boolean answered() {
        return !((BlockingQueue<Object>) System.getProperties().get(OUT)).isEmpty();
    }

    public static String call(Class<?> steps, String step, String arg) throws Exception {
        send(steps, step, arg);
        return answer();
    }

    /** The other device: its one test runs the steps it is handed until Peer.stop(). */
    @RunWith(RobolectricTestRunner.class)
    @Config(instrumentedPackages = "com.caldedor.vs4_3.peer") // a configuration of its own, so a sandbox of its own
    public static class Device {
        @Test
        @SuppressWarnings("unchecked")
        public void serve() throws Exception {
            // The server stand-in already runs, in the test's sandbox.
            AppHost.port = URI.create(System.getProperty("vs4_3.server_url")).getPort();
            BlockingQueue<Object[]> in = (BlockingQueue<Object[]>) System.getProperties().get(IN);
            BlockingQueue<Object> out = (BlockingQueue<Object>) System.getProperties().get(OUT);
            while (true) {
                Object[] step = in.poll();
                if (step == null) {
                    AppHost.idle(20);
                    continue;
                }
                if (step.length == 0) return;
                try {
                    out.add(String.valueOf(Class.forName((String) step[0]).getMethod((String) step[1], String.class).invoke(null, step[2])));
                } catch (InvocationTargetException e) {
                    out.add(e.getCause());
                } catch (Throwable e) {
                    out.add(e);
                }
            }
        }
    }
}
