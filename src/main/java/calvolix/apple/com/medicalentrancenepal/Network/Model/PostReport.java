/*
 * Carries one report made on a post, naming both the reported user and the reporting user by id
 * and name, plus the report text. All fields are strings with plain getters and setters.
 */
package calvolix.apple.com.medicalentrancenepal.Network.Model;

public class PostReport {
  String report_id;
  String report_to_post;
  String report_to_user_name;
  String report_to_user_id;
  String report_by_user_name;
  String report_by_user_id;
  /**
   * Holds the report text itself, separate from the ids and names.
   */
  String report;

  /**
   * This seven-argument constructor is the only one, so Java supplies no no-argument constructor
   * and every instance starts with all values given. Every parameter is a String, so swapping two
   * arguments compiles silently. Keep the order: id, post, reported user name and id, reporting
   * user name and id, then text.
   */
  public PostReport(String report_id, String report_to_post, String report_to_user_name, String report_to_user_id, String report_by_user_name, String report_by_user_id, String report) {
    this.report_id = report_id;
    this.report_to_post = report_to_post;
    this.report_to_user_name = report_to_user_name;
    this.report_to_user_id = report_to_user_id;
    this.report_by_user_name = report_by_user_name;
    this.report_by_user_id = report_by_user_id;
    this.report = report;
  }

  public String getReport_id() {
    return report_id;
  }

  public void setReport_id(String report_id) {
    this.report_id = report_id;
  }

  public String getReport_to_post() {
    return report_to_post;
  }

  public void setReport_to_post(String report_to_post) {
    this.report_to_post = report_to_post;
  }

  public String getReport_to_user_name() {
    return report_to_user_name;
  }

  public void setReport_to_user_name(String report_to_user_name) {
    this.report_to_user_name = report_to_user_name;
  }

  public String getReport_to_user_id() {
    return report_to_user_id;
  }

  public void setReport_to_user_id(String report_to_user_id) {
    this.report_to_user_id = report_to_user_id;
  }

  public String getReport_by_user_name() {
    return report_by_user_name;
  }

  public void setReport_by_user_name(String report_by_user_name) {
    this.report_by_user_name = report_by_user_name;
  }

  public String getReport_by_user_id() {
    return report_by_user_id;
  }

  public void setReport_by_user_id(String report_by_user_id) {
    this.report_by_user_id = report_by_user_id;
  }

  public String getReport() {
    return report;
  }

  public void setReport(String report) {
    this.report = report;
  }
}
