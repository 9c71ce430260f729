-- Empty bookmark database, copied to bookmark.edb.
CREATE TABLE bookmark (date TEXT, theme TEXT, title TEXT, kind INTEGER, filenumber INTEGER, book INTEGER, chapter INTEGER, verse INTEGER);
