/*
 * Holds one old exam question as strings: its text, four options, answer, institute, year, month,
 * index, group and set. Each value is reached through a KEY_-prefixed getter and setter that
 * plainly return or assign the field, with no checks.
 */
package calvolix.apple.com.medicalentrancenepal.Network.Model;

public class OldQuestions {

  /**
   * Each field starts out holding a column-style name such as _id or question rather than null. An
   * instance whose setters were never called therefore returns those names as its values.
   */
  String ROWID="_id";
  String QUESTION="question";
  String OPT1="option1";
  String OPT2="option2";
  String OPT3="option3";
  String OPT4="option4";
  String ANSWER="answer";
  String INSTITUTEID="institute_id";
  String ASKEDYEAR="asked_year";
  String ASKEDINDEX="asked_index";
  String QUESTIONGROUP="question_group";
  String QUESTIONSET="question_set";
  String ASKEDMONTH="asked_month";

  /**
   * The accessor names carry a KEY_ prefix that the fields lack, so renaming a field leaves its
   * accessors unchanged.
   */
  public String getKEY_ROWID() {
    return ROWID;
  }

  /**
   * Setters accept null or any string, and nothing ties the answer to one of the four options.
   */
  public void setKEY_ROWID(String KEY_ROWID) {
    this.ROWID = KEY_ROWID;
  }

  public String getKEY_QUESTION() {
    return QUESTION;
  }

  public void setKEY_QUESTION(String KEY_QUESTION) {
    this.QUESTION = KEY_QUESTION;
  }

  public String getKEY_OPT1() {
    return OPT1;
  }

  public void setKEY_OPT1(String KEY_OPT1) {
    this.OPT1 = KEY_OPT1;
  }

  public String getKEY_OPT2() {
    return OPT2;
  }

  public void setKEY_OPT2(String KEY_OPT2) {
    this.OPT2 = KEY_OPT2;
  }

  public String getKEY_OPT3() {
    return OPT3;
  }

  public void setKEY_OPT3(String KEY_OPT3) {
    this.OPT3 = KEY_OPT3;
  }

  public String getKEY_OPT4() {
    return OPT4;
  }

  public void setKEY_OPT4(String KEY_OPT4) {
    this.OPT4 = KEY_OPT4;
  }

  public String getKEY_ANSWER() {
    return ANSWER;
  }

  public void setKEY_ANSWER(String KEY_ANSWER) {
    this.ANSWER = KEY_ANSWER;
  }

  public String getKEY_INSTITUTEID() {
    return INSTITUTEID;
  }

  public void setKEY_INSTITUTEID(String KEY_INSTITUTEID) {
    this.INSTITUTEID = KEY_INSTITUTEID;
  }

  public String getKEY_ASKEDYEAR() {
    return ASKEDYEAR;
  }

  public void setKEY_ASKEDYEAR(String KEY_ASKEDYEAR) {
    this.ASKEDYEAR = KEY_ASKEDYEAR;
  }

  public String getKEY_ASKEDINDEX() {
    return ASKEDINDEX;
  }

  public void setKEY_ASKEDINDEX(String KEY_ASKEDINDEX) {
    this.ASKEDINDEX = KEY_ASKEDINDEX;
  }

  public String getKEY_QUESTIONGROUP() {
    return QUESTIONGROUP;
  }

  public void setKEY_QUESTIONGROUP(String KEY_QUESTIONGROUP) {
    this.QUESTIONGROUP = KEY_QUESTIONGROUP;
  }

  public String getKEY_QUESTIONSET() {
    return QUESTIONSET;
  }

  public void setKEY_QUESTIONSET(String KEY_QUESTIONSET) {
    this.QUESTIONSET = KEY_QUESTIONSET;
  }

  public String getKEY_ASKEDMONTH() {
    return ASKEDMONTH;
  }

  public void setKEY_ASKEDMONTH(String KEY_ASKEDMONTH) {
    this.ASKEDMONTH = KEY_ASKEDMONTH;
  }


}
