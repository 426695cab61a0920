/*
 * Holds one subject question as strings: its text, four options, answer, year asked, chapter and
 * solution, each behind a plain getter and setter.
 */
package calvolix.apple.com.medicalentrancenepal.Network.Model;

public class SubjectQuestions {
  /**
   * Fields start with column-style names such as _id and question rather than null, so an unset
   * instance returns those names. The xy suffix appears only on the fields, while the accessors
   * use the KEY_ names.
   */
  String KEY_ROWIDxy="_id";
  String KEY_QUESTIONxy="question";
  String KEY_OPT1xy="option1";
  String KEY_OPT2xy="option2";
  String KEY_OPT3xy="option3";
  String KEY_OPT4xy="option4";
  String KEY_ANSWERxy="answer";
  String KEY_ASKEDYEARxy="asked_year";
  String KEY_CHAPTERIDxy="chapter_id";
  String KEY_SOLUTIONxy="solution";

  public String getKEY_ROWID() {
    return KEY_ROWIDxy;
  }

  /**
   * Setter parameters share their field names, so the this. prefix is what makes each assignment
   * reach the field instead of the parameter.
   */
  public void setKEY_ROWID(String KEY_ROWIDxy) {
    this.KEY_ROWIDxy = KEY_ROWIDxy;
  }

  public String getKEY_QUESTION() {
    return KEY_QUESTIONxy;
  }

  public void setKEY_QUESTION(String KEY_QUESTIONxy) {
    this.KEY_QUESTIONxy = KEY_QUESTIONxy;
  }

  public String getKEY_OPT1() {
    return KEY_OPT1xy;
  }

  public void setKEY_OPT1(String KEY_OPT1xy) {
    this.KEY_OPT1xy = KEY_OPT1xy;
  }

  public String getKEY_OPT2() {
    return KEY_OPT2xy;
  }

  public void setKEY_OPT2(String KEY_OPT2xy) {
    this.KEY_OPT2xy = KEY_OPT2xy;
  }

  public String getKEY_OPT3() {
    return KEY_OPT3xy;
  }

  public void setKEY_OPT3(String KEY_OPT3xy) {
    this.KEY_OPT3xy = KEY_OPT3xy;
  }

  public String getKEY_OPT4() {
    return KEY_OPT4xy;
  }

  public void setKEY_OPT4(String KEY_OPT4xy) {
    this.KEY_OPT4xy = KEY_OPT4xy;
  }

  public String getKEY_ANSWER() {
    return KEY_ANSWERxy;
  }

  public void setKEY_ANSWER(String KEY_ANSWERxy) {
    this.KEY_ANSWERxy = KEY_ANSWERxy;
  }

  public String getKEY_ASKEDYEAR() {
    return KEY_ASKEDYEARxy;
  }

  public void setKEY_ASKEDYEAR(String KEY_ASKEDYEARxy) {
    this.KEY_ASKEDYEARxy = KEY_ASKEDYEARxy;
  }

  public String getKEY_CHAPTERID() {
    return KEY_CHAPTERIDxy;
  }

  public void setKEY_CHAPTERID(String KEY_CHAPTERIDxy) {
    this.KEY_CHAPTERIDxy = KEY_CHAPTERIDxy;
  }

  /**
   * Unlike OldQuestions, this model carries a chapter id and solution text, and it has no
   * institute, month, index, group or set.
   */
  public String getKEY_SOLUTION() {
    return KEY_SOLUTIONxy;
  }

  public void setKEY_SOLUTION(String KEY_SOLUTIONxy) {
    this.KEY_SOLUTIONxy = KEY_SOLUTIONxy;
  }
}
