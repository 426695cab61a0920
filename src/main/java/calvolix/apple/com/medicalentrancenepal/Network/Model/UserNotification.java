/*
 * Holds one notification: its id, date, message, the receiving and sending user ids, the post it
 * concerns, and whether it has been seen. Every value except the seen flag is a string.
 */
package calvolix.apple.com.medicalentrancenepal.Network.Model;

public class UserNotification {
  String notification_id;
  String notification_date;
  String notification_message;
  String notification_to_user_id;
  String notification_by_user_id;
  String notification_to_post_id;
  /**
   * This is a primitive boolean, so it is never null and starts false when the empty constructor
   * is used.
   */
  boolean notification_seen;

  /**
   * The string fields stay null after this constructor until their setters are called.
   */
  public UserNotification() {
  }

  /**
   * Parameters follow the field order, and all but the last are Strings, so a swapped pair of ids
   * still compiles.
   */
  public UserNotification(String notification_id, String notification_date, String notification_message, String notification_to_user_id, String notification_by_user_id, String notification_to_post_id, boolean notification_seen) {
    this.notification_id = notification_id;
    this.notification_date = notification_date;
    this.notification_message = notification_message;
    this.notification_to_user_id = notification_to_user_id;
    this.notification_by_user_id = notification_by_user_id;
    this.notification_to_post_id = notification_to_post_id;
    this.notification_seen = notification_seen;
  }

  public String getNotification_to_post_id() {
    return notification_to_post_id;
  }

  public void setNotification_to_post_id(String notification_to_post_id) {
    this.notification_to_post_id = notification_to_post_id;
  }

  public String getNotification_id() {
    return notification_id;
  }

  public void setNotification_id(String notification_id) {
    this.notification_id = notification_id;
  }

  /**
   * The date is kept exactly as given, with no parsing or format check.
   */
  public String getNotification_date() {
    return notification_date;
  }

  public void setNotification_date(String notification_date) {
    this.notification_date = notification_date;
  }

  public String getNotification_message() {
    return notification_message;
  }

  public void setNotification_message(String notification_message) {
    this.notification_message = notification_message;
  }

  public String getNotification_to_user_id() {
    return notification_to_user_id;
  }

  public void setNotification_to_user_id(String notification_to_user_id) {
    this.notification_to_user_id = notification_to_user_id;
  }

  public String getNotification_by_user_id() {
    return notification_by_user_id;
  }

  public void setNotification_by_user_id(String notification_by_user_id) {
    this.notification_by_user_id = notification_by_user_id;
  }

  /**
   * The boolean getter takes the is prefix, so it is named isNotification_seen, not
   * getNotification_seen.
   */
  public boolean isNotification_seen() {
    return notification_seen;
  }

  public void setNotification_seen(boolean notification_seen) {
    this.notification_seen = notification_seen;
  }
}
