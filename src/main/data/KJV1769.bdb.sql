-- Sample text written for this project (not a published translation).
CREATE TABLE Bible (id INTEGER PRIMARY KEY, book INTEGER, chapter INTEGER, verse INTEGER, btext TEXT);
INSERT INTO Bible (book, chapter, verse, btext) VALUES
(1, 1, 1, 'God begins all things in the first creation (KJV1769)'),
(1, 1, 2, 'darkness and deep waters before the light (KJV1769)'),
(1, 1, 3, 'light comes at the word of God (KJV1769)'),
(1, 1, 4, 'God sees the light and calls it good (KJV1769)'),
(1, 1, 5, 'day and night are given their names (KJV1769)'),
(1, 2, 1, 'the heavens and the earth are finished (KJV1769)'),
(1, 2, 2, 'the work is done and the seventh day is rest (KJV1769)'),
(1, 2, 3, 'the seventh day is blessed and set apart (KJV1769)'),
(19, 23, 1, 'God is the shepherd who cares for me (KJV1769)'),
(19, 23, 2, 'led to green pastures and quiet water (KJV1769)'),
(19, 23, 4, 'present even in the dark valley (KJV1769)'),
(19, 23, 5, 'a table is set before the enemies (KJV1769)'),
(19, 23, 6, 'goodness and kindness follow all my days (KJV1769)'),
(43, 3, 16, 'God loves the world and gives the Son (KJV1769)'),
(43, 3, 17, 'the Son is sent to save, not to condemn (KJV1769)'),
(66, 22, 20, 'the promise to come soon and the answer (KJV1769)'),
(66, 22, 21, 'a last greeting of grace to all (KJV1769)');
