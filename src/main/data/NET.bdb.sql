-- Sample text written for this project (not a published translation).
CREATE TABLE Bible (id INTEGER PRIMARY KEY, book INTEGER, chapter INTEGER, verse INTEGER, btext TEXT);
INSERT INTO Bible (book, chapter, verse, btext) VALUES
(1, 1, 1, 'God begins all things in the first creation (NET)'),
(1, 1, 2, 'darkness and deep waters before the light (NET)'),
(1, 1, 3, 'light comes at the word of God (NET)'),
(1, 1, 4, 'God sees the light and calls it good (NET)'),
(1, 1, 5, 'day and night are given their names (NET)'),
(1, 2, 1, 'the heavens and the earth are finished (NET)'),
(1, 2, 2, 'the work is done and the seventh day is rest (NET)'),
(1, 2, 3, 'the seventh day is blessed and set apart (NET)'),
(19, 23, 1, 'God is the shepherd who cares for me (NET)'),
(19, 23, 2, 'led to green pastures and quiet water (NET)'),
(19, 23, 3, 'the tired soul is made new (NET)'),
(19, 23, 4, 'present even in the dark valley (NET)'),
(19, 23, 5, 'a table is set before the enemies (NET)'),
(19, 23, 6, 'goodness and kindness follow all my days (NET)'),
(43, 3, 16, 'God loves the world and gives the Son (NET)'),
(43, 3, 17, 'the Son is sent to save, not to condemn (NET)'),
(66, 22, 20, 'the promise to come soon and the answer (NET)'),
(66, 22, 21, 'a last greeting of grace to all (NET)');
