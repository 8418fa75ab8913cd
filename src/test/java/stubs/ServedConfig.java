package stubs;

/** Test access to what the stand-in serves: lets a test serve another data file's config under an id, and read the devices it holds. */
public final class ServedConfig {
  private ServedConfig() {}

  public static void serveAs(StandInServer server, String configId, String fromConfigId) {
    server.store.configs.put(configId, server.store.configs.get(fromConfigId));
  }

  public static void serve(StandInServer server, String configId, String json) {
    server.store.configs.put(configId, json);
  }

  public static java.util.List<String> deviceTokens(StandInServer server, String user) {
    return server.store.deviceTokens(user);
  }
}
