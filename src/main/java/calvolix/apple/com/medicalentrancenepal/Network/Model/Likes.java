/*
 * Holds one like as a bean: a no-argument constructor plus getter/setter pairs whose snake_case
 * names match the keys of a likes node, so post_id ties the like to a Post and user_id to the
 * liker.
 */
package calvolix.apple.com.medicalentrancenepal.Network.Model;

/**
 * A like on a post, stored under likes/<like_id>.
 */
public class Likes {
  String like_id;
  String post_id;
  String user_id;
  String user_name;

  public Likes() {
  }

  public String getLike_id() {
    return like_id;
  }

  public void setLike_id(String like_id) {
    this.like_id = like_id;
  }

  public String getPost_id() {
    return post_id;
  }

  public void setPost_id(String post_id) {
    this.post_id = post_id;
  }

  public String getUser_id() {
    return user_id;
  }

  public void setUser_id(String user_id) {
    this.user_id = user_id;
  }

  public String getUser_name() {
    return user_name;
  }

  public void setUser_name(String user_name) {
    this.user_name = user_name;
  }
}
