-- Empty note database, copied to bnote.ndb.
CREATE TABLE bnote (id INTEGER PRIMARY KEY, date TEXT, theme TEXT, title TEXT, memo TEXT);
