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

  /** The config served under the id, as JSON text. */
  public static String served(StandInServer server, String configId) {
    return server.store.configs.get(configId);
  }

  /** Serves config 1 with one more menu item: the module of that name, in the More menu under the title. */
  public static void serveWithMoreItem(StandInServer server, String name, String title) {
    com.google.gson.JsonObject config = com.google.gson.JsonParser.parseString(server.store.configs.get("1")).getAsJsonObject();
    com.google.gson.JsonObject item = new com.google.gson.JsonObject();
    item.addProperty("name", name);
    item.addProperty("visible", true);
    com.google.gson.JsonObject values = new com.google.gson.JsonObject();
    values.addProperty("title", title);
    values.addProperty("position", "more");
    item.add("values", values);
    item.add("modules", new com.google.gson.JsonArray());
    config.getAsJsonObject("menu_items").getAsJsonArray("modules").add(item);
    serve(server, "1", config.toString());
  }

  /** Serves the CMS status message with the id until the end date. */
  public static void serveStatusMessageUntil(StandInServer server, String id, String endDate) {
    server.store.cms.getAsJsonObject("statusMessages").getAsJsonObject(id).addProperty("endDate", endDate);
  }

  public static java.util.List<String> deviceTokens(StandInServer server, String user) {
    return server.store.deviceTokens(user);
  }
}
