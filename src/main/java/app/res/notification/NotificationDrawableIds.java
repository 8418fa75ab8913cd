/*
 * Repeats the notification drawable ids from AppcompatDrawableIds, 2131231122 through 2131231133,
 * as compile-time constants. abc_vector_test is the one blank final; the static block sets it, so
 * reading it makes this class initialize.
 */
package app.res.notification;

public final class NotificationDrawableIds {
  public static final int notification_action_background =
      2131231122;

  /**
   * Gets 2131230813 from the static block below, the same value as
   * AppcompatDrawableIds.abc_vector_test.
   */
  public static final int abc_vector_test;

  public static final int notification_bg =
      2131231123;

  public static final int notification_bg_low =
      2131231124;

  public static final int notification_bg_low_normal =
      2131231125;

  public static final int notification_bg_low_pressed =
      2131231126;

  public static final int notification_bg_normal =
      2131231127;

  public static final int notification_bg_normal_pressed =
      2131231128;

  public static final int notification_icon_background =
      2131231129;

  public static final int notification_template_icon_bg =
      2131231130;

  public static final int notification_template_icon_low_bg =
      2131231131;

  public static final int notification_tile_bg =
      2131231132;

  public static final int notify_panel_notification_icon_bg =
      2131231133;

  static {
    abc_vector_test = 2131230813;
  }
}
