package com.velsazo.mijnstucommapp;

import java.io.UncheckedIOException;
import stubs.StandInServer;

/** Runs the stand-in backend on the port that the app's settings name, fresh for each test that asks. */
public final class StandIn {
  public static final int PORT = 18080;
  private static StandInServer server;

  private StandIn() {}

  /** The instance that the last {@link #fresh()} started. */
  public static synchronized StandInServer current() {
    return server;
  }

  /**
   * Stops the running instance, if any, and starts one with the data files' state; waits while another run holds the port.
   * The app's answer cache and its surveys' states, which outlive a test here as a new process would not keep them, start empty too.
   */
  public static synchronized StandInServer fresh() {
    app.data.repository.BaseViewModel.clearCache();
    app.data.repository.ModuleStore.getModules().clear();
    if (server != null) server.stop();
    long end = System.currentTimeMillis() + 600_000;
    while (true) {
      try {
        server = StandInServer.start(PORT);
        return server;
      } catch (UncheckedIOException busy) {
        if (System.currentTimeMillis() > end) throw busy;
        try {
          Thread.sleep(1000);
        } catch (InterruptedException e) {
          throw new IllegalStateException(e);
        }
      }
    }
  }
}
