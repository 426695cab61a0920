/*
 * Holds one comment as strings: its id, the author's id and name, the text, and what the comment
 * is addressed to.
 */
package calvolix.apple.com.medicalentrancenepal.Network.Model;

public class UserComment {
  String comment_id;
  String user_id;
  String user_name;
  String comment;
  String comment_to;

  /**
   * The empty constructor leaves every field null until the setters run.
   */
  public UserComment() {
  }

  public UserComment(String comment_id, String user_id, String user_name, String comment, String comment_to) {
    this.comment_id = comment_id;
    this.user_id = user_id;
    this.user_name = user_name;
    this.comment = comment;
    this.comment_to = comment_to;
  }

  public String getUser_name() {
    return user_name;
  }

  public void setUser_name(String user_name) {
    this.user_name = user_name;
  }

  /**
   * The comment accessors use a lowercase form such as getcomment_id, unlike getUser_name, so
   * callers must use these exact names.
   */
  public String getcomment_id() {
    return comment_id;
  }

  public void setcomment_id(String comment_id) {
    this.comment_id = comment_id;
  }

  public String getUser_id() {
    return user_id;
  }

  public void setUser_id(String user_id) {
    this.user_id = user_id;
  }

  public String getcomment() {
    return comment;
  }

  public void setcomment(String comment) {
    this.comment = comment;
  }

  public String getcomment_to() {
    return comment_to;
  }

  public void setcomment_to(String comment_to) {
    this.comment_to = comment_to;
  }
}
