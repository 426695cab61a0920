/*
 * Holds one user's report on a question: the report id, user id and email, report text and
 * question id, all as strings.
 */
package calvolix.apple.com.medicalentrancenepal.Network.Model;

public class UserReport {
  String reportt_id;
  String user_id;
  String user_email;
  String report;
  String question_id;

  /**
   * When this empty constructor is used, the fields stay null until the setters run.
   */
  public UserReport() {
  }

  public UserReport(String reportt_id, String user_id, String user_email, String report, String question_id) {
    this.reportt_id = reportt_id;
    this.user_id = user_id;
    this.user_email = user_email;
    this.report = report;
    this.question_id = question_id;
  }

  /**
   * The accessor names keep the reportt_id spelling of the field, so callers must match it
   * exactly.
   */
  public String getReportt_id() {
    return reportt_id;
  }

  public void setReportt_id(String reportt_id) {
    this.reportt_id = reportt_id;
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

  public String getReport() {
    return report;
  }

  public void setReport(String report) {
    this.report = report;
  }

  public String getQuestion_id() {
    return question_id;
  }

  public void setQuestion_id(String question_id) {
    this.question_id = question_id;
  }
}
