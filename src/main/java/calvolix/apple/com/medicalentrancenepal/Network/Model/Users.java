/*
 * Reads the same users/<uid> node as User with fewer fields: mapping fills these three keys and
 * leaves the name, email, image and verified keys unmapped.
 */
package calvolix.apple.com.medicalentrancenepal.Network.Model;

/**
 * The same users/<uid> records as User, read for college and location only.
 */
public class Users {
  String user_id;
  String user_college;
  String user_location;

  public Users() {
  }

  public String getUser_id() {
    return user_id;
  }

  public void setUser_id(String user_id) {
    this.user_id = user_id;
  }

  public String getUser_college() {
    return user_college;
  }

  public void setUser_college(String user_college) {
    this.user_college = user_college;
  }

  public String getUser_location() {
    return user_location;
  }

  public void setUser_location(String user_location) {
    this.user_location = user_location;
  }
}
