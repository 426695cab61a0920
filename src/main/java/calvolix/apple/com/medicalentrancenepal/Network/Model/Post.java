/*
 * Holds one discussion post as a bean whose fields match the keys of a posts node. The tests find
 * a post by comparing its post key with the question text, then read its post_id.
 */
package calvolix.apple.com.medicalentrancenepal.Network.Model;

/**
 * A discussion post, stored under posts/<post_id>.
 */
public class Post {
  String post_id;
  String user_id;
  String user_name;
  String post;
  String post_to;

  public Post() {
  }

  /**
   * Takes arguments in field order. Firebase's class mapping needs the empty constructor above, so
   * this one is an addition and not a replacement.
   */
  public Post(String post_id, String user_id, String user_name, String post, String post_to) {
    this.post_id = post_id;
    this.user_id = user_id;
    this.user_name = user_name;
    this.post = post;
    this.post_to = post_to;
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

  public String getPost() {
    return post;
  }

  public void setPost(String post) {
    this.post = post;
  }

  public String getPost_to() {
    return post_to;
  }

  public void setPost_to(String post_to) {
    this.post_to = post_to;
  }
}
