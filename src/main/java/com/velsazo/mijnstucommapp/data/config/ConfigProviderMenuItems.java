/*
 * Turns the visible sub-modules of "menu_items" into NavigationItems.
 * getVisibleMenuModulesFromConfig keeps those the user may see, in config order. itemsAt sends
 * position "bottom" to the bottom bar and everything else to the More menu. Each entry takes its
 * destination and icon from MenuItem.getItem by module name, and its title from "title" or else
 * that name.
 */
package com.velsazo.mijnstucommapp.data.config;

import com.velsazo.mijnstucommapp.models.config.ConfigModule;
import com.velsazo.mijnstucommapp.models.navigation.NavigationItem;
import java.util.ArrayList;
import java.util.List;

/**
 * The menu from the config: each visible sub-module of "menu_items" is one entry, named as a
 * {@link MenuItem}, placed in the bottom bar or the More menu by its "position" value.
 */
public class ConfigProviderMenuItems extends BaseConfigProvider {
  private static final String POSITION_BOTTOM = "bottom";

  @Override
  public String moduleName() {
    return "menu_items";
  }

  public List<ConfigModule> getVisibleMenuModulesFromConfig() {
    List<ConfigModule> visibleModules = new ArrayList<>();
    for (ConfigModule module : getModule().modules()) {
      if (isVisible(module)) {
        visibleModules.add(module);
      }
    }
    return visibleModules;
  }

  public String getTitleFromModule(ConfigModule module) {
    String title = module.value("title");
    return title != null ? title : module.name();
  }

  public int getIconFromModuleName(String moduleName) {
    return MenuItem.getItem(moduleName).getIcon();
  }

  public List<NavigationItem> getBottomNavigationItems() {
    return itemsAt(true);
  }

  public List<NavigationItem> getMoreMenuItems() {
    return itemsAt(false);
  }

  public boolean isNavDestinationInMoreMenu(int navDestination) {
    // The More menu is rebuilt from the config on every call.
    for (NavigationItem item : getMoreMenuItems()) {
      if (item.getNavId() == navDestination) {
        return true;
      }
    }
    return false;
  }

  private List<NavigationItem> itemsAt(boolean bottom) {
    List<NavigationItem> items = new ArrayList<>();
    for (ConfigModule module : getVisibleMenuModulesFromConfig()) {
      // Comparing the match with bottom serves both lists in one loop. A module with no position
      // compares false and lands in the More menu.
      if (POSITION_BOTTOM.equals(module.value("position")) == bottom) {
        items.add(new NavigationItem(MenuItem.getItem(module.name()).getNavDestination(),
            getTitleFromModule(module), module.value("root_page_id"), module.name(), 0));
      }
    }
    return items;
  }
}
