-- Builds src/main/assets/entrancedb.db, the database the app copies at start:
--   rm -f src/main/assets/entrancedb.db && sqlite3 src/main/assets/entrancedb.db < src/main/sql/entrancedb.sql
-- The questions rows are the same past-paper questions as old_questions in stubs/firebase-seed.json,
-- and subject_questions the same as its sub_questions (src/main/sql/firebase-seed.py writes that file).
PRAGMA user_version = 1;
PRAGMA journal_mode = DELETE;

CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('en_US');

CREATE TABLE institutes (_id INTEGER PRIMARY KEY, institute_title TEXT);
INSERT INTO institutes VALUES (1, 'IOM'), (2, 'MOE'), (3, 'KUMET'), (4, 'BPKIHS');

-- subject_id: 1 Physics, 2 Chemistry, 3 Botany, 4 Zoology
CREATE TABLE chapter_groupes (_id INTEGER PRIMARY KEY, subject_id INTEGER, chaptergroupe_title TEXT);
INSERT INTO chapter_groupes VALUES
  (1, 1, 'Mechanics'), (2, 1, 'Electricity and Magnetism'),
  (3, 2, 'Physical Chemistry'), (4, 2, 'Organic Chemistry'),
  (5, 3, 'Plant Diversity'), (6, 3, 'Plant Physiology'),
  (7, 4, 'Animal Diversity'), (8, 4, 'Human Physiology');

CREATE TABLE chapters (_id INTEGER PRIMARY KEY, cg_id INTEGER, chapter_title TEXT);
INSERT INTO chapters VALUES
  (1, 1, 'Units and Measurement'), (2, 1, 'Motion in a Straight Line'),
  (3, 2, 'Electrostatics'), (4, 2, 'Current Electricity'),
  (5, 3, 'Atomic Structure'), (6, 3, 'Chemical Bonding'),
  (7, 4, 'Hydrocarbons'), (8, 4, 'Alcohols and Phenols'),
  (9, 5, 'Algae'), (10, 5, 'Fungi'),
  (11, 6, 'Photosynthesis'), (12, 6, 'Respiration'),
  (13, 7, 'Protozoa'), (14, 7, 'Porifera'),
  (15, 8, 'Digestion'), (16, 8, 'Circulation');

-- three questions per chapter; asked_year '1' means not available, solution 'x' none
CREATE TABLE subject_questions (_id INTEGER PRIMARY KEY, chapter_id INTEGER, asked_year TEXT, question TEXT,
  option1 TEXT, option2 TEXT, option3 TEXT, option4 TEXT, answer INTEGER, solution TEXT);
WITH RECURSIVE n(k) AS (SELECT 1 UNION ALL SELECT k + 1 FROM n WHERE k < 3)
INSERT INTO subject_questions
SELECT (c._id - 1) * 3 + k, c._id, CASE k WHEN 1 THEN '1' ELSE '207' || (3 + k) END,
  c.chapter_title || ' question ' || k || ': which choice is right?',
  c.chapter_title || ' Q' || k || ' choice A', c.chapter_title || ' Q' || k || ' choice B',
  c.chapter_title || ' Q' || k || ' choice C', c.chapter_title || ' Q' || k || ' choice D',
  (c._id + k) % 4 + 1,
  CASE k WHEN 3 THEN 'x' ELSE 'Choice ' || char(65 + (c._id + k) % 4) || ' is right for ' || c.chapter_title || ' question ' || k || '.' END
FROM chapters c, n ORDER BY 1;

-- past papers: ten questions per institute and year (2074, 2075)
CREATE TABLE questions (_id INTEGER PRIMARY KEY, question TEXT, option1 TEXT, option2 TEXT, option3 TEXT,
  option4 TEXT, answer INTEGER, institute_id INTEGER, asked_year INTEGER, asked_index INTEGER,
  question_group TEXT, question_set TEXT, asked_month TEXT);
WITH RECURSIVE n(k) AS (SELECT 1 UNION ALL SELECT k + 1 FROM n WHERE k < 10),
  y(year) AS (VALUES (2074), (2075))
INSERT INTO questions
SELECT (i._id - 1) * 20 + (y.year - 2074) * 10 + k,
  'Question ' || k || ' of ' || i.institute_title || ' ' || y.year || ': which choice is right?',
  i.institute_title || ' ' || y.year || ' Q' || k || ' choice A', i.institute_title || ' ' || y.year || ' Q' || k || ' choice B',
  i.institute_title || ' ' || y.year || ' Q' || k || ' choice C', i.institute_title || ' ' || y.year || ' Q' || k || ' choice D',
  (i._id + k) % 4 + 1, i._id, y.year, k, '' || ((k - 1) % 4 + 1), 'A', 'Bhadra'
FROM institutes i, y, n ORDER BY 1;

CREATE TABLE bestscore (_id INTEGER PRIMARY KEY, course_id INTEGER, asked_year INTEGER, best_score INTEGER);

CREATE TABLE db_update_counter_web (counter INTEGER);
INSERT INTO db_update_counter_web VALUES (1);

CREATE TABLE iknow_questions (_id INTEGER PRIMARY KEY, sub_qn_id INTEGER);

CREATE TABLE notes (_id INTEGER PRIMARY KEY, note_question TEXT, note_answer TEXT);

-- question_id: _id of questions; nothing in the app adds one
CREATE TABLE favourate_questions (_id INTEGER PRIMARY KEY, question_id INTEGER);
