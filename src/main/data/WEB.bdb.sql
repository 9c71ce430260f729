-- Sample text written for this project (not a published translation).
CREATE TABLE Bible (id INTEGER PRIMARY KEY, book INTEGER, chapter INTEGER, verse INTEGER, btext TEXT);
INSERT INTO Bible (book, chapter, verse, btext) VALUES
(1, 1, 1, 'God begins all things in the first creation (WEB)'),
(1, 1, 2, 'darkness and deep waters before the light (WEB)'),
(1, 1, 3, 'light comes at the word of God (WEB)'),
(1, 1, 4, 'God sees the light and calls it good (WEB)'),
(1, 1, 5, 'day and night are given their names (WEB)'),
(1, 2, 1, 'the heavens and the earth are finished (WEB)'),
(1, 2, 2, 'the work is done and the seventh day is rest (WEB)'),
(1, 2, 3, 'the seventh day is blessed and set apart (WEB)'),
(19, 23, 1, 'God is the shepherd who cares for me (WEB)'),
(19, 23, 2, 'led to green pastures and quiet water (WEB)'),
(19, 23, 3, 'the tired soul is made new (WEB)'),
(19, 23, 4, 'present even in the dark valley (WEB)'),
(19, 23, 5, 'a table is set before the enemies (WEB)'),
(19, 23, 6, 'goodness and kindness follow all my days (WEB)'),
(43, 3, 16, 'God loves the world and gives the Son (WEB)'),
(43, 3, 17, 'the Son is sent to save, not to condemn (WEB)'),
(66, 22, 20, 'the promise to come soon and the answer (WEB)'),
(66, 22, 21, 'a last greeting of grace to all (WEB)');
