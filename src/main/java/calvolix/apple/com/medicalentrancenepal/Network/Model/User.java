/*
 * Holds one users/<uid> node as a bean. The tests write it with setValue and read it back with
 * getValue(User.class), which maps each stored key to the field of the same name through the empty
 * constructor and the getter/setter pairs.
 */
package calvolix.apple.com.medicalentrancenepal.Network.Model;

/**
 * A user record, stored under users/<uid>.
 */
public class User {
  String user_id;
  String user_email;
  String full_name;
  /**
   * A primitive, so a record read without this key leaves it false. After a sign-up, the first
   * "complete" press still reads false here, and the press after the e-mail is verified reads
   * true.
   */
  boolean user_email_verified;
  /**
   * Holds the chosen avatar's name, such as avatarm3 from btnAvatarm3. A fresh record holds
   * "default".
   */
  String user_image;
  String user_location;
  String user_college;

  public User() {
  }

  public String getUser_id() {
    return user_id;
  }

  public void setUser_id(String user_id) {
    this.user_id = user_id;
  }

  public String getUser_email() {
    return user_email;
  }

  public void setUser_email(String user_email) {
    this.user_email = user_email;
  }

  public String getFull_name() {
    return full_name;
  }

  public void setFull_name(String full_name) {
    this.full_name = full_name;
  }

  public boolean isUser_email_verified() {
    return user_email_verified;
  }

  public void setUser_email_verified(boolean user_email_verified) {
    this.user_email_verified = user_email_verified;
  }

  public String getUser_image() {
    return user_image;
  }

  public void setUser_image(String user_image) {
    this.user_image = user_image;
  }

  public String getUser_location() {
    return user_location;
  }

  public void setUser_location(String user_location) {
    this.user_location = user_location;
  }

  public String getUser_college() {
    return user_college;
  }

  public void setUser_college(String user_college) {
    this.user_college = user_college;
  }
}
