# Writes stubs/firebase-seed.json (the Firebase stand-in's data) from src/main/assets/entrancedb.db:
# old_questions are its questions rows, sub_questions its subject_questions rows, each child under
# its zero-padded _id and holding strings named as Firebase names the getters of
# OldQuestions / SubjectQuestions (getKEY_ROWID: key_ROWID).
#   python3 src/main/sql/firebase-seed.py
import json, sqlite3

db = sqlite3.connect("src/main/assets/entrancedb.db")

def branch(sql, names):
    return {"%03d" % row[0]: {n: str(v) for n, v in zip(names, row)} for row in db.execute(sql)}

seed = {
    "old_questions": branch("SELECT _id, question, option1, option2, option3, option4, answer, institute_id, "
                            "asked_year, asked_index, question_group, question_set, asked_month FROM questions",
                            ["key_ROWID", "key_QUESTION", "key_OPT1", "key_OPT2", "key_OPT3", "key_OPT4", "key_ANSWER",
                             "key_INSTITUTEID", "key_ASKEDYEAR", "key_ASKEDINDEX", "key_QUESTIONGROUP",
                             "key_QUESTIONSET", "key_ASKEDMONTH"]),
    "sub_questions": branch("SELECT _id, question, option1, option2, option3, option4, answer, asked_year, "
                            "chapter_id, solution FROM subject_questions",
                            ["key_ROWID", "key_QUESTION", "key_OPT1", "key_OPT2", "key_OPT3", "key_OPT4", "key_ANSWER",
                             "key_ASKEDYEAR", "key_CHAPTERID", "key_SOLUTION"]),
}
with open("stubs/firebase-seed.json", "w") as f:
    json.dump(seed, f, indent=1)
    f.write("\n")
